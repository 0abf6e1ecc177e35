/*
 * Dialog button listener that ticks both check boxes of the given SelectionDialog, the secondary
 * one first and then the primary, whichever button was pressed.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class SelectAllClickListener implements DialogInterface.OnClickListener {
    public final SelectionDialog dialog;

    public SelectAllClickListener(SelectionDialog dialog) {
        super();
        this.dialog=dialog;
        new ArrayList<>();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.secondaryCheckBox.setChecked(true);
        this.dialog.primaryCheckBox.setChecked(true);
    }

}
