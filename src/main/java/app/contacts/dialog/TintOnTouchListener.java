/*
 * Tints a view's background with one color while a touch is down and another when it lifts, as a
 * press highlight.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public final class TintOnTouchListener implements View.OnTouchListener
{
    public final View view;
    public final int downColor;
    public final int upColor;

    public TintOnTouchListener(View view, int downColor, int upColor)
    {
        this.view = view;
        this.downColor = downColor;
        this.upColor = upColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        View view = this.view;
        int downColor = this.downColor;
        int upColor = this.upColor;

        if (action == MotionEvent.ACTION_DOWN)
        {
            // The existing background drawable is tinted in place and set back on the view; a view
            // without a background is left alone.
            Drawable drawable = view.getBackground();
            if (drawable != null)
            {
                ContactUtils.tintDrawable(drawable, downColor);
                view.setBackground(drawable);
            }
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            Drawable drawable = view.getBackground();
            if (drawable != null)
            {
                ContactUtils.tintDrawable(drawable, upColor);
                view.setBackground(drawable);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false;
    }
}
