/*
 * Abstract horizontally scrolling view whose subclasses must supply tab numbers, ViewPager2
 * binding and current-item selection.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.viewpager2.widget.ViewPager2;

public abstract class TabStripView extends HorizontalScrollView {
	public abstract void setTabNumbers(int[] tabNumbers);
	public abstract void setViewPager(ViewPager2 viewPager);
	public abstract void setCurrentItem(int position);
	/**
	 * Does nothing by default, so subclasses override it only if they need page-change callbacks.
	 */
	public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
	}

	protected TabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
