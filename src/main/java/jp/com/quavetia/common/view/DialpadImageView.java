/*
 * Image view for the dialpad whose pressed-state handling stays the superclass's own, since
 * setPressed passes straight through.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.PressedListener;

public class DialpadImageView extends AppCompatImageView {
	public DialpadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPressedListener(PressedListener listener) {
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
	}
}
