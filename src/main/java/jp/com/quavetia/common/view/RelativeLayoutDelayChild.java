/*
 * A RelativeLayout that asks for its children's pressed state to be delayed, so a touch that turns
 * into a scroll does not briefly show a child as pressed.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutDelayChild extends RelativeLayout {
    public RelativeLayoutDelayChild(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return true;
    }
}
