/*
 * Opens the edit dialog for the entry picked in a selection dialog, choosing the dialog by the
 * type given at construction, then dismisses the selection dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.EventEntry;
import jp.com.quavetia.contactsxpro.ImEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.OrganizationEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import jp.com.quavetia.contactsxpro.WebsiteEntry;
import util.ContactUtils;

public final class ItemSelectionDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 phone, 1 email, 2 IM, 3 address, 4 event, 5 website, 6 organization; any other value opens
     * the memo dialog.
     */
    public final int type;
    public final ContactDialogClickListener owner;
    /**
     * Entries shown in the selection dialog; the clicked index picks one, which must be of the
     * entry type the type selects or the cast throws.
     */
    public final ArrayList items;

    public ItemSelectionDialogListener(ContactDialogClickListener contactDialogClickListener, ArrayList arrayList, int i) {
        this.type = i;
        this.owner = contactDialogClickListener;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                // The phone, address and website dialogs receive the contact's own list, while the
                // selected entry still comes from items.
                owner.fragment.showPhoneDialog(owner.fragment.contact.phones, (PhoneEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            case 1:
                owner.fragment.showEmailDialog(items, (EmailEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            case 2:
                owner.fragment.showImDialog(items, (ImEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            case 3:
                owner.fragment.showAddressDialog(owner.fragment.contact.addresses, (AddressEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            case 4:
                // The event dialog also receives the entry's index, computed by
                // ContactUtils.getEventIndex over items.
                owner.fragment.showEventDialog(items, (EventEntry) items.get(i), ContactUtils.getEventIndex(items, (EventEntry) items.get(i)));
                dialogInterface.dismiss();
                return;
            case 5:
                owner.fragment.showWebsiteDialog(owner.fragment.contact.websites, (WebsiteEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            case 6:
                owner.fragment.showOrganizationDialog(items, (OrganizationEntry) items.get(i));
                dialogInterface.dismiss();
                return;
            default:
                owner.fragment.showMemoDialog(items, (MemoEntry) items.get(i));
                dialogInterface.dismiss();
        }
    }
}
