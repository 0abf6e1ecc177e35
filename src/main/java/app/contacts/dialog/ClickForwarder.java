/*
 * Forwards a click on any view to a target CheckBox by calling its performClick, so the box
 * toggles and its own listeners fire as if tapped directly.
 */
package app.contacts.dialog;

import android.view.View;
import android.widget.CheckBox;

public final class ClickForwarder implements View.OnClickListener {

    public final int forwardMode;
    public final CheckBox target;

    public ClickForwarder(CheckBox target, int forwardMode) {
        this.forwardMode = forwardMode;
        this.target = target;

    }

    @Override
    public void onClick(View v) {
        // All four branches make the same performClick call, so forwardMode has no effect on the
        // result.
        switch (forwardMode) {
            default:
                target.performClick();
                break;
            case 1:
                target.performClick();
                break;
            case 2:
                target.performClick();
                break;
            case 3:
                target.performClick();
                break;
        }
    }
}
