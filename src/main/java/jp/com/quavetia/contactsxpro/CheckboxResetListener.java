/*
 * Dialog button handler that unchecks the owning SelectionDialog's checkBox, whatever button index
 * it receives.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class CheckboxResetListener implements DialogInterface.OnClickListener {
    public final SelectionDialog owner;

    public CheckboxResetListener(SelectionDialog selectionDialog) {
        this.owner = selectionDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.checkBox.setChecked(false);
    }
}
