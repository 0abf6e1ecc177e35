/*
 * A check box preference whose row is restyled each time it is bound: the title and summary get
 * the app's font sizes and font, and the check box is tinted with the theme color or the disabled
 * color. onBindViewHolder caches the row view and the check box in public fields. onComplete
 * refreshes the cached row through ContactUtils and updateTint recolors the cached check box, so
 * both do nothing until the first bind.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxCheckBoxPreference extends CheckBoxPreference implements UpdateCallback {
    /**
     * Row view from the latest bind; null until onBindViewHolder runs, and replaced on every
     * rebind.
     */
    public View itemView = null;
    /**
     * Check box found in the last bound row; it stays null if the layout has no
     * android.R.id.checkbox view.
     */
    public AppCompatCheckBox checkBox = null;

    public ContactsxCheckBoxPreference(@NonNull Context context) {
        super(context);
    }

    public ContactsxCheckBoxPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsxCheckBoxPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactsxCheckBoxPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onComplete() {
        View itemView = this.itemView;
        if(itemView != null)
            ContactUtils.refreshItemView(itemView);
    }

    /**
     * Picks the theme's primary state list when enabled, or a single-color list from the
     * disableColor resource otherwise, and applies it to both the background tint and the button
     * tint.
     */
    public final void updateTint(boolean isEnabled) {
        ColorStateList colorStateList;
        if(isEnabled)
            colorStateList = ContactsApplication.getInstance().primaryColorStateList;
        else
            colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.disableColor));

        AppCompatCheckBox checkBox = this.checkBox;
        if(checkBox != null) {
            try {
                checkBox.setBackgroundTintList(colorStateList);
                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        try {
            TextView textView = (TextView)holder.findViewById(android.R.id.title);
            if (textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.applyFont(textView, true);
            }
            textView = (TextView)holder.findViewById(android.R.id.summary);
            if (textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                ContactUtils.applyFont(textView, true);
            }
            this.checkBox = (AppCompatCheckBox) holder.findViewById(android.R.id.checkbox);
            // The tint is applied here because the check box view exists only after binding; a
            // setEnabled call before the first bind finds no view to tint.
            updateTint(isEnabled());
            this.itemView = holder.itemView;
            ContactUtils.setupItemView(holder.itemView);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The base call stores the enabled state first, then the cached check box, if any, is
        // recolored.
        super.setEnabled(enabled);
        updateTint(enabled);
    }
}
