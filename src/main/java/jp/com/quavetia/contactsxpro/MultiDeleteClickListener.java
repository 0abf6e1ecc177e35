/*
 * Handles a dialog click for ContactEditFragment in one of two modes. Mode 0 opens the editor for
 * the chosen entry. Any other mode deletes every listed item under the fragment's data URI and
 * then broadcasts the contact change.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountEntry;
import util.ContactUtils;

public final class MultiDeleteClickListener implements DialogInterface.OnClickListener {
    public final ContactEditFragment fragment;
    public final List items;
    public final int mode;
    public MultiDeleteClickListener(ContactEditFragment fragment, ArrayList items, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                // which is the tapped row's index, so items must be AccountEntry objects in the
                // same order the dialog lists them.
                long id = ((AccountEntry) items.get(which)).rawContactId;
                fragment.openContactEditor(id);
                dialog.dismiss();
                break;
            default:
                try {
                    if (items != null) {
                        for (int index = 0; index < items.size(); index++) {
                            // Each item becomes a path segment through String.valueOf, so an item
                            // 42 deletes getDataUri()/42. A failure skips the remaining deletes
                            // and the change notice, and the error is printed.
                            fragment.getActivity().getContentResolver().delete(fragment.getDataUri().buildUpon()
                                    .appendPath(String.valueOf(items.get(index))).build(), null, null);
                        }
                    }
                    ContactUtils.notifyContactsChanged(fragment.getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
