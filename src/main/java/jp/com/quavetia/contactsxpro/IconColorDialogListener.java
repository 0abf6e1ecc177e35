/*
 * When a dialog option is clicked, passes the SIM preference key and the fragment's selected index
 * to a helper. It then tints the icon at that index and sets it on the checkbox preference.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import util.ContactUtils;

public final class IconColorDialogListener implements DialogInterface.OnClickListener {
    public final SimCardDisplayListener listener;

    public IconColorDialogListener(SimCardDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimCardDisplayListener c = this.listener;
        com.bumptech.glide.c_2.s(c.simPref.getKey(), c.fragment.selectedIndex);
        // The tint is the color picker's value when this helper call returns true for the SIM 1
        // icon color key, and the app's primary color otherwise.
        if (com.bumptech.glide.c_2.q("key_sim1_icon_color_enabled", false)) {
            // selectedIndex must be a valid index into icons.
            ContactUtils.setDrawableColor(c.icons[c.fragment.selectedIndex], c.colorPref.getValue());
        } else {
            ContactUtils.setDrawableColor(c.icons[c.fragment.selectedIndex], ContactsApplication.getInstance().primaryColor);
        }
        c.checkPref.setIcon(c.icons[c.fragment.selectedIndex]);
    }
}
