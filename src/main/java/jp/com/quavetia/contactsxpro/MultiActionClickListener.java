/*
 * A single dialog click listener with two jobs, chosen by the constructor through kind. Kind 0
 * saves the text of an EditText as a nickname data row for a contact being edited. Kind 1 joins
 * the ticked entries of a multi-choice list and shares them. mode then picks the variant inside
 * each job, and items and input hold the job's data under plain Object types that onClick casts
 * back.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.common.base.Charsets;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import util.ContactUtils;

/**
 * 複数の処理をサポートするためのリスナー
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 from the ContactEditFragment constructor, 1 from the share constructor; onClick sends any
     * value other than 0 to the share branch.
     */
    public final int kind;
    public final Object target;
    public final int mode;
    /**
     * For kind 0 a list of RawDataEntry rows, for kind 1 the boolean array of ticked positions.
     */
    public final Object items;
    /**
     * For kind 0 the EditText holding the nickname, for kind 1 the texts matching the ticked flags
     * by index.
     */
    public final Object input;

    public MultiActionClickListener(ContactEditFragment fragment,
                                    int mode,
                                    ArrayList accountData,
                                    EditText editText) {
        this.kind = 0;
        this.target = fragment;
        this.mode = mode;
        this.items = accountData;
        this.input = editText;
    }

    public MultiActionClickListener(boolean[] lineSelectedItemIndex,
                                    CharSequence[] linerItems,
                                    int mode,
                                    Activity activity) {
        this.kind = 1;
        this.items = lineSelectedItemIndex;
        this.input = linerItems;
        this.mode = mode;
        this.target = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {//アカウント選択
                // A nonzero mode with a non-empty list always returns inside this block. Only mode
                // 1 builds and submits updates; other nonzero modes do nothing. A null or empty
                // list falls through to the insert path below.
                if (mode != 0) {
                    List dataItems = (List) items;
                    if (dataItems != null && !dataItems.isEmpty()) {
                        if (mode == 1) {
                            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                            for (int i = 0; i < dataItems.size(); i++) {
                                // One update per RawDataEntry, setting the mimetype and nickname
                                // name to the EditText text.
                                operations.add(ContentProviderOperation.newUpdate(((ContactEditFragment) target).getDataUri())
                                        .withSelection("raw_contact_id = ?",
                                                new String[]{String.valueOf(((RawDataEntry) dataItems.get(i)).rawContactId)})
                                        .withSelection("_id = ?",
                                                new String[]{String.valueOf(((RawDataEntry) dataItems.get(i)).id)})
                                        .withValue(ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                                        .withValue(ContactsContract.CommonDataKinds.Nickname.NAME,
                                                ((EditText) input).getText().toString()).build());
                            }
                            // The batch runs as a BackgroundTask on the application's executor,
                            // off the dialog's thread. With no application instance the operations
                            // are dropped.
                            if (ContactsApplication.getInstance() != null) {
                                BackgroundTask task = new BackgroundTask(operations);
                                ContactsApplication.getInstance().executor.submit(task);
                                return;
                            }
                        }
                        return;
                    }
                }

                ContactEditFragment fragment = (ContactEditFragment) target;
                // A new contact already has its raw contact id, so the nickname row is inserted
                // for it directly.
                if (fragment.isNewContact) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID
                                , String.valueOf(((ContactEditFragment) target).contact.rawContactId));
                        values.put(ContactsContract.Data.MIMETYPE
                                , ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                        // The nickname is read from the EditText at click time, not when the
                        // listener was built.
                        values.put(ContactsContract.CommonDataKinds.Nickname.NAME, ((EditText) input).getText().toString());

                        Uri rawContactUri = ((ContactEditFragment) target).getActivity().getContentResolver().insert(((ContactEditFragment) target).getDataUri(), values);
                        //toast
                        ContactUtils.showSavedMessage(((ContactEditFragment) target).getActivity());
                    } catch (Exception e) {
                        // Insert failures are only printed, so the saved-message toast is skipped
                        // and the dialog flow goes on.
                        e.printStackTrace();
                    }
                } else {
                    // An existing contact can span several raw contacts. Their accounts decide
                    // where the nickname row goes, and an empty result does nothing.
                    ArrayList accounts = ContactUtils.getRawContactAccounts(fragment.getActivity(), fragment.contact.id);
                    if (!accounts.isEmpty()) {
                        if (accounts.size() == 1) {
                            try {
                                ContentValues values = new ContentValues();
                                values.put(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID
                                        , String.valueOf(((AccountEntry) accounts.get(0)).rawContactId));
                                values.put(ContactsContract.Data.MIMETYPE
                                        , ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                                values.put(ContactsContract.CommonDataKinds.Nickname.NAME, ((EditText) input).getText().toString());

                                ((ContactEditFragment) target).getActivity().getContentResolver().insert(((ContactEditFragment) target).getDataUri(), values);
                                //toast
                                ContactUtils.showSavedMessage(((ContactEditFragment) target).getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //アカウントが複数の場合は選択ダイアログを表示
                            CharSequence[] accountNames = new CharSequence[accounts.size()];
                            for (int i = 0; i < accounts.size(); i++) {
                                // An account with an empty name is shown under the default account
                                // label, so every choice has text.
                                accountNames[i] = TextUtils.isEmpty(((AccountEntry) accounts.get(i)).accountName)
                                        ? fragment.getString(R.string.account_type_default)
                                        : ((AccountEntry) accounts.get(i)).accountName;
                            }
                            CharSequenceArrayAdapter choiceAdapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, accountNames);
                            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(),
                                    R.style.AppMaterialTheme_All));
                            builder.setTitleText(fragment.getString(R.string.selectEditAccountDialogMess));
                            // The chosen account is handled by ActionClickListener2, which gets
                            // this listener and the account list so that it can finish the save.
                            builder.setSingleChoiceItems(choiceAdapter, R.layout.simple_list_item,
                                    new ActionClickListener2(14, this, accounts));
                            builder.create().show();
                        }
                    }
                }
                return;
            }

            default://共有クリック時の処理
                ArrayList<CharSequence> selectetItems = new ArrayList<>();
                // The loop starts at 1, so position 0 of the list is never shared, even when
                // ticked.
                for (int i = 1; i < ((boolean[]) items).length; i++) {
                    if (((boolean[]) items)[i]) {
                        selectetItems.add(((CharSequence[]) input)[i]);
                    }
                }

                StringBuilder buf = new StringBuilder();
                for (int i = 0; i < selectetItems.size(); i++) {
                    buf.append(selectetItems.get(i));
                    if (i != selectetItems.size() - 1) {
                        // Entries are separated by blank lines: ticks [false, true, false, true]
                        // over texts a, b, c, d give "b\n\nd".
                        buf.append("\n\n");
                    }
                }
                String poText = buf.toString();

                // When nothing is ticked, or only position 0, the text is empty and a toast asks
                // for a selection instead.
                if (!TextUtils.isEmpty(poText)) {
                    if (mode == 0) {

                        String shareBody = poText;

                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                        // A chooser is shown with no title, even when only one app can take the
                        // text.
                        sharingIntent.setType("text/plain");
                        ((Activity) target).startActivity(Intent.createChooser(sharingIntent, null));
                    } else if (mode == 1) {
                        try {

                            //LINE
                            String url = poText;
                            try {
                                // The text is URL-encoded as UTF-8 for the query parameter, so
                                // spaces become '+'. If encoding fails, the raw text is sent as
                                // is.
                                url = URLEncoder.encode(poText, Charsets.UTF_8.name());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            url = "line://share?text=" + url;

                            Intent sharingIntent = new Intent(Intent.ACTION_VIEW);
                            sharingIntent.setData(Uri.parse(url));
                            ((Activity) target).startActivity(sharingIntent);
                        } catch (ActivityNotFoundException e) {
                            ContactUtils.showToast(((Activity) target), ((Activity) target).getString(R.string.noLineError));
                        }
                    }
                } else {
                    ContactUtils.showToast(((Activity) target), ((Activity) target).getString(R.string.noSelectShareMess));
                }
                return;
        }

    }

}
