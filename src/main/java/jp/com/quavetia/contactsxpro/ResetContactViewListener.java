/*
 * Restores the account display of the add contact form when a dialog button is clicked, with the
 * action chosen by a mode fixed at construction.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;

public final class ResetContactViewListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AddContactFragment fragment;

    public ResetContactViewListener(AddContactFragment addContactFragment, int i) {
        this.mode = i;
        this.fragment = addContactFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 to 3 do nothing, and only other values restore the view; the dialog and button
        // arguments are never read.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return;
            default:
                // Puts the saved account type, name and photo back and hides the default-account header.
                AddContactFragment addContactFragment = this.fragment;
                addContactFragment.accountTypeView.setText(addContactFragment.accountTypeValue);
                addContactFragment.accountNameView.setText(addContactFragment.accountNameValue);
                addContactFragment.accountIconView.setImageDrawable(addContactFragment.photoDrawable);
                // Both account views are made visible, and GONE removes the default text from the
                // layout so it takes no space.
                addContactFragment.accountTypeView.setVisibility(View.VISIBLE);
                addContactFragment.accountNameView.setVisibility(View.VISIBLE);
                addContactFragment.accountDefaultText.setVisibility(View.GONE);
                return;
        }
    }
}
