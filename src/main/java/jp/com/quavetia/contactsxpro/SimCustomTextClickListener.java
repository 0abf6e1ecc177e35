/*
 * Preference click handler that opens a dialog for editing a SIM display text. It inflates an edit
 * field and fills it with the result of c_2.p called with the preference's key and "SIM1". A
 * themed dialog is then built through AlertDialogBuilder. Its positive button hands the field to
 * SimTextClickListener, and its negative button gets an EmptyDialogClickListener.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;
import jp.com.quavetia.contactsx.R;

public final class SimCustomTextClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceFunctionSim1DisplayFragment fragment;
    public final ContactsxSimCustomTextPreference preference;

    public SimCustomTextClickListener(PreferenceActivity.PreferenceFunctionSim1DisplayFragment preferenceFunctionSim1DisplayFragment, ContactsxSimCustomTextPreference contactsxSimCustomTextPreference) {
        this.fragment = preferenceFunctionSim1DisplayFragment;
        this.preference = contactsxSimCustomTextPreference;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        View inflate = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_sim_text_dialog, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.simCustomText);
        ContactsxSimCustomTextPreference contactsxSimCustomTextPreference = this.preference;
        editText.setText(c_2.p(contactsxSimCustomTextPreference.getKey(), "SIM1"));
        // Focus is requested before the dialog appears, so the field is ready for typing together
        // with the keyboard.
        editText.requestFocus();
        // Wrapping the activity in ContextThemeWrapper applies R.style.AppMaterialTheme to the
        // dialog, whatever theme the activity itself uses.
        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme));
        String string = fragment.getString(R.string.tabNameTitle);
        alertDialogBuilder2.setTitleText(string);
        alertDialogBuilder2.setView(inflate);
        // The positive button's listener is given this handler and the edit field holding the
        // typed text.
        alertDialogBuilder2.setPositiveButton("OK", new SimTextClickListener(this, editText));
        alertDialogBuilder2.setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogClickListener());
        Dialog create = alertDialogBuilder2.create();
        // show the soft keyboard together with the dialog
        create.getWindow().setSoftInputMode(4);
        create.show();
        // Returning false reports the click as not handled, so the preference's default click
        // behaviour still runs.
        return false;
    }
}
