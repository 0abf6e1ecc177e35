/*
 * Handles a tap on one row of a list dialog of actions for a single phone number. The `mode` field
 * picks the branch, and the tapped row index picks the action. Mode 0 casts `host` to
 * `BackupCallLogListActivity` and `item` to `CallHistoryBean`. Any other mode casts `host` to
 * `ContactViewHolder4` and `item` to `PhoneEntry`, and reaches the activity through its fragment.
 * Rows past the fixed actions map into `entries`, a list of `PrefixSettings`, through
 * `firstIndex`. Each such row dials either plainly or with its prefix, depending on
 * `preferDefault` and `option`.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import app.model.PrefixSettings;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

public final class CallLogActionListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the `BackupCallLogListActivity` and `CallHistoryBean` branch; every other value
     * selects the `ContactViewHolder4` and `PhoneEntry` branch.
     */
    public final int mode;
    /**
     * Cast on each use to the type `mode` implies, so a `host` of the wrong type fails with a
     * `ClassCastException` only when a row is tapped.
     */
    public final Object host;
    public final Serializable item;
    /**
     * Read only outside mode 0, for row 10: it is cast to `View` and searched for the text2
     * `TextView`, which shows the number.
     */
    public final Object anchorView;
    /**
     * Holds `PrefixSettings` elements read by `i - firstIndex`; a prefix row with no matching
     * element makes `get` throw `IndexOutOfBoundsException`.
     */
    public final List entries;
    /**
     * Dialog row index of the first element of `entries`; for example, with `firstIndex` 11, row
     * 13 reads element 2.
     */
    public final int firstIndex;
    /**
     * When true and the tapped prefix matches `option` by `isSamePrefix`, the number is dialed
     * plainly with the last `dial` argument true instead of through `dialWithPrefix`.
     */
    public final boolean preferDefault;
    public final PrefixSettings option;

    /**
     * The last argument becomes `mode`, even though it is listed after the others; the list is
     * kept by reference, so later changes to it show up in the row lookup.
     */
    public CallLogActionListener(Object obj, Serializable serializable, Object obj2, ArrayList arrayList, int i, boolean z, PrefixSettings prefixSettings, int i2) {
        this.mode = i2;
        this.host = obj;
        this.item = serializable;
        this.anchorView = obj2;
        this.entries = arrayList;
        this.firstIndex = i;
        this.preferDefault = z;
        this.option = prefixSettings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                BackupCallLogListActivity backupCallLogListActivity;
                // Mode 0 rows: 0 dial, 1 edit before calling, 2 SMS, 3 delete one entry, 4 delete
                // a group, 5 add to a contact, 6 copy; rows 7 and up go to default.
                switch (i) {
                    case 0:
                        backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                        CallHistoryBean callHistoryBean = (CallHistoryBean) this.item;
                        ContactUtils.dial(backupCallLogListActivity, callHistoryBean.getCachedName(), callHistoryBean.getNumber(), false);
                        break;
                    case 1:
                        CallHistoryBean callHistoryBean2 = (CallHistoryBean) this.item;
                        // A missing number gets a toast instead of the dial pad. Row 6 (copy) has
                        // no such check and passes the number as it is.
                        if (callHistoryBean2.getNumber() == null) {
                            backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                            ContactUtils.showToast(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.noPhoneNumberMess));
                            break;
                        }
                        ContactUtils.editNumberBeforeCall((BackupCallLogListActivity) this.host, callHistoryBean2.getNumber());
                        break;
                    case 2:
                        ContactUtils.sendSms((BackupCallLogListActivity) this.host, ((CallHistoryBean) this.item).getNumber());
                        break;
                    case 3:
                        BackupCallLogListActivity backupCallLogListActivity2 = (BackupCallLogListActivity) this.host;
                        // The delete prompt is built on the app material theme; OK gets
                        // `CallHistoryDeleteListener` code 1 and the negative button code 0, both
                        // given this listener.
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(backupCallLogListActivity2, R.style.AppMaterialTheme_All));
                        alertDialogBuilder.setTitleText(backupCallLogListActivity2.getString(R.string.deleteCallLogPrompt));
                        alertDialogBuilder.setMessageText(backupCallLogListActivity2.getString(R.string.deleteCallLog));
                        alertDialogBuilder.setPositiveButton("OK", new CallHistoryDeleteListener(this, 1)).setNegativeButton(backupCallLogListActivity2.getString(R.string.noCallText), new CallHistoryDeleteListener(this, 0));
                        alertDialogBuilder.create().show();
                        break;
                    case 4:
                        CallHistoryBean callHistoryBean3 = (CallHistoryBean) this.item;
                        // Message text, for example cached name "Ann" and number "123" give
                        // "Ann(123)"; with no cached name it is just "123".
                        String number = callHistoryBean3.getCachedName() == null ? callHistoryBean3.getNumber() : callHistoryBean3.getCachedName() + "(" + callHistoryBean3.getNumber() + ")";
                        BackupCallLogListActivity backupCallLogListActivity3 = (BackupCallLogListActivity) this.host;
                        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(new ContextThemeWrapper(backupCallLogListActivity3, R.style.AppMaterialTheme_All));
                        alertDialogBuilder2.setTitleText(backupCallLogListActivity3.getString(R.string.deleteCallLogGroupPrompt));
                        alertDialogBuilder2.setMessageText(backupCallLogListActivity3.getString(R.string.deleteCallLogGroup, number));
                        // The group prompt uses `CallHistoryDeleteListener` codes 3 for OK and 2
                        // for the negative button.
                        alertDialogBuilder2.setPositiveButton("OK", new CallHistoryDeleteListener(this, 3)).setNegativeButton(backupCallLogListActivity3.getString(R.string.noCallText), new CallHistoryDeleteListener(this, 2));
                        alertDialogBuilder2.create().show();
                        break;
                    case 5:
                        CallHistoryBean callHistoryBean4 = (CallHistoryBean) this.item;
                        // A null number adds nothing; the dialog is still dismissed below.
                        if (callHistoryBean4.getNumber() != null) {
                            ContactUtils.addNumberToContact((BackupCallLogListActivity) this.host, callHistoryBean4.getContactUri(), callHistoryBean4.getNumber(), callHistoryBean4.getCachedName(), null);
                            break;
                        }
                        break;
                    case 6:
                        backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                        ((ClipboardManager) backupCallLogListActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(((CallHistoryBean) this.item).getNumber(), ((CallHistoryBean) this.item).getNumber()));
                        ContactUtils.showToast(backupCallLogListActivity, ((CallHistoryBean) this.item).getNumber());
                        break;
                    default:
                        // With a cached name, rows 7, 8 and 9 open, share and send the contact,
                        // and row 10 opens the mark dialog. Without one, row 7 opens the mark
                        // dialog. Every other row is a prefix row.
                        CallHistoryBean callHistoryBean5 = (CallHistoryBean) this.item;
                        if (callHistoryBean5.getCachedName() != null) {
                            // A missing contact URI is looked up by number into a scratch bean and
                            // written back onto `item`, so later taps on the same bean skip the
                            // lookup.
                            if (TextUtils.isEmpty(callHistoryBean5.getContactUri())) {
                                CallHistoryBean callHistoryBean6 = new CallHistoryBean();
                                ContactUtils.findContactByNumber((BackupCallLogListActivity) this.host, callHistoryBean6, callHistoryBean5.getNumber());
                                callHistoryBean5.setContactUri(callHistoryBean6.getContactUri());
                            }
                            // The open, share and send rows return right away, so this block never
                            // reaches the dismiss below.
                            if (i == 7) {
                                if (TextUtils.isEmpty(callHistoryBean5.getContactUri())) {
                                    backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                    ContactUtils.showToast(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.cantFindContactMess));
                                    return;
                                }
                                backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                // The contact is opened with the "DATA" value loaded for its URI;
                                // an empty URI shows a "can't find contact" toast instead.
                                ContactUtils.openContact(backupCallLogListActivity, ContactUtils.loadContactData(backupCallLogListActivity, callHistoryBean5.getContactUri()).get("DATA"), callHistoryBean5.getContactUri(), false);
                                return;
                            } else if (i == 8) {
                                // Share and send both need a URI and a non-empty number; if either
                                // is empty, the toast is shown.
                                if (!TextUtils.isEmpty(callHistoryBean5.getContactUri()) && !TextUtils.isEmpty(callHistoryBean5.getNumber())) {
                                    backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                    ContactUtils.shareContact(backupCallLogListActivity, ContactUtils.loadContactData(backupCallLogListActivity, callHistoryBean5.getContactUri()).get("DATA"), callHistoryBean5.getNumber());
                                    return;
                                } else {
                                    backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                    ContactUtils.showToast(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.cantFindContactMess));
                                    return;
                                }
                            } else if (i == 9) {
                                if (!TextUtils.isEmpty(callHistoryBean5.getContactUri()) && !TextUtils.isEmpty(callHistoryBean5.getNumber())) {
                                    backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                    ContactUtils.sendContact(backupCallLogListActivity, ContactUtils.loadContactData(backupCallLogListActivity, callHistoryBean5.getContactUri()).get("DATA"), callHistoryBean5.getNumber());
                                    return;
                                } else {
                                    backupCallLogListActivity = (BackupCallLogListActivity) this.host;
                                    ContactUtils.showToast(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.cantFindContactMess));
                                    return;
                                }
                            }
                        }
                        char[] table = ContactUtils.charTable;
                        // Example: a named entry on row 10, or an unnamed entry on row 7, opens
                        // the mark dialog with a null view; both paths return without the dismiss
                        // below.
                        if ((i == 10 && callHistoryBean5.getCachedName() != null) || (i == 7 && callHistoryBean5.getCachedName() == null)) {
                            ContactUtils.showMarkDialog((BackupCallLogListActivity) this.host, callHistoryBean5.getCachedName(), callHistoryBean5.getNumber(), false, null);
                            return;
                        }
                        boolean z = this.preferDefault;
                        PrefixSettings prefixSettings = this.option;
                        // Example: with `firstIndex` 11, row 12 uses `entries` element 1.
                        PrefixSettings prefixSettings2 = (PrefixSettings) this.entries.get(i - this.firstIndex);
                        // A tapped prefix equal to the preferred `option` dials plainly, with true
                        // as the last `dial` argument.
                        if (z && ContactUtils.isSamePrefix(prefixSettings, prefixSettings2)) {
                            ContactUtils.dial((BackupCallLogListActivity) this.host, callHistoryBean5.getCachedName(), callHistoryBean5.getNumber(), true);
                            break;
                        }
                        String str = prefixSettings2.number;
                        // A null prefix number blanks both the prefix and its name, even if `name`
                        // is set; for example, number null and name "Work" give "" and "".
                        String prefix = str != null ? str : "";
                        String prefixName = str != null ? prefixSettings2.name : "";
                        // Only a `dividePrefix` of exactly 1 turns `usePrefix` on; 0 or any other
                        // value turns it off.
                        boolean usePrefix = prefixSettings2.dividePrefix == 1;
                        ContactUtils.dialWithPrefix((BackupCallLogListActivity) this.host, callHistoryBean5.getCachedName(), usePrefix, prefix, prefixName, prefixSettings2.no, callHistoryBean5.getNumber(), prefixSettings2.numberFixed, prefixSettings2.label);
                        break;
                }
                // Reached by every break in mode 0; the early returns above skip it.
                dialogInterface.dismiss();
                return;
            default:
                ContactViewHolder4 contactViewHolder4;
                ContactViewHolder4 contactViewHolder42;
                PrefixSettings prefixSettings3;
                boolean z2;
                // Rows in the other mode: 0 edit the phone, 1 dial, 2 edit before calling, 3 SMS,
                // 4 copy, 5 delete, 6 toggle primary, 7 toggle the not-prefix list, 8 share, 9
                // send, 10 mark; higher rows are prefix rows.
                switch (i) {
                    case 0:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        // Rows 0, 5 and 6 change data only while the fragment reports it is
                        // editable; otherwise the tap only dismisses the dialog.
                        if (contactViewHolder42.fragment.isEditable()) {
                            contactViewHolder42.fragment.showPhoneDialog(contactViewHolder42.fragment.contact.phones, (PhoneEntry) this.item);
                            break;
                        }
                        break;
                    case 1:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        ContactUtils.dial(contactViewHolder42.fragment.getActivity(), contactViewHolder42.fragment.contact.displayName, ((PhoneEntry) this.item).number, false);
                        break;
                    case 2:
                        if (((PhoneEntry) this.item).number == null) {
                            contactViewHolder42 = (ContactViewHolder4) this.host;
                            ContactUtils.showToast(contactViewHolder42.fragment.getActivity(), contactViewHolder42.fragment.getString(R.string.noPhoneNumberMess));
                            break;
                        }
                        ContactUtils.editNumberBeforeCall(((ContactViewHolder4) this.host).fragment.getActivity(), ((PhoneEntry) this.item).number);
                        break;
                    case 3:
                        ContactUtils.sendSms(((ContactViewHolder4) this.host).fragment.getActivity(), ((PhoneEntry) this.item).number);
                        break;
                    case 4:
                        ContactViewHolder4 contactViewHolder43 = (ContactViewHolder4) this.host;
                        ((ClipboardManager) contactViewHolder43.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(((PhoneEntry) this.item).number, ((PhoneEntry) this.item).number));
                        ContactUtils.showToast(contactViewHolder43.fragment.getActivity(), ((PhoneEntry) this.item).number);
                        break;
                    case 5:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        if (contactViewHolder42.fragment.isEditable()) {
                            contactViewHolder42.fragment.deletePhones(contactViewHolder42.fragment.contact.phones, (PhoneEntry) this.item, ((PhoneEntry) this.item).number, contactViewHolder42.fragment.getString(R.string.deleteTitle, contactViewHolder42.fragment.getString(R.string.phoneNumberName)));
                            break;
                        }
                        break;
                    case 6:
                        ContactViewHolder4 contactViewHolder44 = (ContactViewHolder4) this.host;
                        if (contactViewHolder44.fragment.isEditable()) {
                            contactViewHolder42 = (ContactViewHolder4) this.host;
                            PhoneEntry phoneEntry = (PhoneEntry) this.item;
                            // Toggles the primary flag: an `isPrimary` of 1 passes "0", and any
                            // other value passes "1", along with the entry and raw contact ids as
                            // strings.
                            if (1 == phoneEntry.isPrimary) {
                                contactViewHolder42.fragment.setPhonePrimary(String.valueOf(phoneEntry.id), "0", String.valueOf(phoneEntry.rawContactId));
                                break;
                            }
                            contactViewHolder42.fragment.setPhonePrimary(String.valueOf(phoneEntry.id), "1", String.valueOf(phoneEntry.rawContactId));
                            break;
                        }
                        break;
                    case 7:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        contactViewHolder42.fragment.getActivity();
                        // When `isNotPrefixNumber` is false, the number is stored in normalized
                        // form in the "notPrefixPhoneNumbers" string set; otherwise
                        // `removeNotPrefixNumber` drops it.
                        if (!ContactUtils.isNotPrefixNumber(((PhoneEntry) this.item).number)) {
                            contactViewHolder42.fragment.getActivity();
                            String str2 = ((PhoneEntry) this.item).number;
                            SharedPreferences preferences = com.bumptech.glide.c_2.h();
                            Set<String> stringSet = new HashSet<>(preferences.getStringSet("notPrefixPhoneNumbers", new HashSet<String>()));
                            if (stringSet == null) {
                                // A missing set starts empty. A copy of the set read from
                                // SharedPreferences is changed before being written back; commit
                                // writes synchronously.
                                stringSet = new HashSet<>();
                            }
                            stringSet.add(ContactUtils.normalizeNumber(str2));
                            SharedPreferences.Editor edit = com.bumptech.glide.c_2.h().edit();
                            edit.putStringSet("notPrefixPhoneNumbers", stringSet);
                            edit.commit();
                            break;
                        }
                        contactViewHolder42.fragment.getActivity();
                        ContactUtils.removeNotPrefixNumber(((PhoneEntry) this.item).number);
                        break;
                    case 8:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        ContactUtils.shareContact(contactViewHolder42.fragment.getActivity(), contactViewHolder42.fragment.contact, ((PhoneEntry) this.item).number);
                        break;
                    case 9:
                        contactViewHolder42 = (ContactViewHolder4) this.host;
                        ContactUtils.sendContact(contactViewHolder42.fragment.getActivity(), contactViewHolder42.fragment.contact, ((PhoneEntry) this.item).number);
                        break;
                    default:
                        char[] table = ContactUtils.charTable;
                        if (i == 10) {
                            // Marking needs this app to be the default dialer; otherwise the
                            // default apps settings screen opens with a toast, and the dialog is
                            // dismissed before the early return.
                            if (ContactUtils.isDefaultDialer(((ContactViewHolder4) this.host).fragment.getActivity())) {
                                // A marked number is unmarked and the anchor's text2 is reset to
                                // the bare number; an unmarked one opens the mark dialog, which is
                                // given that `TextView`.
                                if (ContactUtils.isMarkedNumber(((PhoneEntry) this.item).number)) {
                                    ContactUtils.unmarkNumber(((PhoneEntry) this.item).number);
                                    ((TextView) ((View) this.anchorView).findViewById(androidx.media.R.id.text2)).setText(((PhoneEntry) this.item).number);
                                    break;
                                }
                                contactViewHolder4 = (ContactViewHolder4) this.host;
                                ContactUtils.showMarkDialog(contactViewHolder4.fragment.getActivity(), contactViewHolder4.fragment.contact.displayName, ((PhoneEntry) this.item).number, false, (TextView) ((View) this.anchorView).findViewById(androidx.media.R.id.text2));
                                break;
                            }
                            contactViewHolder4 = (ContactViewHolder4) this.host;
                            contactViewHolder4.fragment.startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));
                            ContactViewHolder4 contactViewHolder45 = (ContactViewHolder4) this.host;
                            ContactUtils.showToast(contactViewHolder45.fragment.getActivity(), contactViewHolder4.fragment.getString(R.string.noDefaultCallAppMess));
                            dialogInterface.dismiss();
                            return;
                        }
                        z2 = this.preferDefault;
                        prefixSettings3 = this.option;
                        contactViewHolder4 = (ContactViewHolder4) this.host;
                        PrefixSettings prefixSettings4;
                        // The plain default dial also needs a loaded contact, because the display
                        // name comes from it; a null contact falls through to the prefix path.
                        if (z2 && ContactUtils.isSamePrefix(prefixSettings3, (PrefixSettings) this.entries.get(i - this.firstIndex)) && contactViewHolder4.fragment.contact != null) {
                            ContactUtils.dial(contactViewHolder4.fragment.getActivity(), contactViewHolder4.fragment.contact.displayName, ((PhoneEntry) this.item).number, true);
                            break;
                        }
                        prefixSettings4 = (PrefixSettings) this.entries.get(i - this.firstIndex);
                        String str = prefixSettings4.number;
                        String prefix = str != null ? str : "";
                        String prefixName = str != null ? prefixSettings4.name : "";
                        boolean usePrefix = prefixSettings4.dividePrefix == 1;
                        ContactViewHolder4 contactViewHolder46 = (ContactViewHolder4) this.host;
                        // With no contact, nothing is dialed, but the dialog is still dismissed.
                        if (contactViewHolder46.fragment.contact != null) {
                            ContactUtils.dialWithPrefix(contactViewHolder46.fragment.getActivity(), ((ContactViewHolder4) this.host).fragment.contact.displayName, usePrefix, prefix, prefixName, prefixSettings4.no, ((PhoneEntry) this.item).number, prefixSettings4.numberFixed, prefixSettings4.label);
                            break;
                        }
                        break;
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
