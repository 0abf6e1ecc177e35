/*
 * Preference click handler that writes nine theme colours to the debug log. Each colour is read
 * from resources through the host fragment's activity, then passed through
 * ContactUtils.convertColor, then formatted by the fragment class's static formatColor. The
 * handler keeps only a reference to the fragment and relies on that fragment still having an
 * activity when the click arrives.
 */
package jp.com.quavetia.contactsxpro;

import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ColorLogClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Only used to reach the activity for colour lookups and as the holder of formatColor.
     */
    public final PreferenceActivity.TestFragment fragment;

    public ColorLogClickListener(PreferenceActivity.TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = this.fragment;
        // Each line resolves the resource to an int for the activity's current theme, converts and
        // formats it, and tags the entry with a fixed label under the "LogOutput" tag.
        Log.d("LogOutput", "blue2: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.blue2))));
        Log.d("LogOutput", "pink: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.pink2))));
        Log.d("LogOutput", "red: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.red))));
        Log.d("LogOutput", "purple: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.purple))));
        Log.d("LogOutput", "green: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.green))));
        Log.d("LogOutput", "yellow: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.yellow))));
        Log.d("LogOutput", "orange: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.orange))));
        Log.d("LogOutput", "brown: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.brown))));
        Log.d("LogOutput", "lightGrey: " + PreferenceActivity.TestFragment.formatColor(ContactUtils.convertColor(ContextCompat.getColor(fragment.getActivity(), R.color.lightGrey))));
        // Returning false reports the click as not handled, so the preference's default click
        // behaviour still runs.
        return false;
    }
}
