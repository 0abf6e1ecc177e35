/*
 * Shows a horizontal strip of tab TextViews that follows a ViewPager2. setViewPager registers a
 * PageChangeForwarder on the pager, builds one equally weighted tab per MainActivity.tabTitles
 * entry and reselects selectedIndex. setCurrentItem moves the pager, marks and styles every tab,
 * and posts a pendingSelection runnable that attach and detach re-post or cancel. In onTouchEvent,
 * a short move selects the tab under the finger, a longer horizontal move steps the pager, and
 * every event also reaches a GestureDetector.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import jp.com.quavetia.contactsx.R;

/**
 * Tab Page Indicator class to show tabs with viewpager
 */
public class TabPageIndicator2 extends TabStripView {
    /**
     * Touch state is captured on ACTION_DOWN (tabWidth, startX) and ACTION_UP (endX); tabWidth is
     * the divisor that maps a tap to a tab index.
     */
    public int tabWidth = 0;
    public float startX = 0.0F;
    public float endX = 0.0F;

    /** Touch slop in pixels separating a tap from a swipe */
    public final int DIST_SLOP;
    public int selectedIndex;
    public final DividerLinearLayout tabStrip;
    /**
     * Runnable posted for the current selection; only one is kept, and it is cancelled before
     * being replaced.
     */
    public Runnable pendingSelection;
    public int tabMaxWidth;
    /**
     * Checked on ACTION_UP to suppress tap and swipe handling; it is reset to false on each
     * ACTION_DOWN.
     */
    public boolean dragIgnore = false;

    public ViewPager2 viewPager;
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    private ViewPager2.OnPageChangeCallback pageForwarder;
    public GestureDetector gestureDetector;
    public int[] tabNumbers = null;

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet targets
     */
    public TabPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        float px = 20;
        float scalePixel = context.getResources().getDisplayMetrics().density;
        // 0.5 for rounding
        DIST_SLOP = (int) (px * scalePixel + 0.5);

        tabStrip = new DividerLinearLayout(context);
        gestureDetector = new GestureDetector(context, new TabLongPressListener(this, context));
        addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Width of the first existing tab view
     * @return the view width
     */
    private int getTabWidth() {
        int width = 0;
        ViewGroup parent = tabStrip;
        if (null != parent) {
            // Takes the first non-null child among indices 0 to 3; with no children the width
            // stays 0.
            View child = parent.getChildAt(0) != null ? parent.getChildAt(0) :
                    parent.getChildAt(1) != null ? parent.getChildAt(1) :
                            parent.getChildAt(2) != null ? parent.getChildAt(2) :
                                    parent.getChildAt(3);

            if (null != child) {
                width = child.getWidth();
            }
        }

        return width;
    }

    /**
     * Attach to the given pager and register the page change callback on it
     * @param viewPager pager to follow
     */
    private void setOnPageChangeListener(ViewPager2 viewPager) {
        char[] table = ContactUtils.charTable;
        // A pager without an adapter is rejected with IllegalStateException before any state
        // changes.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.viewPager != null && pageForwarder != null) {
            // The previous pager drops the PageChangeForwarder registered on it.
            this.viewPager.unregisterOnPageChangeCallback(pageForwarder);
        }
        this.viewPager = viewPager;

