package ripple;

import android.graphics.drawable.RippleDrawable;
import android.widget.LinearLayout;

/**
 * Second half of CallActivity.simulateRipplePress: puts the pressed ripple back to its normal
 * state and redraws the layout.
 */
public final class RippleResetTask implements Runnable {

    public final RippleDrawable drawable;
    public final LinearLayout layout;

    public RippleResetTask(RippleDrawable drawable, LinearLayout layout) {
        this.drawable = drawable;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // An empty state set is neither pressed nor focused, so the ripple returns to rest.
        drawable.setState(new int[]{});
        // Redraws the layout so the reset ripple shows without waiting for another change.
        layout.invalidate();
    }
}
