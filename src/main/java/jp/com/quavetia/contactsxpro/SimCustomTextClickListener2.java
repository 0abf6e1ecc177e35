/*
 * Preference click handler that opens a dialog for editing the SIM2 custom text. It inflates an
 * edit field, prefills it from c_2.p with the preference key and "SIM2", and shows it with the
 * keyboard visible. OK passes the field to SimTextDialogClickListener; the negative button does
 * nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;
import jp.com.quavetia.contactsx.R;

public final class SimCustomTextClickListener2 implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.PreferenceFunctionSim2DisplayFragment fragment;
    public final ContactsxSimCustomTextPreference preference;

    public SimCustomTextClickListener2(PreferenceActivity.PreferenceFunctionSim2DisplayFragment fragment, ContactsxSimCustomTextPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LayoutInflater factory = LayoutInflater.from(this.fragment.getActivity());
        View view = factory.inflate(R.layout.edit_sim_text_dialog, null);
        final EditText simCustomText = view.findViewById(R.id.simCustomText);
        simCustomText.setText(c_2.p(this.preference.getKey(), "SIM2"));
        simCustomText.requestFocus();
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.fragment.getActivity(), R.style.AppMaterialTheme));
        builder.setTitle(this.fragment.getString(R.string.tabNameTitle));
        builder.setView(view);
        builder.setPositiveButton("OK", new SimTextDialogClickListener(this, simCustomText));
        builder.setNegativeButton(this.fragment.getString(R.string.noCallText), new NoOpDialogClickListener2());
        final Dialog dialog = builder.create();
        // Soft input mode is set before show so the keyboard opens with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }

 }
