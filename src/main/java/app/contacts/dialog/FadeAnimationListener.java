/*
 * Applies a final alpha to a view when its animation ends. Mode 0 makes it fully transparent and
 * tags it FALSE; any other mode makes it fully opaque.
 */
package app.contacts.dialog;

import android.view.View;
import android.view.animation.Animation;

public final class FadeAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final View target;

    public FadeAnimationListener(int mode, View target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        int mode = this.mode;
        View target = this.target;
        switch (mode) {
            // Only mode 0 changes the tag; other modes leave it as it was.
            case 0:
                target.setAlpha(0.0f);
                target.setTag(Boolean.FALSE);
                return;
            default:
                target.setAlpha(1.0f);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }
}
