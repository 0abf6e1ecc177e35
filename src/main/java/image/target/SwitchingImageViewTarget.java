/*
 * Concrete ImageViewTarget whose mode picks setImageBitmap for 0 and setImageDrawable otherwise.
 */
package image.target;

import android.widget.ImageView;

public final class SwitchingImageViewTarget extends ImageViewTarget {

    public final int mode;

    public SwitchingImageViewTarget(ImageView view, int mode) {
        super(view);
        this.mode = mode;
    }
}
