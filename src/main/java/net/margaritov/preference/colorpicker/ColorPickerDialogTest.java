/*
 * A dialog that lets the user pick a color on a ColorPickerView, shows that color in one panel and
 * the nearest named palette color in another, and can show an editable hex field. Construction
 * fills the static palette, inflates the layout, wires the listeners and pushes the initial color
 * into the picker. From then on, the picker's change callback drives both panels and the hex text.
 * Tapping the new-color panel reports its color to the listener, if one is set, and then dismisses
 * the dialog. The color is kept in the state bundle under new_color.
 */
package net.margaritov.preference.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.com.quavetia.contactsx.R;

public class ColorPickerDialogTest extends AppCompatDialog implements ColorPickerView.OnColorChangedListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds the current color; its change callback is this dialog's onColorChanged.
     */
    private ColorPickerView mColorPicker;

    /**
     * Shows the picker's current color. Its color is the one reported on tap and saved in the
     * instance state.
     */
    private ColorPickerPanelView mNewColor;

    /**
     * Shows the palette entry nearest to the current color.
     */
    private ColorPickerPanelView mSimilarColor;

    private EditText mHexVal;
    /**
     * While false, onColorChanged and setAlphaSliderVisible leave mHexVal alone.
     */
    private boolean mHexValueEnabled = false;
    /**
     * Holds the field's original text colors, captured in setUp, so the field can go back from red
     * error text to its normal look.
     */
    private ColorStateList mHexDefaultTextColor;

    /**
     * Optional; while it is null, a tap on the panel only dismisses the dialog.
     */
    private OnColorChangedListener mListener;

    /**
     * Root view of the inflated layout, kept so the global layout listener can be removed from it
     * later.
     */
    private View mLayout;

    private String mTitle;

    /**
     * Orientation at setup time, which onGlobalLayout compares against to detect a rotation.
     */
    private int mOrientation;

    /**
     * Static palette shared by every dialog and by findClosestPaletteColorTo. makeColorList fills
     * it during construction, so a lookup made before any dialog exists finds nothing.
     */
    public static List<PaletteColor> colors = new ArrayList<>();

    /**
     * A named color whose red, green and blue channels are split out once at construction, so
     * distanceTo does not extract them again. Alpha plays no part in the distance.
     */
    public static final class PaletteColor {
        private int color, red, green, blue;

        private String name = null;

        public PaletteColor(String colorname, int col) {
            this.color = col;
            this.red = Color.red(col);
            green = Color.green(this.color);
            blue = Color.blue(this.color);
            name = colorname;
        }

        public int asInt() {
            return this.color;
        }

        // Squared Euclidean distance in RGB space
        public int distanceTo(int pixelColor) {
            int pRed = Color.red(pixelColor);
            int pGreen = Color.green(pixelColor);
            int pBlue = Color.blue(pixelColor);

            int rx = red - pRed;
            int gx = green - pGreen;
            int bx = blue - pBlue;

            // Example: Red (255,0,0) against (200,0,0) gives 55*55 = 3025. The largest possible
            // value, 3*255*255 = 195075, cannot overflow an int. No square root is needed, because
            // comparing squared distances picks the same nearest color.
            return (rx * rx) + (gx * gx) + (bx * bx);
        }
    }

    /**
     * Called with the final color when the user taps the new-color panel. It is separate from
     * ColorPickerView's listener, which this dialog implements for live updates.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * The title is stored before init, because setUp applies it after setting the content view.
     */
    public ColorPickerDialogTest(Context context, int initialColor, String title) {
        super(context);
        mTitle = title;

        init(initialColor);
    }

    private void init(int color) {
        // Requests a 32-bit RGBA window format before any content is set. The palette is filled
        // before setUp so that any onColorChanged call during setUp finds entries to match
        // against.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        makeColorList();
        setUp(color);
    }

    /**
     * Scans the palette in order and keeps the entry with the smallest squared distance. Because
     * the comparison is a strict <, the earliest of equal matches wins: for 0xFFFF00FF, Fuchsia is
     * chosen over Magenta, which has the same value. Returns null when the palette is empty.
     */
    public static PaletteColor findClosestPaletteColorTo(int pixelColor) {
        PaletteColor closestColor = null;
        int closestMatchDistance = Integer.MAX_VALUE;

        for (PaletteColor pixel : colors) {
            int distance = pixel.distanceTo(pixelColor);
            if (distance < closestMatchDistance) {
                closestMatchDistance = distance;
                closestColor = pixel;
            }
        }

        return closestColor;
    }

    /**
     * The order of entries matters only for ties in findClosestPaletteColorTo, where the earlier
     * entry wins, as with Aqua over Cyan.
     */
    private void makeColorList() {
        colors.add(new PaletteColor("White", 0xFFFFFFFF));
        colors.add(new PaletteColor("Snow", 0xFFFFFAFA));
        colors.add(new PaletteColor("GhostWhite", 0xFFF8F8FF));
        colors.add(new PaletteColor("Ivory", 0xFFFFFFF0));
        colors.add(new PaletteColor("MintCream", 0xFFF5FFFA));
        colors.add(new PaletteColor("Azure", 0xFFF0FFFF));
        colors.add(new PaletteColor("FloralWhite", 0xFFFFFAF0));
        colors.add(new PaletteColor("AliceBlue", 0xFFF0F8FF));
        colors.add(new PaletteColor("LavenderBlush", 0xFFFFF0F5));
        colors.add(new PaletteColor("Seashell", 0xFFFFF5EE));
        colors.add(new PaletteColor("WhiteSmoke", 0xFFF5F5F5));
        colors.add(new PaletteColor("Honeydew", 0xFFF0FFF0));
        colors.add(new PaletteColor("LightYellow", 0xFFFFFFE0));
        colors.add(new PaletteColor("LightCyan", 0xFFE0FFFF));
        colors.add(new PaletteColor("OldLace", 0xFFFDF5E6));
        colors.add(new PaletteColor("Cornsilk", 0xFFFFF8DC));
        colors.add(new PaletteColor("Linen", 0xFFFAF0E6));
        colors.add(new PaletteColor("LemonChiffon", 0xFFFFFACD));
        colors.add(new PaletteColor("LightGoldenrodYellow", 0xFFFAFAD2));
        colors.add(new PaletteColor("Beige", 0xFFF5F5DC));
        colors.add(new PaletteColor("Lavender", 0xFFE6E6FA));
        colors.add(new PaletteColor("MistyRose", 0xFFFFE4E1));
        colors.add(new PaletteColor("PapayaWhip", 0xFFFFEFD5));
        colors.add(new PaletteColor("AntiqueWhite", 0xFFFAEBD7));
        colors.add(new PaletteColor("BlanchedAlmond", 0xFFFFEBCD));
        colors.add(new PaletteColor("Bisque", 0xFFFFE4C4));
        colors.add(new PaletteColor("Moccasin", 0xFFFFE4B5));
        colors.add(new PaletteColor("Gainsboro", 0xFFDCDCDC));
        colors.add(new PaletteColor("PeachPuff", 0xFFFFDAB9));
        colors.add(new PaletteColor("PaleTurquoise", 0xFFAFEEEE));
        colors.add(new PaletteColor("NavajoWhite", 0xFFFFDEAD));
        colors.add(new PaletteColor("Pink", 0xFFFFC0CB));
        colors.add(new PaletteColor("Wheat", 0xFFF5DEB3));
        colors.add(new PaletteColor("PaleGoldenrod", 0xFFEEE8AA));
        colors.add(new PaletteColor("LightGrey", 0xFFD3D3D3));
        colors.add(new PaletteColor("LightPink", 0xFFFFB6C1));
        colors.add(new PaletteColor("PowderBlue", 0xFFB0E0E6));
        colors.add(new PaletteColor("Thistle", 0xFFD8BFD8));
        colors.add(new PaletteColor("LightBlue", 0xFFADD8E6));
        colors.add(new PaletteColor("Khaki", 0xFFF0E68C));
        colors.add(new PaletteColor("Violet", 0xFFEE82EE));
        colors.add(new PaletteColor("Plum", 0xFFDDA0DD));
        colors.add(new PaletteColor("LightSteelBlue", 0xFFB0C4DE));
        colors.add(new PaletteColor("Aquamarine", 0xFF7FFFD4));
        colors.add(new PaletteColor("LightSkyBlue", 0xFF87CEFA));
        colors.add(new PaletteColor("Silver", 0xFFC0C0C0));
        colors.add(new PaletteColor("SkyBlue", 0xFF87CEEB));
        colors.add(new PaletteColor("PaleGreen", 0xFF98FB98));
        colors.add(new PaletteColor("Orchid", 0xFFDA70D6));
        colors.add(new PaletteColor("Burlywood", 0xFFDEB887));
        colors.add(new PaletteColor("HotPink", 0xFFFF69B4));
        colors.add(new PaletteColor("LightSalmon", 0xFFFFA07A));
        colors.add(new PaletteColor("Tan", 0xFFD2B48C));
        colors.add(new PaletteColor("LightGreen", 0xFF90EE90));
        colors.add(new PaletteColor("Yellow", 0xFFFFFF00));
        colors.add(new PaletteColor("Fuchsia", 0xFFFF00FF));
        colors.add(new PaletteColor("Magenta", 0xFFFF00FF));
        colors.add(new PaletteColor("Aqua", 0xFF00FFFF));
        colors.add(new PaletteColor("Cyan", 0xFF00FFFF));
        colors.add(new PaletteColor("DarkGray", 0xFFA9A9A9));
        colors.add(new PaletteColor("DarkSalmon", 0xFFE9967A));
        colors.add(new PaletteColor("SandyBrown", 0xFFF4A460));
        colors.add(new PaletteColor("LightCoral", 0xFFF08080));
        colors.add(new PaletteColor("Turquoise", 0xFF40E0D0));
        colors.add(new PaletteColor("Salmon", 0xFFFA8072));
        colors.add(new PaletteColor("CornflowerBlue", 0xFF6495ED));
        colors.add(new PaletteColor("MediumTurquoise", 0xFF48D1CC));
        colors.add(new PaletteColor("MediumOrchid", 0xFFBA55D3));
        colors.add(new PaletteColor("DarkKhaki", 0xFFBDB76B));
        colors.add(new PaletteColor("PaleVioletRed", 0xFFDB7093));
        colors.add(new PaletteColor("MediumPurple", 0xFF9370DB));
        colors.add(new PaletteColor("MediumAquamarine", 0xFF66CDAA));
        colors.add(new PaletteColor("GreenYellow", 0xFFADFF2F));
        colors.add(new PaletteColor("RosyBrown", 0xFFBC8F8F));
        colors.add(new PaletteColor("DarkSeaGreen", 0xFF8FBC8F));
        colors.add(new PaletteColor("Gold", 0xFFFFD700));
        colors.add(new PaletteColor("MediumSlateBlue", 0xFF7B68EE));
        colors.add(new PaletteColor("Coral", 0xFFFF7F50));
        colors.add(new PaletteColor("DeepSkyBlue", 0xFF00BFFF));
        colors.add(new PaletteColor("DodgerBlue", 0xFF1E90FF));
        colors.add(new PaletteColor("Tomato", 0xFFFF6347));
        colors.add(new PaletteColor("DeepPink", 0xFFFF1493));
        colors.add(new PaletteColor("Orange", 0xFFFFA500));
        colors.add(new PaletteColor("Goldenrod", 0xFFDAA520));
        colors.add(new PaletteColor("DarkTurquoise", 0xFF00CED1));
        colors.add(new PaletteColor("CadetBlue", 0xFF5F9EA0));
        colors.add(new PaletteColor("YellowGreen", 0xFF9ACD32));
        colors.add(new PaletteColor("LightSlateGray", 0xFF778899));
        colors.add(new PaletteColor("DarkOrchid", 0xFF9932CC));
        colors.add(new PaletteColor("BlueViolet", 0xFF8A2BE2));
        colors.add(new PaletteColor("MediumSpringGreen", 0xFF00FA9A));
        colors.add(new PaletteColor("Peru", 0xFFCD853F));
        colors.add(new PaletteColor("SlateBlue", 0xFF6A5ACD));
        colors.add(new PaletteColor("DarkOrange", 0xFFFF8C00));
        colors.add(new PaletteColor("RoyalBlue", 0xFF4169E1));
        colors.add(new PaletteColor("IndianRed", 0xFFCD5C5C));
        colors.add(new PaletteColor("Gray", 0xFF808080));
        colors.add(new PaletteColor("SlateGray", 0xFF708090));
        colors.add(new PaletteColor("Chartreuse", 0xFF7FFF00));
        colors.add(new PaletteColor("SpringGreen", 0xFF00FF7F));
        colors.add(new PaletteColor("SteelBlue", 0xFF4682B4));
        colors.add(new PaletteColor("LightSeaGreen", 0xFF20B2AA));
        colors.add(new PaletteColor("LawnGreen", 0xFF7CFC00));
        colors.add(new PaletteColor("DarkViolet", 0xFF9400D3));
        colors.add(new PaletteColor("MediumVioletRed", 0xFFC71585));
        colors.add(new PaletteColor("MediumSeaGreen", 0xFF3CB371));
        colors.add(new PaletteColor("Chocolate", 0xFFD2691E));
        colors.add(new PaletteColor("DarkGoldenrod", 0xFFB8860B));
        colors.add(new PaletteColor("OrangeRed", 0xFFFF4500));
        colors.add(new PaletteColor("DimGray", 0xFF696969));
        colors.add(new PaletteColor("LimeGreen", 0xFF32CD32));
        colors.add(new PaletteColor("Crimson", 0xFFDC143C));
        colors.add(new PaletteColor("Sienna", 0xFFA0522D));
        colors.add(new PaletteColor("OliveDrab", 0xFF6B8E23));
        colors.add(new PaletteColor("DarkMagenta", 0xFF8B008B));
        colors.add(new PaletteColor("DarkCyan", 0xFF008B8B));
        colors.add(new PaletteColor("DarkSlateBlue", 0xFF483D8B));
        colors.add(new PaletteColor("SeaGreen", 0xFF2E8B57));
        colors.add(new PaletteColor("Olive", 0xFF808000));
        colors.add(new PaletteColor("Purple", 0xFF800080));
        colors.add(new PaletteColor("Teal", 0xFF008080));
        colors.add(new PaletteColor("Red", 0xFFFF0000));
        colors.add(new PaletteColor("Lime", 0xFF00FF00));
        colors.add(new PaletteColor("Blue", 0xFF0000FF));
        colors.add(new PaletteColor("Brown", 0xFFA52A2A));
        colors.add(new PaletteColor("Firebrick", 0xFFB22222));
        colors.add(new PaletteColor("DarkOliveGreen", 0xFF556B2F));
        colors.add(new PaletteColor("SaddleBrown", 0xFF8B4513));
        colors.add(new PaletteColor("ForestGreen", 0xFF228B22));
        colors.add(new PaletteColor("Indigo", 0xFF4B0082));
        colors.add(new PaletteColor("DarkSlateGray", 0xFF2F4F4F));
        colors.add(new PaletteColor("MediumBlue", 0xFF0000CD));
        colors.add(new PaletteColor("MidnightBlue", 0xFF191970));
        colors.add(new PaletteColor("DarkRed", 0xFF8B0000));
        colors.add(new PaletteColor("DarkBlue", 0xFF00008B));
        colors.add(new PaletteColor("Maroon", 0xFF800000));
        colors.add(new PaletteColor("Green", 0xFF008000));
        colors.add(new PaletteColor("Navy", 0xFF000080));
        colors.add(new PaletteColor("DarkGreen", 0xFF006400));
        colors.add(new PaletteColor("Black", 0xFF000000));
    }

    /**
     * Inflates the layout, looks up its views, and wires the hex field, the panel click and the
     * picker callback. The picker's listener is registered before the initial setColor call, which
     * is the last step.
     */
    private void setUp(int color) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, because setContentView on the next lines places it in the
        // dialog window.
        mLayout = inflater.inflate(R.layout.dialog_color_picker_test, null);
        // Watches layout passes to catch an orientation change; see onGlobalLayout.
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mOrientation = getContext().getResources().getConfiguration().orientation;

        setContentView(mLayout);
        setTitle(mTitle);

        mColorPicker = mLayout.findViewById(R.id.color_picker_view);
        mNewColor = mLayout.findViewById(R.id.new_color_panel);
        mSimilarColor = mLayout.findViewById(R.id.similar_color_panel);
        mHexVal = mLayout.findViewById(R.id.hex_val);
        // Sets the input type to the no-suggestions flag alone, so the keyboard offers no word
        // completions for hex text.
        mHexVal.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mHexDefaultTextColor = mHexVal.getTextColors();

        // On the Done action, hides the keyboard and parses the text with
        // ColorPickerPreference.convertToColorInt. A parsed color goes into the picker and the
        // text color is reset; if parsing throws IllegalArgumentException, the text turns red
        // instead. Done is consumed by returning true, while other actions return false so their
        // default handling still runs.
        mHexVal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String s = mHexVal.getText().toString();
                    if (s.length() > 5 || s.length() < 10) {
                        try {
                            int c = ColorPickerPreference.convertToColorInt(s);
                            mColorPicker.setColor(c, true);
                            mHexVal.setTextColor(mHexDefaultTextColor);
                        } catch (IllegalArgumentException e) {
                            mHexVal.setTextColor(Color.RED);
                        }
                    } else {
                        mHexVal.setTextColor(Color.RED);
                    }

                    return true;
                }

                return false;
            }

        });

        // The new-color panel is the only click target wired here, which is why onClick checks for
        // its id.
        mNewColor.setOnClickListener(this);
        mColorPicker.setOnColorChangedListener(this);
        mColorPicker.setColor(color, true);
    }

    /**
     * Caps typed length at 9 characters when the alpha slider is visible and at 7 otherwise. The
     * two extra characters match the switch between convertToARGB and convertToRGB in
     * updateHexValue. setFilters replaces any filters the field already had.
     */
    private void updateHexLengthFilter() {
        if (getAlphaSliderVisible()) {
            mHexVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        } else {
            mHexVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }
    }

    /**
     * Writes the color as upper-case text, in ARGB form if the alpha slider is showing and in RGB
     * form otherwise. It also resets the text color, in case an earlier bad entry left it red.
     */
    private void updateHexValue(int color) {
        if (getAlphaSliderVisible()) {
            mHexVal.setText(ColorPickerPreference.convertToARGB(color).toUpperCase(Locale.getDefault()));
        } else {
            mHexVal.setText(ColorPickerPreference.convertToRGB(color).toUpperCase(Locale.getDefault()));
        }
        mHexVal.setTextColor(mHexDefaultTextColor);
    }

    /**
     * Reads straight from the picker, so it stays accurate even while the hex field is disabled.
     */
    public boolean getAlphaSliderVisible() {
        return mColorPicker.getAlphaSliderVisible();
    }

    public int getColor() {
        return mColorPicker.getColor();
    }

    public boolean getHexValueEnabled() {
        return mHexValueEnabled;
    }

    /**
     * Reports the panel's color only when the click came from new_color_panel and a listener is
     * set. The dialog is dismissed on the click either way.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_color_panel  && mListener != null) {
            mListener.onColorChanged(mNewColor.getColor());
        }

        ColorPickerDialogTest.this.dismiss();
    }

    /**
     * Live callback from the picker. It updates the new-color panel, then the similar-color panel
     * with the nearest palette entry, and updates the hex text only when hex editing is enabled.
     * Example: 0xFFFE0101 maps to Red, at distance 1+1+1 = 3.
     */
    @Override
    public void onColorChanged(int color) {
        mNewColor.setColor(color);
        ColorPickerDialogTest.PaletteColor pc = ColorPickerDialogTest.findClosestPaletteColorTo(color);
        mSimilarColor.setColor(pc.color);
        if (mHexValueEnabled) {
            updateHexValue(color);
        }
    }

    /**
     * After a layout pass in a new orientation, it reapplies the panel's color to both the panel
     * and the picker and then stops listening, so this runs at most once per dialog. Layout passes
     * in the starting orientation change nothing.
     */
    @Override
    public void onGlobalLayout() {
        if (getContext().getResources().getConfiguration().orientation != mOrientation) {
            int color = mNewColor.getColor();
            mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mNewColor.setColor(color);
            mColorPicker.setColor(color);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the color saved under new_color and pushes it into the picker with the same
        // true flag that setUp uses.
        mColorPicker.setColor(savedInstanceState.getInt("new_color"), true);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Stores the new-color panel's color under new_color; the key must match the one read in
        // onRestoreInstanceState.
        Bundle state = super.onSaveInstanceState();
        state.putInt("new_color", mNewColor.getColor());
        return state;
    }

    /**
     * Shows or hides the picker's alpha slider. When hex editing is on, the length cap and the
     * text are both redone, so they switch between the ARGB and RGB forms together.
     */
    public void setAlphaSliderVisible(boolean visible) {
        mColorPicker.setAlphaSliderVisible(visible);
        if (mHexValueEnabled) {
            updateHexLengthFilter();
            updateHexValue(getColor());
        }
    }

    /**
     * Turning hex editing on shows the field and syncs its length cap and text to the current
     * color. Turning it off hides the field with View.GONE, so it takes no layout space and later
     * color changes skip it.
     */
    public void setHexValueEnabled(boolean enable) {
        mHexValueEnabled = enable;
        if (enable) {
            mHexVal.setVisibility(View.VISIBLE);
            updateHexLengthFilter();
            updateHexValue(getColor());
        } else {
            mHexVal.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any previous listener; passing null stops reporting, while taps still dismiss the
     * dialog.
     */
    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }
}
