/*
 * Stand-in for the colour preference of android-ColorPickerPreference
 * (net.margaritov.preference.colorpicker.ColorPickerPreference), which can't be had here. A small working
 * preference: a click (unless the caller sets its own click listener) opens a dialog with a ColorPickerView; the
 * colour taken with OK goes through the change listener and is then stored as an int under the key. The row shows
 * the stored colour as a swatch. android:defaultValue gives the default colour (#RRGGBB, #AARRGGBB, @color or int).
 */
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import java.util.Locale;

public class ColorPickerPreference extends Preference implements Preference.OnPreferenceClickListener {
    public int value = Color.BLACK;
    public int defaultValue = Color.BLACK;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(this);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        TypedValue typedValue = a.peekValue(index);
        if (typedValue != null && typedValue.type == TypedValue.TYPE_STRING) {
            defaultValue = convertToColorInt(typedValue.string.toString());
        } else {
            defaultValue = a.getInt(index, Color.BLACK);
        }
        return defaultValue;
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        value = getPersistedInt(defaultValue == null ? value : (Integer) defaultValue);
    }

    public int getValue() {
        return value;
    }

    public boolean isDefaultColor() {
        return value == defaultValue;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        showDialog(null);
        return false;
    }

    public void showDialog(Bundle state) {
        final ColorPickerView picker = new ColorPickerView(getContext(), null);
        picker.setColor(value);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        picker.setPadding(padding, padding, padding, padding);
        // This dialog never shows the alpha bar, so alpha cannot be picked here. The library's
        // preference shows the bar when its alphaSlider attribute is set.
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onColorChanged(picker.getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A picked colour is stored only if the change listener accepts it. */
    public void onColorChanged(int color) {
        if (callChangeListener(color)) {
            value = color;
            persistInt(color);
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgetFrame = (ViewGroup) frame;
            widgetFrame.removeAllViews();
            ColorPickerPanelView swatch = new ColorPickerPanelView(getContext(), null);
            swatch.setColor(value);
            int size = (int) (30 * getContext().getResources().getDisplayMetrics().density);
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    public static String convertToARGB(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }

    public static String convertToRGB(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /** "#RRGGBB" or "#AARRGGBB", the # optional; anything else throws IllegalArgumentException. */
    public static int convertToColorInt(String argb) throws IllegalArgumentException {
        return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
    }
}
