/*
 * Switch that builds its thumb and track tints in the constructor from a fixed base color and the
 * application's primary color. It sums ancestor elevations and lets the Material elevation overlay
 * provider adjust the base color for that elevation. It then maps the four combinations of enabled
 * and checked to colors through two ColorStateLists.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.elevation.ElevationOverlayProvider;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public class ContactsxSwitch extends SwitchCompat {

    public ContactsxSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ElevationOverlayProvider provider = new ElevationOverlayProvider(context);
        float elevation = 0f;
        // Ancestor elevations are summed only when the theme enables elevation overlays; otherwise
        // elevation stays 0 and the overlay call returns the base color unchanged.
        if (provider.isThemeElevationOverlayEnabled()) {
            ViewParent viewParent = getParent();
            while(viewParent instanceof View) {
                elevation += ViewCompat.getElevation((View) viewParent);
                viewParent = viewParent.getParent();
            }
        }
        // The rows cover every combination of enabled and checked, and row i pairs with index i of
        // each color array below.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
        };

        int thumbColor = Color.parseColor("#FF9D9FA2");
        int overlayColor = provider.compositeOverlayIfNeeded(thumbColor, elevation);

        int[] thumbColors = new int[4];
                // Checked thumbs layer the primary color over the base, at full strength when
                // enabled and at 38% when disabled. Unchecked thumbs use the overlay-adjusted
                // base.
                thumbColors[0] = MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 1.0f);
                thumbColors[1] = overlayColor;
                thumbColors[2] = MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 0.38f);
                thumbColors[3] = overlayColor;

        setThumbTintList(new ColorStateList(states, thumbColors));

        int[] trackColors = new int[4];
                // Only the enabled checked track shows the primary color, at 54%. Layering the
                // base over itself yields the base color, so the other three track entries equal
                // the base.
                trackColors[0] = MaterialColors.layer(thumbColor, ContactsApplication.getInstance().primaryColor, 0.54f);
                trackColors[1] = MaterialColors.layer(thumbColor, thumbColor, 0.32f);
                trackColors[2] = MaterialColors.layer(thumbColor, thumbColor, 0.12f);
                trackColors[3] = MaterialColors.layer(thumbColor, thumbColor, 0.12f);

        setTrackTintList(new ColorStateList(states, trackColors));
    }
}