        // A fresh forwarder is created per pager and remembered so the next call can unregister
        // it.
        pageForwarder = new PageChangeForwarder(this);
        viewPager.registerOnPageChangeCallback(pageForwarder);
    }


    public final void styleTab(int i, int csColor, boolean isSelected) {

        TextView view = (TextView) tabStrip.getChildAt(i);
        // Tabs without a top compound drawable, meaning no icon, are left completely unstyled,
        // including their text color.
        if (view.getCompoundDrawables()[1] == null) {
            return;
        }

        ContactUtils.tintDrawable(view.getCompoundDrawables()[1], csColor);
        // Selected tabs get the tinted selection background and the app's primary text color.
        // Unselected tabs lose any background and use a fixed text color value. Padding is 10 raw
        // pixels in both cases.
        if (isSelected) {
            Drawable itemDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.select_tabbackground, getContext().getTheme());
            if (null != itemDrawable) {
                ContactUtils.tintDrawable(itemDrawable, csColor);
                view.setBackground(itemDrawable);
            }
            view.setPadding(0, 10, 0, 10);
            view.setTextColor(ContactsApplication.getInstance().primaryColor);
        } else {
            view.setPadding(0, 10, 0, 10);
            view.setBackground(null);
            view.setTextColor(-5395027);
        }
        ContactUtils.applyTextStyle(view, false);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts the pending selection runnable after reattachment, since onDetachedFromWindow
        // removes it.
        if (pendingSelection != null) {
            post(pendingSelection);
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the queued selection runnable so it does not run while the view is detached.
        if (pendingSelection != null) {
            removeCallbacks(pendingSelection);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean isMeasureExactly = specMode == MeasureSpec.EXACTLY;

        // Fill the whole viewport if MeasureSpec is EXACT
        setFillViewport(isMeasureExactly);

        final int childCount = tabStrip.getChildCount();
        // With more than two tabs, each tab is capped at 40% of the offered width, and with
        // exactly two at half. For example, 1080 px gives 432 or 540. One tab or an UNSPECIFIED
        // spec gives -1.
        if (childCount > 1 && (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.40f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (isMeasureExactly && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedIndex);
        }

    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                dragIgnore = false;
                // Tab width is sampled once per gesture, so a tap is mapped using the layout at
                // touch-down time.
                tabWidth = getTabWidth();
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (!dragIgnore) {
                    // A movement of exactly DIST_SLOP pixels falls into none of the three branches
                    // and is ignored.
                    endX = event.getX();
                    // Discriminate click/tap action
                    if (Math.abs(startX - endX) < DIST_SLOP) {

                        this.viewPager.getCurrentItem();
                        // Select the tab under the tap position
                        int clickedPos = ((int) endX) / tabWidth;
                        this.viewPager.setCurrentItem(clickedPos);
                    } else if (startX - endX > DIST_SLOP) {

                        // Finger moved left by more than the slop: step back one page, staying at
                        // 0 when already on the first.
                        int nextPos = this.viewPager.getCurrentItem() > 0 ? this.viewPager.getCurrentItem() - 1 : 0;
                        this.viewPager.setCurrentItem(nextPos);

                    } else if (endX - startX > DIST_SLOP) {

                        // Finger moved right by more than the slop: advance one page, wrapping to
                        // 0 from page 4 or later.
                        int nextPos = this.viewPager.getCurrentItem() < 4 ? this.viewPager.getCurrentItem() + 1 : 0;
                        this.viewPager.setCurrentItem(nextPos);
                    }
                }
                break;
        }


        // Every action, including MOVE and ignored drags, still reaches the GestureDetector, whose
        // result is returned as the consumed flag.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Update the tab position
     * @param item selected position of the tab
     */
    @Override
    public void setCurrentItem(int item) {

        // Does nothing, not even recording the index, until setViewPager has attached a pager.
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);

        int tabCount = tabStrip.getChildCount();
        // Each tab's selected state is set. Only the matching tab posts a new pendingSelection,
        // after cancelling the previous one, and is tinted with the app primary color; the rest
        // get a fixed color value.
        for (int i = 0; i < tabCount; i++) {
            View child = tabStrip.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                View dl = tabStrip.getChildAt(item);
                if (pendingSelection != null) {
                    removeCallbacks(pendingSelection);
                }
                pendingSelection = new BackgroundTask(14, this, dl);
                post(pendingSelection);
                styleTab(i, ContactsApplication.getInstance().primaryColor, isSelected);
            } else {
                styleTab(i, -861296215, isSelected);
            }
        }
    }

    @Override
    public void setTabNumbers(int[] tabNumbers) {
        this.tabNumbers = tabNumbers;
    }


    @Override
    public void setViewPager(ViewPager2 view) {
        if (viewPager == view) {
            return;
        }
        setOnPageChangeListener(view);

        ViewGroup tabStrip = this.tabStrip;
        tabStrip.removeAllViews();

        MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
        MainPagerAdapter pagerAdapter = adapter instanceof MainPagerAdapter ? adapter : null;
        // Tab count comes from MainActivity.tabTitles, not from the adapter; null titles become
        // empty text.
        int count = MainActivity.tabTitles.length;
        for (int j = 0; j < count; j++) {
            adapter.getItemId(j);
            String title = MainActivity.tabTitles[j % MainActivity.tabTitles.length];
            if (null == title) {
                title = "";
            }
            StateListDrawable icon = null;
            if (null != pagerAdapter && null != MainActivity.tabIcons) {
                // A tab takes tabIcons[k] when its index equals the position findTabIndex reports
                // for id k. Ids are checked from 0 upward, so a shared position goes to the lower
                // id. Icons apply only with a MainPagerAdapter and non-null tabIcons.
                int fav = ContactUtils.findTabIndex(pagerAdapter.activity.tabPositions, 3);
                int gro = ContactUtils.findTabIndex(pagerAdapter.activity.tabPositions, 2);
                int con = ContactUtils.findTabIndex(pagerAdapter.activity.tabPositions, 1);
                int cal = ContactUtils.findTabIndex(pagerAdapter.activity.tabPositions, 0);
                if (j == cal) {
                    icon = MainActivity.tabIcons[0];
                } else if (j == con) {
                    icon = MainActivity.tabIcons[1];
                } else if (j == gro) {
                    icon = MainActivity.tabIcons[2];
                } else if (j == fav) {
                    icon = MainActivity.tabIcons[3];
                }
            }
            MaxWidthTabTextView textView = new MaxWidthTabTextView(this, getContext());
            // Height is 60 dp, while padding stays 5 raw pixels; the font size override applies
            // only when the setting is non-zero.
            int px = ContactUtils.dpToPx(60, getContext());
            textView.setHeight(px);
            textView.setFocusable(true);
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 5, 0, 5);
            if (ContactsApplication.getInstance().tabNameFontSize != 0) {
                textView.setTextSize(ContactsApplication.getInstance().tabNameFontSize);
            }

            if (null != icon) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            // Zero width with weight 1 makes all tabs share the strip width equally.
            tabStrip.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }
        // Keep the selected index inside the current tab range
        if (count > 0 && selectedIndex >= count) {
            // For example, a saved index of 5 with 4 tabs becomes 3; with no tabs the index is
            // left as is.
            selectedIndex = count - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
        return;
    }

    @Override
    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        // Only stores the callback; the pager itself is observed through the PageChangeForwarder
        // registered in setViewPager.
        pageChangeListener = listener;
    }

}
