/*
 * Confirm handler for the SIM custom text dialog. It passes the preference key and the edited text
 * to c_2.t, then copies the text and a color into the ContactsxSimCustomTextPreference held by the
 * holder.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.EditText;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

import com.bumptech.glide.c_2;

public final class SimTextDialogClickListener implements DialogInterface.OnClickListener {

    public final SimCustomTextClickListener2 holder;
    public final EditText text;

    public SimTextDialogClickListener(SimCustomTextClickListener2 holder, EditText text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SimCustomTextClickListener2 holder = this.holder;
        c_2.t(holder.preference.getKey(), text.getText().toString());
        // The color comes from c_2.o with -1 as its first argument when the
        // key_sim2_text_color_enabled flag is true; otherwise it is the application's
        // primaryColor.
        int color = (c_2.q("key_sim2_text_color_enabled", false)) ? c_2.o(-1, "key_sim2_text_color").intValue() :
                ContactsApplication.getInstance().primaryColor;
        String customText = text.getText().toString();
        ContactsxSimCustomTextPreference pref = holder.preference;
        pref.text = customText;
        pref.color = color;

        // The fields are set either way, but the displayed text is refreshed only once the
        // preference has a bound textView.
        if (pref.textView != null)
            pref.updateText();
    }
}
