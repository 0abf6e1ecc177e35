/*
 * Guards turning on a line-break check box. The change is accepted at once when the new value is
 * false or checkBoxPref is already checked. Otherwise the change is refused and a confirmation
 * dialog is shown, whose OK button runs CheckBoxPairClickListener with this listener and whose No
 * button gets EmptyDialogClickListenerC.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

public final class LineBreakPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceFragment fragment;
    public final CheckBoxPreference otherCheckBoxPref;
    public final CheckBoxPreference checkBoxPref;

    public LineBreakPreferenceChangeListener(PreferenceActivity.PreferenceAppearanceFragment fragment, CheckBoxPreference checkBoxPref, CheckBoxPreference otherCheckBoxPref) {
        this.fragment = fragment;
        this.checkBoxPref = checkBoxPref;
        this.otherCheckBoxPref = otherCheckBoxPref;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, as a check box preference delivers.
        if (!((Boolean) newValue).booleanValue() || this.checkBoxPref.isChecked()) {
            return true;
        }
        // The dialog is built on the static PreferenceActivity.activity with an empty title. The
        // false returned below tells the preference framework not to store the new value, leaving
        // any change after confirmation to the OK handler.
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(PreferenceActivity.activity, R.style.AppMaterialTheme));
        builder.setTitleText("");
        builder.setMessageText(this.fragment.getString(R.string.notLineBreakMess)).setPositiveButton("OK", new CheckBoxPairClickListener(this)).setNegativeButton("No", new EmptyDialogClickListenerC()).show();
        return false;
    }
}
