/*
 * Shows a SIM preference row whose name text is black while the preference is enabled and a
 * resource-defined disabled color otherwise. The shared text and item styling is applied again on
 * every bind.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public class ContactsxSimPreference extends Preference {
    public int disabledColor = 0;

    public ContactsxSimPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Resolved once at construction, so a later theme change reaches only new instances.
        disabledColor = ContextCompat.getColor(context, R.color.disableColor);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView simImg = (ImageView) holder.itemView.findViewById(R.id.simImg);
        if (simImg != null) {
            isEnabled();
        }
        TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        if (name != null) {
            if (!TextUtils.isEmpty(null)) {
                name.setText(null);
            }
            // The color is set on every bind because a recycled row view keeps the color from its
            // previous binding.
            if (isEnabled()) {
                name.setTextColor(Color.BLACK);
            } else {
                name.setTextColor(disabledColor);
            }
            ContactUtils.applyTextStyle(name, false);
        }

        try {
            // Exceptions from item styling are printed and ignored so binding still completes.
            ContactUtils.applyItemStyle(holder.itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
