/*
 * Dialog button handler that checks both checkbox preferences held by its
 * LineBreakPreferenceChangeListener.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class CheckBoxPairClickListener implements DialogInterface.OnClickListener {

    public final LineBreakPreferenceChangeListener holder;

    public CheckBoxPairClickListener(LineBreakPreferenceChangeListener holder) {
        this.holder = holder;
        new ArrayList<CharSequence>();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button this is attached to checks both
        // preferences.
        holder.checkBoxPref.setChecked(true);
        holder.otherCheckBoxPref.setChecked(true);
    }
}
