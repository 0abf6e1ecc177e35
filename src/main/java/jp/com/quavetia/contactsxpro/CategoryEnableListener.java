/*
 * Enables or disables a preference category to follow another preference's new value. Only the
 * string "2" enables it, while null or any other value disables it.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

/** Enables the captured {@link PreferenceCategory} only while the new value is {@code "2"}. */
public final class CategoryEnableListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory category;

    public CategoryEnableListener(PreferenceCategory category) { this.category = category; }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("2".equals(newValue)) { //$NON-NLS-1$
            category.setEnabled(true);
        } else {
            category.setEnabled(false);
        }
        // Returning true accepts the change, so the preference stores the new value.
        return true;
    }
}
