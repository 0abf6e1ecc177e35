/*
 * Handles the closing of a SearchView on the preferences screen. It clears
 * PreferenceActivity.isBackInFocusChange. When the fragment in mainLayout is a SearchableFragment
 * and the back stack is not empty, it pops one entry.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import jp.com.quavetia.contactsx.R;

public final class SearchCloseListener implements SearchView.OnCloseListener {

	/**
	 * @return false
	 */
	@Override
	public boolean onClose() {
		PreferenceActivity.isBackInFocusChange = false;
		Fragment currentFragment = PreferenceActivity.fragmentManager.findFragmentById(R.id.mainLayout);
		if (currentFragment instanceof PreferenceActivity.SearchableFragment) {
			final int backStackEntryCount = PreferenceActivity.fragmentManager.getBackStackEntryCount();
			if (backStackEntryCount > 0) {
				// popBackStack is asynchronous, so the pop happens after this method returns.
				PreferenceActivity.fragmentManager.popBackStack();
			}
		}
		// Returning false lets the SearchView go on with its default close behaviour.
		return false;
	}
}
