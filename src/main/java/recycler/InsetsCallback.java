package recycler;

import android.view.View;

/**
 * Shows and hides the scroll bar of an InsetsHelper: the track and the thumb fade together.
 */
public final class InsetsCallback {
    public static final long FADE_MILLIS = 150L;

    /** Shows the track and the thumb. */
    public final void apply(View track, View thumb) {
        fade(track, 1f);
        fade(thumb, 1f);
    }

    /** Hides the track and the thumb. */
    public final void hide(View track, View thumb) {
        fade(track, 0f);
        fade(thumb, 0f);
    }

    private static void fade(View view, float alpha) {
        // Cancelling first stops a fade that is still running, such as a hide started just before
        // a show, from fighting the new one.
        view.animate().cancel();
        view.animate().alpha(alpha).setDuration(FADE_MILLIS).start();
    }
}
