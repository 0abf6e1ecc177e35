/*
 * Routes click events from many screens through one listener class. The actionId fixed at
 * construction picks a branch of onClick, and that branch casts target to the screen, adapter or
 * dialog listener it expects. Some branches open pickers or dialogs, some forward the click to an
 * adapter's item listener, and some read dialog inputs and then save contacts, groups or folders.
 * The saves run on the application executor or write straight to the group folder database.
 * Branches that do work in the background pass this listener to a MultiActionHandler or
 * ActivityCallbacks, so the result callback can reach target again through it.
 */
package jp.com.quavetia.common.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.action.MultiActionHandler;
import app.database.GroupFolderDatabase;
import app.incall.listeners.InputDialogShowListener;
import app.model.AccountEntry;
import app.model.ShareInfo;
import app.model.ThumbnailInfo;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsxpro.DialogHolder;
import util.ContactUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ActionClickListener2;
import jp.com.quavetia.contactsxpro.ActivityCallbacks;
import jp.com.quavetia.contactsxpro.AddMailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.BackupCallLogListActivity;
import jp.com.quavetia.contactsxpro.CallHistoryAdapter;
import jp.com.quavetia.contactsxpro.CallLogRestoreTask;
import jp.com.quavetia.contactsxpro.ContactEditFragment;
import jp.com.quavetia.contactsxpro.ContactEditorFragment;
import jp.com.quavetia.contactsxpro.ContactListAdapter2;
import jp.com.quavetia.contactsxpro.ContactPickerActivity;
import jp.com.quavetia.contactsxpro.ContactSaveTask;
import jp.com.quavetia.contactsxpro.ContactTaskRunnable;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.DialogButtonsShowListener;
import jp.com.quavetia.contactsxpro.DialogClickListener;
import jp.com.quavetia.contactsxpro.DialogShowListener2;
import jp.com.quavetia.contactsxpro.DialogShowListener3;
import jp.com.quavetia.contactsxpro.EditDialogShowListener;
import jp.com.quavetia.contactsxpro.EditDialogShowListener2;
import jp.com.quavetia.contactsxpro.EditTextDialogOnShowListener;
import jp.com.quavetia.contactsxpro.FolderDialogClickListener;
import jp.com.quavetia.contactsxpro.OrganiListAdapter;
import jp.com.quavetia.contactsxpro.GroupListFragment;
import jp.com.quavetia.contactsxpro.MailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.NoOpDialogClickListener5;
import jp.com.quavetia.contactsxpro.NoOpDialogClickListenerAlt;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

