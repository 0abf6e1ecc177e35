/*
 * Page-change callback for the main tab pager. When the page being left is the history tab, it
 * starts an update that marks call log rows read and then refreshes the call list. It then records
 * the new current tab. When the title bar is shown but its title is not fixed, it shows the action
 * bar for a tab whose fragment reports a count of zero and hides it otherwise.
 */
package jp.com.quavetia.contactsxpro;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import util.ContactUtils;

public final class MainPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public MainPageChangeCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);

        final String[] tabTitles = MainActivity.tabTitles;
        final MainActivity activity = this.activity;

        // NOTE currentTabが履歴タブの場合、未読の通話履歴を既読にする
        if (activity.currentTab == ContactUtils.getTabPosition(activity.tabPositions, 3)) {
            final Fragment fragment = activity.getHistoryFragment();

            if (fragment != null) {
                // A detached fragment has no activity, so the application instance is used as the
                // context instead.
                Context context = fragment.getActivity();

                if (context == null) {
                    context = ContactsApplication.getInstance();
                }

                if (context != null) {
                    // CALL_PHONE権限がある場合のみ既読にする
                    if (ContactUtils.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                        final ContentValues values = new ContentValues(1);
                        values.put(CallLog.Calls.IS_READ, "1");

                        final QueryHandler handler1 = new QueryHandler(context.getContentResolver());
                        // The update goes through QueryHandler's startUpdate with request token
                        // 56, setting IS_READ to 1 on the rows the selection string matches.
                        handler1.startUpdate(56
                                , null
                                , CallLog.Calls.CONTENT_URI
                                , values
                                , "is_read = 0 OR is_read IS NULL AND type = 3", null);

                        // NOTE 再描画
                        ContactUtils.refreshCallLog(context);
                    }
                } else {
                    // NOTE 再描画
                    ContactUtils.refreshCallLog(context);
                }
            }
        }

        activity.currentTab = activity.pager.getCurrentItem();

        // Titlebarの表示非表示を制御
        if (ContactsApplication.getInstance().showTitleBar && !ContactsApplication.getInstance().fixTitleBarTitle) {

            if (activity.lastSelectedTab != position) {
                // NOTE 現在のタブのFragmentをFragmentManagerから直接取得する
                final String tag = "f" + activity.pager.getAdapter().getItemId(activity.pager.getCurrentItem());
                // The result is cast to Counter. When no fragment is found, for example because
                // the page has not been created yet, the action bar is left as it is.
                final Counter listener = (Counter) activity.getSupportFragmentManager().findFragmentByTag(tag);

                if (listener != null) {
                    final int count = listener.getCount();

                    // A count of 0 shows the bar, and any other count, for example 12, hides it.
                    // Each branch only acts when the bar is in the other state.
                    if (count == 0) {
                        final ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null && !actionBar.isShowing()) {
                            actionBar.show();
                        }
                    } else {
                        final ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null && actionBar.isShowing()) {
                            actionBar.hide();
                        }
                    }
                }
            }
        }

        // lastSelectedTab lets the next call skip the title bar logic when the same position is
        // selected again.
        activity.lastSelectedTab = position;
    }
}
