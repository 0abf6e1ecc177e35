/*
 * Handles a dialog being cancelled by closing whatever target refers to, with mode choosing how.
 * Mode 0 finishes an AddContacActivity, and 1 finishes a FixedPhraseClickListener's activity with
 * its exit transition. Mode 2 dismisses the dialog itself, while 3 and 4 fade out a
 * BackUpContactsDialogActivity, held directly or through a BackupDialogButtonListener. Any other
 * mode does nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener{
    public final int mode;
    /**
     * The type target must have depends on mode; a mismatch throws ClassCastException only when
     * the dialog is cancelled.
     */
    public final Object target;
    public CancelDismissListener(
        Object target,int mode
    ){
        super();
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        switch(this.mode){
            case 0x00:{
                ((AddContacActivity)this.target).finish();
                break;
            }
            case 0x01:{
                FixedPhraseClickListener clickListener =
                (FixedPhraseClickListener)this.target;
                clickListener.activity.finishAfterTransition();
                break;
            }
            case 0x02:{
                dialog.dismiss();
                break;
            }
            case 0x03:{
                final BackUpContactsDialogActivity dialogActivity = (BackUpContactsDialogActivity)this.target;
                dialogActivity.closeWithFade();
                break;
            }
            case 0x04:{
                BackupDialogButtonListener buttonListener = (BackupDialogButtonListener)this.target;
                int backupCursorLoaderId = BackUpContactsDialogActivity.LOADER_ID;
                buttonListener.activity.closeWithFade();
                break;
            }
            default:{
                break;
            }
        }
    }
}
