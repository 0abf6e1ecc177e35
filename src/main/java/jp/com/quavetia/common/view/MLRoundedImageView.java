/*
 * Clips all of the badge's drawing to a circle centered in the view, with a radius of half the
 * shorter side, then lets QuickContactBadge draw inside the clip.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

/**
 * Contact badge whose picture is drawn inside the largest circle that fits the view.
 */
public class MLRoundedImageView extends QuickContactBadge {
    /**
     * One path reused and reset on every draw, so onDraw allocates nothing.
     */
    public final Path clipPath = new Path();

    public MLRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        // A 100×60 view gives center (50, 30) and radius 30.
        clipPath.addCircle(width / 2.0f, height / 2.0f, Math.min(width, height) / 2.0f, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching later drawing on the canvas.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
