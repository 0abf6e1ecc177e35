/*
 * Dialog button handler that, for any mode other than 0, deletes the contact behind a list entry
 * and refreshes the list showing it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;

import jp.com.quavetia.contactsxpro.CallLogEntry;
import util.ContactUtils;

public final class ContactDeleteListener implements DialogInterface.OnClickListener {
    /**
     * 0 makes the click do nothing; any other value deletes.
     */
    public final int mode;
    public final ActionClickListener2 owner;

    public ContactDeleteListener(ActionClickListener2 actionClickListener2, int i) {
        this.mode = i;
        this.owner = actionClickListener2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ActionClickListener2 actionClickListener2 = this.owner;
                try {
                    // The contact is addressed by the payload's lookupKey appended to
                    // CONTENT_LOOKUP_URI; payload must be a CallLogEntry and target a
                    // ContactListFragment, or the cast throws and is caught below.
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, ((CallLogEntry) actionClickListener2.payload).lookupKey);
                    ((ContactListFragment) actionClickListener2.target).getActivity().getContentResolver().delete(lookupUri, null, null);
                    // Only the search and group-member fragments restart their loaders here; other
                    // list fragments get only the change notification sent next.
                    if (((ContactListFragment) actionClickListener2.target) instanceof ContactSearchFragment2) {
                        ((ContactSearchFragment2) ((ContactListFragment) actionClickListener2.target)).restartContactsLoader();
                    } else if (((ContactListFragment) actionClickListener2.target) instanceof GroupMemberFragment) {
                        ((GroupMemberFragment) ((ContactListFragment) actionClickListener2.target)).restartLoader2();
                    }
                    ContactUtils.notifyContactsChanged(((ContactListFragment) actionClickListener2.target).getActivity());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
