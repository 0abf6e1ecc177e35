/*
 * Lays out and sizes a title that moves between an expanded and a collapsed rectangle.
 * recalculate, which needs the view laid out, finds the expanded and collapsed baseline positions
 * by calling calculateTextSize at each end size and measuring, then restores the previous size and
 * blends bounds, position, size and shadow by expandFraction. calculateTextSize configures the
 * three shared paints and picks up pending text and its direction. The appearance setters reload
 * sizes, colors and shadows from a style before calling recalculate, while OffsetChangedListener
 * updates expandFraction as the app bar scrolls.
 */
package app.layout;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.R;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class CollapsingTextHelper {
    public float collapsedShadowRadius;
    public float collapsedShadowDx;
    public float collapsedShadowDy;
    public int collapsedShadowColor;
    public float expandedShadowRadius;
    public float expandedShadowDx;
    public float expandedShadowDy;
    public int expandedShadowColor;
    /**
     * True only when both the expanded and collapsed bounds have positive width and height; set by
     * updateCanDraw.
     */
    public boolean canDraw;
    public final View view;
    public boolean drawEnabled = true;

    public boolean textSizeDirty;
    /**
     * Kept in 0..1 by OffsetChangedListener; the shadow color mix weights collapsed values by one
     * minus this and expanded values by this.
     */
    public float expandFraction;
    public Bitmap textBitmap;
    public float collapsedDrawX;
    public float collapsedDrawY;
    public float expandedDrawX;
    public float expandedDrawY;
    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;
    public Typeface currentTypeface;
    public ColorStateList collapsedTextColor;
    public ColorStateList expandedTextColor;

    public final Rect collapsedBounds;
    public final Rect expandedBounds;
    public final RectF currentBounds;
    public float currentTextSize;
    /**
     * Ratio of the requested text size to collapsedTextSize, or 1 at either end size; any other
     * value switches the paints to linear text.
     */
    public float scale;
    public int startLine;
    public int endLine;
    public float currentDrawX;
    public float currentDrawY;

    /**
     * Index 3 supplies the color and index 0 the size, and both keep their current values if the
     * style lacks them, while shadow color, offsets and radius at indices 6 to 9 fall back to 0.
     * The typeface comes from the application, not the style.
     */
    public final void setExpandedTextAppearance(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, R.styleable.TextAppearance);
        if (a.hasValue(3)) {
            expandedTextColor = a.getColorStateList(3);
        }
        if (a.hasValue(0)) {
            expandedTextSize = a.getDimensionPixelSize(0, (int) expandedTextSize);
        }

        expandedShadowColor = a.getInt(6, 0);
        expandedShadowDx = a.getFloat(7, 0.0f);
        expandedShadowDy = a.getFloat(8, 0.0f);
        expandedShadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        expandedTypeface = ContactsApplication.getInstance().getTypeface();
        recalculate();
    }

    /**
     * Mirror of setExpandedTextAppearance for the collapsed state, ending with the same
     * recalculate.
     */
    public final void setCollapsedTextAppearance(int resId) {
        TypedArray a = view.getContext().obtainStyledAttributes(resId, R.styleable.TextAppearance);
        if (a.hasValue(3)) {
            collapsedTextColor = a.getColorStateList(3);
        }
        if (a.hasValue(0)) {
            collapsedTextSize = a.getDimensionPixelSize(0, (int) collapsedTextSize);
        }

        collapsedShadowColor = a.getInt(6, 0);
        collapsedShadowDx = a.getFloat(7, 0.0f);
        collapsedShadowDy = a.getFloat(8, 0.0f);
        collapsedShadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        collapsedTypeface = ContactsApplication.getInstance().getTypeface();
        recalculate();
    }

    /**
     * The argument is a text size, not a fraction: it goes to calculateTextSize, then a redraw is
     * scheduled for the next animation frame.
     */
    public final void setExpansionFraction(float fraction) {
        calculateTextSize(fraction);
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Both sizes start at 15, so until a style changes one, calculateTextSize treats every request
     * within 0.001 of 15 as the expanded case.
     */
    public float collapsedTextSize = 15;
    public float expandedTextSize = 15;
    public boolean textRtl;
    public int collapsedGravity = Gravity.CENTER_VERTICAL;
    public int expandedGravity = Gravity.CENTER_VERTICAL;
    public final TextPaint expandedPaint;
    public final TextPaint secondaryPaint;
    public final TextPaint tertiaryPaint;

    /**
     * Copied into drawnText, tempText1 and tempText2 only when calculateTextSize refreshes the
     * paints; setting them has no effect until that refresh.
     */
    public String pendingTextSource = null;
    public String tempTextSource1 = null;
    public String tempTextSource2 = null;

    public String tempText1;
    public String tempText2;

    public CharSequence drawnText;
    public CharSequence text;
    public CharSequence pendingText;
    public Interpolator positionInterpolator;

    /**
     * Chooses the paint size and typeface for a requested size. Within 0.001 of expandedTextSize
     * it uses that size at scale 1; otherwise the paint keeps collapsedTextSize and scale records
     * the ratio, so collapsed 15 and request 22.5 give scale 1.5. Does nothing while text is null.
     */
    public final void calculateTextSize(float textSize) {
        if (text == null) {
            return;
        }
        float availableWidth = expandedBounds.width();
        float collapsedWidth = collapsedBounds.width();
        float newTextSize;
        boolean updateDrawText;
        if (Math.abs(textSize - expandedTextSize) < 0.001f) {
            newTextSize = expandedTextSize;
            scale = 1.0f;
            if (typefaceChanged(currentTypeface, expandedTypeface)) {
                currentTypeface = expandedTypeface;
                updateDrawText = true;
            } else {
                updateDrawText = false;
            }
        } else {
            newTextSize = collapsedTextSize;
            if (typefaceChanged(currentTypeface, collapsedTypeface)) {
                currentTypeface = collapsedTypeface;
                updateDrawText = true;
            } else {
                updateDrawText = false;
            }

            if (Math.abs(textSize - collapsedTextSize) < 0.001f) {
                scale = 1.0f;
            } else {
                scale = textSize / this.collapsedTextSize;
            }

            // With sizes 30 and 15 the ratio is 2; collapsed width 300 against expanded width 400
            // gives 600 > 400, so availableWidth becomes min(200, 300) = 200, while a scaled width
            // that fits leaves it at 300.
            float collapsedTextSizeRatio = this.expandedTextSize / this.collapsedTextSize;
            availableWidth = (collapsedTextSizeRatio * collapsedWidth > availableWidth) ? Math.min(availableWidth / collapsedTextSizeRatio, collapsedWidth) : collapsedWidth;
        }

        // The size is committed only while there is room; at zero width currentTextSize and the
        // dirty flag stay untouched, though a typeface change still triggers a refresh.
        if (availableWidth > 0.0f) {
            updateDrawText = currentTextSize != newTextSize || textSizeDirty || updateDrawText;
            currentTextSize = newTextSize;
            this.textSizeDirty = false;
        }

        // Secondary and tertiary paints use half the current size; all three share the typeface
        // and turn on linear text while scaled.
        if (drawnText == null || updateDrawText) {
            TextPaint textPaint = expandedPaint;
            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(currentTypeface);
            textPaint.setLinearText(scale != 1.0f);

            TextPaint textPaint2 = secondaryPaint;
            textPaint2.setTextSize(currentTextSize / 2);
            textPaint2.setTypeface(currentTypeface);
            textPaint2.setLinearText(scale != 1.0f);

            TextPaint textPaint3 = tertiaryPaint;
            textPaint3.setTextSize(currentTextSize / 2);
            textPaint3.setTypeface(currentTypeface);
            textPaint3.setLinearText(scale != 1.0f);

            drawnText = pendingTextSource;

            tempText1 = tempTextSource1;
            tempText2 = tempTextSource2;

            if (drawnText != null) {
                boolean isLayoutRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;

                // The first strong character decides the direction; the layout direction only sets
                // the fallback when none is found.
                textRtl = (isLayoutRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR).isRtl(drawnText, 0, drawnText.length());
            }
        }
    }

    public final void updateCanDraw() {
        canDraw = expandedBounds.width() > 0 && expandedBounds.height() > 0 && collapsedBounds.width() > 0 && collapsedBounds.height() > 0;
    }

    public final void recalculate() {

        View view = this.view;
        // Returns before any work until the view has a positive size, so calls made before layout
        // leave every position unchanged.
        if (view.getHeight() <= 0 || view.getWidth() <= 0) return;

        // Saved so the size in effect on entry can be restored after both end sizes have been
        // measured below.
        float textSize = currentTextSize;
        calculateTextSize(expandedTextSize);
        CharSequence charSequence = this.drawnText;

        float textWidth = (charSequence != null ? expandedPaint.measureText(charSequence, 0, charSequence.length()) : 0.0f);

        int absoluteGravity = GravityCompat.getAbsoluteGravity(expandedGravity, textRtl ? 1 : 0);
        Rect rect = this.expandedBounds;

        // 112 masks the vertical gravity bits; 48 is top, placing the baseline one ascent below
        // the top edge, and 80 is bottom, placing it on the bottom edge.
        int verticalGravity = absoluteGravity & 112;
        if (verticalGravity != 48) {
            if (verticalGravity != 80) {
                TextPaint textPaint = this.expandedPaint;
                // Centers the glyph box: with ascent -12 and descent 4 the offset is (4 + 12) / 2
                // - 4 = 4, so the baseline sits 4 px below the center.
                float textOffset = (textPaint.descent() - textPaint.ascent()) / 2.0f - textPaint.descent();
                expandedDrawY = rect.centerY() + textOffset;
            } else {
                expandedDrawY = rect.bottom;
            }
        } else {
            expandedDrawY = rect.top - this.expandedPaint.ascent();
        }

        // The mask keeps the relative horizontal bits; 1 centers on the rectangle, 5 aligns the
        // text's right edge, and anything else, left included, starts at the left edge.
        int horizontalGravity = absoluteGravity & 8388615;
        if (horizontalGravity != 1) {
            if (horizontalGravity != 5) {
                expandedDrawX = rect.left;
            } else {
                expandedDrawX = rect.right - textWidth;
            }
        } else {
            expandedDrawX = rect.centerX() - textWidth / 2.0f;
        }

        // expandedPaint now holds the collapsed size, so the measurement and offsets below
        // describe the collapsed text.
        this.calculateTextSize(collapsedTextSize);

        charSequence = this.drawnText;
        textWidth = charSequence != null ? expandedPaint.measureText(charSequence, 0, charSequence.length()) : 0.0f;

        absoluteGravity = GravityCompat.getAbsoluteGravity(collapsedGravity, textRtl ? 1 : 0);
        rect = this.collapsedBounds;

        verticalGravity = absoluteGravity & 112;
        if (verticalGravity != 48) {
            if (verticalGravity != 80) {
                TextPaint textPaint = this.expandedPaint;
                float textOffset = (textPaint.descent() - textPaint.ascent()) / 2.0f - textPaint.descent();
                collapsedDrawY = rect.centerY() + textOffset;
            } else {
                collapsedDrawY = rect.bottom;
            }
        } else {
            collapsedDrawY = rect.top - this.expandedPaint.ascent();
        }

        horizontalGravity = absoluteGravity & 8388615;
        if (horizontalGravity != 1) {
            if (horizontalGravity != 5) {
                collapsedDrawX = rect.left;
            } else {
                collapsedDrawX = rect.right - textWidth;
            }
        } else {
            collapsedDrawX = rect.centerX() - textWidth / 2.0f;
        }

        if (textBitmap != null) {
            textBitmap.recycle();
            textBitmap = null;
        }
        // Restores the size that was current on entry, then reapplies the current expandFraction
        // to bounds, position, size and shadow.
        setExpansionFraction(textSize);
        float fraction = this.expandFraction;

        RectF bounds = this.currentBounds;
        Rect collapsedRect = this.collapsedBounds;
        Rect expandedRect = this.expandedBounds;
        bounds.left = interpolate(collapsedRect.left, expandedRect.left, fraction, null);
        bounds.top = interpolate(collapsedDrawY, expandedDrawY, fraction, null);
        bounds.right = interpolate(collapsedRect.right, expandedRect.right, fraction, null);
        bounds.bottom = interpolate(collapsedRect.bottom, expandedRect.bottom, fraction, null);
        currentDrawX = interpolate(collapsedDrawX, expandedDrawX, fraction, null);
        currentDrawY = interpolate(collapsedDrawY, expandedDrawY, fraction, null);

        setExpansionFraction(interpolate(collapsedTextSize, expandedTextSize, fraction, positionInterpolator));
        float shadowRadius = interpolate(collapsedShadowRadius, expandedShadowRadius, fraction, null);
        float shadowDx = interpolate(collapsedShadowDx, expandedShadowDx, fraction, null);
        float shadowDy = interpolate(collapsedShadowDy, expandedShadowDy, fraction, null);
        int collapsedShadowColor = this.collapsedShadowColor;
        int expandedShadowColor = this.expandedShadowColor;
        TextPaint textPaint = this.expandedPaint;
        float inverseFraction = 1.0f - fraction;
        // Each channel is weighted: collapsed alpha 255, expanded alpha 0 and fraction 0.25 give
        // (int) 191.25 = 191.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.argb((int) (Color.alpha(collapsedShadowColor) * inverseFraction + Color.alpha(expandedShadowColor) * fraction), (int) (Color.red(collapsedShadowColor) * inverseFraction + Color.red(expandedShadowColor) * fraction), (int) (Color.green(collapsedShadowColor) * inverseFraction + Color.green(expandedShadowColor) * fraction), (int) (Color.blue(expandedShadowColor) * fraction + Color.blue(collapsedShadowColor) * inverseFraction)));

        ViewCompat.postInvalidateOnAnimation(view);
    }

    public CollapsingTextHelper(View view) {
        this.view = view;
        // Flags 129 turn on anti-aliasing and subpixel text positioning for each of the three
        // paints.
        expandedPaint = new TextPaint(129);
        secondaryPaint = new TextPaint(129);
        tertiaryPaint = new TextPaint(129);
        expandedBounds = new Rect();
        collapsedBounds = new Rect();
        currentBounds = new RectF();
    }

    /**
     * Applies the optional interpolator to the fraction first, then passes both values and the
     * fraction on to a_2.b. Callers pass the collapsed value first and the expanded value second.
     */
    public static float interpolate(float endValue, float startValue, float fraction, Interpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        DecelerateInterpolator decelerate = Interpolators.decelerateInterpolator;
        return android.support.v4.media.a_2.b(startValue, endValue, fraction, endValue);
    }

    /**
     * True when tf1 is non-null and differs from tf2, or when only tf2 is non-null; two nulls or
     * equal typefaces give false.
     */
    public static boolean typefaceChanged(Typeface tf1, Typeface tf2) {
        return (tf1 == null || tf1.equals(tf2)) ? (tf1 == null && tf2 != null) : true;
    }
}
