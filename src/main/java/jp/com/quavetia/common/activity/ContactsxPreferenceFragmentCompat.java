package jp.com.quavetia.common.activity;

import android.os.Bundle;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the settings pages: keeps the page's list, opens list preferences in the app's own
 * dialog, and scrolls to the preference named by the "SCROLL_KEY" argument (a settings search
 * result) once the list is laid out.
 */
public abstract class ContactsxPreferenceFragmentCompat extends PreferenceFragmentCompat {
    public RecyclerView listView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = getListView();
        String key = getArguments() != null ? getArguments().getString("SCROLL_KEY") : null;
        if (key != null) {
            // Posted, so it runs after the RecyclerView has laid out its rows. Before that there
            // is nothing to scroll to.
            listView.post(new ScrollToPreferenceRunnable(this, key));
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof ListPreference) {
            ContactsxListPreferenceDialogFragment dialog = new ContactsxListPreferenceDialogFragment();
            Bundle args = new Bundle(1);
            args.putString("key", preference.getKey());
            dialog.setArguments(args);
            // The dialog finds its preference through the target fragment and the "key" argument.
            dialog.setTargetFragment(this, 0);
            // This is the library's own dialog tag, so PreferenceFragmentCompat sees a dialog
            // already open under it and won't show a second one.
            dialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }
}
