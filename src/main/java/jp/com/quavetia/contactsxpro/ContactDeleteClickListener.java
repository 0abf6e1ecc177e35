/*
 * Handles a button in a contact-delete dialog. Action 0 deletes the presenter's contact through
 * its lookup-key URI, broadcasts the change and closes the activity with its exit transition. Any
 * other action only dismisses the dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import util.ContactUtils;

public final class ContactDeleteClickListener implements View.OnClickListener {
    public final DialogShowListener holder;
    public final int action;

    public ContactDeleteClickListener(DialogShowListener holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // A failed delete is printed and swallowed, and the dialog is still dismissed
                // after the catch.
                try {
                    Uri uri2 = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, holder.presenter.contact.lookupKey);
                    holder.presenter.getActivity().getContentResolver().delete(uri2, null, null);

                    ContactUtils.notifyContactsChanged(holder.presenter.getActivity());

                    holder.presenter.getActivity().finishAfterTransition();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.dialog.dismiss();
                break;
            default:
                holder.dialog.dismiss();
                break;
        }
    }
}
