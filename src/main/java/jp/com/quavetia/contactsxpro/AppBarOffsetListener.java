/*
 * Tints the app bar of the fragment's activity with the application's highlight contrast colour
 * when the AppBarLayout reaches full collapse, and switches it back to transparent once it leaves
 * that position. isShow remembers whether the colour was last applied, so the transparent call
 * runs once per expansion rather than on every offset change.
 */
package jp.com.quavetia.contactsxpro;

import com.google.android.material.appbar.AppBarLayout;

import util.ContactUtils;

/** AppBarLayout.OnOffsetChangedListener を実装。 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final ContactDetailFragment2 fragment;

	public AppBarOffsetListener(ContactDetailFragment2 fragment) {
		this.fragment = fragment;

		isShow = true;
		scrollRange = -1;
	}

	public int scrollRange;
	public boolean isShow;

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// -1 marks the range as not yet read; it is fetched on the first callback and then reused.
		// Example: range 300 and offset -300 sum to 0, which counts as fully collapsed.
		if (scrollRange == -1) {
			scrollRange = appBarLayout.getTotalScrollRange();
		}
		// 完全に折りたたまれたときだけ色を付ける
		if (scrollRange + verticalOffset == 0) {
			isShow = true;
			  ContactUtils.applyAppBarColor(
							fragment.getActivity(),
							  ContactsApplication.getInstance().highlightContrastColor);
		} else if (isShow) {
			isShow = false;
			  ContactUtils.applyAppBarColor(
									fragment.getActivity(),
									android.R.color.transparent);
        }
    }
}
