/*
 * Dismisses a cancelled dialog and, when asked at construction, finishes the given activity with
 * no exit animation; mode 0 and every other mode take the same steps.
 */
package app.contacts.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
    public final int mode;
    public final boolean finishOnCancel;
    public final Activity activity;

    public FinishOnCancelListener(boolean finishOcancel, Activity activity, int mode)
    {
        this.mode = mode;
        this.finishOnCancel = finishOcancel;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        int mode = this.mode;
        Activity activity = this.activity;
        boolean finishOnCancel = this.finishOnCancel;

        if (mode == 0)
        {
            dialog.dismiss();

            // finish is skipped when the activity is null, so a null activity with the flag set
            // only dismisses. Passing 0, 0 to overridePendingTransition after finish suppresses
            // the closing animation.
            if (finishOnCancel)
            {
                if (activity != null)
                {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
        else
        {
            dialog.dismiss();

            if (finishOnCancel)
            {
                if (activity != null)
                {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
