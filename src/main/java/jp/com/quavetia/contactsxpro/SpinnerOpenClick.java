/*
 * Opens a spinner's dropdown when another view is clicked, by calling performClick on the spinner.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.Spinner;

public final class SpinnerOpenClick implements View.OnClickListener {
    /**
     * Read by the switch below, where values 0 to 5 have their own cases and all other values fall
     * to default.
     */
    public final int index;
    public final Spinner spinner;

    public SpinnerOpenClick(Spinner spinner, int index) {
        this.index = index;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View v) {
        // Every case, default included, calls performClick, so the index does not change the
        // result and any int opens the same spinner.
        switch (index) {
            case 0:
                spinner.performClick();
                break;
            case 1:
                spinner.performClick();
                break;
            case 2:
                spinner.performClick();
                break;
            case 3:
                spinner.performClick();
                break;
            case 4:
                spinner.performClick();
                break;
            case 5:
                spinner.performClick();
                break;
            default:
                spinner.performClick();
                break;
        }
    }

}
