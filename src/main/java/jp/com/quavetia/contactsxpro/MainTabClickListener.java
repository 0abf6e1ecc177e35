/*
 * Handles clicks for MainActivity, with behaviour chosen by the mode given at construction. Mode 0
 * opens DialPadActivity with a slide-up transition and ignores clicks that come within one second
 * of the last accepted one. Any other mode acts on the pager's current page: it compares that page
 * with the positions ContactUtils.getTabPosition reports for tab ids 0, 1 and 2, then opens the
 * add-group dialog, the add-contact dialog or AddStarredMemberActivity.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class MainTabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainTabClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // lastClickTime lives on the activity, so the guard is shared. For example, last
                // 5000 and now 5600 gives 600 < 1000, so the click is ignored; at 6000 it is
                // accepted.
                if (SystemClock.elapsedRealtime() - mainActivity.lastClickTime < 1000) {
                    return;
                }
                mainActivity.lastClickTime = SystemClock.elapsedRealtime();
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DialPadActivity.class));
                // Called right after startActivity, so these animations apply to that launch.
                mainActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                mainActivity.onKeyboardShown();
                return;
            default:
                // The tests run in order, so if two ids report the same position the first one
                // wins. A page that matches none does nothing.
                if (mainActivity.pager.getCurrentItem() == ContactUtils.getTabPosition(mainActivity.tabPositions, 0)) {
                    MainActivity.showAddGroupDialog(mainActivity);
                    return;
                } else if (mainActivity.pager.getCurrentItem() == ContactUtils.getTabPosition(mainActivity.tabPositions, 1)) {
                    MainActivity.showAddContactDialog(mainActivity);
                    return;
                } else if (mainActivity.pager.getCurrentItem() == ContactUtils.getTabPosition(mainActivity.tabPositions, 2)) {
                    // Starts the activity with a scene-transition options bundle built from this
                    // activity.
                    ContextCompat.startActivity(mainActivity, new Intent(mainActivity, (Class<?>) AddStarredMemberActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(mainActivity).toBundle());
                    return;
                } else {
                    return;
                }
        }
    }
}
