/*
 * Preference click listener that opens a Material dialog listing the given icon drawables for a
 * SIM display preference. The adapter receives an IconSelectListener for item taps, OK runs
 * SimIconColorClick, and the negative button uses a NoOpDialogListener. IconSelectListener and
 * SimIconColorClick both receive this object, which gives them the fragment, the preferences and
 * the drawables.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.view.ContactsxPreference;
import jp.com.quavetia.contactsx.R;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class SimDisplayClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceFunctionSim2DisplayFragment fragment;
    public final ContactsxPreference preference;
    public final Drawable[] drawables;
    public final ColorPickerPreference colorPreference;
    public final CheckBoxPreference checkBox;

    public SimDisplayClickListener(PreferenceActivity.PreferenceFunctionSim2DisplayFragment fragment, ContactsxPreference preference, Drawable[] drawables, ColorPickerPreference colorPreference, CheckBoxPreference checkBox) {
        this.fragment = fragment;
        this.preference = preference;
        this.drawables = drawables;
        this.colorPreference = colorPreference;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The starting position given to the adapter is derived from the stored preference's key,
        // not from the clicked preference.
        int prefsPos = com.bumptech.glide.c_2.o(0, this.preference.getKey());
        // The activity is wrapped with the AppMaterialTheme_All style, so the dialog is built with
        // that theme.
        MaterialAlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
        IconSelectListener dialogListener = new IconSelectListener(this);

        IconPickerAdapter adapter = new IconPickerAdapter(fragment.getActivity(), android.R.layout.simple_list_item_2,
                drawables, prefsPos, dialogListener);
        // The dialog gets no item listener of its own, so item selection is left to the adapter
        // and its IconSelectListener.
        builder.setAdapter(adapter, null)
                .setPositiveButton("OK", new SimIconColorClick(this))
                .setNegativeButton(fragment.getString(R.string.noCallText), new NoOpDialogListener())
                .show();
        return false;
    }
}
