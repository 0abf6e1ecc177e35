/*
 * Handles the clicks of many unrelated dialogs in one listener: the int type picks a branch in
 * onClick, and target and payload carry the host object and the data that branch casts them to.
 * Branches update fragment views, write contact data through ContentProviderOperation lists or a
 * ContentResolver, launch create-document intents, copy text to the clipboard, or build follow-up
 * dialogs. Follow-up dialogs and background tasks get this listener back (via
 * ClickActionListener2, ItemClickHandler, CallLogDeleteListener2, MultiActionHandler and the
 * like), so later steps can read the same target and payload. Longer work is wrapped in a
 * ContactTaskRunnable and submitted to the application's executor. A caller must pair each type
 * with the matching target and payload classes, or the casts throw ClassCastException when the
 * click arrives.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import app.action.MultiActionHandler;
import app.database.DatabaseHelper;
import app.database.MailFixedPhraseDbHelper;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import app.model.AccountEntry;
import app.model.Attribute;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.ConnectionConfig;
import app.model.DownloadState;
import app.model.DirectoryItem;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import app.model.Range;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

/**
 * A single DialogInterface.OnClickListener shared by many dialogs, where the constructor's type
 * argument picks the behaviour instead of using one class per dialog.
 */
public final class ActionClickListener2 implements
        DialogInterface.OnClickListener {
    /**
     * Branch selector read by onClick; 0 to 21 have their own cases, and any other value falls to
     * the default branch, which opens the add-group dialog.
     */
    public final int type;
    /**
     * Host object whose concrete class depends on type, for example an AddContactFragment for 0, a
     * ContactViewHolder4 for 7 to 12, or a CallHistoryFragment for 18.
     */
    public final Object target;
    /**
     * Data for the chosen branch, such as an account list, a CheckBox, an EditText, a
     * CallHistoryBean or a boolean array; its class must match what that branch casts to.
     */
    public final Object payload;

    /**
     * Stores the three values in final fields; nothing is checked here, so a wrong pairing only
     * shows up as a failed cast when the dialog is clicked.
     */
    public ActionClickListener2(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Dispatches on type; which is the index of the tapped list item or the button code the dialog
     * passes in, and each branch reads it in its own way.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each case casts target and payload itself, so the same field can hold a fragment in one
        // case and an adapter in another.
        switch (type) {
            // Account chooser in the add-contact screen: payload is the account list shown in the
            // dialog, and which indexes into it.
            case 0: {
                List<AccountEntry> accounts = (List<AccountEntry>) payload;
                //保存先アカウントを選択時
                AddContactFragment fragment = (AddContactFragment) target;

                // which is the position of the tapped row, so the list must be in the same order
                // as the items the dialog showed.
                AccountEntry account = accounts.get(which);
                fragment.accountNameView.setText(account.accountName);
                fragment.accountTypeView.setText(account.accountType);
                // Three display modes: an account with a package name loads its icon from that
                // package, a local account shows a tinted device icon with its display name, and
                // any other account shows name and type with no icon.
                if (account.packageName != null) {
                    fragment.accountTypeView.setVisibility(View.VISIBLE);
                    fragment.accountNameView.setVisibility(View.VISIBLE);
                    fragment.accountDefaultText.setVisibility(View.GONE);
                    PackageManager pm = fragment.getActivity().getPackageManager();
                    // PackageManager.getDrawable looks up iconRes inside the named package's
                    // resources; passing null for the ApplicationInfo lets the package manager
                    // find that package itself.
                    fragment.accountIconView.setImageDrawable(pm.getDrawable(account.packageName, account.iconRes, null));
                } else if (ContactUtils.isLocalAccount(account.accountType, account.accountName)) {
                    fragment.accountTypeView.setVisibility(View.GONE);
                    fragment.accountNameView.setVisibility(View.GONE);
                    fragment.accountDefaultText.setVisibility(View.VISIBLE);
                    fragment.accountDefaultText.setText(account.displayName);
                    // The device icon gets a 2dp pad on every side, converted to pixels for the
                    // current screen.
                    int values = ContactUtils.dpToPx(2, fragment.getActivity());
                    fragment.accountIconView.setPadding(values, values, values, values);
                    Context context = fragment.getActivity();
                    int textColor = ContactsApplication.getInstance().textColor;
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.device,
                            context.getTheme());
                    // The drawable is tinted with the application's text colour so the icon
                    // matches the current theme.
                    ContactUtils.setDrawableTint(drawable, textColor);
                    fragment.accountIconView.setImageDrawable(drawable);
                } else {
                    // Fallback for accounts with no package name that are not local: both text
                    // rows are shown and any earlier icon is cleared.
                    fragment.accountTypeView.setVisibility(View.VISIBLE);
                    fragment.accountNameView.setVisibility(View.VISIBLE);
                    fragment.accountDefaultText.setVisibility(View.GONE);
                    fragment.accountIconView.setImageDrawable(null);

                }
                Context activity = fragment.getActivity();
                // Selecting an account that is not visible is still allowed; the user only gets a
                // message about it.
                if (!ContactUtils.isAccountVisible(account.accountType, account.accountName))
                    ContactUtils.showMessage(activity, activity.getString(R.string.invisibleAccountSelectMess));

                // For any account type other than the literal "com.google", a warning dialog may
                // follow, but only for the Japanese setting and when the preference-style call
                // with key noSelectGoogleAccountMess and default true returns true.
                if (!"com.google".equals(account.accountType)) {
                    if (ContactsApplication.getInstance() != null && (ContactsApplication.getInstance().isJapanese) && com.bumptech.glide.c_2.q("noSelectGoogleAccountMess", true)) {
                        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View root = inflater.inflate(R.layout.checkbox_text_in_scrollview, null);
                        int padding = ContactUtils.dpToPx(10, fragment.getActivity());
                        root.setPadding(padding, padding, padding, padding);
                        // The layout holds a message TextView and a CheckBox, found by ids from
                        // the androidx libraries' resources.
                        TextView useThisMessage = (TextView) root.findViewById(androidx.media.R.id.text);
                        useThisMessage.setText(fragment.getString(R.string.noSelectGoogleAccountMess));

                        CheckBox noShowCheckBox = (CheckBox) root.findViewById(androidx.appcompat.R.id.checkbox);

                        // The CheckBox change listener gets the fragment, the box itself and code
                        // 0, so ticking it can act before OK is pressed.
                        noShowCheckBox.setOnCheckedChangeListener(new CheckedChangeListener2(fragment, noShowCheckBox, 0));
                        noShowCheckBox.setText(fragment.getString(R.string.noConfirmnoSelectGoogleAccountText));
                        // Every dialog this class builds uses a ContextThemeWrapper with
                        // AppMaterialTheme_All so the dialogs share one style.
                        AlertDialogBuilder altBuilder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                        altBuilder.setTitle(fragment.getString(R.string.showTitleBarWarningTitle));
                        // OK is wired to a new instance of this class with type 1 and the CheckBox
                        // as payload; the negative button gets ResetContactViewListener with code
                        // 4.
                        altBuilder.setView(root).setPositiveButton("OK", new ActionClickListener2(1, fragment, noShowCheckBox)).setNegativeButton(fragment.getString(R.string.noCallText), new ResetContactViewListener(fragment, 4));
                        altBuilder.create().show();
                    }
                }
                break;
            }
            // OK handler of the warning built in case 0; payload is that dialog's CheckBox.
            case 1: {
                CheckBox checkBox = (CheckBox) payload;
                // Only a ticked box leads to the call with key noSelectGoogleAccountMess and
                // false; an unticked box or a null payload leaves things as they were.
                if (checkBox != null && checkBox.isChecked()) {
                    com.bumptech.glide.c_2.u("noSelectGoogleAccountMess", false);
                }
                break;
            }
            // Rebuilds the mail fixed-phrase target list from a group checklist; target is the
            // AddMailFixedPhraseActivity and payload its GroupCheckAdapter.
            case 2: {
                AddMailFixedPhraseActivity activity = (AddMailFixedPhraseActivity) target;
                //全て削除
                activity.removeAllTargets();
                // Ranges with end 3 are the group entries this branch creates itself, so they are
                // removed first to avoid duplicates when the list is rebuilt.
                if (activity.targets != null) {
                    // Matches are collected into a separate list and removed after the loop,
                    // because removing while iterating would throw
                    // ConcurrentModificationException.
                    ArrayList<Range> copyTargets = new ArrayList<>();
                    for (Range range : (ArrayList<Range>) activity.targets) {
                        if (range != null) {
                            // Null entries and ranges with any other end value are kept; only end
                            // 3 is removed.
                            if (range.end == 3) {
                                copyTargets.add(range);
                            }
                        }
                    }
                    // removeAll drops every element equal to one in copyTargets, so the other
                    // ranges stay in their original order.
                    activity.targets.removeAll(copyTargets);
                }

                // payload is the adapter behind the group checklist; its items hold the checked
                // state the user chose.
                GroupCheckAdapter adapter = ((GroupCheckAdapter) payload);
                List<DirectoryItem> items = adapter.items;
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        // The expanded flag is what marks an item as chosen here; each chosen item
                        // becomes one new Range.
                        if (items.get(i).expanded) {
                            // Group ranges use start -1 and end 3, which is how the pruning loop
                            // above finds them next time.
                            int start = -1;
                            int end = 3;
                            String name = items.get(i).name;
                            // The group name is passed twice to the Range constructor as its two
                            // text arguments.
                            Range range = new Range(start, end, name, name);
                            activity.targets.add(range);
                        }
                    }
                }
                // The summary text is rebuilt after both the removal and the additions so it
                // matches the new list.
                activity.targetView.setText(activity.buildTargetSummary());

                break;
            }
            // Exports the call log backup: payload is the EditText holding the file name and
            // target the BackUpCallLogsActivity.
            case 3: {
                //通話記録バックアップの書き出し
                EditText filenameText = (EditText) payload;
                // The default name is used only when getText returns null; an empty field gives an
                // empty suggested title.
                String prefix = "ContactXProCallLogsBackup";
                if (filenameText.getText() != null) {
                    prefix = filenameText.getText().toString();
                }
                // ACTION_CREATE_DOCUMENT opens the system file picker so the user chooses where
                // the new file goes; CATEGORY_OPENABLE limits it to locations that can be opened
                // as streams.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TITLE, prefix);
                BackUpCallLogsActivity activity = (BackUpCallLogsActivity) target;
                // The picker result returns through exportLauncher, where the activity writes the
                // data to the chosen document.
                activity.exportLauncher.launch(intent);

                break;
            }
            // Exports contact settings as a vCard file through the same create-document flow as
            // case 3.
            case 4: {
                //連絡先設定情報の書き出し
                EditText filenameText = (EditText) payload;
                String prefix = "ContactXProSettingsBackup";
                if (filenameText.getText() != null) {
                    prefix = filenameText.getText().toString();
                }
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // text/x-vcard and the .vcf suffix mark the file as a vCard; for example a typed
                // name of backup becomes backup.vcf.
                intent.setType("text/x-vcard");
                intent.putExtra(Intent.EXTRA_TITLE, prefix + ".vcf");
                BackupDialogButtonListener lisnter = (BackupDialogButtonListener) target;
                // target is a BackupDialogButtonListener, and the intent is launched through its
                // activity's contactPickLauncher, whose callback gets the chosen document.
                lisnter.activity.contactPickLauncher.launch(intent);
                break;
            }
            // Blocks a number from the backed-up call log list; target is a
            // BackupCallLogListActivity and payload the CallHistoryBean of the tapped row.
            case 5:
                //通話記録の着信拒否設定
                try {
                    // The label stays empty unless the caller is hidden or a payphone, in which
                    // case it holds the matching localised text.
                    String toastMessage = "";
                    // PRESENTATION_RESTRICTED and PRESENTATION_PAYPHONE are TelecomManager
                    // constants telling how the caller was presented.
                    if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_RESTRICTED) {
                        toastMessage = ((BackupCallLogListActivity) target).getString(R.string.unknownNumber);
                    } else {
                        if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_PAYPHONE) {
                            toastMessage = ((BackupCallLogListActivity) target).getString(R.string.payphone);
                        }
                    }
                    // ConnectionConfig carries the block entry: label gets the text chosen above
                    // and timeout gets the raw presentation value.
                    ConnectionConfig config = new ConnectionConfig();
                    config.label = toastMessage;
                    config.timeout = ((CallHistoryBean) payload).getPresentation();
                    // An entry that is already blocked only shows a message; nothing is saved
                    // twice.
                    if (ContactUtils.isNumberBlocked(config)) {
                        ContactUtils.showMessage(((BackupCallLogListActivity) target), ((BackupCallLogListActivity) target).getString(R.string.haveBlockCallMess));
                    } else {
                        // Order here: store the entry, block the call, then refresh the activity's
                        // view.
                        ContactUtils.saveIncomingEntry(config);
                        ContactUtils.blockIncomingCall(((BackupCallLogListActivity) target), config);
                        ContactUtils.refreshView(((BackupCallLogListActivity) target));
                    }
                } catch (Exception ignored) {
                    // Any failure is printed and dropped so a tap on the dialog never crashes the
                    // activity.
                    ignored.printStackTrace();
                }

                break;
            // Starts background work for the selected call log entries in payload; an empty list
            // or no application instance does nothing.
            case 6: {
                //選択した通話記録をバックグラウンドで処理
                ArrayList<CallHistoryBean> pendings = (ArrayList<CallHistoryBean>) payload;
                if (pendings.size() > 0) {
                    if (ContactsApplication.getInstance() != null) {
                        // MultiActionHandler is built with this listener and code 19 so the result
                        // can reach back to target and payload; the trailing 0 is an extra
                        // argument for the runnable.
                        ContactTaskRunnable taskRunnable = new ContactTaskRunnable(pendings, new MultiActionHandler(this, 19), 0);
                        ContactsApplication.getInstance().executor.submit(taskRunnable);
                    }
                }

                break;
            }
            // Ringtone name row: which 0 copies the name and any other row only closes the dialog.
            case 7:
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) ((ContactViewHolder4) target).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    String name = (String) payload;
                    // A null payload means no custom ringtone name, so the literal "Default
                    // ringtone" is copied instead.
                    if (name == null) {
                        name = "Default ringtone";
                    }
                    ClipData clipData = null;
                    // The same string is used as both the ClipData label and its text.
                    clipData = ClipData.newPlainText(name, name);

                    clipboard.setPrimaryClip(clipData);
                }
                // dismiss is called explicitly so the list dialog closes whatever row was tapped.
                dialog.dismiss();
                break;
            // Rows of the email option dialog: 0 edit, 1 send, 2 copy, 3 delete, 4 toggle primary,
            // 5 export; target is the ContactViewHolder4 and payload the EmailEntry.
            case 8: {
                //メアドのオプションダイアログ
                if (which == 0) {
                    // The edit dialog opens only when the fragment reports it is editable;
                    // otherwise the tap just closes the menu.
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    if (holder.fragment.isEditable()) {
                        holder.fragment.showEmailDialog(holder.fragment.contact.emails, (EmailEntry) payload);
                    }

                } else if (which == 1) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    EmailEntry emailEntry = (EmailEntry) payload;

                    // sendEmail takes an array of recipients, so the single address is wrapped in
                    // a one-element array.
                    String[] addresses = new String[1];
                    addresses[0] = emailEntry.address;
                    // The address goes in as a single-element array together with the contact's
                    // name, so the composed mail is tied to this contact.
                    ContactUtils.sendEmail(holder.fragment.getActivity(), addresses, 1, emailEntry.address, holder.fragment.contact.displayName);
                } else if (which == 2) {
                    // Copies the address and shows it in a message so the user sees what was
                    // copied.
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    ClipboardManager clipboard = (ClipboardManager) holder.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    EmailEntry emailEntry = (EmailEntry) payload;
                    ClipData clipData = null;
                    clipData = ClipData.newPlainText(emailEntry.address, emailEntry.address);

                    clipboard.setPrimaryClip(clipData);
                    ContactUtils.showMessage(holder.fragment.getActivity(), emailEntry.address);
                } else if (which == 3) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    EmailEntry emailEntry = (EmailEntry) payload;

                    // Delete goes through the fragment with the full email list, the entry, its
                    // address and a title built by formatting deleteTitle with the localised email
                    // name.
                    holder.fragment.deleteEmails(holder.fragment.contact.emails, emailEntry, emailEntry.address, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.emailName)));
                } else if (which == 4) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    EmailEntry emailEntry = (EmailEntry) payload;
                    // isPrimary works as a flag: 1 sends "0" to clear it, and any other value
                    // sends "1"; for example isPrimary 0 becomes "1".
                    if (1 == emailEntry.isPrimary) {
                        holder.fragment.setEmailPrimary(String.valueOf(emailEntry.id), "0", String.valueOf(emailEntry.rawContactId));
                    } else {
                        holder.fragment.setEmailPrimary(String.valueOf(emailEntry.id), "1", String.valueOf(emailEntry.rawContactId));
                    }
                } else if (which == 5) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    EmailEntry emailEntry = (EmailEntry) payload;
                    // Passes the activity, the whole contact and this address to
                    // ContactUtils.exportName.
                    ContactUtils.exportName(holder.fragment.getActivity(), holder.fragment.contact, emailEntry.address);
                }
                // dismiss closes the option dialog after any row, including row numbers not
                // handled above.
                dialog.dismiss();
                break;
            }
            // IM option dialog: 0 edit if editable, 1 copy and show the IM data, 2 delete; payload
            // is the ImEntry.
            case 9: {
                //IMのオプションダイアログ
                if (which == 0) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    if (holder.fragment.isEditable()) {
                        holder.fragment.showImDialog(holder.fragment.contact.ims, (ImEntry) payload);
                    }
                } else if (which == 1) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    ClipboardManager clipboard = (ClipboardManager) holder.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ImEntry imEntry = (ImEntry) payload;
                    ClipData clipData = null;
                    // The IM data string is both the clip label and the copied text.
                    clipData = ClipData.newPlainText(imEntry.data, imEntry.data);

                    clipboard.setPrimaryClip(clipData);
                    ContactUtils.showMessage(holder.fragment.getActivity(), imEntry.data);

                } else if (which == 2) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    ImEntry imEntry = (ImEntry) payload;

                    // The delete title is deleteTitle formatted with the localised IM name, the
                    // same pattern the email branch uses.
                    holder.fragment.deleteIms(holder.fragment.contact.ims, imEntry, imEntry.data, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.imName)));
                }
                dialog.dismiss();
                break;
            }
            // Event option dialog: 0 edit, 1 copy the date, 2 delete; payload is the EventEntry.
            case 10: {
                //イベントのオプションダイアログ
                if (which == 0) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    if (holder.fragment.isEditable()) {
                        // The edit dialog also gets whether the event is already in the contact's
                        // list, so it can tell editing an existing entry apart from adding one.
                        holder.fragment.showEventDialog(holder.fragment.contact.events, (EventEntry) payload, ContactUtils.containsEvent(holder.fragment.contact.events, (EventEntry) payload));
                    }

                } else if (which == 1) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    ClipboardManager clipboard = (ClipboardManager) holder.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    EventEntry eventEntry = (EventEntry) payload;
                    ClipData clipData = null;
                    // Only the date text is copied, and unlike the email and IM branches no
                    // message is shown.
                    clipData = ClipData.newPlainText(eventEntry.date, eventEntry.date);

                    clipboard.setPrimaryClip(clipData);
                } else if (which == 2) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    EventEntry eventEntry = (EventEntry) payload;
                    // The event date serves as the text identifying the entry in the delete step.
                    holder.fragment.deleteEvents(holder.fragment.contact.events, eventEntry, eventEntry.date, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.eventName)));
                }
                dialog.dismiss();
                break;
            }
            // Memo option dialog: 0 edit, 1 copy, 2 delete; payload is the MemoEntry.
            case 11: {
                //メモのオプションダイアログ
                if (which == 0) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    if (holder.fragment.isEditable()) {
                        holder.fragment.showMemoDialog(holder.fragment.contact.memos, (MemoEntry) payload);
                    }
                } else if (which == 1) {
                    ClipboardManager clipboard = (ClipboardManager) ((ContactViewHolder4) target).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    MemoEntry memoEntry = (MemoEntry) payload;

                    ClipData clipData = null;
                    // The clip label is the fixed word Memo instead of the note itself, which
                    // keeps long notes out of the label.
                    clipData = ClipData.newPlainText("Memo", memoEntry.note);

                    clipboard.setPrimaryClip(clipData);
                } else if (which == 2) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    MemoEntry memoEntry = (MemoEntry) payload;

                    // The note text is the identifying text passed to the delete step.
                    holder.fragment.deleteMemos(holder.fragment.contact.memos, memoEntry, memoEntry.note, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.memoName)));
                }
                dialog.dismiss();
                break;
            }
            // Website option dialog: 0 edit, 1 copy the URL, 2 delete; payload is the
            // WebsiteEntry.
            case 12: {
                //Webのオプションダイアログ
                if (which == 0) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    if (holder.fragment.isEditable()) {
                        holder.fragment.showWebsiteDialog(holder.fragment.contact.websites, (WebsiteEntry) payload);
                    }
                } else if (which == 1) {
                    ClipboardManager clipboard = (ClipboardManager) ((ContactViewHolder4) target).fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    WebsiteEntry websiteEntry = (WebsiteEntry) payload;

                    ClipData clipData = null;
                    // The URL is copied as plain text with itself as the label.
                    clipData = ClipData.newPlainText(websiteEntry.url, websiteEntry.url);

                    clipboard.setPrimaryClip(clipData);
                } else if (which == 2) {
                    ContactViewHolder4 holder = (ContactViewHolder4) target;
                    WebsiteEntry websiteEntry = (WebsiteEntry) payload;

                    holder.fragment.deleteWebsites(holder.fragment.contact.websites, websiteEntry, websiteEntry.url, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.websiteName)));
                }
                dialog.dismiss();
                break;
            }
            // Adds a name row for the raw contact of the chosen account; target is the
            // ContactSaveClickListener that owns the form fields and the operation list.
            case 13: {
                //選択したアカウントに名前を追加
                ContactSaveClickListener eventProducer = (ContactSaveClickListener) target;
                // The extended flag picks which name fields are saved: phonetic names when set, a
                // middle name otherwise.
                boolean isJapanese = eventProducer.extended;
                EditText familyNameText = eventProducer.familyNameField;
                EditText givenNameText = eventProducer.givenNameField;
                ContactEditFragment fragment = eventProducer.fragment;
                // The operation is only appended to the listener's own list and not applied here;
                // whatever later applies that list will include this insert.
                ArrayList<ContentProviderOperation> operations = eventProducer.operations;
                if (isJapanese) {
                    // The mimetype is the StructuredName item type, where data2 is the given name,
                    // data3 the family name, data9 the phonetic family name and data7 the phonetic
                    // given name.
                    operations.add(ContentProviderOperation.newInsert(fragment.getDataUri())
                            .withValue("raw_contact_id", String.valueOf(((List<AccountEntry>) payload).get(which).rawContactId))
                            .withValue("mimetype", "vnd.android.cursor.item/name")
                            .withValue("data2", givenNameText.getText().toString())
                            .withValue("data3", familyNameText.getText().toString())
                            .withValue("data9", eventProducer.phoneticFamilyField.getText().toString())
                            .withValue("data7", eventProducer.phoneticGivenField.getText().toString())
                            .build());
                } else {
                    // Same insert without phonetic fields; data5 is the StructuredName middle name
                    // column.
                    operations.add(ContentProviderOperation.newInsert(fragment.getDataUri())
                            .withValue("raw_contact_id", String.valueOf(((List<AccountEntry>) payload).get(which).rawContactId))
                            .withValue("mimetype", "vnd.android.cursor.item/name")
                            .withValue("data2", givenNameText.getText().toString())
                            .withValue("data3", familyNameText.getText().toString())
                            .withValue("data5", eventProducer.middleNameField.getText().toString())
                            .build());
                }
                // dismiss runs after either insert has been queued.
                dialog.dismiss();
                break;
            }
            // Inserts a nickname straight away for the chosen account's raw contact; target is a
            // MultiActionClickListener whose input is the EditText and whose target is the
            // ContactEditFragment.
            case 14: {
                MultiActionClickListener handler = (MultiActionClickListener) target;
                try {
                    List<AccountEntry> accounts = (List<AccountEntry>) payload;
                    ContentValues values = new ContentValues();
                    // which indexes the account list in payload, and its rawContactId ties the new
                    // row to that account's raw contact.
                    values.put(ContactsContract.RawContacts.Data.RAW_CONTACT_ID, String.valueOf(accounts.get(which).rawContactId));
                    values.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);

                    // DATA1 holds the nickname text for the Nickname mimetype.
                    values.put(ContactsContract.Data.DATA1,
                            ((EditText) handler.input).getText().toString());
                    ((ContactEditFragment) handler.target).getActivity()
                            .getContentResolver()
                            .insert(((ContactEditFragment) handler.target).getDataUri(),
                                    values);
                    // The view is refreshed only after a successful insert; an exception jumps to
                    // the catch and skips it.
                    ContactUtils.refreshView(((ContactEditFragment) handler.target).getActivity());
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                // Outside the try, so the dialog closes even when the insert fails.
                dialog.dismiss();
                break;
            }
            // Contact list row menu, handled in showContactListOptionAction.
            case 15: {
                showContactListOptionAction(dialog, which);
                break;
            }
            // Applies the group visibility checklist; target is the GroupListFragment and payload
            // the boolean array the dialog kept for its items.
            case 16: {
                //グループの表示設定を反映
                GroupListFragment fragment = (GroupListFragment) target;
                // A null group list, or a size that does not match the checked array, falls
                // through to the invalid-data message at the end of this case.
                ArrayList groups = fragment.groupData;
                if (groups != null) {
                    int size = groups.size();
                    boolean[] checkedItems = (boolean[]) payload;
                    // Matching lengths keep index i in checkedItems tied to group i in groupData.
                    if (size == checkedItems.length) {
                        ArrayList<DownloadState> changedGroups = new ArrayList<>();
                        for (int i = 0; i < fragment.groupData.size(); i++) {
                            // Only groups whose state changes are collected; for example states
                            // 1,0,1 with checks true,true,false turn group 1 on and group 2 off
                            // and give two changed groups.
                            if (1 == fragment.groupData.get(i).state) {
                                if (!checkedItems[i]) {
                                    fragment.groupData.get(i).state = 0;
                                    changedGroups.add(fragment.groupData.get(i));
                                }
                            } else if (checkedItems[i]) {
                                // The in-memory state is set to the new value before any database
                                // update, so the list shows the choice at once.
                                fragment.groupData.get(i).state = 1;
                                changedGroups.add(fragment.groupData.get(i));
                            }
                        }
                        // One update per changed group; an unchanged checklist gives an empty
                        // list.
                        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                        for (int i = 0; i < changedGroups.size(); i++) {
                            // Each update selects the group row by _id, taken from the
                            // downloadedBytes field, and writes its new state as the group_visible
                            // value.
                            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI)
                                    .withSelection("_id = ?",
                                            new String[]{String.valueOf(changedGroups.get(i).downloadedBytes)})
                                    .withValue("group_visible", String.valueOf(changedGroups.get(i).state)).build());
                        }
                        // The operations go to a ContactTaskRunnable with a MultiActionHandler on
                        // the fragment and code 28, and are then submitted to the application's
                        // executor.
                        if (ContactsApplication.getInstance() != null) {
                            ContactTaskRunnable taskRunnable = new ContactTaskRunnable(operations, new MultiActionHandler(fragment, 28), null);
                            ContactsApplication.getInstance().executor.submit(taskRunnable);
                        }
                        // This break ends the case after a successful run so the error message
                        // below is skipped.
                        break;
                    }
                }
                // Reached only when groupData is null or its size differs from the checked array.
                ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.invalidDataError));
                break;
            }
            // Processes the call log entries ticked in the application's pendingAccounts list in
            // the background.
            case 17:
                // Needs both an application instance and a non-null pendingAccounts list;
                // otherwise nothing happens.
                if (ContactsApplication.getInstance() != null && (ContactsApplication.getInstance().pendingAccounts != null)) {
                    ArrayList<CallHistoryBean> pendings = new ArrayList<CallHistoryBean>();
                    for (int i = 0; i < ContactsApplication.getInstance().pendingAccounts.size(); i++) {
                        // Only entries whose isChecked is true are copied into the list sent to
                        // the task.
                        if (ContactsApplication.getInstance().pendingAccounts.get(i).isChecked()) {
                            pendings.add(ContactsApplication.getInstance().pendingAccounts.get(i));
                        }
                    }
                    // The submission depends on payload being non-empty, while the list actually
                    // submitted is the checked entries gathered above.
                    if (((ArrayList<CallHistoryBean>) payload).size() > 0) {
                        if (ContactsApplication.getInstance() != null) {
                            // ActivityCallbacks gets this listener and code 0 so the task's result
                            // can reach back to target and payload.
                            ContactTaskRunnable taskRunnable = new ContactTaskRunnable(pendings, new ActivityCallbacks(this, 0));
                            ContactsApplication.getInstance().executor.submit(taskRunnable);
                        }
                    }
                }
                break;
            // Call history row menus; 18 is for CallHistoryFragment and 19 for
            // CallHistoryFragment2, with the same row meanings.
            case 18:
                handleCallLogAction(dialog, which);
                break;
            case 19:
                handleCallLogActionAlt(dialog, which);
                break;
            // Deletes a mail fixed phrase; payload is its Attribute and target the ContactsAdapter
            // whose host is the MailFixedPhraseActivity.
            case 20: {
                //定型文の削除
                Attribute attribute = (Attribute) payload;
                // A null attribute leaves everything as it was.
                if (attribute != null) {
                    ContactsAdapter adapter = (ContactsAdapter) target;
                    MailFixedPhraseActivity fixedPhraseActivity = (MailFixedPhraseActivity) (adapter.host);
                    int key = attribute.id;
                    // The cached copy for this phrase id is cleared first so nothing reads the old
                    // data after the rows are gone.
                    ContactUtils.clearPhraseCache(key, fixedPhraseActivity);
                    DatabaseHelper sdHelper = DatabaseHelper.getInstance(fixedPhraseActivity);
                    // Item rows that point at the phrase are deleted before the phrase row itself;
                    // the id is an int joined directly into the where clause.
                    sdHelper.getWritableDatabase().delete("MAIL_FIXED_PHRASE_ITEM", "MAIL_FIXED_PHRASE_ID=" + key, null);
                    MailFixedPhraseDbHelper mdHelper = MailFixedPhraseDbHelper.getInstance(fixedPhraseActivity);
                    // The phrase row is removed from the database behind MailFixedPhraseDbHelper,
                    // keyed by the same id in _id.
                    mdHelper.getWritableDatabase().delete("MAIL_FIXED_PHRASE", "_id=" + key, null);

                    ContactUtils.refreshView((MailFixedPhraseActivity) (adapter.host));

                    // The phrases are read again after the deletes so the new adapter shows the
                    // current list.
                    ArrayList attributes = ContactUtils.loadPhrases((MailFixedPhraseActivity) adapter.host);
                    fixedPhraseActivity = (MailFixedPhraseActivity) adapter.host;
                    ((MailFixedPhraseActivity) (adapter.host)).phraseAdapter = new ContactsAdapter(fixedPhraseActivity, fixedPhraseActivity, attributes, 3);
                    // A new adapter in mode 3 replaces the old one on the list view, so the
                    // removed row disappears.
                    ListView listView = (ListView) (((MailFixedPhraseActivity) (adapter.host)).findViewById(R.id.list));
                    listView.setAdapter(((MailFixedPhraseActivity) (adapter.host)).phraseAdapter);

                }
                break;
            }
            // Group icon menu, handled in showGroupIconDialog.
            case 21:
                showGroupIconDialog(dialog, which);
                break;
            // Any type not listed above, including 22, opens the add-group dialog for the account
            // at index which.
            default:
                showAddGroupDialog(which);
                break;
        }
    }

    /**
     * Group icon menu: row 0 opens an icon list and row 1 a colour picker; target must be the
     * MainActivity and payload the ImageView for row 1.
     */
    private void showGroupIconDialog(DialogInterface dialog, int which) {
        switch (which) {
            // Builds a dialog whose list view shows the group icons for the activity.
            case 0: {
                MainActivity handler = (MainActivity) target;
                ArrayList iconList = ContactUtils.getGroupIconList(handler);
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(handler,
                        R.style.AppMaterialTheme_All));
                builder.setTitle(handler.getString(R.string.selectGroupIcon));
                IconGroupAdapter adapter = new IconGroupAdapter(handler, iconList);
                ClickableItemListView listView = new ClickableItemListView(handler);
                listView.setDivider(null);
                listView.setFocusable(false);
                listView.setClickable(false);
                listView.setAdapter(adapter);
                // ItemClickHandler gets code 1 and this listener, so a tapped icon can reach the
                // MainActivity and payload through it.
                listView.setOnItemClickListener(new ItemClickHandler(1, this));

                builder.setView(listView);

                AlertDialog ad = builder.create();
                // The dialog is kept in activeDialog so the activity can reach it after it is
                // shown, for example to close it once an icon is chosen.
                handler.activeDialog = ad;
                ad.show();
                break;
            }
            // The colour picker is given the ImageView to colour and a starting colour from
            // tintColor applied to the activity's default tab colour.
            case 1: {
                MainActivity handler = (MainActivity) target;
                // The picker is stored on the activity so later steps can reach it there.
                handler.colorPicker = new ColorPickerPreference2(handler, (ImageView) payload, ContactUtils.tintColor(handler.defaultTabColor));
                break;
            }
            default:
                break;
        }

        // Every branch, including unknown rows, ends here so the menu closes.
        dialog.dismiss();
    }

    /**
     * Opens the name-entry dialog for a new group in the account at index which; target is a
     * DialogClickListener whose activity supplies the Context.
     */
    private void showAddGroupDialog(int which) {
        // payload must be the same account list the chooser displayed so which selects the right
        // account.
        List<AccountEntry> choices = (List<AccountEntry>) payload;
        AccountEntry choice = choices.get(which);
        DialogClickListener listener = (DialogClickListener) target;
        Context context = listener.activity;

        final EditText input;

        // A null account skips the visibility warning but the dialog is still built.
        if (choice != null) {
            if (!ContactUtils.isAccountVisible(choice.accountType, choice.accountName))
                ContactUtils.showMessage(context, context.getString(R.string.invisibleAccountSelectMess));

        }
        // The themed context is used only for the dialog builder; the layout is inflated from the
        // plain context.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(
                context, R.style.AppMaterialTheme_All);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The layout holds the groupName EditText and the groupIcon ImageView used below.
        View view = layoutInflater.inflate(R.layout.add_group_dialog,
                null);
        input = (EditText) view.findViewById(R.id.groupName);
        // ContactUtils.styleEditText styles the EditText for the current context.
        ContactUtils.styleEditText(context, input);
        final ImageView groupIcon = (ImageView) view
                .findViewById(R.id.groupIcon);
        groupIcon
                .setImageResource(R.drawable.group_default_icon);
        // The default icon is drawn with SRC_IN, so only its shape keeps the tint and the accent
        // colour shows behind it as background.
        groupIcon.setColorFilter(ContactUtils.tintColor(-614926),
                PorterDuff.Mode.SRC_IN);
        groupIcon.setBackgroundColor(ContactsApplication.getInstance().accentColorValue);
        // Tapping the icon goes to ClickActionListener2 with code 20, this listener and the
        // ImageView so a chosen icon can be shown in it.
        groupIcon.setOnClickListener(new ClickActionListener2(
                20, this, groupIcon));

        AlertDialogBuilder builder = new AlertDialogBuilder(themedContext);
        builder.setTitle(context.getString(R.string.addGroupPrompt));

        // Both buttons use EmptyDialogClickListenerB, with 1 for OK and 0 for cancel.
        builder.setView(view)
                .setPositiveButton("OK",
                        new EmptyDialogClickListenerB(1))
                .setNegativeButton(context.getString(R.string.noCallText),
                        new EmptyDialogClickListenerB(0));
        // The dialog is created before show so its window and show listener can be set up first.
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();

        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when the dialog gets
        // focus, so the user can type the name at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The show listener gets this listener, the dialog, the name field and the account index,
        // so the account choice remains available after the dialog appears.
        dialog.setOnShowListener(new EditTextDialogOnShowListener(this, dialog, input, which));
        dialog.show();
    }

    /**
     * Call history row menu for CallHistoryFragment: 0 blocks the caller, 1 asks to delete one
     * entry, 2 asks to delete all entries for that number; payload is the CallHistoryBean.
     */
    private void handleCallLogAction(DialogInterface dialog, int which) {
        if (which == 0) {
            try {
                String toastMessage = "";
                // numberType gives the kind of number to block: 2 for hidden or unknown callers, 4
                // for payphones, 0 for anything else.
                int numberType = 0;
                // Restricted and unknown presentations share one label and type, so both kinds of
                // hidden caller are blocked as one entry.
                if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_RESTRICTED
                        || ((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_UNKNOWN) {
                    toastMessage = ((CallHistoryFragment) target).getString(R.string.unknownNumber);
                    numberType = 2;
                } else {
                    if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_PAYPHONE) {
                        toastMessage = ((CallHistoryFragment) target).getString(R.string.payphone);
                        numberType = 4;
                    }
                }
                // The block entry holds the label in label and the number type in timeout.
                ConnectionConfig config = new ConnectionConfig();
                config.label = toastMessage;
                config.timeout = numberType;
                // An entry already blocked only shows haveBlockCallMess, so no duplicate is saved.
                if (ContactUtils.isNumberBlocked(config)) {
                    ContactUtils.showMessage(((CallHistoryFragment) target).getActivity(), ((CallHistoryFragment) target).getString(R.string.haveBlockCallMess));
                } else {
                    // Save, block and refresh run in this order; an exception in any of them is
                    // printed and the rest are skipped.
                    ContactUtils.saveIncomingEntry(config);
                    ContactUtils.blockIncomingCall(((CallHistoryFragment) target).getActivity(), config);
                    ContactUtils.refreshView(((CallHistoryFragment) target).getActivity());
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else if (which == 1) {
            // The confirmation dialog's buttons use CallLogDeleteListener2 with 1 for OK and 0 for
            // cancel, and get this listener so they can read the same CallHistoryBean.
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(((CallHistoryFragment) target).getActivity(),
                    R.style.AppMaterialTheme_All));
            builder.setTitle(((CallHistoryFragment) target).getString(R.string.deleteCallLogPrompt));
            builder.setMessage(((CallHistoryFragment) target).getString(R.string.deleteCallLog));
            // The negative button label comes from noCallText, which this class uses for every
            // cancel button.
            builder.setPositiveButton("OK", new CallLogDeleteListener2(this, 1)).setNegativeButton(((CallHistoryFragment) target).getString(R.string.noCallText), new CallLogDeleteListener2(this, 0));
            AlertDialog ad = builder.create();
            ad.show();

        } else if (which == 2) {
            // The message names the caller: only the number when there is no cached name,
            // otherwise name(number), for example cached name A and number 123 give A(123).
            String name = "";
            if (null == ((CallHistoryBean) payload).getCachedName()) {
                name = ((CallHistoryBean) payload).getNumber();
            } else {
                name = ((CallHistoryBean) payload).getCachedName() + "(" + ((CallHistoryBean) payload).getNumber() + ")";
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(((CallHistoryFragment) target).getActivity(),
                    R.style.AppMaterialTheme_All));
            builder.setTitle(((CallHistoryFragment) target).getString(R.string.deleteCallLogGroupPrompt));
            builder.setMessage(((CallHistoryFragment) target).getString(R.string.deleteCallLogGroup, name));
            // Codes 3 for OK and 2 for cancel tell the delete listener this is the whole-group
            // delete and not the single-entry one.
            builder.setPositiveButton("OK", new CallLogDeleteListener2(this, 3)).setNegativeButton(((CallHistoryFragment) target).getString(R.string.noCallText), new CallLogDeleteListener2(this, 2));

            AlertDialog ad = builder.create();
            ad.show();

        }
        // The row menu closes after the next dialog has been shown.
        dialog.dismiss();
    }

    /**
     * Same row menu as handleCallLogAction for CallHistoryFragment2, with
     * CallLogDeleteClickListener for the confirmation buttons.
     */
    private void handleCallLogActionAlt(DialogInterface dialog, int which) {
        if (which == 0) {
            try {
                String toastMessage = "";
                int numberType = 0;
                // Hidden and unknown callers map to type 2 and payphones to 4, matching the other
                // call history menu.
                if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_RESTRICTED
                        || ((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_UNKNOWN) {
                    toastMessage = ((CallHistoryFragment2) target).getString(R.string.unknownNumber);
                    numberType = 2;
                } else {
                    if (((CallHistoryBean) payload).getPresentation() == TelecomManager.PRESENTATION_PAYPHONE) {
                        toastMessage = ((CallHistoryFragment2) target).getString(R.string.payphone);
                        numberType = 4;
                    }
                }
                ConnectionConfig config = new ConnectionConfig();
                config.label = toastMessage;
                // The block entry is built exactly as in handleCallLogAction so both screens store
                // the same kind of record.
                config.timeout = numberType;
                if (ContactUtils.isNumberBlocked(config)) {
                    ContactUtils.showMessage(((CallHistoryFragment2) target).getActivity(), ((CallHistoryFragment2) target).getString(R.string.haveBlockCallMess));
                } else {
                    ContactUtils.saveIncomingEntry(config);
                    ContactUtils.blockIncomingCall(((CallHistoryFragment2) target).getActivity(), config);
                    ContactUtils.refreshView(((CallHistoryFragment2) target).getActivity());
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else if (which == 1) {
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(((CallHistoryFragment2) target).getActivity(),
                    R.style.AppMaterialTheme_All));
            builder.setTitle(((CallHistoryFragment2) target).getString(R.string.deleteCallLogPrompt));
            builder.setMessage(((CallHistoryFragment2) target).getString(R.string.deleteCallLog));
            // Codes 1 and 0 mark OK and cancel of the single-entry delete, as in the other call
            // history menu.
            builder.setPositiveButton("OK", new CallLogDeleteClickListener(this, 1)).setNegativeButton(((CallHistoryFragment2) target).getString(R.string.noCallText), new CallLogDeleteClickListener(this, 0));

            AlertDialog ad = builder.create();
            ad.show();

        } else if (which == 2) {
            String name = "";
            if (null == ((CallHistoryBean) payload).getCachedName()) {
                name = ((CallHistoryBean) payload).getNumber();
            } else {
                name = ((CallHistoryBean) payload).getCachedName() + "(" + ((CallHistoryBean) payload).getNumber() + ")";
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(((CallHistoryFragment2) target).getActivity(),
                    R.style.AppMaterialTheme_All));
            builder.setTitle(((CallHistoryFragment2) target).getString(R.string.deleteCallLogGroupPrompt));
            builder.setMessage(((CallHistoryFragment2) target).getString(R.string.deleteCallLogGroup, name));
            // Codes 3 and 2 mark OK and cancel of the whole-group delete.
            builder.setPositiveButton("OK", new CallLogDeleteClickListener(this, 3)).setNegativeButton(((CallHistoryFragment2) target).getString(R.string.noCallText), new CallLogDeleteClickListener(this, 2));

            AlertDialog ad = builder.create();
            ad.show();

        }
        dialog.dismiss();
    }

    /**
     * Contact list row menu: 0 dial, 1 save group data, 2 delete, 3 star search, 4 group
     * membership, 5 update group; target is the ContactListFragment and payload the row's
     * CallLogEntry.
     */
    private void showContactListOptionAction(DialogInterface dialog, int which) {
        if (which == 3) {
            ContactListFragment fragment = (ContactListFragment) target;
            // In favorite mode row 3 always calls startSearch with false. Outside favorite mode,
            // starred "1" marks an already starred entry and only shows a message; otherwise
            // startSearch is called with true.
            if (fragment.starred) {
                fragment.startSearch(((CallLogEntry) payload).contactUri, false);
            } else {
                CallLogEntry entry = (CallLogEntry) payload;
                if ("1".equals(entry.starred)) {
                    ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.alreadyStarMemberMess));
                } else {
                    fragment.startSearch(entry.contactUri, true);
                }
            }
        } else if (which == 2) {
            // The delete confirmation names the contact and uses ContactDeleteListener with 1 for
            // OK and 0 for cancel, passing this listener so it can read the entry.
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(((ContactListFragment) target).getActivity(),
                    R.style.AppMaterialTheme_All));
            builder.setTitle(((ContactListFragment) target).getString(R.string.deleteContactPrompt));
            builder.setMessage(((ContactListFragment) target).getString(R.string.confirmDeleteText, ((CallLogEntry) payload).name));
            builder.setPositiveButton("OK", new ContactDeleteListener(this, 1)).setNegativeButton(((ContactListFragment) target).getString(R.string.noCallText), new ContactDeleteListener(this, 0));

            AlertDialog ad = builder.create();
            ad.show();

        } else if (which == 1) {
            // Saves group data for the contact after filling in a missing display name.
            ContactListFragment fragment = (ContactListFragment) target;


            // The data is looked up under the key DATA in the object loadGroupData returns and
            // cast to AccountEntry2.
            AccountEntry2 parent = (AccountEntry2) ContactUtils.loadGroupData(fragment.getActivity(), ((CallLogEntry) payload).contactUri).get("DATA");
            // An empty or null display name takes the row's name, so the saved record always
            // carries some name.
            if (TextUtils.isEmpty(parent.displayName)) {
                parent.displayName = ((CallLogEntry) payload).name;
            }
            // The same contact URI used to load the data is used to save it back.
            ContactUtils.saveGroupData(fragment.getActivity(), ((CallLogEntry) payload).contactUri, parent);
        } else if (which == 5) {
            // Reloads the group data under the DATA key and updates the group with false as the
            // last argument.
            ContactListFragment fragment = (ContactListFragment) target;
            //グループの更新
            AccountEntry2 parent = (AccountEntry2) ContactUtils.loadGroupData(fragment.getActivity(), ((CallLogEntry) payload).contactUri).get("DATA");
            ContactUtils.updateGroup(fragment.getActivity(), parent, ((CallLogEntry) payload).contactUri, false);

        } else if (which == 4) {

            // In group member mode the row is a membership entry in the shown group; otherwise a
            // group has to be chosen.
            if (((ContactListFragment) target).groupMemberMode) {
                // Read-only groups only show cantRemoveMemberFromSystemGroupMess and nothing is
                // deleted.
                if (((ContactListFragment) target).readOnly) {
                    ContactUtils.showMessage(((ContactListFragment) target).getActivity(), ((ContactListFragment) target).getString(R.string.cantRemoveMemberFromSystemGroupMess));
                } else {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                    // Deleting the Data row with the entry's dataId removes the membership row for
                    // this group, not the contact.
                    operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{String.valueOf(((CallLogEntry) payload).dataId)}).build());

                    if (ContactsApplication.getInstance() != null) {
                        // The delete runs in a ContactTaskRunnable with a MultiActionHandler on
                        // this listener and code 23, submitted to the application's executor.
                        ContactTaskRunnable taskRunnable = new ContactTaskRunnable(operations, new MultiActionHandler(this, 23));
                        ContactsApplication.getInstance().executor.submit(taskRunnable);
                    }
                }
            } else {
                // The flag read under key isShowContactsGroup with default true is passed on to
                // the group selection dialog.
                boolean isWritable = com.bumptech.glide.c_2.q("isShowContactsGroup", true);
                ContactListFragment fragment = (ContactListFragment) target;
                // Accounts are looked up from the contact id; an empty result opens no dialog.
                ArrayList<AccountEntry> accounts = ContactUtils.getAccountsForGroup(fragment.getActivity(), ((CallLogEntry) payload).contactId);

                if (!accounts.isEmpty()) {
                    // With a single account the group selection opens directly, without an account
                    // chooser.
                    if (accounts.size() == 1) {
                        ContactListFragment.showGroupSelectDialog((ContactListFragment) target, accounts.get(0), ((CallLogEntry) payload).contactId, isWritable);
                    } else {
                        // With several accounts, one label is built per account for the chooser.
                        CharSequence[] items = new CharSequence[accounts.size()];

                        for (int i = 0; i < accounts.size(); i++) {
                            // An account with an empty name is listed under the
                            // account_type_default text instead of a blank row.
                            items[i] = TextUtils.isEmpty(accounts.get(i).accountName) ? ((ContactListFragment) target).getString(R.string.account_type_default) : (accounts.get(i).accountName);
                        }


                        // The adapter wraps the labels in the order of the accounts list, so index
                        // which in the chooser matches accounts.get(which).
                        CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(((ContactListFragment) target).getActivity(), 0, items);
                        AlertDialogBuilder builderSingle = new AlertDialogBuilder(new ContextThemeWrapper(((ContactListFragment) target).getActivity(), R.style.AppMaterialTheme_All));
                        builderSingle.setTitle(((ContactListFragment) target).getString(R.string.selectEditAccountDialogMess));
                        // AccountChoiceClickListener gets this listener, the accounts and the flag
                        // so the chosen account can open the group selection.
                        builderSingle.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new AccountChoiceClickListener(this, accounts, isWritable));
                        AlertDialog accountDialog = builderSingle.create();
                        accountDialog.show();
                    }
                }
            }
        } else if (which == 0) {
            // Dials the contact's first phone number in the app's own DialPadActivity.
            ContactListFragment fragment = (ContactListFragment) target;

            // The phoneNumbers list of the entry is read here; only the first number is used.
            ArrayList<String> mailAddresses = ((CallLogEntry) payload).phoneNumbers;
            // A null or empty list shows noPhoneNumberMess and starts nothing.
            if (mailAddresses == null || mailAddresses.isEmpty()) {
                ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.noPhoneNumberMess));
            } else {
                // The number travels in the callNumber extra of an explicit intent to
                // DialPadActivity.
                Intent dialIntent = new Intent(fragment.getActivity(), DialPadActivity.class);
                dialIntent.putExtra("callNumber", mailAddresses.get(0));
                fragment.startActivity(dialIntent);
            }


        }
        // Closes the row menu for every row value, including numbers not handled above.
        dialog.dismiss();
    }
}
