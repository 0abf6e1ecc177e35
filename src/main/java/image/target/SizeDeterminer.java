/*
 * Works out the pixel width and height an image should be loaded at for a view, and holds the size
 * callbacks and pre-draw listener used while that size is not yet known. getWidth and getHeight
 * read the view's layout parameter, current size and padding and pass them to getDimension; a
 * result of 0 means the size is not known yet.
 */
package image.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import com.bumptech.glide.GlideUtils;

public final class SizeDeterminer {

    /**
     * Shared by every instance and computed once on first need; taking the larger side gives the
     * same value whichever side of the display is longer.
     */
    public static Integer maxDisplaySize;
    public final ArrayList callbacks = new ArrayList<>();
    public final View view;

    public ViewTreeDrawListener preDrawListener;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * Receives the view's current size as paddingSize and its layout parameter as layoutParamSize.
     * A fixed layout size wins: 200 with padding 20 gives 180. MATCH_PARENT (-1) gives a negative
     * value, so the current size is used next: 300 with padding 20 gives 280.
     */
    public final int getDimension(int paddingSize, int layoutParamSize, int paddingDimen) {
        int adjustedParamSize = layoutParamSize - paddingDimen;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedPaddingSize = paddingSize - paddingDimen;
        if (adjustedPaddingSize > 0) {
            return adjustedPaddingSize;
        }
        View view = this.view;
        // Reached when neither value is positive; WRAP_CONTENT (-2) with no pending layout falls
        // back to the largest display side, and any other case returns 0.
        if (!view.isLayoutRequested() && layoutParamSize == -2) {
            if (Log.isLoggable("ViewTarget", Log.INFO)) {
                Log.i("ViewTarget",
                        "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
            }
            Context context = view.getContext();
            if (maxDisplaySize == null) {
                WindowManager windowManager =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                GlideUtils.checkNotNull(windowManager);
                Display display = windowManager.getDefaultDisplay();
                Point displayDimensions = new Point();
                display.getSize(displayDimensions);

                maxDisplaySize = Math.max(displayDimensions.x, displayDimensions.y);
            }
            return maxDisplaySize;
        }
        return 0;
    }

    public final int getHeight() {
        View view = this.view;
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout parameters count as 0, leaving the result to the current height.
        int height = layoutParams != null ? layoutParams.height : 0;
        return getDimension(view.getHeight(), height, verticalPadding);
    }
    public final int getWidth() {
        View view = this.view;
        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = layoutParams != null ? layoutParams.width : 0;
        return getDimension(view.getWidth(), width, horizontalPadding);
    }
}
