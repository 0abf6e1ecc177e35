/*
 * Enables or disables a dependent preference when a boolean preference changes. It copies the new
 * state into the application's isBackgroundImage field and always accepts the change.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxPreference;

public final class EnabledChangeListener implements Preference.OnPreferenceChangeListener {
    public final ContactsxPreference preference;

    public EnabledChangeListener(final ContactsxPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object o) {
        final ContactsxPreference preference = this.preference;
        // The new value is cast to Boolean, so a non-Boolean value throws ClassCastException.
        final boolean enabled = (Boolean) o;

        preference.setEnabled(enabled);
        ContactsApplication.getInstance().isBackgroundImage = enabled;
        return true;
    }
}
