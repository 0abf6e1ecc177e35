/*
 * Relays ViewPager2 page callbacks to the TabPageIndicator2's pageChangeListener when one is set.
 * While it is null, the scroll callbacks do nothing.
 */
package jp.com.quavetia.contactsxpro;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeForwarder extends ViewPager2.OnPageChangeCallback {
    public final TabPageIndicator2 indicator;

    public PageChangeForwarder(TabPageIndicator2 indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        final TabPageIndicator2 owner = indicator;
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final TabPageIndicator2 owner = indicator;
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        final TabPageIndicator2 owner = indicator;
        // The indicator's current item is updated before forwarding. The indicator therefore
        // follows page changes even with no listener set, and a listener sees the updated item.
        owner.setCurrentItem(position);
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageSelected(position);
        }
    }
}