/**
 * One instance serves one action; constructing it with a different actionId on the same target
 * gives different click behaviour.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 to 18 have their own cases, and any other value goes to the
     * default branch.
     */
    public final int actionId;
    /**
     * Holds no fixed type; each branch casts it, so pairing an actionId with the wrong kind of
     * object throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int id = actionId;

        switch (id) {
            case 0: {
                // Launches the contact picker through the activity's registered result launcher,
                // so the picked number comes back to that launcher's callback.
                var listener = (BlockCallActivity) target;
                var intent = new Intent(listener, ContactPickerActivity.class);
                intent.setAction("pickBlockCallNumber");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Forwards the activity's own callingActivityName so the picker carries it along
                // with the "pickBlockCallNumber" action.
                intent.putExtra("callingActivityName", listener.callingActivityName);
                listener.resultLauncher.launch(intent);
                break;
            }
            case 1: {
                var listener = (CallTimerActivity) target;
                var intent = new Intent(listener, ContactPickerActivity.class);
                intent.setAction("pickCallTimerNumber");
                // Uses the older startActivityForResult with request code 0, so the result arrives
                // in CallTimerActivity's onActivityResult with that code.
                listener.startActivityForResult(intent, 0);
                break;
            }
            case 2: {
                var activity = (PrefixActivity) target;
                final LayoutInflater inflater = LayoutInflater.from(activity);
                View layout = inflater.inflate(R.layout.edit_prefix_dialog,
                        null);
                final TextView et2 = (TextView) layout.findViewById(R.id.numberName);
                final EditText et = layout.findViewById(R.id.name);
                final EditText et3 = layout.findViewById(R.id.number);
                final CheckBox cb = layout.findViewById(R.id.internationalCheckBox);
                final LinearLayout fixedPrefixLayout = layout.findViewById(R.id.fixedPrefixLayout);
                final EditText et4 = layout.findViewById(R.id.number2);
                final CheckBox cb3 = layout.findViewById(R.id.divideFixedCheckBox);
                final CheckBox cb4 = layout.findViewById(R.id.remove0FixedCheckBox);
                // Sets the starting visibility only: Japanese locale shows the remove-0 boxes when
                // the divide box starts checked. Other locales hide them entirely, and
                // PrefixToggleClickListener updates them on later taps.
                if (ContactsApplication.getInstance().isJapanese) {
                    if (cb3.isChecked()) {
                        cb4.setVisibility(View.VISIBLE);
                    }
                } else {
                    cb4.setVisibility(View.GONE);
                }
                final CheckBox cb5 = layout.findViewById(R.id.remove0MobileCheckBox);
                if (ContactsApplication.getInstance().isJapanese) {
                    if (cb3.isChecked()) {
                        cb5.setVisibility(View.VISIBLE);
                    }
                } else {
                    cb5.setVisibility(View.GONE);
                }
                final CheckBox cb2 = layout.findViewById(R.id.exclusionCheckBox);
                // When Japanese and the divide box starts unchecked, the exclusion box is
                // pre-checked and shown; outside Japanese it is hidden whatever its state.
                if (ContactsApplication.getInstance().isJapanese) {
                    if (!cb3.isChecked()) {
                        cb2.setChecked(true);
                        cb2.setVisibility(View.VISIBLE);
                    }
                } else {
                    cb2.setVisibility(View.GONE);
                }
                // The toggle listener receives every view whose visibility depends on cb3, so the
                // same set must be passed again if a dependent view is added.
                cb3.setOnClickListener(new PrefixToggleClickListener(this, cb3, et4, et2, fixedPrefixLayout, cb2, cb4, cb5));
                var builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme));
                builder.setTitleText(activity.getString(R.string.addTitle, activity.getString(R.string.prefixName)));
                builder.setView(layout)
                        .setPositiveButton("OK", new PrefixSaveClickListener(this, cb3, et4, et, et3, cb, cb2, cb4, cb5, 0))
                        .setNegativeButton(activity.getString(R.string.noCallText),
                                new DialogCancelListener(this, 3));
                var dialog = builder.create();
                // The keyboard mode must be set on the window before show();
                // ContactUtils.showSoftInput then targets the name field.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
                ContactUtils.showSoftInput(activity, et);
                break;
            }
            case 3: {
                var listener = (DialogShowListener2) target;
                // Only closes the dialog held by the DialogShowListener2; nothing is saved.
                listener.dialog.dismiss();
                break;
            }
            case 4: {
                var activity = (BackupCallLogListActivity) target;
                var ids = new ArrayList<String>();
                // Asks for confirmation only when the adapter exists, has rows and at least one
                // row is checked; otherwise the tap does nothing.
                if (activity.adapter != null && activity.adapter.getItemCount() > 0) {
                    for (int i = 0; i < activity.adapter.getItemCount(); i++) {
                        if (activity.adapter.getItem(i).isChecked()) {
                            // Ids are gathered as strings, so checked rows with ids 41 and 57 give
                            // ["41", "57"] for ActionClickListener2 action 6 to delete.
                            ids.add(String.valueOf(activity.adapter.getItem(i).getId()));
                        }
                    }
                    if (ids.size() > 0) {
                        var builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                        builder.setTitleText(activity.getString(R.string.deleteCallLogPrompt));
                        builder.setMessageText(activity.getString(R.string.deleteCallLog));
                        builder.setPositiveButton("OK", new ActionClickListener2(6, activity, ids))
                                .setNegativeButton(activity.getString(R.string.noCallText),
                                        new NoOpDialogClickListener5(2));
                        builder.create().show();
                    }
                }
                break;
            }
            case 5: {
                var fragment = (ContactEditFragment) target;
                // Opens the profile menu only in edit mode and only after the contact and its raw
                // contacts have loaded, so early taps are ignored.
                if (fragment.isEditable()) {
                    if (fragment.contact != null && fragment.contact.rawContacts != null) {
                        fragment.showProfileMenu();
                    }
                }
                break;
            }
            case 6: {
                var listener = (DialogShowListener3) target;
                View dialogView = LayoutInflater.from(listener.owner.getActivity()).inflate(
                        R.layout.date_picker_dialog, null);
                DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
                ContactUtils.prepareDatePicker(datePicker);
                Calendar calendar = null;
                // An existing item seeds the picker with its stored date; a new item starts at
                // today.
                if (listener.item != null) {
                    calendar = ContactUtils.toCalendar(listener.item.date);
                } else {
                    calendar = Calendar.getInstance();
                }
                // If toCalendar yields null, init is skipped and the picker keeps its default
                // date.
                if (calendar != null) {
                    // Calendar.MONTH is zero based, which is the same convention DatePicker.init
                    // expects, so no adjustment is needed.
                    datePicker.init(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), null);
                }
                var builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(listener.owner.getActivity(), R.style.AppMaterialTheme_All));
                builder.setView(dialogView)
                        .setPositiveButton("OK", new NoOpDialogClickListenerAlt(1))
                        .setNegativeButton(listener.owner.getString(R.string.noCallText),
                                new NoOpDialogClickListenerAlt(0));
                var alertDialog = builder.create();
                // DialogButtonsShowListener receives the dialog and picker so it can attach the
                // button actions once the dialog is shown.
                alertDialog
                        .setOnShowListener(new DialogButtonsShowListener(this, alertDialog, datePicker, 0));
                alertDialog.show();
                // The earlier dialog is dismissed only after the date dialog is shown, so the two
                // overlap briefly rather than leaving a gap.
                listener.dialog.dismiss();
                break;
            }
            case 7: {
                var editor = (ContactEditorFragment) target;
                // Saving is refused until the editor has loaded its data, so an early tap cannot
                // write an empty contact.
                if (!editor.dataLoaded) {
                    return;
                }
                // Ignore repeated taps within one second
                long now = SystemClock.elapsedRealtime();
                // With lastSaveTime 10000 ms, a tap at 10800 ms gives 800, which is below 1000 and
                // is dropped. A tap at 11000 ms gives exactly 1000 and proceeds.
                if (now - editor.lastSaveTime < 1000) {
                    return;
                }
                // The timestamp is updated before the save is built, so a tap within a second of
                // this one is ignored even if buildSaveOperations later returns null.
                editor.lastSaveTime = SystemClock.elapsedRealtime();

                // Each name field is copied as its text or null; the shared displayName variable
                // is only a temporary and ends up holding the last field read.
                String displayName = editor.firstNameEdit.getText() == null ? null : editor.firstNameEdit.getText().toString();
                editor.contact.givenName = displayName;
                displayName = editor.lastNameEdit.getText() == null ? null : editor.lastNameEdit.getText().toString();
                editor.contact.familyName = displayName;
                // Japanese locale saves the furigana phonetic names and skips the middle name;
                // other locales save the middle name only. Each field is skipped when its EditText
                // does not exist.
                if (ContactsApplication.getInstance().isJapanese) {
                    if (editor.furiganaLastNameEdit != null) {
                        displayName = editor.furiganaLastNameEdit.getText() == null ? null : editor.furiganaLastNameEdit.getText().toString();
                        editor.contact.phoneticFamilyName = displayName;
                    }
                    if (editor.furiganaFirstNameEdit != null) {
                        displayName = editor.furiganaFirstNameEdit.getText() == null ? null : editor.furiganaFirstNameEdit.getText().toString();
                        editor.contact.phoneticGivenName = displayName;
                    }
                } else {
                    if (editor.middleNameEdit != null) {
                        displayName = editor.middleNameEdit.getText() == null ? null : editor.middleNameEdit.getText().toString();
                        editor.contact.middleName = displayName;
                    }
                }
                // Each edited field list is passed to padWithNulls together with its matching list
                // from originalData before the contact is pointed at it, so the contact shares the
                // editor's own lists.
                ContactEditorFragment.padWithNulls(editor, editor.originalData.phones, editor.phoneFields);
                editor.contact.phones = editor.phoneFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.emails, editor.emailFields);
                editor.contact.emails = editor.emailFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.websites, editor.websiteFields);
                editor.contact.websites = editor.websiteFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.events, editor.eventFields);
                editor.contact.events = editor.eventFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.addresses, editor.addressFields);
                editor.contact.addresses = editor.addressFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.nicknames, editor.nicknameFields);
                editor.contact.nicknames = editor.nicknameFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.organizations, editor.organiFields);
                editor.contact.organizations = editor.organiFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.ims, editor.imFields);
                editor.contact.ims = editor.imFields;
                ContactEditorFragment.padWithNulls(editor, editor.originalData.nicknames, editor.nicknameFields);
                editor.contact.nicknames = editor.nicknameFields;


                // One ShareInfo is appended to editor.photoList on every accepted save. Its domain is
                // "1" only when the star is selected and stays unset otherwise.
                var share = new ShareInfo();
                if (editor.starIcon.isSelected()) {
                    share.domain = "1";
                }
                // Because photoList is appended to rather than replaced, repeated accepted saves
                // in one session add one entry each.
                editor.photoList.add(share);
                editor.contact.playlists = editor.photoList;

                var operations = editor.buildSaveOperations(editor.getActivity(), editor.originalData, editor.contact, editor.primaryRefId, editor.rawContactId);
                // A null operation list or missing application ends the save silently, with no
                // message to the user.
                if (operations == null || ContactsApplication.getInstance() == null) {
                    return;
                }
                // Handler code 26 tells the MultiActionHandler how to treat the task's result when
                // it comes back through this listener.
                var handler = new MultiActionHandler(this, 26);
                var task = new ContactTaskRunnable(operations, handler);
                ContactsApplication.getInstance().executor.submit(task);
                break;
            }
            case 8: {
                var adapter = (ContactListAdapter2) target;
                // Forwards the same clicked view to the adapter's item listener when one is set;
                // with no listener the click is ignored.
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onClick(v);
                }
                break;
            }
            case 9: {
                var listener = (EditDialogShowListener) target;
                // The colour picker's current colour replaces the stored iconColor when a picker
                // exists; otherwise the colour last stored on the owner is used.
                if (listener.owner.colorPicker != null) {
                    listener.owner.iconColor = listener.owner.colorPicker.getGroupIconColor();
                }
                var info = new ThumbnailInfo();
                // ThumbnailInfo is used as a plain carrier here: lastAccess holds the contact id,
                // path holds the typed name, hash the phone number, height the icon colour and
                // width the icon number.
                info.lastAccess = listener.contactId;
                info.path = listener.nameInput.getText().toString();
                info.hash = listener.phoneNumber;
                info.height = listener.owner.iconColor;
                info.width = listener.owner.iconNo;
                if (ContactsApplication.getInstance() != null) {
                    var handler = new MultiActionHandler(this, 27);
                    // The task is submitted only when the application instance exists, but the
                    // dialog below is dismissed either way.
                    var task = new CallLogRestoreTask(info, listener.isEdit, handler);
                    ContactsApplication.getInstance().executor.submit(task);
                }
                listener.dialog.dismiss();
                break;
            }
            case 10: {
                var listener = (EditDialogShowListener2) target;
                listener.owner.getActivity();
                String title = listener.input.getText().toString();
                // The typed title is passed with a key made of "systemGroupName" and the row id,
                // so row id 5 gives "systemGroupName5".
                com.bumptech.glide.c_2.t("systemGroupName" + listener.rowId, title);
                ContactUtils.notifyDataChanged(listener.owner.getActivity());
                // Listeners are notified of the data change first, and then the owner fragment
                // reloads its group list before the dialog closes.
                listener.owner.reloadGroups();
                listener.dialog.dismiss();
                break;
            }
            case 11: {
                var listener = (DialogButtonsShowListener) target;
                String string = ((EditText) listener.view).getText().toString();
                // The picker colour is copied into pendingSelection even when the title is empty,
                // so it carries over to a later attempt.
                if (((FolderDialogClickListener) listener.owner).owner.groupFragment.colorPicker != null) {
                    ((FolderDialogClickListener) listener.owner).owner.groupFragment.pendingSelection = ((FolderDialogClickListener) listener.owner).owner.groupFragment.colorPicker.getGroupIconColor();
                }
                // An empty title skips the update entirely but still falls through to dismiss the
                // dialog.
                if (!TextUtils.isEmpty(string)) {
                    FragmentActivity activity = ((FolderDialogClickListener) listener.owner).owner.groupFragment.getActivity();
                    String title = ((EditText) listener.view).getText().toString();
                    long folderId = ((FolderDialogClickListener) listener.owner).folderId;
                    int iconColor = ((FolderDialogClickListener) listener.owner).owner.groupFragment.pendingSelection;
                    SQLiteDatabase writableDatabase = GroupFolderDatabase.getInstance(activity).getWritableDatabase();
                    // The title goes through ContactUtils.sqlQuote before being placed in the
                    // statement, while the colour and folder id are numbers and are appended
                    // directly.
                    String sql = "UPDATE GROUP_FOLDER SET GROUP_PARENT_TITLE=" + ContactUtils.sqlQuote(title) + ", ICON_COLOR=" + iconColor
                            + " WHERE _id=" + folderId;
                    try {
                        writableDatabase.execSQL(sql);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ContactUtils.notifyDataChanged(((FolderDialogClickListener) listener.owner).owner.groupFragment.getActivity());
                    ((FolderDialogClickListener) listener.owner).owner.groupFragment.reloadGroups();
                }
                listener.dialog.dismiss();
                break;
            }
            case 12: {
                var adapter = (CallHistoryAdapter) target;
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onClick(v);
                }
                break;
            }
            case 13: {
                var activity = (MailFixedPhraseActivity) target;
                activity.startActivity(new Intent(activity, AddMailFixedPhraseActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 14: {
                var callback = (EditTextDialogOnShowListener) target;
                EditText editText = callback.editText;
                AppCompatDialog alertDialog =
                        callback.dialog;
                String groupName = editText.getText().toString();
                // An empty name shows a toast and leaves the dialog open so the user can correct
                // it.
                if (TextUtils.isEmpty(groupName)) {
                    ContactUtils.showToast(((DialogClickListener) callback.owner.target).activity,
                            ((DialogClickListener) callback.owner.target).activity
                                    .getString(R.string.emptyGroupMessage));
                } else {
                    var listener = callback.owner;
                    // The payload is the account list the dialog was built from, and index selects
                    // the chosen row in it.
                    List<AccountEntry> accounts = (List<AccountEntry>) listener.payload;
                    AccountEntry account =
                            accounts.get(callback.index);
                    // The "com.android.default.account.null" name marks an entry with no real
                    // account, so both name and type are cleared before the group is created.
                    if ("com.android.default.account.null".equals(account.accountName)) {
                        account.accountName = null;
                        account.accountType = null;
                    }
                    try {
                        if (ContactsApplication.getInstance() != null) {
                            // ActivityCallbacks code 2 is the callback the ContactSaveTask reports
                            // back to; submission is skipped when the application instance is
                            // missing.
                            var callback2 = new ActivityCallbacks(this, 2);
                            var task = new ContactSaveTask(account, groupName, callback2, 0);
                            ContactsApplication.getInstance().executor.submit(task);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ContactUtils.showErrorMessage();
                        alertDialog.dismiss();
                    }
                    alertDialog.dismiss();
                }
                break;
            }
            case 15: {
                var listener = (DialogButtonsShowListener) target;
                boolean isEmptyTitle = TextUtils.isEmpty(((EditText) listener.view).getText().toString());
                // An empty folder title shows a toast and keeps the dialog open; only a non-empty
                // title inserts a row and closes it.
                if (isEmptyTitle) {
                    ContactUtils.showToast(((DialogClickListener) listener.owner).activity,
                            ((DialogClickListener) listener.owner).activity.getString(R.string.emptyGroupMessage));
                } else {
                    // When a colour picker exists, its colour replaces defaultTextColor, and that
                    // value is stored as ICON_COLOR.
                    if (((DialogClickListener) listener.owner).activity.colorPicker != null) {
                        ((DialogClickListener) listener.owner).activity.defaultTextColor = ((DialogClickListener) listener.owner).activity.colorPicker.getGroupIconColor();
                    }
                    ContactsApplication application = ContactsApplication.getInstance();
                    String title = ((EditText) listener.view).getText().toString();
                    int iconColor = ((DialogClickListener) listener.owner).activity.defaultTextColor;
                    SQLiteDatabase writableDatabase = GroupFolderDatabase.getInstance(application).getWritableDatabase();
                    try {
                        // Each new folder row is inserted with fixed GROUP_VISIBLE and NO values
                        // alongside the typed title and chosen colour.
                        ContentValues values = new ContentValues();
                        values.put("GROUP_PARENT_TITLE", title);
                        values.put("GROUP_VISIBLE", Integer.valueOf(1));
                        values.put("NO", Integer.valueOf(999999999));
                        values.put("ICON_COLOR", Integer.valueOf(iconColor));
                        writableDatabase.insert("GROUP_FOLDER", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ContactUtils.notifyDataChanged(((DialogClickListener) listener.owner).activity);
                    MainActivity activity = ((DialogClickListener) listener.owner).activity;
                    GroupListFragment fragment = activity.getGroupFragment();
                    // The group fragment may not be attached yet, in which case the reload is
                    // skipped and the change notice alone informs listeners.
                    if (fragment != null) {
                        fragment.reloadGroups();
                    }
                    listener.dialog.dismiss();
                }
                break;
            }
            case 16: {
                var adapter = (OrganiListAdapter) target;
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onClick(v);
                }
                break;
            }
            case 17: {
                break;
            }
            case 18: {
                var listener = (InputDialogShowListener) target;
                // An SMS goes out only for non-empty input, with the listener's initialText as the
                // first argument; the dialog closes either way.
                if (!TextUtils.isEmpty(listener.input.getText())) {
                    String inputText = listener.input.getText().toString();
                    CallActivity.sendSms(listener.initialText, inputText);
                }
                listener.dialog.dismiss();
                break;
            }
            default: {
                // Every actionId without its own case lands here, so its target must be a
                // DialogHolder. The keyboard is hidden before the dialog closes so it does not
                // linger over the screen beneath.
                var listener = (DialogHolder) target;
                ContactUtils.hideSoftInput(listener.context);
                listener.dialog.dismiss();
                break;
            }
        }
    }
}
