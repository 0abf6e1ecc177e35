/*
 * Detects a long press on the tab strip and turns the touch position into a tab index. The x
 * coordinate is divided by the tab width to get a slot, and the slot is looked up in the
 * four-entry tabNumbers array. The matching index picks a preference key and default that are
 * passed to c_2.p, and the result goes to ContactUtils.applyLongPressAction together with that
 * tab's TextView. Every other gesture callback returns true without doing anything else.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import util.ContactUtils;

public final class TabLongPressListener extends GestureDetector.SimpleOnGestureListener {

	public final TabPageIndicator2 indicator;

	public final Context context;

	public TabLongPressListener(TabPageIndicator2 indicator, Context context) {
		this.indicator = indicator;
		this.context = context;
	}

	@Override
	public void onLongPress(MotionEvent e) {

		// Set before any of the checks below, so it stays true even when the press maps to no tab.
		indicator.dragIgnore = true;

		// Integer division maps the touch x to a tab slot: with tabWidth 200, startX 450 gives slot
		// 2.
		int tabPosition = (int) indicator.startX / indicator.tabWidth;

		// 配列にない場合落とす。
		int tabNo = -1;
		// A missing array, or one without exactly four entries, leaves tabNo at -1 and the press
		// is ignored.
		if (indicator.tabNumbers != null && indicator.tabNumbers.length == 4) {
			for (int i = 0; i < indicator.tabNumbers.length; i++) {
				// tabNumbers holds slot positions, and the matching index is the tab's identity.
				// Example: with {1, 0, 2, 3}, slot 0 gives tabNo 1, the search tab.
				if (tabPosition == indicator.tabNumbers[i]) {
					tabNo = i;
					break;
				}
			}
		}
		if (tabNo == -1) {
			return;
		}


		String longpressString = "1";
		// Each index has its own key and default: 0 group, 1 search, 2 star, 3 history.
		switch (tabNo) {
		case 0:
			longpressString = com.bumptech.glide.c_2.p("longpressGroup",
					 "0");
			break;
		case 1:
			longpressString = com.bumptech.glide.c_2.p("longpressSearch",
					 "3");
			break;
		case 2:
			longpressString = com.bumptech.glide.c_2.p("longpressStar",
					 "4");
			break;
		case 3:
			longpressString = com.bumptech.glide.c_2.p("longpressHistory",
					 "5");
            break;
		}

		// The strip child is chosen by tabNo, the index into tabNumbers, not by the touched slot.
		TextView tabTextView = (TextView) indicator.tabStrip.getChildAt(tabNo);
		ContactUtils.applyLongPressAction(context, longpressString,
				tabTextView);
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}

}
