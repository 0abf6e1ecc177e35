/*
 * Text view that sizes itself to the tight pixel bounds of its glyphs and draws the text flush to
 * its top-left corner in place of the usual TextView drawing. onMeasure captures the text and
 * bounds that draw then uses.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DialpadTextView extends AppCompatTextView {
	public final Rect textBounds = new Rect();
	public String text;

	public DialpadTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void draw(Canvas canvas) {
		final Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// Offsetting by the bounds moves the glyph box to the origin: bounds with left 2 and top
		// -30 draw at x -2 with the baseline at y 30.
		canvas.drawText(text, -textBounds.left, -textBounds.top, paint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// draw paints this captured copy, so a text change shows only after the next measure.
		text = getText().toString();
		getPaint().getTextBounds(text, 0, text.length(), textBounds);

		// resolveSize keeps the glyph size unless the spec imposes an exact size or a smaller
		// limit.
		setMeasuredDimension(
				View.resolveSize(textBounds.width(), widthMeasureSpec),
				View.resolveSize(textBounds.height(), heightMeasureSpec));
	}
}
