/*
 * SearchView listener that forwards both typed and submitted text to the fragment in mainLayout
 * when that fragment implements SearchableFragment; any other fragment receives nothing.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.widget.SearchView;

import jp.com.quavetia.contactsx.R;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Depends on the static PreferenceActivity.fragmentManager already being set. Returning
        // false leaves SearchView free to run its default handling.
        if (PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout) instanceof PreferenceActivity.SearchableFragment) {
            ((PreferenceActivity.SearchableFragment) PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout)).search(newText);
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        if (PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout) instanceof PreferenceActivity.SearchableFragment) {
            ((PreferenceActivity.SearchableFragment) PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout)).search(query);
        }
        return false;
    }
}
