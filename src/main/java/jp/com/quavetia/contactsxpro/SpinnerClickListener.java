/*
 * Click handler that opens its spinner by calling performClick on it, letting another view trigger
 * the spinner. Every mode takes the same action.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.Spinner;

public final class SpinnerClickListener implements View.OnClickListener {
    public final Spinner spinner;
    /**
     * Stored and switched on, but each branch, 0 through 5 and any other value, makes the same
     * performClick call.
     */
    public final int mode;

    public SpinnerClickListener(Spinner spinner, int mode) {
        this.mode = mode;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                spinner.performClick();
                return;
            case 1:
                spinner.performClick();
                return;
            case 2:
                spinner.performClick();
                return;
            case 3:
                spinner.performClick();
                return;
            case 4:
                spinner.performClick();
                return;
            case 5:
                spinner.performClick();
                return;
            default:
                spinner.performClick();
        }
    }
}
