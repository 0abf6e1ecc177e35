/*
 * Shows a long-press action dialog for one row on a contact detail screen. The constructor only
 * records the owning ContactDetailFragment, the row's value, an extra object and a row-kind
 * number. onLongClick switches on that number and builds an array of menu labels from the
 * fragment's string resources. It wraps the array in a CharSequenceArrayAdapter and shows it in an
 * AlertDialogBuilder dialog themed with AppMaterialTheme_All and titled with the row's text.
 * Address, event, memo and organization rows get three rows handled by a DialogCancelListener,
 * while a phone row gets eleven fixed actions plus one row per call-number entry, handled by
 * ContactMenuClickListener; both listeners receive this instance, so they can read its public
 * fields.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import util.ContactUtils;
import app.model.PrefixSettings;

/**
 * Long-press menu for a detail row; type chooses the row kind: 0 address, 1 event, 2 memo, 3
 * organization, anything else a phone number.
 */
public final class ContactItemLongClickListener implements View.OnLongClickListener {
    /**
     * Supplies the string resources and the activity that every dialog here is built on.
     */
    public final ContactDetailFragment fragment;
    public final Object obj;
    /**
     * Its runtime class must match type: EventEntry for 1, String for 0, 2 and 3, PhoneEntry
     * otherwise, or the casts below throw.
     */
    public final Serializable data;
    public final int type;

    /**
     * Only stores the four arguments; nothing is checked here, so a data value whose class does
     * not fit type fails later, inside onLongClick, as a ClassCastException.
     */
    public ContactItemLongClickListener(ContactDetailFragment fragment, Serializable data, Object obj, int type) {
        this.type = type;
        this.fragment = fragment;
        this.data = data;
        this.obj = obj;
    }

