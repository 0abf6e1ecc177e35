/*
 * Stand-in for the colour panel of android-ColorPickerPreference
 * (net.margaritov.preference.colorpicker.ColorPickerPanelView), which can't be had here: a framed colour swatch.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a one-density-unit grey frame around the colour; unlike the library panel, translucent
 * colours get no checkerboard behind them.
 */
public class ColorPickerPanelView extends View {
    public int color = Color.BLACK;
    public final Paint paint = new Paint();

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
