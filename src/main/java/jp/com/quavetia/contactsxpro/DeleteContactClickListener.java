/*
 * Click handler for a dialog's buttons: action 0 deletes the host presenter's contact by its
 * lookup key, requests a contacts reload, finishes the activity with its transition and then
 * dismisses the dialog; any other action only dismisses the dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import util.ContactUtils;

public final class DeleteContactClickListener implements View.OnClickListener {

    public final int action;

    public final DialogShowListener host;

    public DeleteContactClickListener(DialogShowListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
        case 0:
            try {
                // The contact is addressed through the lookup URI plus lookupKey; any exception
                // skips the reload and finish, but the dialog is still dismissed after the catch.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, this.host.presenter.contact.lookupKey);

                this.host.presenter.getActivity().getContentResolver().delete(uri, null, null);

                ContactUtils.requestContactsReload(this.host.presenter.getActivity());

                this.host.presenter.getActivity().finishAfterTransition();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.host.dialog.dismiss();
            break;
        default:
            this.host.dialog.dismiss();
        }
    }

}