    @Override
    public boolean onLongClick(View view) {
        CharSequence[] itemArray = null;
        Fragment fgmt = fragment;
        Serializable tmp = data;

        // The number passed to DialogCancelListener tells it which edit/copy/delete action set the
        // three rows belong to.
        switch (type) {
            case 1: {
                // The order edit, copy, delete fixes the position of each action in the dialog;
                // the same order is used for all four three-row kinds.
                itemArray = new CharSequence[3];
                itemArray[0] = fgmt.getString(R.string.editEvent);
                itemArray[1] = fgmt.getString(R.string.copyEvent);
                itemArray[2] = fgmt.getString(R.string.deleteEvent);

                CharSequenceArrayAdapter array = new CharSequenceArrayAdapter(fgmt.getActivity(), 0,
                        itemArray);

                // The activity is wrapped in a ContextThemeWrapper so the dialog is styled with
                // AppMaterialTheme_All on top of the activity's own theme.
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fgmt
                        .getActivity(), R.style.AppMaterialTheme_All));
                // Event rows are titled with the entry's date field rather than with a plain
                // string.
                builder.setTitleText(((EventEntry) tmp).date);
                builder.setSingleChoiceItems(array, R.layout.simple_list_item, new DialogCancelListener(this, 15));
                builder.create().show();
                break;
            }
            case 0: {
                itemArray = new CharSequence[3];
                itemArray[0] = fgmt.getString(R.string.editAddress);
                itemArray[1] = fgmt.getString(R.string.copyAddress);
                itemArray[2] = fgmt.getString(R.string.deleteAddress);

                CharSequenceArrayAdapter array = new CharSequenceArrayAdapter(fgmt.getActivity(), 0,
                        itemArray);

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fgmt
                        .getActivity(), R.style.AppMaterialTheme_All));
                // Address, organization and memo rows all take the string itself as title and
                // differ only in their labels and in the number given to DialogCancelListener: 14
                // here, 18 for organization, 16 for memo, and 15 for the event case above.
                builder.setTitleText((String) tmp);
                builder.setSingleChoiceItems(array, R.layout.simple_list_item, new DialogCancelListener(this, 14));
                builder.create().show();
                break;
            }
            case 3: {
                itemArray = new CharSequence[3];
                itemArray[0] = fgmt.getString(R.string.editOrganization);
                itemArray[1] = fgmt.getString(R.string.copyOrganization);
                itemArray[2] = fgmt.getString(R.string.deleteOrganization);

                CharSequenceArrayAdapter array = new CharSequenceArrayAdapter(fgmt.getActivity(), 0,
                        itemArray);

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fgmt
                        .getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitleText((String) tmp);
                builder.setSingleChoiceItems(array, R.layout.simple_list_item, new DialogCancelListener(this, 18));
                builder.create().show();
                break;

            }
            case 2: {
                itemArray = new CharSequence[3];
                itemArray[0] = fgmt.getString(R.string.editMemo);
                itemArray[1] = fgmt.getString(R.string.copyMemo);
                itemArray[2] = fgmt.getString(R.string.deleteMemo);

                CharSequenceArrayAdapter array = new CharSequenceArrayAdapter(fgmt.getActivity(), 0,
                        itemArray);

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fgmt
                        .getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitleText((String) tmp);
                builder.setSingleChoiceItems(array, R.layout.simple_list_item, new DialogCancelListener(this, 16));
                builder.create().show();
                break;

            }
            default: {
                // The list returned here sets both the array length below and the tail rows; each
                // element is later cast to PrefixSettings.
                ArrayList callNums = ContactUtils.getCallNumberList();
                // Eleven fixed phone actions come first, then one row per call-number entry; with
                // 2 entries the array has 13 slots, entries at 11 and 12.
                CharSequence[] itemArray2 = new CharSequence[callNums.size() + 11];
                itemArray2[0] = fgmt.getString(R.string.editPhoneNumber);
                itemArray2[1] = fgmt.getString(R.string.call);
                itemArray2[2] = fgmt.getString(R.string.editNumberBeforeCall);
                itemArray2[3] = fgmt.getString(R.string.sms);
                itemArray2[4] = fgmt.getString(R.string.copy);
                itemArray2[5] = fgmt.getString(R.string.deletePhoneNumber);
                PhoneEntry number = (PhoneEntry) tmp;
                // The null check here does not protect the later number.number reads, which
                // require a non-null PhoneEntry.
                if (number != null && 1 == number.isPrimary) {
                    // An isPrimary of 1 marks the number as the contact's default, so the row
                    // offers to remove that; any other value offers to set it as default.
                    itemArray2[6] = fgmt.getString(R.string.removeDefaultNumber);
                } else {
                    itemArray2[6] = fgmt.getString(R.string.setDefaultNumber);
                }
                fgmt.getActivity();
                // Positions 7 and 10 are toggles: the label follows the number's current prefix
                // and block state as ContactUtils reports it, while the position stays the same
                // either way.
                if (ContactUtils.isPrefixedNumber(number.number) == true) {
                    itemArray2[7] = fgmt.getString(R.string.prefixPhoneNumberMess);
                } else {
                    itemArray2[7] = fgmt.getString(R.string.notPrefixPhoneNumberMess);
                }
                itemArray2[8] = fgmt.getString(R.string.shortcutCallMenuName);
                itemArray2[9] = fgmt.getString(R.string.shortcutSMSMenuName);

                if (ContactUtils.isBlockedNumber(number.number) == true) {
                    itemArray2[10] = fgmt.getString(R.string.removeBlockCall);
                } else {
                    itemArray2[10] = fgmt.getString(R.string.addBlockCall);
                }

                // Serves as the loop index over callNums; each label goes to slot 11 plus the
                // index, so the loop fills exactly the array's tail.
                int plusExceedCount = 0;
                boolean prefix = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
                // This default entry is compared with every list item below and is also handed on
                // to ContactMenuClickListener.
                PrefixSettings entry = 
						ContactUtils.getDefaultCallNumberEntry(fgmt.getActivity());
                // When the prefix setting is on, the entry equal to the default call-number entry
                // is shown as calling without prefix.
                while (plusExceedCount < callNums.size()) {
                    PrefixSettings item = (PrefixSettings) callNums.get(plusExceedCount);
                    // Example: with prefix true and callNums holding A and B, where B equals the
                    // default entry, slot 11 gets the label of A and slot 12 the noPrefixCall
                    // text; with prefix false both slots take their own labels.
                    if (prefix == true && ContactUtils.isSameCallNumberEntry(entry, item)) {
                        itemArray2[11 + plusExceedCount] = fgmt.getString(R.string.noPrefixCall);
                    } else {
                        itemArray2[11 + plusExceedCount] = ContactUtils.getCallNumberLabel(item);
                    }
                    plusExceedCount += 1;
                }
                CharSequenceArrayAdapter array2 = new CharSequenceArrayAdapter(fgmt.getActivity(), 0,
                        itemArray2);

                AlertDialogBuilder builder2 = new AlertDialogBuilder(new ContextThemeWrapper(fgmt
                        .getActivity(), R.style.AppMaterialTheme_All));
                builder2.setTitleText(number.number);
                // The listener receives the same list, prefix value and default entry that
                // produced rows 11 onward, so its view of the tail matches what is shown.
                builder2.setSingleChoiceItems(array2, 
                        R.layout.simple_list_item, new ContactMenuClickListener(this, callNums, prefix, entry));
                builder2.create().show();
                break;
            }
        }
        return true;
    }
}
