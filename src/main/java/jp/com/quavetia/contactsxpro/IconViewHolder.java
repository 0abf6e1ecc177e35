package jp.com.quavetia.contactsxpro;

import android.widget.ImageView;
import android.widget.RadioButton;

/**
 * Holds the views of one icon row (IconPickerAdapter), so a reused row skips findViewById.
 */
public final class IconViewHolder {
    /**
     * Filled when a row is first inflated and reused along with it.
     */
    public RadioButton radioButton;
    public ImageView icon;
}
