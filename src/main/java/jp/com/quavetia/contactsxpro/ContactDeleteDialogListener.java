/*
 * Click handler shared by several dialogs of the contact detail screen. The which code fixed at
 * construction picks the behaviour: 0 does nothing, 1 confirms deletion, and any other value
 * treats the tapped row as a copy or share choice.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;

import util.ContactUtils;

public final class ContactDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ContactDetailFragment fragment;

    public ContactDeleteDialogListener(ContactDetailFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        switch (which) {
            case 0:
                break;
            case 1:
                try {
                    // The contact is addressed by its lookup key, so the delete goes through the
                    // contacts provider's lookup URI rather than a raw row id.
                    final Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, this.fragment.contact.lookupKey);

                    this.fragment.getActivity().getContentResolver().delete(uri, null, null);
                    ContactUtils.notifyChange(this.fragment.getActivity());

                    // The screen is closed after deletion so it does not keep showing a contact
                    // that is gone.
                    this.fragment.getActivity().finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                // Row 0 copies and row 1 shares. Any other row only dismisses the dialog.
                switch (i) {
                    case 0:
                        this.fragment.copyToClipboard();
                        break;
                    case 1:
                        ContactUtils.shareContact(this.fragment.getActivity(), this.fragment.contactUri, this.fragment.contact);

                        break;
                }

                dialog.dismiss();
        }
    }
}
