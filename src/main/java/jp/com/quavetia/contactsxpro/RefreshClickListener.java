/*
 * Confirms a delete dialog for ContactSearchFragment2. Mode 0 does nothing, and any other mode
 * deletes the selected contacts and then puts the search screen back into its normal state.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import util.ContactUtils;

public final class RefreshClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ContactSearchFragment2 owner;

    public RefreshClickListener(ContactSearchFragment2 fragment, int mode) {
        this.mode = mode;
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                break;
            // The steps run in order inside one try, so an exception in any of them skips the
            // rest, the saved toast included, and is only printed.
            default:
                try {
                    owner.deleteSelectedContacts();
                    // Only a MainActivity host gets its pageState set to 1 and its tab layout
                    // shown again.
                    if (owner.getActivity() instanceof MainActivity) {
                        ((MainActivity) owner.getActivity()).pageState = 1;
                        ((MainActivity) owner.getActivity()).setTabLayoutVisible(true);
                    }
                    owner.hideSelectionButtons();
                    // Clears the flag for the share dialog once the selection is gone.
                    owner.shareDialogOn = false;
                    BaseAdapter listAdapter = owner.adapter;
                    // A null adapter is skipped; otherwise the list is redrawn without the deleted
                    // rows.
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }

                    ContactUtils.showSavedMessage(owner.getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

}
