/*
 * Applies the text entered in a SIM custom-text dialog. It passes the preference key and the text
 * to c_2.t, copies the text and a color into the owning ContactsxSimCustomTextPreference, and
 * refreshes that preference's view if one exists.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.EditText;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

public final class SimTextClickListener implements DialogInterface.OnClickListener {

    public final SimCustomTextClickListener owner;
    public final EditText editText;

    public SimTextClickListener(SimCustomTextClickListener onPreferenceClickListener, EditText editText) {
        this.owner = onPreferenceClickListener;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        com.bumptech.glide.c_2.t(owner.preference.getKey(), editText.getText().toString());
        // The color comes from key_sim1_text_color, with -1 as the default argument, when
        // key_sim1_text_color_enabled is true; otherwise it is the app's primary color.
        int color = com.bumptech.glide.c_2.q("key_sim1_text_color_enabled", false) ? com.bumptech.glide.c_2.o(-1, "key_sim1_text_color").intValue() : ContactsApplication.getInstance().primaryColor;
        ContactsxSimCustomTextPreference preference = owner.preference;
        preference.text = editText.getText().toString();
        preference.color = color;
        // updateText runs only when the preference has a bound textView; otherwise only its fields
        // change.
        if (preference.textView != null) {
            preference.updateText();
        }
    }
}
