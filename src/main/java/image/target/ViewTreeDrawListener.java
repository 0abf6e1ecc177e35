/*
 * Answers pending size callbacks on the first pre-draw pass in which the view has usable
 * dimensions, then removes the determiner's pre-draw listener from the view tree and clears the
 * queue. It holds its SizeDeterminer only weakly, and passes that do not find both dimensions
 * ready leave everything in place for the next pass.
 */
package image.target;

import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import request.ChoiceListener;

public final class ViewTreeDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Weak reference, so a listener left registered on the view tree does not keep the determiner
     * alive; once it is collected each pass does nothing.
     */
    public final WeakReference targetRef;

    public ViewTreeDrawListener(SizeDeterminer sizeDeterminer) {
        targetRef = new WeakReference<>(sizeDeterminer);
    }

    @Override
    public final boolean onPreDraw() {
        if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }
        SizeDeterminer sizeDeterminer = (SizeDeterminer) targetRef.get();
        if (sizeDeterminer != null) {
            ArrayList callbacks = sizeDeterminer.callbacks;
            if (!callbacks.isEmpty()) {
                int currentWidth = sizeDeterminer.getWidth();
                int currentHeight = sizeDeterminer.getHeight();
                // A dimension is usable when it is positive or Integer.MIN_VALUE
                if ((currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
                        && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE)) {
                    // Iterates over a copy, so a callback that removes itself through
                    // removeCallback during onSizeReady does not disturb the loop.
                    for (Object callback : new ArrayList<>(callbacks)) {
                        ((ChoiceListener) callback).onSizeReady(currentWidth, currentHeight);
                    }
                    ViewTreeObserver observer = sizeDeterminer.view.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
                    }
                    // Clearing the field lets the next getSize call register a new listener.
                    sizeDeterminer.preDrawListener = null;
                    callbacks.clear();
                }
            }
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
