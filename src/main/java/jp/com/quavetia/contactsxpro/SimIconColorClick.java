/*
 * Dialog click handler that applies the chosen SIM icon. It passes the preference key and the
 * fragment's selected index to c_2.s, tints the drawable at that index, and sets it as the
 * checkbox icon.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import com.bumptech.glide.c_2;

import util.ContactUtils;

public final class SimIconColorClick implements DialogInterface.OnClickListener {
    public final SimDisplayClickListener holder;


    public SimIconColorClick(SimDisplayClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SimDisplayClickListener holder = this.holder;
        c_2.s(holder.preference.getKey(), holder.fragment.selectedIndex);
        // When c_2.q returns true for key_sim2_icon_color_enabled (default false), the color
        // preference value is used, otherwise the app's primaryColor; selectedIndex must be a
        // valid index into drawables.
        if (c_2.q("key_sim2_icon_color_enabled", false)) {
            ContactUtils.applyColor(holder.drawables[holder.fragment.selectedIndex], holder.colorPreference.getValue());
        } else {
            ContactUtils.applyColor(holder.drawables[holder.fragment.selectedIndex], ContactsApplication.getInstance().primaryColor);
        }
        holder.checkBox.setIcon(holder.drawables[holder.fragment.selectedIndex]);
    }
}
