/*
 * Holds one DecelerateInterpolator, shared through a static field and created when the class is
 * first initialized.
 */
package app.layout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    /**
     * Read by CollapsingTextHelper.interpolate, which runs this class's static initializer on
     * first use.
     */
    public static final DecelerateInterpolator decelerateInterpolator;

    static {
        new LinearInterpolator();
        new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }

}
