/*
 * Forwards a click on another view to a switch by calling performClick, which toggles the switch
 * and runs its listeners; all three mode branches do the same thing.
 */
package jp.com.quavetia.common.activity;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchClickListener implements View.OnClickListener {
    
    public final SwitchCompat toggle;
    public final int mode;

    public SwitchClickListener(SwitchCompat toggle, int mode) {
        this.mode = mode;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                toggle.performClick();
            break;
            case 1:
                toggle.performClick();
            break;
            default:
            toggle.performClick();
        }
    }
}
