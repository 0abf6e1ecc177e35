/*
 * Shows an icon picker when a SIM display preference is clicked. It calls com.bumptech.glide.c_2.o
 * with 0 and simPref's key, and passes the result to IconPickerAdapter along with the icon array.
 * The adapter and dialog are built in a Material dialog themed with AppMaterialTheme_All.
 * IndexCallback2 and the OK button's IconColorDialogListener both receive this object, which holds
 * the SIM, colour and checkbox preferences and the icons.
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

public final class SimCardDisplayListener implements Preference.OnPreferenceClickListener {

    public final ColorPickerPreference colorPref;
    public final CheckBoxPreference checkPref;
    public final Drawable[] icons;
    public final ContactsxPreference simPref;
    public final PreferenceActivity.PreferenceFunctionSim1DisplayFragment fragment;
    public SimCardDisplayListener(final PreferenceActivity.PreferenceFunctionSim1DisplayFragment fragment, final ContactsxPreference simPref, final Drawable[] icons, final ColorPickerPreference colorPref, final CheckBoxPreference checkPref) {
        this.fragment = fragment;
        this.simPref = simPref;
        this.icons = icons;
        this.colorPref = colorPref;
        this.checkPref = checkPref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The value returned here goes to IconPickerAdapter as its icon id argument.
        final int iconId = com.bumptech.glide.c_2.o(0, this.simPref.getKey());
        // The ContextThemeWrapper applies the app's Material theme to the dialog regardless of the
        // host activity's theme.
        final MaterialAlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
        builder.setAdapter(new IconPickerAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, this.icons, iconId, new IndexCallback2(this)), null);

        // The positive button label is fixed text, while the negative label comes from a string
        // resource.
        builder.setPositiveButton("OK", new IconColorDialogListener(this))
                .setNegativeButton(this.fragment.getString(R.string.noCallText), new EmptyDialogClickListener2()).show();
        // The click is reported as not handled to the preference framework.
        return false;
    }

}
