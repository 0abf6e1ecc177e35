/*
 * Stand-in for the colour picker view of android-ColorPickerPreference
 * (net.margaritov.preference.colorpicker.ColorPickerView), which can't be had here. A small working picker: a
 * saturation/value square, a hue bar at its right and, when shown, an alpha bar below. Touching or dragging in
 * one of them changes the colour and tells the listener.
 */
package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the colour as hue, saturation and value plus a separate alpha: setColor splits an int into
 * them, touches write them back, and getColor rebuilds the int. onSizeChanged places the square,
 * hue bar and optional alpha bar from padding and density, and onDraw and onTouchEvent map between
 * positions and components through those rectangles, with fraction clamping each to 0..1. The part
 * hit at ACTION_DOWN steers every later move until the next down. Unlike the library view, no
 * checkerboard is drawn behind the alpha bar and trackball input is not handled.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public final float[] hsv = {0f, 0f, 0f};
    public int alpha = 0xFF;
    public boolean alphaSliderVisible;
    public OnColorChangedListener listener;
    public final float density;
    public final RectF svRect = new RectF();
    public final RectF hueRect = new RectF();
    public final RectF alphaRect = new RectF();
    /** The part the finger went down in: 0 none, 1 square, 2 hue bar, 3 alpha bar. */
    public int touchedPart;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    public void setColor(int color, boolean callback) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public boolean getAlphaSliderVisible() {
        return alphaSliderVisible;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // The square is as high as it is wide; the hue bar takes 40 dp beside it, the alpha bar 30 dp below.
        int height = width - (int) (40 * density) + (alphaSliderVisible ? (int) (30 * density) : 0);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float gap = 10 * density;
        float alphaHeight = alphaSliderVisible ? 20 * density : 0;
        float bottom = h - getPaddingBottom() - (alphaSliderVisible ? alphaHeight + gap : 0);
        float right = w - getPaddingRight();
        svRect.set(getPaddingLeft(), getPaddingTop(), right - 30 * density - gap, bottom);
        hueRect.set(right - 30 * density, getPaddingTop(), right, bottom);
        alphaRect.set(getPaddingLeft(), h - getPaddingBottom() - alphaHeight, right, h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svRect.width() <= 0 || svRect.height() <= 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, hue, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);
        paint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, 0x00000000, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, paint);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        markerPaint.setColor(hsv[2] > 0.5f && hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(svRect.left + hsv[1] * svRect.width(), svRect.top + (1f - hsv[2]) * svRect.height(), 6 * density, markerPaint);
        markerPaint.setColor(Color.BLACK);
        float hueY = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2 * density, hueRect.right, hueY + 2 * density, markerPaint);

        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(0xFF, hsv);
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            paint.setShader(null);
            float alphaX = alphaRect.left + (1f - alpha / 255f) * alphaRect.width();
            canvas.drawRect(alphaX - 2 * density, alphaRect.top, alphaX + 2 * density, alphaRect.bottom, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedPart = svRect.contains(x, y) ? 1 : hueRect.contains(x, y) ? 2
                        : alphaSliderVisible && alphaRect.contains(x, y) ? 3 : 0;
                if (touchedPart == 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            default:
                touchedPart = 0;
                return true;
        }
        if (touchedPart == 1) {
            hsv[1] = fraction(x, svRect.left, svRect.right);
            hsv[2] = 1f - fraction(y, svRect.top, svRect.bottom);
        } else if (touchedPart == 2) {
            hsv[0] = 360f * (1f - fraction(y, hueRect.top, hueRect.bottom));
        } else if (touchedPart == 3) {
            alpha = Math.round(255 * (1f - fraction(x, alphaRect.left, alphaRect.right)));
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }

    public static float fraction(float value, float start, float end) {
        return Math.max(0f, Math.min(1f, (value - start) / (end - start)));
    }
}
