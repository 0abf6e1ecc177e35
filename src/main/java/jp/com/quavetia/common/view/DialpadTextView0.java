/*
 * Text view measured to the tight pixel bounds of its glyphs and drawn flush to its top-left
 * corner, skipping the usual TextView drawing. draw relies on the text and bounds that onMeasure
 * last captured.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DialpadTextView0 extends AppCompatTextView {
	public final Rect textBounds = new Rect();
	public String text;

	public DialpadTextView0(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void draw(Canvas canvas) {
		final Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// Negating the bounds shifts the glyph box to the origin: left 2 and top -30 draw at x -2
		// with the baseline at y 30.
		canvas.drawText(text, -textBounds.left, -textBounds.top, paint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The copy taken here is what draw paints, so new text appears only after a remeasure.
		text = getText().toString();
		getPaint().getTextBounds(text, 0, text.length(), textBounds);

		// resolveSize returns the glyph size unless the measure spec forces an exact size or caps
		// it lower.
		setMeasuredDimension(
				View.resolveSize(textBounds.width(), widthMeasureSpec),
				View.resolveSize(textBounds.height(), heightMeasureSpec));
	}
}
