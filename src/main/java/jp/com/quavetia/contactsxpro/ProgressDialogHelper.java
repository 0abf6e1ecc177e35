package jp.com.quavetia.contactsxpro;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Keeps a progress dialog together with the callback that started the work it shows.
 */
public final class ProgressDialogHelper {
    /**
     * owner is only held here; complete neither reads nor calls it.
     */
    public final Object owner;
    public final AppCompatDialog dialog;

    public ProgressDialogHelper(Object owner, AppCompatDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Ends the progress display; resultCode is the finished work's result (-1 is RESULT_OK). A dialog
     * already gone is left alone.
     */
    public final void complete(int resultCode) {
        // isShowing guards dismiss, so calling complete twice or after the window closed does
        // nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
