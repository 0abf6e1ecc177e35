/*
 * Routes each drawer menu selection to an action on MainActivity or on one of its tab fragments,
 * and closes the drawer in every branch, including unmatched items. Call-log actions need the app
 * to be the default dialer and otherwise only show a toast. Actions on a fragment do nothing when
 * its getter returns null. Entries that enter an edit mode set MainActivity.pageState (2 for
 * contact deletion, 3 for removing starred members, 4 for call-log selection) and hide the tab
 * layout before calling the fragment.
 */
package jp.com.quavetia.contactsxpro;

import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;
    public final DrawerLayout drawer;

    public DrawerNavigationListener(final MainActivity activity, final DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_block_call -> {
                // Cleared once the branch that requests the call screening role is taken, even
                // when callLogLauncher is null and nothing is launched. The block-call settings
                // screen therefore opens only when roles are unsupported or the role is already
                // held.
                boolean shouldRedirectToSettings = true;

                if (ContactUtils.supportsRoles() && !ContactUtils.hasCallScreeningRole(activity)) {
                    // Fetched only after supportsRoles() has passed; RoleRequestFactory builds the
                    // role request intent from it.
                    final RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);

                    if (ContactUtils.supportsRoles() && !ContactUtils.hasCallScreeningRole(activity)) {
                        if (activity.callLogLauncher != null) {
                            try {
                                final Intent intent = RoleRequestFactory.createCallScreeningRoleIntent(roleManager);
                                activity.callLogLauncher.launch(intent);
                            } catch (final Exception e) {
                                ContactUtils.showToast(ContactsApplication.getInstance(), ContactsApplication.getInstance().getString(R.string.errorMessage));
                                e.printStackTrace();
                            }
                        }
                        shouldRedirectToSettings = false;
                    } else {
                        if (!ContactUtils.isDefaultDialer(activity)) {
                            try {
                                activity.requestDefaultDialer(activity.defaultAppLauncher);
                                shouldRedirectToSettings = false;
                            } catch (ActivityNotFoundException e) {
                                ContactUtils.showToast(activity, activity.getString(R.string.noCallAppMess));
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (shouldRedirectToSettings) {
                    ContactUtils.showBlockCallSettings(activity);
                }
                drawer.closeDrawers();
            }
            case R.id.nav_call_log_filter -> {
                // Filtering needs default-dialer status; without it the user only sees a toast
                // before the drawer closes.
                if (!ContactUtils.isDefaultDialer(activity)) {
                    ContactUtils.showToast(activity, activity.getString(R.string.noDefaultDialerMsg));
                } else {
                    final CallLogFragment historyFragment = activity.getHistoryFragment();
                    if (historyFragment != null) {
                        historyFragment.showFilterLayout();
                    }
                }
                drawer.closeDrawers();
            }
            case R.id.nav_call_log_select_delete -> {
                if (!ContactUtils.isDefaultDialer(activity)) {
                    ContactUtils.showToast(activity, activity.getString(R.string.noDefaultDialerMsgForDeleteCallLog));
                } else {
                    final CallLogFragment historyFragment = activity.getHistoryFragment();
                    // The history tab can hold either fragment type. CallHistoryFragment2 deletes
                    // on a separate SelectCallLogsDeleteActivity screen, while CallHistoryFragment
                    // switches to inline selection with pageState 4 and the tab bar hidden. A null
                    // fragment matches neither instanceof test, so nothing happens.
                    if (historyFragment instanceof CallHistoryFragment2) {
                        final Intent intent = new Intent(activity, SelectCallLogsDeleteActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else if (historyFragment instanceof CallHistoryFragment) {
                        activity.pageState = 4;
                        activity.setTabLayoutVisible(false);
                        historyFragment.showDeleteConfirmButtons();
                    }
                }
                drawer.closeDrawers();
            }
            case R.id.nav_call_log_all_delete -> {
                if (!ContactUtils.isDefaultDialer(activity)) {
                    ContactUtils.showToast(activity, activity.getString(R.string.noDefaultDialerMsgForDeleteCallLog));
                } else {
                    final CallLogFragment historyFragment = activity.getHistoryFragment();
                    if (historyFragment != null) {
                        historyFragment.showDeleteAllDialog();
                    }
                }
                drawer.closeDrawers();
            }
            case R.id.nav_sort_rearrange -> {
                // A result of -1 means tabPositions has no match for 0, and in that case the
                // reordering screen is not opened.
                final int callstatIndex = ContactUtils.findGroupPosition(activity.tabPositions, 0);

                if (callstatIndex != -1) {

                    final var intent = new Intent(activity, GroupOrderActivity.class);

                    // This extra is the only difference from nav_rearrange, which opens the same
                    // GroupOrderActivity without it.
                    intent.putExtra("groupSortOrder", true);

                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                drawer.closeDrawers();
            }
            case R.id.nav_add_group -> {

                MainActivity.showAddGroupDialog(activity);
                drawer.closeDrawers();
            }
            case R.id.nav_add_star -> {

                final Intent intent = new Intent(activity, AddStarredMemberActivity.class);
                // Launched with a scene transition bundle from ActivityOptionsCompat, not with the
                // fade overridePendingTransition the other screens use.
                ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());

                drawer.closeDrawers();

            }
            case R.id.nav_delete_contact -> {
                final ContactSearchFragment2 searchFragment = activity.getSearchFragment();
                if (searchFragment != null) {
                    // pageState 2 and the hidden tab bar are set only when the search fragment
                    // exists, so a missing fragment leaves the page state untouched.
                    activity.pageState = 2;
                    activity.setTabLayoutVisible(false);
                    searchFragment.showButtonLayout();
                }
                drawer.closeDrawers();
            }
            case R.id.nav_add_contact -> {
                MainActivity.showAddContactDialog(activity);
                drawer.closeDrawers();
            }
            case R.id.nav_remove_star -> {

                final StarredTabFragment star = activity.getStarFragment();

                if (star != null) {
                    // Follows the same pattern as contact deletion, using pageState 3 for removing
                    // starred members.
                    activity.pageState = 3;
                    activity.setTabLayoutVisible(false);
                    star.enterEditMode();
                }
                drawer.closeDrawers();
            }
            case R.id.nav_groupDisable -> {
                final GroupListFragment group = activity.getGroupFragment();
                if (group != null) {
                    group.showGroupSelectDialog(group.getString(R.string.groupVisibleTitle));
                }
                drawer.closeDrawers();
            }
            case R.id.nav_show_all_call_log -> {
                final CallLogFragment history = activity.getHistoryFragment();
                if (history != null) {
                    history.resetFilters();
                }
                drawer.closeDrawers();
            }
            case R.id.nav_group_sms -> {
                final StarredTabFragment star = activity.getStarFragment();
                if (star != null) {
                    // Passes the starred tab's whole allItems list; the remaining arguments are
                    // false, null and two zeros.
                    ContactUtils.sendGroupSms(star.getActivity(), star.allItems, false,
                            null, 0, 0);
                }
                drawer.closeDrawers();
            }
            case R.id.nav_group_mail -> {

                final StarredTabFragment star = activity.getStarFragment();
                if (star != null) {
                    // Mirrors the SMS entry, but also passes -4L and the starGroupName string.
                    ContactUtils.sendGroupMail(star.getActivity(), star.allItems, false,
                            null, 0, 0,
                            -4L, star.getString(R.string.starGroupName));
                }
                drawer.closeDrawers();
            }
            case R.id.nav_openFolderAll -> {
                final GroupListFragment manager = activity.getGroupFragment();
                if (manager != null) {
                    manager.expandFolders();
                }
                drawer.closeDrawers();
            }
            case R.id.nav_closeFolderAll -> {
                final GroupListFragment manager2 = activity.getGroupFragment();
                if (manager2 != null) {
                    manager2.collapseFolders();
                }
                drawer.closeDrawers();
            }
            case R.id.nav_event -> {

                final var intent = new Intent(activity, EventListActivity.class);

                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                drawer.closeDrawers();

            }
            case R.id.nav_show_backup_call_log -> {
                if (!ContactUtils.isDefaultDialer(activity)) {
                    ContactUtils.showToast(activity, activity.getString(R.string.noDefaultDialerMsg));
                } else {
                    final var intent = new Intent(activity, BackupCallLogListActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is added only for this screen among those launched
                    // from the drawer.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                drawer.closeDrawers();
            }
            case R.id.nav_company -> {

                final var intent = new Intent(activity, OrganiListActivity.class);

                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                drawer.closeDrawers();

            }
            case R.id.nav_setting -> {

                final var intent = new Intent(ContactsApplication.getInstance(), PreferenceActivity.class);
                // Passes the pager's current page index as "TAB", then finishes MainActivity, so
                // this instance is no longer on the back stack when settings closes.
                intent.putExtra("TAB", activity.pager.getCurrentItem());
                activity.startActivity(intent);

                drawer.closeDrawers();

                activity.finish();
                drawer.closeDrawers();
            }
            case R.id.nav_search -> {
                final int index = ContactUtils.findGroupPosition(activity.tabPositions,
                        1);

                if (activity.tabIndicator != null && index != -1) {
                    // Read before tabIndicator.setCurrentItem runs, so it reflects the page that
                    // was showing when the item was tapped. If that was already the search tab,
                    // the search layout opens at once; otherwise only searchState 1 is recorded on
                    // the fragment.
                    final boolean reseachState = activity.pager.getCurrentItem() == index;
                    activity.tabIndicator.setCurrentItem(index);
                    final ContactSearchFragment2 searchFragment = activity.getSearchFragment();

                    if (searchFragment != null) {
                        if (reseachState) {
                            searchFragment.showSearchLayout();
                        } else {
                            searchFragment.searchState = 1;
                        }
                    }
                }
                drawer.closeDrawers();
            }
            case R.id.nav_rearrange -> {

                final int callstatIndex = ContactUtils.findGroupPosition(activity.tabPositions, 0);

                if (callstatIndex != -1) {

                    final var intent = new Intent(activity, GroupOrderActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                drawer.closeDrawers();
            }
            default -> drawer.closeDrawers();
        }
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }
}
