/*
 * Applies a new font size from an appearance preference to the application-wide sizes and redraws
 * the fragment's list so its rows pick it up. It always returns true, so the new value is stored
 * even when it is not an Integer and nothing is applied.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

public final class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceFragment fragment;

    public FontSizeChangeListener(PreferenceActivity.PreferenceAppearanceFragment preferenceAppearanceFragment) {
        this.fragment = preferenceAppearanceFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        if (!(obj instanceof Integer)) {
            return true;
        }
        ContactsApplication instance = ContactsApplication.getInstance();
        instance.fontSize = ((Integer) obj).intValue();
        // The small size is two thirds of the main size, rounded; e.g. 18 gives 11.88, which
        // rounds to 12.
        instance.smallFontSize = Math.round(instance.fontSize * 0.66d);
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView == null) {
            return true;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }
}
