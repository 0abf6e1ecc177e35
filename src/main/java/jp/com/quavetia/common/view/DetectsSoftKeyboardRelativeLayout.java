/*
 * Relative layout that estimates soft keyboard visibility on every measure pass and reports it to
 * a listener. It subtracts the status bar and the height offered to the layout from the device
 * height. If the difference is larger than a third of the device height, the keyboard counts as
 * open.
 */
package jp.com.quavetia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;

import util.ContactUtils;

public class DetectsSoftKeyboardRelativeLayout extends RelativeLayout {

    /**
     * May be null, in which case measuring goes ahead without any notification.
     */
    public KeyboardVisibilityListener listener;

    public DetectsSoftKeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            final int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
            // The context must be an Activity; otherwise the cast throws, the error is printed,
            // and measuring still continues.
            final Activity activity = (Activity)getContext();

            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is used as the status bar height.
            final int statusBarHeight = rect.top;
            char[] c = ContactUtils.chars;

            int deviceHeight = 0;
            // API 30 and later read the current window bounds; older versions use the default
            // display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deviceHeight = activity.getWindowManager().getCurrentWindowMetrics().getBounds().height();
            } else {
                Point realSize = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(realSize);
                deviceHeight = realSize.y;
            }

            // With a device height of 2400, a status bar of 80 and an offered height of 1300, this
            // gives 1020, which is above 800, so the keyboard counts as visible. An offered height
            // of 2240 gives 80, so it counts as hidden. The listener is called on each pass,
            // possibly with the same value again.
            final int keyboardHeight = deviceHeight - statusBarHeight - proposedheight;
            if (listener != null) {
                listener.onKeyboardVisibilityChanged((keyboardHeight > (deviceHeight / 3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so the layout is measured even when detection fails.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
