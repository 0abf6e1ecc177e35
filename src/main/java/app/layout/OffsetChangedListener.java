/*
 * Reacts to app bar scrolling by moving the collapsing layout's children and driving its title
 * helper. For each child it applies the pin or parallax offset through that child's
 * ViewOffsetHelper, then turns the scroll offset into a 0 to 1 fraction and, when the fraction
 * changes, pushes interpolated bounds, position, text size and shadow into the shared
 * CollapsingTextHelper before scheduling a redraw.
 */
package app.layout;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import jp.com.quavetia.contactsxpro.view.CollapsingToolbarLayout;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final CollapsingToolbarLayout layout;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        CollapsingToolbarLayout collapsingLayout = this.layout;
        int topInset = CollapsingToolbarLayout.getTopInset(collapsingLayout.lastInsets);
        int childCount = collapsingLayout.getChildCount();
        // Children with modes other than 1 and 2 stay where layout put them.
        for (int i = 0; i < childCount; i++) {
            View child = collapsingLayout.getChildAt(i);
            CollapsingLayoutParams layoutParams = (CollapsingLayoutParams) child.getLayoutParams();
            ViewOffsetHelper helper = CollapsingToolbarLayout.getViewOffsetHelper(child);
            int collapseMode = layoutParams.collapseMode;
            View view = helper.view;
            if (collapseMode != 1) {
                if (collapseMode == 2) {
                    // Parallax moves the child by a share of the scroll: offset -100 with
                    // multiplier 0.5 gives 50.
                    int round = Math.round((-verticalOffset) * layoutParams.parallaxMultiplier);
                    // Views are moved only when the target changes, so repeated callbacks at the
                    // same offset skip the move.
                    if (helper.offsetTop != round) {
                        helper.offsetTop = round;
                        // Both shifts are deltas from the child's current spot, so its top ends at
                        // layoutTop plus the target and its left returns to layoutLeft.
                        ViewCompat.offsetTopAndBottom(view, round - (view.getTop() - helper.layoutTop));
                        ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - helper.layoutLeft));
                    }
                }
            } else {
                ViewOffsetHelper pinnedHelper = CollapsingToolbarLayout.getViewOffsetHelper(child);
                CollapsingLayoutParams pinnedParams = (CollapsingLayoutParams) child.getLayoutParams();
                // Pinned children follow the scroll but never past the layout's bottom: height
                // 300, layoutTop 50, child height 56 and no margin cap the offset at 194, so
                // offset -100 gives 100 and -250 gives 194.
                int clamp = MathUtils.clamp(-verticalOffset, 0, collapsingLayout.getHeight() - pinnedHelper.layoutTop - child.getHeight() - ((FrameLayout.LayoutParams) pinnedParams).bottomMargin);
                if (helper.offsetTop != clamp) {
                    helper.offsetTop = clamp;
                    ViewCompat.offsetTopAndBottom(view, clamp - (view.getTop() - helper.layoutTop));
                    ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - helper.layoutLeft));
                }
            }
        }
        // The scroll range excludes the minimum height and the top inset: 300 - 56 - 24 = 220, so
        // offset -110 gives fraction 0.5. With a range of 0 and a nonzero offset the division
        // yields infinity, which clamps to 1.
        int minimumHeight = (collapsingLayout.getHeight() - ViewCompat.getMinimumHeight(collapsingLayout)) - topInset;
        float scrollRange = (float) minimumHeight;
        float abs = Math.abs(verticalOffset);
        CollapsingTextHelper textHelper = collapsingLayout.collapsingTextHelper;
        float clamp = MathUtils.clamp(abs / scrollRange, 0.0f, 1.0f);
        // Equal fractions skip recomputing paints and redrawing; the block repeats the blending at
        // the end of CollapsingTextHelper.recalculate.
        if (clamp != textHelper.expandFraction) {
            textHelper.expandFraction = clamp;
            RectF bounds = textHelper.currentBounds;
            Rect collapsedBounds = textHelper.collapsedBounds;
            Rect expandedBounds = textHelper.expandedBounds;
            bounds.left = CollapsingTextHelper.interpolate(collapsedBounds.left, expandedBounds.left, clamp, null);
            bounds.top = CollapsingTextHelper.interpolate(textHelper.collapsedDrawY, textHelper.expandedDrawY, clamp, null);
            bounds.right = CollapsingTextHelper.interpolate(collapsedBounds.right, expandedBounds.right, clamp, null);
            bounds.bottom = CollapsingTextHelper.interpolate(collapsedBounds.bottom, expandedBounds.bottom, clamp, null);
            textHelper.currentDrawX = CollapsingTextHelper.interpolate(textHelper.collapsedDrawX, textHelper.expandedDrawX, clamp, null);
            textHelper.currentDrawY = CollapsingTextHelper.interpolate(textHelper.collapsedDrawY, textHelper.expandedDrawY, clamp, null);
            textHelper.setExpansionFraction(CollapsingTextHelper.interpolate(textHelper.collapsedTextSize, textHelper.expandedTextSize, clamp, textHelper.positionInterpolator));
            Paint textPaint = textHelper.expandedPaint;
            float shadowRadius = CollapsingTextHelper.interpolate(textHelper.collapsedShadowRadius, textHelper.expandedShadowRadius, clamp, null);
            float shadowDx = CollapsingTextHelper.interpolate(textHelper.collapsedShadowDx, textHelper.expandedShadowDx, clamp, null);
            float shadowDy = CollapsingTextHelper.interpolate(textHelper.collapsedShadowDy, textHelper.expandedShadowDy, clamp, null);
            int collapsedShadowColor = textHelper.collapsedShadowColor;
            int expandedShadowColor = textHelper.expandedShadowColor;
            float inverse = 1.0F - clamp;
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.argb((int) (Color.alpha(collapsedShadowColor) * inverse + Color.alpha(expandedShadowColor) * clamp), (int) (Color.red(collapsedShadowColor) * inverse + Color.red(expandedShadowColor) * clamp), (int) (Color.green(collapsedShadowColor) * inverse + Color.green(expandedShadowColor) * clamp), (int) (clamp * Color.blue(expandedShadowColor) + inverse * Color.blue(collapsedShadowColor))));
            ViewCompat.postInvalidateOnAnimation(textHelper.view);
        }
    }

    public OffsetChangedListener(CollapsingToolbarLayout collapsingToolbarLayout) {
        this.layout = collapsingToolbarLayout;
    }
}
