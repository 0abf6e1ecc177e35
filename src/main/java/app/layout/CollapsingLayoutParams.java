/*
 * Layout params that carry a collapse mode and a parallax multiplier for children of a collapsing
 * toolbar, read from XML or defaulted to mode 0 and 0.5.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;

public final class CollapsingLayoutParams extends FrameLayout.LayoutParams {
    public int collapseMode = 0;
    public float parallaxMultiplier = 0.5f;

    public CollapsingLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout_Layout);
        // Index 0 holds the mode and index 1 the multiplier; absent attributes keep the field
        // defaults.
        collapseMode = a.getInt(0, 0);
        parallaxMultiplier = a.getFloat(1, 0.5f);
        a.recycle();
    }

    public CollapsingLayoutParams() {
        super(-1, -1);
    }

    public CollapsingLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
