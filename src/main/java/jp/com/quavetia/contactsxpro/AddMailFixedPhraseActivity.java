/*
 * Provides the screen for creating or editing a mail fixed phrase. onCreate fills the name, title,
 * message and target views from intent extras when "idKey" is present, and otherwise starts with a
 * one-element target list holding allTarget. Each target is a Range whose end field sorts it: 0 is
 * the all-recipients target, 1, 2 or -4, and 3 are gathered by buildTargetSummary into three
 * labelled sections rendered through joinTargetNames. The save button and the target view share
 * FixedPhraseClickListener with codes 0 and 1, and results of launched activities arrive through
 * resultLauncher.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

import app.database.DatabaseHelper;
import jp.com.quavetia.contactsx.R;
import app.model.Range;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class AddMailFixedPhraseActivity extends AdAppCompatActivity {

    /**
     * Range entries for the phrase; onCreate replaces this list with the stored targets or with a
     * list holding only allTarget, and buildTargetSummary and removeAllTargets read it.
     */
    public ArrayList targets = new ArrayList<>();

    /**
     * Built in onCreate with end 0 and the all-targets label, so both buildTargetSummary and
     * onCreate treat it as the "all" choice.
     */
    public Range allTarget;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TextView nameView = null;
    public TextView titleView = null;
    public TextView messageView = null;
    public TextView targetView = null;

    /**
     * Stays -1 for a new phrase; an intent with "idKey" replaces it, and -1 is also the fallback
     * passed to getIntExtra.
     */
    public int phraseId = -1;

    // Receives activity results through the ActivityResultLauncher API
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new androidx.constraintlayout.core.state.a_2(this, 6));

    /**
     * Writes each non-null label on its own line and adds "(unit)" only when end is 1. For
     * example, A (end 1, unit x) followed by B gives "A(x)\nB".
     */
    public static String joinTargetNames(ArrayList items) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            Range range = (Range) items.get(i);
            if (range != null) {
                result.append(range.label);
                if (((Range) items.get(i)).end == 1) {
                    result.append("(" + range.unit + ")");
                }
                if (i != items.size() - 1) {
                    result.append("\n");
                }
            }
        }
        return result.toString();
    }

    /**
     * Every close path, including finish calls from listeners, gets no enter animation and a
     * fade-out exit.
     */
    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Builds the id into a quoted SQL string and deletes every item row for that phrase. Any
     * exception is swallowed, so a failed delete leaves the rows in place and the caller is not
     * told.
     */
    public final void deleteMailFixedPhraseItems(int pId) {
        String deleteStatement = "DELETE FROM MAIL_FIXED_PHRASE_ITEM WHERE MAIL_FIXED_PHRASE_ID='" + pId + "';";
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        try {
            sqLiteDatabase.execSQL(deleteStatement);
        } catch (Exception ignored) {
        }
    }

    /**
     * If any target has end 0, its label alone is returned and all other targets are ignored.
     * Otherwise targets go into three buckets, and end values outside 0, 1, 2, -4 and 3 are
     * dropped. One phone target "Tom" and one group "Friends" give the mail label, ":\nTom\n\n",
     * the group label, ":\nFriends". A null list gives "".
     */
    public final String buildTargetSummary() {
        StringBuilder result = new StringBuilder();

        if (targets != null) {
            ArrayList phoneTargets = new ArrayList<>();
            ArrayList groupTargets = new ArrayList<>();
            ArrayList orgTargets = new ArrayList<>();

            for (int i = 0; i < targets.size(); i++) {
                Range range = (Range) targets.get(i);
                if (range != null) {
                    int end = range.end;
                    if (end == 0) {
                        return range.label;
                    }

                    if (end == 1) {
                        phoneTargets.add(range);
                    } else if (end == 2 || end == -4) {
                        groupTargets.add(range);
                    } else if (end == 3) {
                        orgTargets.add(range);
                    }
                }
            }

            String phoneSummary = joinTargetNames(phoneTargets);
            if (!TextUtils.isEmpty(phoneSummary)) {
                result.append(getString(R.string.mailTargetLabel));
                result.append(":\n");
                result.append(phoneSummary);
            }

            String groupSummary = joinTargetNames(groupTargets);
            if (!TextUtils.isEmpty(groupSummary)) {
                // The blank-line separator depends on whether the earlier bucket has entries, not
                // on its rendered text.
                if (phoneTargets.size() > 0) {
                    result.append("\n\n");
                }
                result.append(getString(R.string.groupTargetLabel));
                result.append(":\n");
                result.append(groupSummary);
            }

            String orgSummary = joinTargetNames(orgTargets);
            if (!TextUtils.isEmpty(orgSummary)) {
                if (phoneTargets.size() > 0 || groupTargets.size() > 0) {
                    result.append("\n\n");
                }
                result.append(getString(R.string.orgGroupMailTargetLabel));
                result.append(":\n");
                result.append(orgSummary);
            }
        }

        return result.toString();
    }

    /**
     * Iterates over a copy so that removing from targets during the loop does not break the
     * iteration. Every end-0 entry is removed and the specific targets are left.
     */
    public final void removeAllTargets() {
        if (targets != null) {
            for (Range range : new ArrayList<Range>(targets)) {
                if (range != null && range.end == 0) {
                    targets.remove(range);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied only when the title-bar setting is off.
        if (!ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.applyTheme(this);
        }

        setContentView(R.layout.add_mail_fixed_phrase);

        ContactUtils.initScreen(this);

        RelativeLayout baseLayout = findViewById(R.id.baseLayout);
        baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        RelativeLayout titleBarLayout = findViewById(R.id.titleBarLayout);
        TextView titleBarName = findViewById(R.id.titleBarName);
        titleBarName.setText(getString(R.string.mailFixedPhraseSubTitle));
        titleBarLayout.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
        titleBarName.setTextColor(ContactsApplication.getInstance().highlightTextColor);

        ContactUtils.applyTextStyle(titleBarName, false);

        // Must exist before the intent is read, because the new-phrase branch adds it to targets.
        allTarget = new Range(-1, 0, getString(R.string.mailFixedPhraseTargetAll), null);

        nameView = findViewById(R.id.name);
        titleView = findViewById(androidx.media.R.id.title);
        messageView = findViewById(androidx.transition.R.id.message);
        targetView = findViewById(R.id.target);

        Intent intent = getIntent();
        // The "idKey" extra chooses edit mode; without it the screen starts a new phrase.
        if (intent != null && intent.hasExtra("idKey")) {
            phraseId = intent.getIntExtra("idKey", -1);

            String name = intent.getStringExtra("nameKey");
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }

            String title = intent.getStringExtra("titleKey");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            String message = intent.getStringExtra("messageKey");
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }

            targets = ContactUtils.getMailFixedPhraseTargets(phraseId, this);
            // A single stored end-0 target shows the all label directly; any other list is
            // summarised.
            if (targets.size() == 1) {
                Range range = (Range) targets.get(0);
                if (range.end == 0) {
                    String targetText = getString(R.string.mailFixedPhraseTargetAll);
                    targetView.setText(targetText);
                } else {
                    targetView.setText(buildTargetSummary());
                }
            } else {
                targetView.setText(buildTargetSummary());
            }
        } else {
            targetView.setText(getString(R.string.mailFixedPhraseTargetAll));
            targets = new ArrayList();
            targets.add(allTarget);
        }

        ImageButton saveButton = findViewById(R.id.save);
        // Codes 0 and 1 let the shared listener class tell a save click from a target click.
        saveButton.setOnClickListener(new FixedPhraseClickListener(this, 0));

        View.OnClickListener targetClickListener = new FixedPhraseClickListener(this, 1);
        targetView.setOnClickListener(targetClickListener);

        // With ads enabled, the background is set first to the utility colour and then
        // overwritten: the text colour for a dark theme, white otherwise.
        if (AdBannerHelper.isAdEnabled()) {
            RelativeLayout secondBaseLayout = findViewById(R.id.secondBaseLayout);
                    setLayoutBackground(baseLayout, secondBaseLayout, ContactUtils.getBackgroundColor());
            if (ContactUtils.isDarkTheme(ContactsApplication.getInstance().getThemeCode())) {
                        setLayoutBackground(baseLayout, secondBaseLayout, ContactsApplication.getInstance().textColor);
                    } else {
                        setLayoutBackground(baseLayout, secondBaseLayout, Color.WHITE);
            }
        }
    }
}
