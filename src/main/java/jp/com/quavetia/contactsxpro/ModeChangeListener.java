/*
 * Preference change handler that stores the newly chosen value on the application as the
 * background screen selection. It then toggles which of two preference categories is visible.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

public final class ModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory firstCategory;
    public final PreferenceCategory secondCategory;

    public ModeChangeListener(PreferenceCategory firstCategory, PreferenceCategory secondCategory) {
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast requires the preference to deliver String values; the value is stored before
        // any check, so unrecognised values are kept too.
        ContactsApplication.getInstance().backgroundScreenSelection = (String) newValue;
        // Only firstCategory is null-checked; for values other than "0" and "1" both categories
        // keep their current visibility.
        if (this.firstCategory != null) {
            // "0" shows the second category, "1" shows the first one
            if ("0".equals(newValue)) {
                this.secondCategory.setVisible(true);
                this.firstCategory.setVisible(false);
            } else if ("1".equals(newValue)) {
                this.secondCategory.setVisible(false);
                this.firstCategory.setVisible(true);
            }
        }
        // Returning true lets the preference save the new value.
        return true;
    }
}
