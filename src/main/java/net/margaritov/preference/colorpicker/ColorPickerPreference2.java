package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import jp.com.quavetia.contactsx.R;

/**
 * The group icon colour picker. Made from the icon choice menu, it opens the colour dialog at once, starting from the
 * given colour. The colour taken in the dialog tints the icon view, and getGroupIconColor gives it to the code that
 * saves the group; until then it is the starting colour.
 */
public final class ColorPickerPreference2 implements ColorPickerDialogTest.OnColorChangedListener {
    public final ImageView imageView;
    public int color;

    /**
     * Constructing the object shows the dialog at once. No further call is needed, and the object
     * stays reachable as the dialog's listener.
     */
    public ColorPickerPreference2(Context context, ImageView imageView, int color) {
        this.imageView = imageView;
        // getGroupIconColor returns this starting colour until a colour is picked. The icon view
        // is tinted only once a colour is picked.
        this.color = color;
        ColorPickerDialogTest dialog = new ColorPickerDialogTest(context, color, context.getString(R.string.selectGroupIconColor));
        dialog.setOnColorChangedListener(this);
        dialog.show();
    }

    @Override
    public final void onColorChanged(int color) {
        this.color = color;
        // SRC_IN recolours only the icon's opaque pixels, as the other group icon views do.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public final int getGroupIconColor() {
        return color;
    }
}
