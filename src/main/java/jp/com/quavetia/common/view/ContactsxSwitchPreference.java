/*
 * Switch preference that restyles its row on every bind. The title and summary get the
 * application's font sizes and text style, the switch gets thumb and track tints built from a
 * fixed base color and the primary color, and the whole row gets item styling. The bound row is
 * kept so that onComplete, the UpdateCallback hook, can reset its style later; before the first
 * bind it is null and onComplete does nothing. All styling runs inside one try block, so a failure
 * partway leaves the later steps undone without breaking binding.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.elevation.ElevationOverlayProvider;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxSwitchPreference extends SwitchPreference implements UpdateCallback {
    /**
     * Created in every constructor, so onBindViewHolder can use it without a null check.
     */
    public ElevationOverlayProvider elevationProvider = null;
    /**
     * Switch from the latest bind; it is set only when the widget is a framework Switch.
     */
    public Switch switchWidget = null;
    /**
     * Row from the latest bind, which onComplete resets.
     */
    public View itemView = null;

    public ContactsxSwitchPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        elevationProvider = new ElevationOverlayProvider(context);
    }
    public ContactsxSwitchPreference(@NonNull Context context) {
        super(context);
        elevationProvider = new ElevationOverlayProvider(context);
    }
    public ContactsxSwitchPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        elevationProvider = new ElevationOverlayProvider(context);
    }
    public ContactsxSwitchPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        elevationProvider = new ElevationOverlayProvider(context);
    }

    @Override
    public final void onComplete() {
        if (itemView != null) {
            ContactUtils.resetViewStyle(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        ElevationOverlayProvider elevationProvider = this.elevationProvider;
        super.onBindViewHolder(holder);

        try {
            TextView title = (TextView)holder.findViewById(android.R.id.title);
            if (title != null) {
                // setTextSize with a float uses scaled pixels, so a fontSize of 16 gives 16sp
                // text.
                title.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.applyTextStyle(title, false);
            }
            TextView summery = (TextView)holder.findViewById(android.R.id.summary);
            if (summery != null) {
                summery.setTextSize(ContactsApplication.getInstance().smallFontSize);
                ContactUtils.applyTextStyle(summery, false);
            }
            View switchView = holder.findViewById(android.R.id.switch_widget);
            // The instanceof check skips tinting when the widget is missing or is not a framework
            // Switch, for example a SwitchCompat.
            if (switchView instanceof Switch) {
                switchWidget = (Switch) switchView;

                float elevation = 0f;
                // The elevations of the switch's current ancestors are summed only when overlays
                // are enabled; otherwise the sum stays 0.
                if (elevationProvider.isThemeElevationOverlayEnabled()) {
                    ViewParent viewParent = switchWidget.getParent();
                    while(viewParent instanceof View) {
                        elevation += ViewCompat.getElevation((View) viewParent);
                        viewParent = viewParent.getParent();
                    }
                }
                // Row i pairs with index i of each color array: enabled checked, enabled
                // unchecked, disabled checked, disabled unchecked.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
                };

                int thumbColor = Color.parseColor("#FF9D9FA2");
                int overlayColor = elevationProvider.compositeOverlayIfNeeded(thumbColor, elevation);

                // Checked thumbs take the primary color over the base, at full strength when
                // enabled and at 38% when disabled. Unchecked thumbs use the elevation-adjusted
                // base.
                int[] thumbColors = new int[]{
                        MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 1.0f),
                        overlayColor,
                        MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 0.38f),
                        overlayColor,
                };

                ColorStateList thumbs = new ColorStateList(states, thumbColors);
                switchWidget.setThumbTintList(thumbs);

                // Only the enabled checked track carries the primary color, at 54%. The other
                // entries layer the base over itself and so equal the base.
                int[] trackColors = new int[]{
                        MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 0.54f),
                        MaterialColors.layer(thumbColor, thumbColor, 0.32f),
                        MaterialColors.layer(thumbColor, thumbColor, 0.12f),
                        MaterialColors.layer(thumbColor, thumbColor, 0.12f),
                };

                ColorStateList tracks = new ColorStateList(states, trackColors);
                switchWidget.setTrackTintList(tracks);
            }
            // Assigned only if no earlier step threw, so after a failure onComplete still sees the
            // previous row.
            itemView = holder.itemView;
            ContactUtils.applyItemStyle(itemView);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
