/*
 * Frame layout that reports each change of its pressed state to an optional PressedListener, after
 * the superclass has updated the state.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dialog.PressedListener;

public class DialpadButton extends FrameLayout {
	public DialpadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PressedListener pressedListener;

	public void setOnPressedListener(PressedListener listener) {
		this.pressedListener = listener;
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Without a listener only the superclass state changes.
		if (pressedListener != null)
			pressedListener.onPressedChanged(pressed);
	}
}
