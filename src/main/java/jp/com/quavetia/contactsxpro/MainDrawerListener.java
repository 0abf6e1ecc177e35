/*
 * Listens to the main navigation drawer and, once it closes, asks the contact list fragment on the
 * current pager page to show its indexer; opening, sliding and state changes are ignored.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

public final class MainDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        ViewPager2 viewPager = activity.pager;
        if (viewPager != null) {
            MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
            // Nothing happens when the pager, its adapter or the current page's fragment is
            // missing, or when the current page holds another fragment type.
            if (mainPagerAdapter != null && mainPagerAdapter.getFragmentAt(activity.pager.getCurrentItem()) != null) {
                Fragment fragment = mainPagerAdapter.getFragmentAt(activity.pager.getCurrentItem());
                if (fragment != null && (fragment instanceof ContactListFragment)) {
                    ((ContactListFragment) fragment).showIndexer();
                }
            }
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
    }

    @Override
    public final void onDrawerStateChanged(int i) {
    }
}
