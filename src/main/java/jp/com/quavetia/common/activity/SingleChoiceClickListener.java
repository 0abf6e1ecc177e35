package jp.com.quavetia.common.activity;

import android.content.DialogInterface;

/**
 * Selecting a list item stores the choice and commits it at once, so the dialog needs no OK
 * button.
 */
public final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    public final ContactsxListPreferenceDialogFragment fragment;

    public SingleChoiceClickListener( ContactsxListPreferenceDialogFragment fragment ){
        this.fragment = fragment;
    }


    @Override
    public final void onClick( DialogInterface dialog, int which ){
        // Store the chosen item and close the dialog as if the positive button was pressed.
        this.fragment.selectedIndex = which;
        // Routing through the positive button makes onDialogClosed receive true and save the
        // value.
        this.fragment.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
