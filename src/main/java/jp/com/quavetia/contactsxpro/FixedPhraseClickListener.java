/*
 * Click handler for the mail fixed phrase editor. which 0 is the save action, and any other value
 * opens a chooser for the phrase's target type. Saving reads the name, title and message views and
 * refuses an empty name. It then inserts a new phrase when phraseId is -1 and otherwise updates
 * the existing row. In both cases it writes one item row for each entry of the activity's targets
 * list into a second database. After saving, the activity finishes with a fade-out.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.database.MailFixedPhraseDbHelper;
import app.database.DatabaseHelper;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import app.model.Range;
import util.ContactUtils;

public final class FixedPhraseClickListener implements View.OnClickListener {
    public final int which;
    public final AddMailFixedPhraseActivity activity;

    public FixedPhraseClickListener(AddMailFixedPhraseActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (which) {
            case 0:
                // Empty defaults mean title and message are stored as empty strings, not null,
                // when their views are blank.
                String name = "";
                String title = "";
                String message = "";

                if (TextUtils.isEmpty(activity.nameView.getText()) == false) {
                    name = activity.nameView.getText().toString();
                }

                // Name is the only required field. When it is blank the user sees an error, and
                // nothing is saved or closed.
                if (TextUtils.isEmpty(name)) {
                    ContactUtils.showMessage(activity, activity.getString(R.string.noMailFixedPhraseNameErrorMess));

                    return;
                }

                if (TextUtils.isEmpty(activity.titleView.getText()) == false) {
                    title = activity.titleView.getText().toString();
                }

                if (TextUtils.isEmpty(activity.messageView.getText()) == false) {
                    message = activity.messageView.getText().toString();
                }

                // A phraseId of -1 marks a new phrase. Any other value is the _ID of the row being
                // edited.
                if (activity.phraseId == -1) {
                    final SQLiteOpenHelper helper2 = MailFixedPhraseDbHelper.getInstance(activity);
                    final SQLiteDatabase phraseDb = helper2.getWritableDatabase();
                    // Two separate databases are opened, each with its own transaction: the phrase
                    // row goes into one and its target items into the other.
                    phraseDb.beginTransaction();

                    final SQLiteOpenHelper helper = DatabaseHelper.getInstance(activity);
                    final SQLiteDatabase db = helper.getWritableDatabase();
                    db.beginTransaction();

                    try {
                        ContentValues values = new ContentValues();
                        values.put("NAME", name);
                        values.put("TITLE", title);
                        values.put("MESSAGE", message);
                        values.put("ENABLE", 1);

                        // insert returns the new row id, or -1 on failure, and that id is stored
                        // in each item row to link it back to the phrase.
                        long phraseId = phraseDb.insert("MAIL_FIXED_PHRASE", null, values);

                        for (int i = 0; i < activity.targets.size(); i++) {

                            // Each Range supplies the item's name from label, its type from end
                            // and its id text from unit.
                            Range range = (Range) activity.targets.get(i);
                            values = new ContentValues();
                            values.put("MAIL_FIXED_PHRASE_ID", phraseId);
                            values.put("ITEM_NAME", range.label);
                            values.put("ITEM_TYPE", range.end);
                            values.put("ITEM_ID_TEXT", range.unit);
                            db.insert("MAIL_FIXED_PHRASE_ITEM", null, values);
                        }

                        // Both transactions are marked successful only after every insert has run.
                        // An exception skips these two lines, so the endTransaction calls below
                        // roll back both databases.
                        db.setTransactionSuccessful();
                        phraseDb.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each transaction is ended before its database and helper are closed, the
                        // item database first.
                        db.endTransaction();
                        db.close();
                        helper.close();
                        phraseDb.endTransaction();
                        phraseDb.close();
                        helper2.close();
                    }
                } else {
                    // The editing path opens no transaction, so the update and each item insert
                    // commit one at a time.
                    final SQLiteOpenHelper helper2 = MailFixedPhraseDbHelper.getInstance(activity);
                    final SQLiteDatabase db = helper2.getWritableDatabase();

                    try {
                        ContentValues values = new ContentValues();
                        values.put("NAME", name);
                        values.put("TITLE", title);
                        values.put("MESSAGE", message);
                        values.put("ENABLE", 1);

                        // Only the row whose _ID equals phraseId is rewritten, and ENABLE is set
                        // back to 1 on every save.
                        db.update("MAIL_FIXED_PHRASE", values, "_ID=" + activity.phraseId, null);

                        // Old target items are removed first, so the loop below replaces the item
                        // set instead of adding to it.
                        activity.deleteMailFixedPhraseItems(activity.phraseId);

                        for (int i = 0; i < activity.targets.size(); i++) {
                            Range range = (Range) activity.targets.get(i);
                            final SQLiteOpenHelper helper = DatabaseHelper.getInstance(activity);
                            final SQLiteDatabase itemDb = helper.getWritableDatabase();
                            values = new ContentValues();
                            values.put("MAIL_FIXED_PHRASE_ID", activity.phraseId);
                            values.put("ITEM_NAME", range.label);
                            values.put("ITEM_TYPE", range.end);
                            values.put("ITEM_ID_TEXT", range.unit);
                            itemDb.insert("MAIL_FIXED_PHRASE_ITEM", null, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both save paths reach this line, including after a logged exception, so the
                // editor closes either way.
                activity.finish();
                activity.overridePendingTransition(0, android.R.anim.fade_out);

                break;
            default:
                // The order of these three labels sets the row position the chooser reports.
                final CharSequence[] selectStrings = new CharSequence[]{
                        activity.getString(R.string.mailTargetLabel), activity.getString(R.string.groupTargetLabel)
                        ,activity.getString(R.string.mailFixedPhraseTargetAll2)
                };

                final CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(activity, 0, selectStrings);

                final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));

                // Row taps go to a DialogCancelListener created with code 8, and cancelling goes
                // to a CancelDismissListener created with code 1. Both are handed this listener.
                builder.setTitle(activity.getString(R.string.selectDialogMess)).setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogCancelListener(this, 8))
                        .setOnCancelListener(new CancelDismissListener(this, 1));

                builder.create().show();

                break;
        }
    }
}
