/*
 * Dialog click listener that, for any mode other than 0, calls removePhoto on the host's fragment.
 * Mode 0 ignores the click, and the index of the clicked button is never consulted.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final ContactDialogClickListener host;

    public DialogActionListener(ContactDialogClickListener ractivity, int mode) {
        this.mode = mode;
        host = ractivity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        switch (mode) {
            case 0 :
                break;
            default :
                host.fragment.removePhoto();
                break;
        }
    }
}
