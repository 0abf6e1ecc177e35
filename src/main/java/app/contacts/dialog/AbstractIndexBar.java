/*
 * Declares what an index bar laid over a list must provide: hit tests for the bar, bubble and
 * preview areas, overlay drawing, resizing, touch handling, and adapter and listener wiring.
 * Subclasses keep the active and touching flags as shared state.
 */
package app.contacts.dialog;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Adapter;

public abstract class AbstractIndexBar {
    public boolean active = false;
    public boolean touching = false;

    public abstract void reset();

    public abstract boolean isInIndexBar(float x, float y);

    public abstract boolean isInBubbleArea(float x, float y);

    public abstract boolean isInPreviewArea(float x, float y);

    public abstract void drawOverlay(Canvas canvas);

    public abstract void clearSectionCache();

    public abstract void onSizeChanged(int width, int height);

    public abstract boolean handleTouch(MotionEvent motionEvent);

    public abstract void setAdapter(Adapter adapter);

    public abstract void setListener(ActivityCallback activityCallback);
}
