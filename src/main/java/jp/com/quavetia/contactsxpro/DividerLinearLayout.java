/*
 * A LinearLayout that paints a divider drawable between visible children, taking the drawable, the
 * showDividers flags and a padding from the theme style. Measuring and drawing share one rule,
 * hasDividerBeforeChild. measureChildWithMargins turns each divider into a child margin so
 * LinearLayout reserves space for it. onDraw then paints the drawable into that space: a
 * horizontal strip in vertical orientation and a vertical strip otherwise. setDividerDrawable
 * keeps the divider size and the draw flag in step with the drawable.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import jp.com.quavetia.contactsx.R;

public final class DividerLinearLayout extends LinearLayout {
	/**
	 * Null means nothing is painted. Change it through setDividerDrawable so the width, the height
	 * and the draw flag follow.
	 */
	public Drawable dividerDrawable;

	/**
	 * Intrinsic width of the drawable, or 0 without one. It is the margin reserved and the strip
	 * thickness in horizontal orientation.
	 */
	public int dividerWidth;

	/**
	 * Intrinsic height of the drawable, or 0 without one. It is the margin reserved and the strip
	 * thickness in vertical orientation.
	 */
	public int dividerHeight;

	/**
	 * Bit flags from the showDividers attribute. This class tests only SHOW_DIVIDER_MIDDLE, and
	 * the default is SHOW_DIVIDER_NONE.
	 */
	public final int showDividers;

	/**
	 * Inset in pixels, applied at both ends of each divider along its length.
	 */
	public final int dividerPadding;

	/**
	 * <p>The view is an instance of {@link LinearLayout}.</p>
	 *
	 * @param context Context in which this view is running.
	 */
	public DividerLinearLayout(final Context context) {
		super(context);
		// No AttributeSet is passed, so the three DIVIDER_ATTRS values come only from the style
		// named by vpiTabPageIndicatorStyle. The indices given to the getters are positions in
		// DIVIDER_ATTRS.
		TypedArray tarray = context.obtainStyledAttributes(null, DIVIDER_ATTRS, R.attr.vpiTabPageIndicatorStyle, 0);
		setDividerDrawable(tarray.getDrawable(0));
		dividerPadding = tarray.getDimensionPixelSize(2, 0);
		showDividers = tarray.getInteger(1, SHOW_DIVIDER_NONE);
		// Every value has been read before this point, so the TypedArray can be returned for
		// reuse.
		tarray.recycle();
	}

	public final void drawHorizontalDivider(final Canvas canvas, final int top) {
		// Spans the inner width less dividerPadding at each side. Example: width 300, padding 10
		// and dividerPadding 5 give left 15 and right 285, with the strip running from top to top
		// + dividerHeight.
		dividerDrawable.setBounds(getPaddingLeft() + dividerPadding, top,
				getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);

		dividerDrawable.draw(canvas);
	}

	public final void drawVerticalDivider(final Canvas canvas, final int left) {
		// Spans the inner height less dividerPadding at each end, dividerWidth wide from left.
		dividerDrawable.setBounds(left, getPaddingTop() + dividerPadding,
				left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);

		dividerDrawable.draw(canvas);
	}

	/**
	 * A divider goes before a child when middle dividers are enabled and some earlier child is visible.
	 */
	public final boolean hasDividerBeforeChild(final int childIndex) {
		boolean result = false;
		// Index 0 never gets a divider. The backward scan stops at the first child that is not
		// GONE, so INVISIBLE children count as visible. Example: with A GONE, then B and C, B gets
		// no divider and C does.
		if (childIndex != 0 && childIndex != getChildCount()) {
			if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
				boolean hasVisibleViewBefore = false;
				for (int i = childIndex - 1; i >= 0; i--) {
					if (getChildAt(i).getVisibility() != GONE) {
						hasVisibleViewBefore = true;
						break;
					}
				}
				if (hasVisibleViewBefore) {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
												 int parentHeightMeasureSpec, int heightUsed) {
		// The child's top margin (vertical) or left margin is replaced, not added to, by the
		// divider size. This replacement happens before super measures, so the gap is already part
		// of the child's space.
		int index = indexOfChild(child);
		int orientation = getOrientation();
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		if (hasDividerBeforeChild(index)) {
			if (orientation == VERTICAL) {
				params.topMargin = dividerHeight;
			} else {
				params.leftMargin = dividerWidth;
			}
		}

		final int count = getChildCount();
		if (index == count - 1) {
			if (hasDividerBeforeChild(count)) {
				if (orientation == VERTICAL) {
					params.bottomMargin = dividerHeight;
				} else {
					params.rightMargin = dividerWidth;
				}
			}
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		if (dividerDrawable != null) {
			int orientation = getOrientation();
			if (orientation == VERTICAL) {
				final int count = getChildCount();
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE) {
						if (hasDividerBeforeChild(i)) {
							LayoutParams lp = (LayoutParams) child.getLayoutParams();
							// The divider size was measured into topMargin, so subtracting it
							// gives the top of the gap just above the child.
							int top = child.getTop() - lp.topMargin;
							drawHorizontalDivider(canvas, top);
						}
					}
				}
				if (hasDividerBeforeChild(count)) {
					View child = getChildAt(count - 1);
					int bottom = 0;
					if (child == null) {
						bottom = getHeight() - getPaddingBottom() - dividerHeight;
					} else {
						bottom = child.getBottom();
					}
					drawHorizontalDivider(canvas, bottom);
				}
			} else {
				final int count = getChildCount();
				for (int i = 0; i < count; i++) {
					final View child = getChildAt(i);
					if (child != null && child.getVisibility() != GONE) {
						if (hasDividerBeforeChild(i)) {
							LayoutParams lp = (LayoutParams) child.getLayoutParams();
							// Same idea as the vertical case: leftMargin holds the divider width,
							// so this is the left edge of the gap.
							int left = child.getLeft() - lp.leftMargin;
							drawVerticalDivider(canvas, left);
						}
					}
				}
				if (hasDividerBeforeChild(count)) {
					View child = getChildAt(count - 1);
					int right = 0;
					if (child == null) {
						right = getWidth() - getPaddingRight() - dividerWidth;
					} else {
						right = child.getRight();
					}
					drawVerticalDivider(canvas, right);
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public final void setDividerDrawable(final Drawable drawable) {
		// With the same drawable nothing changes, which avoids a needless relayout.
		if (drawable == dividerDrawable) {
			return;
		}
		dividerDrawable = drawable;
		boolean needsDraw = false;
		if (drawable != null) {
			dividerWidth = drawable.getIntrinsicWidth();
			dividerHeight = drawable.getIntrinsicHeight();
		} else {
			dividerWidth = 0;
			dividerHeight = 0;
			needsDraw = true;
		}
		// willNotDraw is true only when the drawable is null, so onDraw runs only when there is
		// something to paint. requestLayout follows because the divider size feeds the child
		// margins.
		setWillNotDraw(needsDraw);
		requestLayout();
	}

	public static final int[] DIVIDER_ATTRS = new int[] {
			android.R.attr.divider, // 0
			android.R.attr.showDividers, // 1
			android.R.attr.dividerPadding // 2
	};
}
