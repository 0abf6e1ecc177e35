/*
 * Tab bar driven by a ViewPager2: setViewPager fills mTabStrip with one TabTextView per
 * MainActivity.TAB_TITLES entry, puts an empty square Space after the second tab, and registers a
 * page callback whose onPageSelected calls setCurrentItem. setCurrentItem maps page indexes onto
 * strip children around that spacer, sets their selected state and, for theme "2", tints them
 * through styleTab. onTouchEvent turns taps into page jumps and short horizontal drags into
 * previous or next page, then passes every event to a GestureDetector. onMeasure computes
 * mMaxTabWidth, which caps each label's width.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import e0.TabDrawableAdapter;
import e0.TabScrollView;
import e0.TabStrip;
import e0.TabSwipeListener;
import e0.Prefs;

import util.ContactUtils;

import java.util.Objects;

import jp.com.quavetia.contactsx.R;

public class TabPageIndicator3 extends TabScrollView{
	/**
	 * X of the last ACTION_UP and of the last ACTION_DOWN; their difference decides between tap
	 * and swipe in onTouchEvent.
	 */
	public float postX = 0.0f, firstX = 0.0f; 
	public GestureDetector mGestureDetector;
	/**
	 * Page passed to the previous setCurrentItem call; read when page 2 is selected.
	 */
	public int preTab = 0;
	/**
	 * Tab width sampled at each ACTION_DOWN by getTabWidth and used to turn a tap X into a page
	 * index.
	 */
	public int tabWidth = 0;
	
	/**
	 * Theme code from the theme_color preference: "0" and "1" pick tab background drawables, "2"
	 * turns on styleTab tinting, any other value sets the text colour instead.
	 */
	public String themeString = null;
	/**
	 * Text colour and selected tint; the constructor replaces this initial value with the
	 * key_test_color1 preference.
	 */
	public int tabtextColor = 0xCC0000FF;
	/**
	 * A value of 0 leaves each tab at its style's text size.
	 */
	public int tabtextfontsize =0;//タブ名フォントサイズ
	
    /**
     * Theme, colour and font-size preferences are read once here, so a change to them shows only
     * in a newly built view.
     */
    public TabPageIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        
        final float density = context.getResources().getDisplayMetrics().density;
        
        // Tap/swipe threshold of 20 scaled by density and rounded, e.g. density 3 gives (int)60.5
        // = 60 pixels.
        mTerminalSwipeWidth = (int) (20 * density + 0.5);
        
        themeString = Prefs.getString("theme_color", "0");
        
        mTabStrip = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
        
        tabtextColor = Prefs.getInt("key_test_color1", 0xff989b9e);
        Prefs.getInt("key_test_color4", 0xff000000).intValue();

        tabtextfontsize = Prefs.getInt("tabNamefontsize",0);
        
        // Every touch reaches this detector at the end of onTouchEvent.
        mGestureDetector = new GestureDetector(context, new TabSwipeListener(this, context));
        
        addView(mTabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Moves the page callback onto viewPager: the old pager's callback is unregistered first so a
	 * replaced pager stops driving this bar, and a pager without an adapter is rejected before any
	 * field changes.
	 */
	private void setOnPageChangeListener(ViewPager2 viewPager) {
		char result[] = ContactUtils.chars;
		if (mViewPager != null) {
			mViewPager.unregisterOnPageChangeCallback(mPageCallback);
		}
		
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		
		// setViewPager reads the adapter through mViewPager right after this call, so it must be
		// set here.
		mViewPager = viewPager;
		
		viewPager.registerOnPageChangeCallback(mPageCallback = new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (mListener != null) {
					mListener.onPageScrollStateChanged(arg0);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (mListener != null) {
					mListener.onPageScrolled(arg0, arg1, arg2);
				}
			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab highlight in step with swipes made on the pager itself, before the
				// outside listener is told.
				setCurrentItem(arg0);
				if (mListener != null) {
					mListener.onPageSelected(arg0);
				}
			}
		});
	}

	/**
	 * Acts only on a tab with a top compound drawable, the icon set in setViewPager: the icon is
	 * tinted, the selected tab also gets select_tabbackground tinted the same colour, and an
	 * unselected tab loses its background.
	 */
	public final void styleTab(int i, int color, boolean isAttachedState) {
        // Casts without checking; setCurrentItem passes the selected child, which is never the
        // spacer at index 2 for a page of 0 or more, or a child already checked to be a TextView.
        TextView textview = (TextView)mTabStrip.getChildAt(i);

        if (textview.getCompoundDrawables()[1] != null){
	        ContactUtils.tintDrawable(textview.getCompoundDrawables()[1], color);
	    
	        if (isAttachedState) {
	        	Drawable mDrawablesel = ResourcesCompat.getDrawable(getResources(), R.drawable.select_tabbackground, getContext().getTheme());
	        	if (mDrawablesel != null){
		        	ContactUtils.tintDrawable(mDrawablesel, color);
		        	textview.setBackground(mDrawablesel);
	        	}
	        	// Reapplied after setBackground, which can replace padding with the drawable's
	        	// own.
	        	textview.setPadding(0, 10, 0, 10);
	        }else{
	        	textview.setBackground(null);
	        }    
        }
    }
    
	/**
	 * Stores the outside listener that the callback registered by the private overload forwards
	 * all three pager events to; the pager itself is not touched.
	 */
	@Override
	public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
		mListener = listener;
	}
	
	/**
	 * Label measured normally first and measured again only if it comes out wider than a positive
	 * mMaxTabWidth.
	 */
	public class TabTextView extends AppCompatTextView{

		public TabTextView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}
		
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {

				// EXACTLY holds the label to the cap, e.g. a 700-pixel label with a cap of 432
				// ends up 432 wide.
				super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

	/**
	 * Jumps the pager with or without animation; before a pager is attached this does nothing.
	 */
	@Override
	public void setCurrentPage(int item, boolean smooth) {
		if (mViewPager == null) {
		    return;
		}
		
		mViewPager.setCurrentItem(item, smooth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP are inspected; other actions go straight to the gesture
		// detector.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Cleared at each touch start; if it is true by ACTION_UP, the tap and swipe
				// handling below is skipped.
				ismyTouch = false;
				tabWidth = getTabWidth();
				firstX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
			    if (ismyTouch) {
			        break;
			    }
				
				postX = event.getX();
				
				// A move shorter than mTerminalSwipeWidth either way counts as a tap; a move
				// exactly equal to it matches none of the three branches, so nothing happens.
				if (Math.abs(firstX - postX) < mTerminalSwipeWidth){
					// Tap: select the tab under the finger; on the right half the spacer width is skipped
					int tabCursol = (postX > this.getWidth() / 2 ) ? ( (int) (postX - ContactUtils.dpToPx(getContext(), 60)) / tabWidth) : 
					            (int) (postX)/(tabWidth);
					// Example: width 1080, tabWidth 200 and ContactUtils.dpToPx(context, 60), also
					// the spacer's width, returning 180: postX 900 is on the right half, so (900 -
					// 180) / 200 = 3 opens page 3; postX 300 gives 300 / 200 = 1.
					mViewPager.setCurrentItem(tabCursol);
				}else if(firstX - postX > mTerminalSwipeWidth){
					int getcurrent = mViewPager.getCurrentItem();
					int movetab = (getcurrent > 0) ? (getcurrent-1) : 0;
					mViewPager.setCurrentItem(movetab);
				}else if(postX - firstX > mTerminalSwipeWidth){
					int getcurrent = mViewPager.getCurrentItem();
					int movetab = (getcurrent < 4) ? (getcurrent + 1) : 0;
					mViewPager.setCurrentItem(movetab);
				}
				
				break;
		}
		
		// Every event, including those handled above, also feeds the gesture detector, and its
		// result is what this view returns.
		return mGestureDetector.onTouchEvent(event);
	}
	
	 /**
	  * Pixel cap on a tab label's width; -1, or any value not above 0, turns the cap off in
	  * TabTextView.onMeasure.
	  */
	 public int mMaxTabWidth;

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			// With an exact width the strip is stretched to fill the viewport; otherwise it keeps
			// its natural width.
			final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
	        setFillViewport(lockedExpanded);
	        
	        // The count includes the spacer, so four tabs give five children.
	        final int childCount = mTabStrip.getChildCount();
	        // The cap is only computed for a bounded width and more than one child; otherwise
	        // labels are uncapped.
	        if (childCount > 1 &&
	            (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
	        	// 3 タブまでとそれ以上の時でタブ幅を変える
	        	if(childCount > 2){
		        	// More than two children allow 40% each, e.g. 1080 * 0.4 = 432 pixels; exactly
		        	// two allow half, e.g. 540.
		        	mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
	        	}else{
		        	mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
	        	}
	        } else {
	        	mMaxTabWidth = -1;
	        }
	        
	        // Widths before and after measuring are compared so a size change re-runs the
	        // selection.
	        final int oldWidth = getMeasuredWidth();
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        final int newWidth = getMeasuredWidth();
	        
	        if (lockedExpanded && oldWidth != newWidth) {
	            // Recenter the tab display if we're at a new (scrollable) size.
	            setCurrentItem(mSelectedTabIndex);
	        }
		}

    /**
     * Moves the pager to item and refreshes each strip child's selected state and tint; pages 0
     * and 1 are children 0 and 1, while page 2 onward sits one child later because of the spacer
     * at index 2, so page 3 is child 4.
     */
    @Override
    public void setCurrentItem(int item) {
        // Without a pager nothing changes, not even mSelectedTabIndex.
        if (mViewPager == null) {
            return;
        }

        // Kept so onMeasure and setViewPager can reapply the selection later.
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabStrip.getChildAt(i);
            final boolean isSelected = (i == (item < 2 ? item : item + 1));
            // For page 2, child 3 is selected only when the previous page was 0 to 3; after any
            // other previous page the selected states are left unchanged.
            if (item == 2) {
				if (preTab == 0 || preTab == 1 || preTab == 2
						|| preTab == 3) {
					if (i == 3) {
						child.setSelected(true);
					} else {
						child.setSelected(false);
					}
				} 
			} else if (item == 3) {
				// For page 3 only child 4 is selected, the same outcome as the general rule.
				if (i == 4) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			} else {
				child.setSelected(isSelected);
			}

            // Tinting only happens for theme "2": the selected tab in tabtextColor, the rest in
            // translucent grey; the instanceof check skips the Space at index 2.
            if (isSelected) {
            	if("2".equals(themeString)){
            		styleTab(i, tabtextColor, isSelected);
            	}
            }else{
            	if("2".equals(themeString) && child instanceof TextView){
            		styleTab(i, 0xCCA9A9A9, isSelected);
            	}
            	
            }
        }
        // Remembered for the page-2 rule on the next call.
        preTab = item;
    }
	
	/**
	 * Outside listener that receives forwarded pager events; null means none.
	 */
	public ViewPager2.OnPageChangeCallback mListener;
	/**
	 * Callback on the current pager, kept so it can be unregistered when the pager changes.
	 */
	private ViewPager2.OnPageChangeCallback mPageCallback;
    public ViewPager2 mViewPager;
    public final TabStrip mTabStrip;

    /**
     * When true at ACTION_UP, onTouchEvent skips its own tap and swipe handling; reset at each
     * ACTION_DOWN.
     */
    public boolean ismyTouch = false;
    public int mTerminalSwipeWidth;
    public int mSelectedTabIndex;
    public int[] tabNumbers = null;
    
    /**
     * Returns the width of the first non-null child among indexes 0 to 3, or 0 if none exists;
     * tabs share weight 1, so one tab's width stands for all.
     */
    private int getTabWidth(){
        View v = null;
        int retwidth = 0;
    	if (mTabStrip != null) {
    		v = mTabStrip.getChildAt(0);
    		if(v==null)
    			v = mTabStrip.getChildAt(1);
    		if(v==null)
    			v = mTabStrip.getChildAt(2);
    		if(v==null)
    			v = mTabStrip.getChildAt(3);
    		
    		if (v != null) {
    			retwidth =  v.getWidth();
    		}
    	}
    	return retwidth;
    }
    
    @Override
    public void setTabNumbers(int [] numA)  {
        tabNumbers = numA;
    }
    
    /**
     * Rebuilds the bar for pager: returns early for the same pager, otherwise rewires the page
     * callback, replaces all children with one label per MainActivity.TAB_TITLES entry plus the
     * spacer after the second, then reapplies the selection.
     */
    @Override
    public void setViewPager(ViewPager2 pager) {
        if (mViewPager == pager) {
            return;
        }

		// Must run before the adapter is read, since it sets mViewPager and throws if pager has no
		// adapter.
		setOnPageChangeListener(pager);
        mTabStrip.removeAllViews();
        // The adapter is cast to MainActivity.TabPagerAdapter, so any other adapter type fails
        // here.
        MainActivity.TabPagerAdapter adapter = (MainActivity.TabPagerAdapter) mViewPager.getAdapter();
        MainActivity.TabPagerAdapter drawableAdapter = adapter instanceof TabDrawableAdapter ?
                adapter : null;
        Objects.requireNonNull(adapter);
        // Tab count comes from MainActivity.TAB_TITLES, not from the adapter.
        final int adapterCount = MainActivity.TAB_TITLES.length;
        for (int i = 0; i < adapterCount; i++) {
            CharSequence title = MainActivity.TAB_TITLES[i % MainActivity.TAB_TITLES.length];
            // A null title shows as an empty label.
            if (title == null) {
                title = "";
            }
            
            // For TabDrawableAdapter only!
            Drawable drawable = null;
            // Icons are used only for a TabDrawableAdapter with non-null TAB_ICONS, which then
            // needs at least as many entries as TAB_TITLES.
            if (drawableAdapter != null && MainActivity.TAB_ICONS != null) {
                drawable = MainActivity.TAB_ICONS[i]; 
            }

            TabTextView textView = new TabTextView(getContext());
            textView.setHeight(ContactUtils.dpToPx(getContext(), 60));
            textView.setFocusable(true);
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            
            // Themes "0" and "1" pick blue or pink backgrounds; any other theme, "2" included,
            // keeps the default background and colours the text with tabtextColor.
            if ("1".equals(themeString)) {
            	textView.setBackgroundResource(R.drawable.pink_tabbackground);
            } else if ("0".equals(themeString)) {
                textView.setBackgroundResource(R.drawable.blue_tabbackground);
            } else {
                textView.setTextColor(tabtextColor);
			}

            textView.setPadding(0, 10, 0, 10);
            
            if(tabtextfontsize != 0)
            	textView.setTextSize(tabtextfontsize);

            // The icon goes above the text; styleTab looks for exactly this top drawable.
            if (drawable != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }            
            
            // Width 0 with weight 1 gives every label an equal share of what the fixed-size spacer
            // leaves.
            mTabStrip.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            
            // Empty square space after the second tab
            if(i == 1){
            	
				// Non-interactive square filler whose side is the same 60 value used for the tab
				// height and in the tap math of onTouchEvent.
				Space sp = new Space(getContext());
				sp.setFocusable(false);
				sp.setClickable(false);
				sp.setEnabled(false);

				int tabheight = ContactUtils.dpToPx(getContext(), 60);
				mTabStrip.addView(sp, new LinearLayout.LayoutParams(tabheight,tabheight));
            }
            
        }

        // A saved index past the tab count is pulled back to the last tab before the selection is
        // reapplied.
        if (mSelectedTabIndex > adapterCount) {
			mSelectedTabIndex = adapterCount - 1;
		}

		setCurrentItem(mSelectedTabIndex);
        // Requests layout so onMeasure recomputes mMaxTabWidth for the new child count.
        requestLayout();
    }

}
