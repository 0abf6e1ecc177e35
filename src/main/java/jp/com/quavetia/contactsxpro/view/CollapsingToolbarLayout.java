/*
 * Lays out its children as a FrameLayout does. Each layout pass then places the title's collapsed
 * bounds over the toolbar strip and its expanded bounds in the body, and has CollapsingTextHelper
 * recalculate. draw paints whatever the helper last computed. Attaching under an AppBarLayout
 * registers one OffsetChangedListener, which is reused, and detaching removes it. Children are
 * pushed below the top inset held in lastInsets, and each child keeps its own ViewOffsetHelper in
 * a view tag.
 */
package jp.com.quavetia.contactsxpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;
import com.google.android.material.appbar.AppBarLayout;

import app.layout.CollapsingLayoutParams;
import app.layout.CollapsingTextHelper;
import app.layout.Interpolators;
import app.layout.OffsetChangedListener;
import app.layout.ViewOffsetHelper;

import jp.com.quavetia.contactsxpro.ActivityCallbacks;

/**
 * App bar child that shrinks a large title (with a line above and a line below it) into the
 * toolbar as the app bar collapses. OffsetChangedListener moves the children and the title.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    /**
     * While this is null, getTopInset gives 0 and onLayout moves no child.
     */
    public WindowInsetsCompat lastInsets = null;
    public final CollapsingTextHelper collapsingTextHelper;
    public OffsetChangedListener offsetChangedListener = null;
    /**
     * Found again in every onLayout: the first Toolbar child, or null if there is none.
     */
    public Toolbar toolbar = null;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsingTextHelper = new CollapsingTextHelper(this);
        collapsingTextHelper.positionInterpolator = Interpolators.decelerateInterpolator;
        collapsingTextHelper.expandedGravity = Gravity.START | Gravity.BOTTOM;
        collapsingTextHelper.collapsedGravity = Gravity.START | Gravity.CENTER_VERTICAL;
        collapsingTextHelper.setExpandedTextAppearance(R.style.TextAppearance_Design_CollapsingToolbar_Expanded);
        collapsingTextHelper.setCollapsedTextAppearance(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        // Without this, a view group with no background is marked to skip drawing, and the title
        // would never be painted.
        setWillNotDraw(false);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ActivityCallbacks(this, 5));
    }

    public static int getTopInset(WindowInsetsCompat insets) {
        return insets != null ? insets.getSystemWindowInsetTop() : 0;
    }

    /**
     * One helper per child, kept in the child's tags.
     */
    public static ViewOffsetHelper getViewOffsetHelper(View child) {
        // The helper is stored under the view_offset_helper tag, so a child keeps the same helper
        // across layout passes; a child seen for the first time gets a new one.
        ViewOffsetHelper helper = (ViewOffsetHelper) child.getTag(R.id.view_offset_helper);
        if (helper == null) {
            helper = new ViewOffsetHelper(child);
            child.setTag(R.id.view_offset_helper, helper);
        }
        return helper;
    }

    /**
     * Once a title is set, the fallback in onLayout that copies the toolbar's title no longer
     * applies, because it only fills a null text.
     */
    public final void setTitle(CharSequence title) {
        collapsingTextHelper.text = title;
        collapsingTextHelper.recalculate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            // The listener is created on the first attach and reused, so onDetachedFromWindow
            // removes the same instance it added.
            if (offsetChangedListener == null) {
                offsetChangedListener = new OffsetChangedListener(this);
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetChangedListener);
            // Asks for the window insets to be dispatched again, now that the view sits under an
            // app bar.
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (offsetChangedListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetChangedListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Collapsed, only the bottom strip of the height of the toolbar stays visible, so the collapsed
     * title bounds sit there; the expanded bounds fill the layout less 32 dp on the sides and
     * the bottom.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int topInset = getTopInset(lastInsets);
        toolbar = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that does not fit system windows and starts above the inset is moved down by
            // the whole inset: top 0 with a 24 px inset ends at 24. Children at or below the inset
            // are left alone.
            if (lastInsets != null && !ViewCompat.getFitsSystemWindows(child) && child.getTop() < topInset) {
                ViewCompat.offsetTopAndBottom(child, topInset);
            }
            // Runs after the shift, so the helper is told of the child's final position.
            getViewOffsetHelper(child).onViewLayout();
            if (toolbar == null && child instanceof Toolbar) {
                toolbar = (Toolbar) child;
            }
        }
        int height = bottom - top;
        int width = right - left;
        // 32 dp in pixels: at density 2.0 this is 64 px.
        int margin = Math.round(32 * getResources().getDisplayMetrics().density);
        CollapsingTextHelper helper = collapsingTextHelper;
        if (toolbar != null) {
            int toolbarHeight = toolbar.getHeight();
            // The title starts where the toolbar's own title would, using the toolbar's inset for
            // the case with a navigation icon when one is shown.
            int start = toolbar.getNavigationIcon() != null ? toolbar.getContentInsetStartWithNavigation() : toolbar.getContentInsetStart();
            // Symmetric bounds in the bottom strip: height 400, toolbar 56, width 1080 and start
            // 72 give (72, 344, 1008, 400).
            helper.collapsedBounds.set(start, height - toolbarHeight, width - start, height);
            // Toolbar plus top inset becomes the minimum height: 56 + 24 = 80.
            setMinimumHeight(toolbarHeight + topInset);
            // Without a text of its own, the layout takes the toolbar's title, as a cue that there
            // is a title to draw.
            if (helper.text == null) {
                helper.text = toolbar.getTitle() != null ? toolbar.getTitle() : helper.pendingTextSource;
            }
        } else {
            // Without a toolbar, the collapsed bounds span the full width across the bottom strip
            // of the current minimum height.
            helper.collapsedBounds.set(0, height - getMinimumHeight(), width, height);
        }
        // Width 1080, height 400, inset 24 and margin 64 give expanded bounds (64, 24, 1016, 336).
        helper.expandedBounds.set(margin, topInset, width - margin, height - margin);
        // The bounds have just changed, so sizes are marked stale before updateCanDraw and
        // recalculate run on them.
        helper.textSizeDirty = true;
        helper.updateCanDraw();
        helper.recalculate();
    }

    /**
     * The title is drawn over the children: the line above it (tempText1) and the line below it
     * (tempText2) at half size, fading out as the bar collapses.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        CollapsingTextHelper helper = collapsingTextHelper;
        CharSequence title = helper.drawnText;
        // Nothing is drawn while the helper has no text, cannot draw, or has drawing turned off.
        if (title == null || !helper.canDraw || !helper.drawEnabled) {
            return;
        }
        // The save lets restoreToCount undo the scale for anything drawn after the title.
        int saveCount = canvas.save();
        float x = helper.currentDrawX;
        float y = helper.currentDrawY;
        // The scale pivots on the text origin, so the baseline start stays fixed while the text
        // grows or shrinks.
        if (helper.scale != 1.0f) {
            canvas.scale(helper.scale, helper.scale, x, y);
        }
        Paint titlePaint = helper.expandedPaint;
        canvas.drawText(title, 0, title.length(), x, y, titlePaint);
        // With expandFraction 0.25, the side lines are drawn at 75% of their alpha; at 1.0 they
        // are not drawn.
        float visible = 1.0f - helper.expandFraction;
        if (visible > 0.0f) {
            if (helper.tempText1 != null) {
                // Ascent is negative, so this baseline places the line's descent on the title's
                // top edge and the two do not overlap.
                drawLine(canvas, helper.tempText1, x, y + titlePaint.ascent() - helper.secondaryPaint.descent(), helper.secondaryPaint, visible);
            }
            if (helper.tempText2 != null) {
                // Subtracting the negative ascent of the tertiary paint puts this line's top at
                // the title's descent.
                drawLine(canvas, helper.tempText2, x, y + titlePaint.descent() - helper.tertiaryPaint.ascent(), helper.tertiaryPaint, visible);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    public static void drawLine(Canvas canvas, String text, float x, float y, Paint paint, float visible) {
        int alpha = paint.getAlpha();
        // The paint is shared with the helper, so its own alpha is scaled and then put back: alpha
        // 200 at 0.75 draws at 150.
        paint.setAlpha(Math.round(alpha * visible));
        canvas.drawText(text, x, y, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CollapsingLayoutParams(getContext(), attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new CollapsingLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new CollapsingLayoutParams(params);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only CollapsingLayoutParams pass, so the framework turns params of any other kind into
        // them through generateLayoutParams.
        return params instanceof CollapsingLayoutParams;
    }
}
