/*
 * Supplies ViewPager2 with one fragment per entry of MainActivity.tabTitles. Each fragment type is
 * picked by where four tab kinds sit in the activity's tabPositions, and the fragments it creates
 * are kept in a map keyed by position.
 */
package jp.com.quavetia.contactsxpro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import util.ContactUtils;

public final class MainPagerAdapter extends FragmentStateAdapter {

	private final HashMap fragments = new HashMap();
	public final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentActivity fragmentActivity) {
		super(fragmentActivity);

		this.activity = activity;
	}

	public Fragment getFragmentAt(int position) {
		// When the map lacks the position, as after the framework restores fragments itself, the
		// lookup falls back to the f-plus-position tag that FragmentStateAdapter gives its
		// fragments by default.
		Fragment fragment = (Fragment) fragments.get(position);
		if (fragment == null) {
			String name = "f" + position;
			fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
		}
		return fragment;
	}

	@Override
	public int getItemCount() {
		return MainActivity.tabTitles.length;
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment fragment = null;
		if (position == ContactUtils.getTabPosition(activity.tabPositions,0)) {
			fragment = new GroupListFragment();
			fragments.put(position, fragment);
		} else if (position == ContactUtils.getTabPosition(activity.tabPositions,1)) {
			fragment = new ContactSearchFragment2();
			fragments.put(position, fragment);
		} else if (position == ContactUtils.getTabPosition(activity.tabPositions,2)) {
			fragment = new StarredTabFragment();
			fragments.put(position, fragment);
		} else if (position == ContactUtils.getTabPosition(activity.tabPositions,3)) {

			// expandCallLogs picks which of the two call history fragment kinds fills this tab.
			if (activity.expandCallLogs) {
				fragment = new CallHistoryFragment2();
			} else {
				fragment = new CallHistoryFragment();
			}
			fragments.put(position, fragment);
		}
		return fragment;
	}

}
