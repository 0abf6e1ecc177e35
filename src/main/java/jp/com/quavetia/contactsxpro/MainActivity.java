/*
 * Runs the app's main screen: a ViewPager2 of up to four tabs (group, search, starred, call
 * history) with a drawer, a toolbar menu, dial and add buttons, and a contacts loader. onCreate
 * does the launch work in a fixed order. It may hand off to StartActivity, runs the license or
 * period-end step, then either applies first-run defaults or migrates settings from an older
 * stored version, and only then builds the layout, tab icons and pager and picks the starting tab.
 * tabPositions maps each tab kind to its pager index and is the lookup behind the fragment getters
 * and tab switches. pageState records which selection or edit mode is open, so the back key and
 * the tab strip can leave it.
 */
package jp.com.quavetia.contactsxpro;

import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.PrefixDatabase;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.common.view.ContactsxCheckBox;
import jp.com.quavetia.common.view.ContactsxTextView;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.contactsx.R;
import license.LicenseCallback;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.ContactTaskRunnable;
import app.action.MultiActionHandler;
import app.dialog.AlertDialogBuilder;
import ui.SoftKeyboardListener;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;
import util.TabLayoutListener;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

/**
 * Receives ContactsLoader results through the loader callbacks, tab-layout and paging requests
 * through TabLayoutListener, and keyboard show and hide events through SoftKeyboardListener;
 * toolbar menu ids are all routed into onMenuAction.
 */
public class MainActivity extends ContactsxStackActivity implements LoaderManager.LoaderCallbacks,
        TabLayoutListener, SoftKeyboardListener, NavigationView.OnNavigationItemSelectedListener {
    public static final byte[] obfuscationSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public DetectsSoftKeyboardRelativeLayout baseLayout = null;
    public LinearLayout topLayout = null;
    public ViewPager2 pager = null;
    /**
     * Tab kind to open at start, held as a string: "0" to "3" select a tab, while "4" opens the
     * dial pad over this screen instead. onCreate fills it from the launch intent or from the
     * stored "dafaultTab" value.
     */
    public String selectedTabKey = null;
    /**
     * Time of the back press that showed the close toast; a second press less than 3000 ms later
     * exits, and any later press restarts the window.
     */
    public long lastBackPressTime = 0L;
    public boolean showCloseMessage = false;
    public long lastClickTime = 0L;
    /**
     * Points at the live activity from onCreate until onDestroy clears it; it stays null when
     * onCreate returns early.
     */
    public static MainActivity instance = null;
    public long lastPauseTime = 0L;
    public int lastDialogState = -1;
    public int lastVersionCode = 0;
    public int defaultTabColor = -614926; // 0xfff69df2
    public int defaultTextColor = -614926; // 0xfff69df2
    /**
     * Rebuilt from the four show flags on each onCreate; static, so it is shared with other code
     * reading the titles.
     */
    public static String[] tabTitles;
    /**
     * Filled in onCreate in the group, search, star, history order, each entry drawing a different
     * icon when its tab is selected.
     */
    public static StateListDrawable[] tabIcons;
    public TabStripView tabIndicator;
    /**
     * Compared in onPause against the history tab's pager index to decide whether missed calls are
     * marked read.
     */
    public int currentTab;
    /**
     * Static and only ever set to true here, so once set it stays set for the process; onCreate
     * stops after super.onCreate while it is false.
     */
    public static boolean launchedFlag = false;

    public ColorPickerPreference2 colorPicker = null;

    /**
     * The four show flags decide which tabs exist; buildTabPositions turns them into tabPositions,
     * and a hidden tab has no pager page.
     */
    public boolean showGroupTab = true;
    public boolean showSearchTab = true;
    public boolean showStarTab = true;
    public boolean showHistoryTab = true;
    /**
     * Indexed by tab kind (0 group, 1 search, 2 star, 3 history), holding that tab's pager index
     * or -1 when the tab is hidden.
     */
    public int[] tabPositions = null;

    public AlertDialog activeDialog = null;
    public boolean expandCallLogs = false;
    public int lastSelectedTab = -1;

    public NavigationView navigationView = null;
    /**
     * Value given to the pager's user input when setPagingEnabled(true) is called, so swiping
     * between tabs follows the "slideFlag" value read in onCreate.
     */
    public boolean slideEnabled = false;

    /**
     * Kept so onLoadFinished can ignore results once this loader has been reset.
     */
    public ContactsLoader contactsLoader = null;

    /**
     * onLoadFinished casts this to ContactSearchFragment2 before refreshing it, so whatever is
     * stored here must be of that type.
     */
    public ContactSelectionCallback currentListFragment = null;
    public LicenseCallbackHandler licenseResultCallback;

    /**
     * Selection or edit mode: 2 is contact selection (menu 13), 3 is starred edit (menu 6), 4 is
     * inline call-log delete (menu 20). Back returns each of these to 1, and onTabLayoutToggle
     * leaves the tab strip hidden while any of them is set.
     */
    public int pageState = 0;
    /**
     * Cleared on every onLoadFinished path, whether or not data arrived.
     */
    public boolean loadingFlag = false;

    /**
     * Registered in a field initializer, which runs before onCreate; the Activity Result API
     * requires registration before the activity is started. The callback receives request code 0
     * here and 1 for callLogLauncher.
     */
    public final ActivityResultLauncher defaultAppLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityResultCallback(this, 0));

    public final ActivityResultLauncher callLogLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityResultCallback(this, 1));

    /**
     * Shows or hides the group-tab items 7, 21, 8, 25 and 26, which onMenuAction opens as group
     * order, group sort order, group visibility and expand or collapse all folders. A null menu or
     * a missing item is skipped.
     */
    public static void setGroupItemsVisible(Menu menu, boolean visible) {
        if (menu == null) return;
        MenuItem groupSettingItem = menu.findItem(7);
        MenuItem sortItem = menu.findItem(21);
        MenuItem visibilityItem = menu.findItem(8);
        MenuItem openFolderAllItem = menu.findItem(25);
        MenuItem closeFolderAllItem = menu.findItem(26);

        if (groupSettingItem != null) groupSettingItem.setVisible(visible);
        if (sortItem != null) sortItem.setVisible(visible);
        if (visibilityItem != null) visibilityItem.setVisible(visible);
        if (openFolderAllItem != null) openFolderAllItem.setVisible(visible);
        if (closeFolderAllItem != null) closeFolderAllItem.setVisible(visible);
    }

    /**
     * Toggles item 13, which onMenuAction handles by putting the search tab into contact selection
     * mode.
     */
    public static void setSortItemVisible(Menu menu, boolean visible) {
        if (menu == null) return;
        MenuItem deleteContactItem = menu.findItem(13);
        if (deleteContactItem != null) deleteContactItem.setVisible(visible);
    }

    /**
     * Toggles items 1 and 5, the starred-tab group name and group setting dialogs in onMenuAction.
     */
    public static void setStarItemsVisible(Menu menu, boolean visible) {
        if (menu == null) return;
        MenuItem addGroupItem = menu.findItem(1);
        MenuItem editItem = menu.findItem(5);
        if (addGroupItem != null) addGroupItem.setVisible(visible);
        if (editItem != null) editItem.setVisible(visible);
    }

    /**
     * Toggles the call-log items 15, 10, 20, 9 and 22: show all, filter, select-and-delete, delete
     * all and restore from backup.
     */
    public static void setCallLogItemsVisible(Menu menu, boolean visible) {
        if (menu == null) return;
        MenuItem showAllCallLogItem = menu.findItem(15);
        MenuItem openFilteringItem = menu.findItem(10);
        MenuItem selectCallLogsDelete = menu.findItem(20);
        MenuItem deleteAllCallLogs = menu.findItem(9);
        MenuItem showBackupCallLog = menu.findItem(22);

        if (showAllCallLogItem != null) showAllCallLogItem.setVisible(visible);
        if (openFilteringItem != null) openFilteringItem.setVisible(visible);
        if (selectCallLogsDelete != null) selectCallLogsDelete.setVisible(visible);
        if (deleteAllCallLogs != null) deleteAllCallLogs.setVisible(visible);
        if (showBackupCallLog != null) showBackupCallLog.setVisible(visible);
    }

    /**
     * Exactly one item group is shown for kinds 0 to 3, and any other kind hides all four. For
     * example, tabKind 3 shows only the call-log items, and -1 (no matching tab) leaves only items
     * not handled here.
     */
    public static void updateMenuForTab(Menu menu, int tabKind) {
        if (menu == null) return;

        if (tabKind == 0) {
            setGroupItemsVisible(menu, true);
            setSortItemVisible(menu, false);
            setStarItemsVisible(menu, false);
            setCallLogItemsVisible(menu, false);
        } else if (tabKind == 1) {
            setGroupItemsVisible(menu, false);
            setSortItemVisible(menu, true);
            setStarItemsVisible(menu, false);
            setCallLogItemsVisible(menu, false);
        } else if (tabKind == 2) {
            setGroupItemsVisible(menu, false);
            setSortItemVisible(menu, false);
            setStarItemsVisible(menu, true);
            setCallLogItemsVisible(menu, false);
        } else if (tabKind == 3) {
            setGroupItemsVisible(menu, false);
            setSortItemVisible(menu, false);
            setStarItemsVisible(menu, false);
            setCallLogItemsVisible(menu, true);
        } else {
            setGroupItemsVisible(menu, false);
            setSortItemVisible(menu, false);
            setStarItemsVisible(menu, false);
            setCallLogItemsVisible(menu, false);
        }
    }

    /**
     * Moves the old default-prefix settings (two strings and a flag in "DEFAULT_PREFIX") to a
     * reference to a matching row of the PREFIX table, stored as defaultPrefixId.
     */
    public static void migrateDefaultPrefix() {
        SharedPreferences prefsDefault = ContactsApplication.getInstance().getSharedPreferences("DEFAULT_PREFIX", MODE_PRIVATE);
        String prefix = prefsDefault.getString("defaultPrefix", "");
        String prefixFixed = prefsDefault.getString("defaultPrefixFixed", "");
        boolean dividePrefix = prefsDefault.getBoolean("flagDividePrefix", false);

        // Runs only when at least one of the two legacy strings is non-empty; with both empty
        // there is nothing to match.
        if (!TextUtils.isEmpty(prefix) || !TextUtils.isEmpty(prefixFixed)) {
            SQLiteDatabase db = PrefixDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
            Cursor cursor_prefix = null;
            try {
                String SQL = "SELECT _ID, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED FROM PREFIX";
                cursor_prefix = db.rawQuery(SQL, null);
                // Scans every row and stops at the first one matching all three legacy values.
                // With no match, the legacy keys are left in place and no id is written.
                while (cursor_prefix.moveToNext()) {
                    int id = cursor_prefix.getInt(0);
                    boolean tmp_dividePrefix = cursor_prefix.getInt(1) == 1;
                    // A null column is read as "" so it can equal an empty legacy value. For
                    // example, a legacy prefix "184" with an empty fixed prefix and divide false
                    // matches a row holding "184", NULL and 0.
                    String tmp_prefix = cursor_prefix.getString(2) == null ? "" : cursor_prefix.getString(2);
                    String tmp_prefixFixed = cursor_prefix.getString(3) == null ? "" : cursor_prefix.getString(3);

                    if (prefix.equals(tmp_prefix) && prefixFixed.equals(tmp_prefixFixed) && dividePrefix == tmp_dividePrefix) {
                        SharedPreferences.Editor editor = prefsDefault.edit();
                        editor.putLong("defaultPrefixId", id);
                        editor.remove("defaultPrefix");
                        editor.remove("defaultPrefixFixed");
                        editor.remove("flagDividePrefix");
                        // commit writes synchronously, so the id is stored before the loop breaks
                        // and before onCreate goes on.
                        editor.commit();
                        break;
                    }
                }
            } finally {
                cursor_prefix.close();
            }
        }
    }

    /**
     * Reuses the group fragment's selection dialog under the groupVisibleTitle2 title; nothing
     * happens when the group tab is hidden or its fragment is not created.
     */
    public static void setGroupTitle(MainActivity activity) {
        GroupListFragment fragment = activity.getGroupFragment();
        if (fragment != null) {
            fragment.showGroupSelectDialog(activity.getString(R.string.groupVisibleTitle2));
        }
    }

    /**
     * Offers adding a group or a group folder; DialogClickListener code 8 handles the chosen row.
     */
    public static void showAddGroupDialog(final MainActivity activity) {
        CharSequence[] items = {
                activity.getString(R.string.addGroup),
                activity.getString(R.string.addGroupFolder)
        };

        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
        CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(activity, 0, items);
        builder.setTitle(activity.getString(R.string.selectDialogMess));
        builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogClickListener(activity, 8));
        AlertDialog alertDialog = builder.create();
        // The builder's background is cast to MaterialShapeDrawable and refilled with the accent
        // colour. The window width comes from getScreenHeightLimit, and -2 is WRAP_CONTENT for the
        // height.
        MaterialShapeDrawable background = (MaterialShapeDrawable) builder.getBackground();
        background.setFillColor(ContactsApplication.getInstance().accentColorStateList);
        alertDialog.getWindow().setBackgroundDrawable(background);
        alertDialog.getWindow().setLayout(ContactsApplication.getInstance().getScreenHeightLimit(), -2);
        alertDialog.setOnShowListener(new DialogShowListener2(activity, alertDialog, 5));
        alertDialog.show();
    }

    /**
     * Offers manual input or QR code for a new contact; DialogClickListener code 0 handles the
     * choice. Unlike the add-group dialog, this one keeps the builder's default window background
     * and size.
     */
    public static void showAddContactDialog(MainActivity activity) {
        CharSequence[] items = new CharSequence[]{
                activity.getString(jp.com.quavetia.contactsx.R.string.addInput)
                , activity.getString(jp.com.quavetia.contactsx.R.string.addQRCode)
        };
        CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(activity, 0, items);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
        builder.setTitle(activity.getString(jp.com.quavetia.contactsx.R.string.selectDialogMess));
        builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new DialogClickListener(activity, 0));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Passes each icon key with its fixed string to c_2.t and "selectedIconColor" with false to
     * c_2.u, then clears the application's selectedIconColorEnabled field so the in-memory value
     * matches.
     */
    public static void resetIconSettings() {
        com.bumptech.glide.c_2.t("selectCallIcon", "9");
        com.bumptech.glide.c_2.t("selectMailIcon", "6");
        com.bumptech.glide.c_2.t("selectSmsIcon", "12");
        com.bumptech.glide.c_2.t("selectImIcon", "12");
        com.bumptech.glide.c_2.t("selectCalendaIcon", "6");
        com.bumptech.glide.c_2.t("selectMemoIcon", "10");
        com.bumptech.glide.c_2.t("selectAddressIcon", "9");
        com.bumptech.glide.c_2.t("selectWebsiteIcon", "10");
        com.bumptech.glide.c_2.t("selectOrganiIcon", "15");
        com.bumptech.glide.c_2.t("selectGroupIcon", "10");
        com.bumptech.glide.c_2.t("selectSoundIcon", "10");
        com.bumptech.glide.c_2.u("selectedIconColor", false);

        ContactsApplication.getInstance().selectedIconColorEnabled = false;
    }

    /**
     * The fourteen flags map in order to the drawer items below. Each findItem result is used
     * without a null check, so the drawer menu must hold every id. navigationView is set only when
     * a DrawerLayout exists, so this must not run on a layout without one.
     */
    public final void setNavMenuItemsVisible(boolean group, boolean sortSetting, boolean addGroup
            , boolean deleteContact, boolean groupMail, boolean groupSms
            , boolean removeStar, boolean showAllCallLog, boolean callLogFilter
            , boolean callLogSelectDelete, boolean callLogAllDelete,
                     boolean showBackupCallLog, boolean openFolderAll,
                     boolean closeFolderAll) {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_rearrange).setVisible(group); // グループ設定
        menu.findItem(R.id.nav_sort_rearrange).setVisible(sortSetting); // 並び替え設定
        menu.findItem(R.id.nav_groupDisable).setVisible(addGroup);
        menu.findItem(R.id.nav_delete_contact).setVisible(deleteContact); // 連絡先削除
        menu.findItem(R.id.nav_group_mail).setVisible(groupMail); // グループにメールを送信
        menu.findItem(R.id.nav_group_sms).setVisible(groupSms); // グループにSMSを送信
        menu.findItem(R.id.nav_remove_star).setVisible(removeStar); // 全員お気に入り解除
        menu.findItem(R.id.nav_show_all_call_log).setVisible(showAllCallLog);// すべての通話履歴を見る
        menu.findItem(R.id.nav_call_log_filter).setVisible(callLogFilter);// 通話履歴の絞込み
        menu.findItem(R.id.nav_call_log_select_delete).setVisible(callLogSelectDelete);// 選択して通話履歴を削除
        menu.findItem(R.id.nav_call_log_all_delete).setVisible(callLogAllDelete);// 通話履歴を全件削除
        menu.findItem(R.id.nav_show_backup_call_log).setVisible(showBackupCallLog);// 通話履歴の復元
        menu.findItem(R.id.nav_openFolderAll).setVisible(openFolderAll);// フォルダを全て開く
        menu.findItem(R.id.nav_closeFolderAll).setVisible(closeFolderAll);// フォルダを全て閉じる
    }

    /**
     * GONE also removes the strip from layout, so the pager can take its space; invalidate on show
     * redraws the strip.
     */
    public final void setTabLayoutVisible(boolean isVisible) {
        RelativeLayout tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        if (isVisible) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.invalidate();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true applies the stored slideEnabled value, so swiping follows the "slideFlag"
     * setting. Passing false turns user input on.
     */
    @Override
    public final void setPagingEnabled(boolean enabled) {
        if (pager != null) {
            if (enabled) {
                pager.setUserInputEnabled(slideEnabled);
            } else {
                pager.setUserInputEnabled(true);
            }
        }
    }

    /**
     * In pageState 5 on the search tab the strip is hidden. While a selection mode (2 to 4) is
     * active it is left as it is. Otherwise immediate true hides it and false shows it.
     */
    @Override
    public final void onTabLayoutToggle(boolean immediate) {
        if (pageState == 5
                && pager != null && pager.getCurrentItem() == ContactUtils.indexOf(tabPositions, 1)) {
            setTabLayoutVisible(false);
        } else if (pageState == 2 || pageState == 3 || pageState == 4) {
            // Keep the tab layout hidden while a selection mode is active.
        } else {
            setTabLayoutVisible(!immediate);
        }
    }

    /**
     * Hides the base layout and the action bar through ContactUtils while the keyboard is up;
     * onKeyboardHidden restores both.
     */
    @Override
    public final void onKeyboardShown() {
        if (baseLayout != null) {
            ContactUtils.hideForKeyboard(baseLayout);
        }
        View actionBar = findViewById(androidx.transition.R.id.action_bar);
        if (actionBar != null) {
            ContactUtils.hideForKeyboard(actionBar);
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (baseLayout != null) {
            ContactUtils.showForKeyboard(baseLayout);
        }
        View actionBar = findViewById(androidx.transition.R.id.action_bar);
        if (actionBar != null) {
            ContactUtils.showForKeyboard(actionBar);
        }
    }

    /**
     * Order matters: c_2.a is set before any other c_2 call, the show flags and tabPositions are
     * built before anything looks up a tab, and super.onCreate runs after the license step. The
     * layout is built only once the early exits (StartActivity hand-off, consent re-check) have
     * passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // プリファレンスを取得
        if (com.bumptech.glide.c_2.a == null) {
            // Set only when still null, so an earlier activity's value is kept.
            com.bumptech.glide.c_2.a = PreferenceManager.getDefaultSharedPreferences(this); // 設定内容を取得
        }

        // With accounts from ContactUtils.getAccounts, control passes to StartActivity and this
        // activity finishes. The rest of onCreate still runs up to the launchedFlag check after
        // super.onCreate.
        if (ContactUtils.getAccounts(this).isEmpty()) {
            launchedFlag = true;
        } else {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }

        if (ContactUtils.isTranslucentTheme()) {
            ContactUtils.applyImmersive(this);
        }

        Intent launchedIntent = getIntent();
        if (launchedIntent != null) {
            // A recent-calls launch, or a "showTab" extra of 3, sets the application's
            // accountsLoaded field before any loading starts.
            if ("com.android.phone.action.RECENT_CALLS".equals(launchedIntent.getAction()) || launchedIntent.getIntExtra("showTab", -1) == 3) {
                ContactsApplication.getInstance().accountsLoaded = true;
            }
        }

        this.showGroupTab = com.bumptech.glide.c_2.q("showTabGroup", true);
        this.showSearchTab = com.bumptech.glide.c_2.q("showTabSearch", true);
        this.showStarTab = com.bumptech.glide.c_2.q("showTabStar", true);
        this.showHistoryTab = com.bumptech.glide.c_2.q("showTabHistory", true);
        this.expandCallLogs = com.bumptech.glide.c_2.q("expandCallLogs", false);

        ContactsApplication.getInstance();
        // Built from the four show flags, so the titles follow the tabs that will exist.
        tabTitles = ContactUtils.buildTabTitles(this.showGroupTab, this.showSearchTab, this.showStarTab, this.showHistoryTab);
        ContactsApplication.getInstance();
        ContactUtils.buildTabTitles(true, true, true, true);

        // Must come after the show flags are read, and before any use of ContactUtils.indexOf on
        // tabPositions below.
        this.tabPositions = buildTabPositions();

        // 期限切れチェック
        if (ContactUtils.needsLicenseCheck(this)) {
            // The period-end dialog is shown only while promoShown is set, and the flag is cleared
            // right after, so it appears at most once per process. Its buttons lead to upgrade
            // (code 3), review (code 4) and close (code 5).
            if (ContactsApplication.getInstance().promoShown) {
                AlertDialogBuilder builder = ContactUtils.createAlertBuilder(
                        this
                        , getString(R.string.periodEndText)
                        , getString(R.string.finishText));
                builder.setPositiveButton(getString(R.string.upgrade), new DialogClickListener(this, 3)); // アップグレード
                builder.setNeutralButton(getString(R.string.review), new DialogClickListener(this, 4)); // 評価する
                builder.setNegativeButton(getString(R.string.closeLabel), new DialogClickListener(this, 5));
                builder.show();
                ContactsApplication.getInstance().promoShown = false;
                com.bumptech.glide.c_2.u("finishFlag", true); // 期限切れ確認済みフラグ
            }
        } else {
            // When needsLicenseCheck is false, the Google Play licensing LicenseChecker runs with
            // the device's ANDROID_ID and the package name; LicenseCallbackHandler receives the
            // result.
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            licenseResultCallback = new LicenseCallbackHandler(this);
            LicenseChecker checker = new LicenseChecker(this, new LicenseCallback(this
                    , new AESObfuscator(obfuscationSalt, getPackageName(), android_id)), "YOUR_LICENSE_PUBLIC_KEY");
            checker.checkAccess(licenseResultCallback);
        }
        // When launchedFlag is still false, the activity has already started StartActivity and
        // called finish, so nothing else is built.
        super.onCreate(savedInstanceState);
        if (!(launchedFlag)) return;
        // GDPR再チェック

        // 1)ライセンスチェックが有効な場合、2)広告が有効な場合、3)同意が得られていない場合 に再表示
        if (ContactUtils.needsLicenseCheck(this)
                && AdBannerHelper.isAdEnabled()
                && !ConsentManager.canShowAds()) {
            // Restarts StartActivity with gdprCheckKey set when licensing applies, ads are on and
            // consent is not yet given; finish and return stop the layout from being built.
            final Intent intent = new Intent(this, StartActivity.class);
            intent.putExtra("gdprCheckKey", true); // GDPR再表示を指示
            startActivity(intent);
            finish();
            return;
        }

        instance = this;
        // A crash on this screen is reported by mail (UnCaughtException); one caused by a revoked
        // permission still goes home first (CrashRecoveryHandler passes the others on).
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // CrashRecoveryHandler.instance is static, so each new MainActivity replaces the previous
        // handler.
        CrashRecoveryHandler.instance = new CrashRecoveryHandler(this);

        try {
            // An IllegalStateException from initLoader is printed and ignored; the screen then
            // works without the loader's cached list until a later load.
            LoaderManager.getInstance(this).initLoader(0, null, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // First-run branch. It ends by putting showFirstDialog false into prefsMap for c_2.w, and
        // it records updateInfo "84", so the migration branch below is skipped on later launches
        // too.
        if (com.bumptech.glide.c_2.q("showFirstDialog", true)) {
            float density = getResources().getDisplayMetrics().density;
            HashMap<String, Object> prefsMap = new HashMap<>();
            boolean isJapanese = ContactsApplication.getInstance().isJapanese;
            // Japanese devices, or installs where needsLicenseCheck is true, get the tutorial
            // notice dialog; the others get a delayed ShowViewRunnable instead.
            if (isJapanese || ContactUtils.needsLicenseCheck(this)) {
                if (isJapanese) {
                    // Japanese tab names and a font size of 13 go to c_2.w, and the titles are
                    // then rebuilt so the tabs use them.
                    HashMap<String, Object> langMap = new HashMap<String, Object>();
                    langMap.put("tabNameGroup", "グループ");
                    langMap.put("tabNameSearch", "連絡先");
                    langMap.put("tabNameStar", "お気に入り");
                    langMap.put("tabNameHistory", "履歴");
                    langMap.put("tabNamefontsize", 13);
                    com.bumptech.glide.c_2.w(langMap);
                    com.bumptech.glide.c_2.u("listShowIconSMS", false);
                    ContactsApplication.getInstance();
                    tabTitles = ContactUtils.buildTabTitles(this.showGroupTab, this.showSearchTab, this.showStarTab, this.showHistoryTab);
                    ContactsApplication.getInstance();
                    ContactUtils.buildTabTitles(true, true, true, true);
                    prefsMap.put("listShowIconSpace", "0");
                }
                resetIconSettings();
                AlertDialogBuilder builder = ContactUtils.createAlertBuilder(
                        this
                        , getString(R.string.noticeText)
                        , getString(R.string.tutorialText));
                builder.setPositiveButton("OK", new DialogClickListener(this, 2)); // OK
                builder.show();
            } else {
                resetIconSettings();
                // Below 1.0 density (a screen under mdpi), indexFontsize 11 is added and the dial
                // pad height is set to 100 here; the shared step below writes the same value
                // again.
                if (density < 1.0f) {
                    prefsMap.put("indexFontsize", 11);
                    SharedPreferences.Editor editor = getSharedPreferences("dialpadsize", MODE_PRIVATE).edit();
                    editor.putInt("height", 100);
                    editor.commit();
                }

                // ShowViewRunnable code 0 runs after 1000 ms on the main looper, once the layout
                // below exists.
                ShowViewRunnable runnable = new ShowViewRunnable(this, 0);
                new Handler(Looper.getMainLooper()).postDelayed(runnable, 1000);
            }

            // Apply shared updates.
            prefsMap.put("showFirstDialog", false);
            // These first-run values go to c_2.w in one call together with any entries added
            // above.
            prefsMap.put("imageCircle", true);
            prefsMap.put("historyMethod", "0");
            prefsMap.put("listSize", true);
            prefsMap.put("isShowContactsGroup", false);
            com.bumptech.glide.c_2.w(prefsMap);
            // The final dial pad height is 100 when density is below 1.0 and 60 otherwise; for
            // example, a density of 0.75 gives 100 and 2.0 gives 60.
            SharedPreferences.Editor editor = getSharedPreferences("dialpadsize", MODE_PRIVATE).edit();
            if (density < 1.0f) {
                editor.putInt("height", 100);
            } else {
                editor.putInt("height", 60);
            }
            editor.commit();
            // 更新情報を閉じたとして記録
            SharedPreferences.Editor prefs_view_editor = getSharedPreferences("UPDATE", MODE_PRIVATE).edit();
            // Marks version "84" as seen, so the update branch does not run on the next launch.
            prefs_view_editor.putString("updateInfo", "84");
            prefs_view_editor.commit();
            com.bumptech.glide.c_2.s("key_test_color1", ContextCompat.getColor(this, R.color.orange));
            com.bumptech.glide.c_2.s("key_test_color2", ContextCompat.getColor(this, R.color.black));
            com.bumptech.glide.c_2.s("key_test_color3", ContextCompat.getColor(this, R.color.white));
            com.bumptech.glide.c_2.s("key_test_color4", ContextCompat.getColor(this, R.color.white));
            com.bumptech.glide.c_2.s("key_test_color5", ContextCompat.getColor(this, R.color.orange));
            com.bumptech.glide.c_2.s("key_test_color6", ContextCompat.getColor(this, R.color.orange));
            com.bumptech.glide.c_2.s("key_test_color8", ContextCompat.getColor(this, R.color.white));
            com.bumptech.glide.c_2.t("hightLightColor", "8");
            com.bumptech.glide.c_2.t("defaultPicture", "3");
            com.bumptech.glide.c_2.u("searchTargetMemo", true); // メモも検索対象に含める
            com.bumptech.glide.c_2.u("searchTargetAddress", true); // 住所も検索対象に含める

            // The dual SIM result is kept on the application object and passed to c_2.u. The
            // call-history switch and the SIM choice dialog are turned on only when dual SIM call
            // history exists.
            if (ContactUtils.isDualSim(this)) {
                ContactsApplication.getInstance().isDualSim = true;
                com.bumptech.glide.c_2.u("isDualSimDevice", true);

                // デュアルSIMの通話履歴があれば切り替えボタン表示とSim選択ダイアログ表示を有効にする
                if (ContactUtils.hasDualSimHistory(this)) {
                    com.bumptech.glide.c_2.u("showDualSimCallHistory", true);
                    com.bumptech.glide.c_2.u("isShowSelectSimDialogForDualSim", true);
                }

            } else {
                ContactsApplication.getInstance().isDualSim = false;
                com.bumptech.glide.c_2.u("isDualSimDevice", false);
            }


        } else {
            // Runs only when a version was stored and it is not "84"; a missing value (null) skips
            // the whole block.
            String pref_version_string = getSharedPreferences("UPDATE", MODE_PRIVATE).getString("updateInfo", null);
            if (pref_version_string != null && !"84".equals(pref_version_string)) {
                int pref_version_int;
                try {
                    // A value that does not parse counts as 0, which falls into both the <= 77
                    // migration and the < 63 prefix migration below.
                    pref_version_int = Integer.parseInt(pref_version_string);
                } catch (Exception e) {
                    e.printStackTrace();
                    pref_version_int = 0;
                }

                // Versions up to 77 kept the visible accounts as two newline-separated strings in
                // "VISIBLE_ACCOUNT"; these are converted to a list of type and name pairs.
                if (pref_version_int <= 77) {
                    SharedPreferences prefs = getSharedPreferences("VISIBLE_ACCOUNT", MODE_PRIVATE);
                    String accountTypes = prefs.getString("visibleAccountType", null);
                    String accountNames = prefs.getString("visibleAccountName", null);

                    HashMap<String, Object> prefsMap = new HashMap<>();
                    prefsMap.put("visibleAccountType", accountTypes);
                    prefsMap.put("visibleAccountName", accountNames);

                    // 選択したアカウント情報を新しいフォーマットに変換
                    if (!TextUtils.isEmpty(accountTypes) && !TextUtils.isEmpty(accountNames)) {
                        // Entries pair up by position: types "a\nb" with names "x" give (a, x) and
                        // (b, ""), and the second pair is dropped.
                        String[] accountTypeArray = accountTypes.split("\n");
                        String[] accountNameArray = accountNames.split("\n");

                        List<HashMap<String, String>> accountBeans = new ArrayList<>();
                        for (int i = 0; i < accountTypeArray.length; i++) {
                            String type = accountTypeArray[i];
                            // This indexes the name array with the type array's length. A
                            // missing name counts as empty. Pairs with an empty type or name are
                            // dropped.
                            String name = i < accountNameArray.length ? accountNameArray[i] : "";
                            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
                                HashMap<String, String> accountBean = new HashMap<>();
                                accountBean.put("visibleAccountBeanType", type);
                                accountBean.put("visibleAccountBeanName", name);
                                accountBeans.add(accountBean);
                            }
                        }

                        // 新しいフォーマットでJSONに変換して保存
                        String accountBeansJson = new Gson().toJson(accountBeans);
                        com.bumptech.glide.c_2.t("visibleAccountBean", accountBeansJson);
                    }

                    // Same dual SIM detection as the first-run branch, repeated for installs
                    // migrating from version 77 or earlier.
                    if (ContactUtils.isDualSim(this)) {
                        ContactsApplication.getInstance().isDualSim = true;
                        com.bumptech.glide.c_2.u("isDualSimDevice", true);

                        // デュアルSIMの通話履歴があれば切り替えボタン表示とSim選択ダイアログ表示を有効にする
                        if (ContactUtils.hasDualSimHistory(this)) {
                            com.bumptech.glide.c_2.u("showDualSimCallHistory", true);
                            com.bumptech.glide.c_2.u("isShowSelectSimDialogForDualSim", true);
                        }

                    } else {
                        ContactsApplication.getInstance().isDualSim = false;
                        com.bumptech.glide.c_2.u("isDualSimDevice", false);
                    }
                }

                // 変更情報を確認
                boolean notShowUpdateInfo = com.bumptech.glide.c_2.q("notShowUpdateInfo", false);
                // The update notice is built only for Japanese devices, and only while
                // notShowUpdateInfo is false; the checkbox listener and button listeners handle
                // that flag.
                if (!notShowUpdateInfo) {
                    if (ContactsApplication.getInstance().isJapanese) {
                        char[] char_buffer = ContactUtils.charBuffer;
                        // 各要素とパラメータの設定
                        LinearLayout linearLayout = new LinearLayout(this); // インスタンス化
                        linearLayout.setOrientation(LinearLayout.VERTICAL); // 縦方向に設定
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT); // レイアウトパラメータを設定
                        // 10 dp converted to pixels, with doubled top and bottom padding; for
                        // example, at density 2.0 that is 20 px on the sides and 40 px above and
                        // below.
                        int padding = ContactUtils.dpToPx(10, this); // パディングを計算
                        linearLayout.setPadding(padding, padding * 2, padding, padding * 2); // パディングを設定
                        // 各要素をレイアウトへ登録

                        // ★変更情報を表示--------------------------------------------------------
                        TextView updateInfoMessage = new ContactsxTextView(this);
                        // Linkify.WEB_URLS makes any web address in the notice text tappable.
                        updateInfoMessage.setTextSize(18.0f);
                        updateInfoMessage.setAutoLinkMask(Linkify.WEB_URLS);
                        updateInfoMessage.setText(getString(R.string.updateInfotMss));
                        linearLayout.addView(updateInfoMessage, layoutParams);

                        // ★確認用チェックボックス-------------------------------------------------
                        ContactsxCheckBox updateInfoNotShowCheckBox = new ContactsxCheckBox(this);
                        // CheckedChangeListener2 code 1 watches the "do not show again" box; both
                        // buttons also receive the box so they can read it on close.
                        updateInfoNotShowCheckBox.setOnCheckedChangeListener(new CheckedChangeListener2(this, updateInfoNotShowCheckBox, 1));
                        updateInfoNotShowCheckBox.setText(getString(R.string.updateInfoNotShowMess));
                        // 各要素をレイアウトへ登録
                        linearLayout.addView(updateInfoNotShowCheckBox, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        // The ScrollView wraps the text and checkbox so long notices stay
                        // reachable on short screens.
                        ScrollView scrollView = new ScrollView(this);

                        // ScrollViewにLinearLayoutを追加
                        scrollView.addView(linearLayout);

                        // ダイアログを表示
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle(getString(R.string.updateInfoTitle));
                        builder.setView(scrollView);
                        builder.setCancelable(false); // キャンセルを無効にする
                        // ダイアログの肯定ボタン
                        builder.setPositiveButton(getString(R.string.reviewRequestYes), new DialogButtonListener3(this, updateInfoNotShowCheckBox, 1)); // 「はい」
                        // ダイアログの否定ボタン
                        builder.setNegativeButton(getString(R.string.reviewRequestNo), new DialogButtonListener3(this, updateInfoNotShowCheckBox, 0)); // 「いいえ」
                        builder.show();

                    }
                }
                // 更新情報を閉じたとして記録
                SharedPreferences.Editor prefs_view_editor = getSharedPreferences("UPDATE", MODE_PRIVATE).edit();
                // Written before the prefix migration, so even if that migration throws, the
                // notice and migrations are not repeated on the next launch.
                prefs_view_editor.putString("updateInfo", "84");
                prefs_view_editor.commit();

                // Parsed again on its own; a failure leaves 0, which is below 63 and triggers the
                // prefix migration.
                int pref_version_int2 = 0;
                try {
                    pref_version_int2 = Integer.parseInt(pref_version_string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from the prefix migration is printed and does not stop onCreate.
                if (pref_version_int2 < 63) {
                    try {
                        migrateDefaultPrefix();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The "dialPadPosition" value "0" picks the right-button tab layout, and any other value
        // picks the left-button one; all views below are looked up in the chosen layout.
        if ("0".equals(com.bumptech.glide.c_2.p("dialPadPosition", "0"))) {
            setContentView(jp.com.quavetia.contactsx.R.layout.right_button_tab);
        } else {
            setContentView(jp.com.quavetia.contactsx.R.layout.left_button_tab);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ContactUtils.setAppName(this, getString(R.string.app_name_en));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = null;
        // The drawer toggle, navigationView and its styling exist only when the layout has a
        // DrawerLayout; later code that needs navigationView depends on this.
        if (drawer != null) {
            toggle = new ActionBarDrawerToggle(this, drawer, toolbar
                    , R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            drawer.addDrawerListener(new MainDrawerListener(this));
            toggle.syncState();
            navigationView = findViewById(R.id.nav_view);
            int selectedFontIndex = ContactsApplication.getInstance().selectedFontIndex;
            int fontsize = ContactsApplication.getInstance().fontSize;
            // メニューのフォントサイズを変更
            if (fontsize >= 25) {
                if (selectedFontIndex == 0) {
                    navigationView.setItemTextAppearance(R.style.DefaultLarge);
                } else if (selectedFontIndex == 1) {
                    navigationView.setItemTextAppearance(R.style.DefaultBoldLarge);
                } else if (selectedFontIndex == 2) {
                    navigationView.setItemTextAppearance(R.style.SerifLarge);
                } else if (selectedFontIndex == 3) {
                    navigationView.setItemTextAppearance(R.style.GothicA1Large);
                } else if (selectedFontIndex == 4) {
                    navigationView.setItemTextAppearance(R.style.HachiMaruPopLarge);
                } else if (selectedFontIndex == 5) {
                    navigationView.setItemTextAppearance(R.style.MPlus1PLarge);
                } else if (selectedFontIndex == 6) {
                    navigationView.setItemTextAppearance(R.style.PottaOneLarge);
                } else if (selectedFontIndex == 7) {
                    navigationView.setItemTextAppearance(R.style.ShipporiMinchouLarge);
                }
            } else if (fontsize >= 18) {
                if (selectedFontIndex == 0) {
                    navigationView.setItemTextAppearance(R.style.DefaultMedium);
                } else if (selectedFontIndex == 1) {
                    navigationView.setItemTextAppearance(R.style.DefaultBoldMedium);
                } else if (selectedFontIndex == 2) {
                    navigationView.setItemTextAppearance(R.style.SerifMedium);
                } else if (selectedFontIndex == 3) {
                    navigationView.setItemTextAppearance(R.style.GothicA1Medium);
                } else if (selectedFontIndex == 4) {
                    navigationView.setItemTextAppearance(R.style.HachiMaruPopMedium);
                } else if (selectedFontIndex == 5) {
                    navigationView.setItemTextAppearance(R.style.MPlus1PMedium);
                } else if (selectedFontIndex == 6) {
                    navigationView.setItemTextAppearance(R.style.PottaOneMedium);
                } else if (selectedFontIndex == 7) {
                    navigationView.setItemTextAppearance(R.style.ShipporiMinchouMedium);
                }
            } else {
                if (selectedFontIndex == 0) {
                    navigationView.setItemTextAppearance(R.style.DefaultSmall);
                } else if (selectedFontIndex == 1) {
                    navigationView.setItemTextAppearance(R.style.DefaultBoldSmall);
                } else if (selectedFontIndex == 2) {
                    navigationView.setItemTextAppearance(R.style.SerifSmall);
                } else if (selectedFontIndex == 3) {
                    navigationView.setItemTextAppearance(R.style.GothicA1Small);
                } else if (selectedFontIndex == 4) {
                    navigationView.setItemTextAppearance(R.style.HachiMaruPopSmall);
                } else if (selectedFontIndex == 5) {
                    navigationView.setItemTextAppearance(R.style.MPlus1PSmall);
                } else if (selectedFontIndex == 6) {
                    navigationView.setItemTextAppearance(R.style.PottaOneSmall);
                } else if (selectedFontIndex == 7) {
                    navigationView.setItemTextAppearance(R.style.ShipporiMinchouSmall);
                }
            }

            //　ドロワーの背景
            navigationView.setBackgroundColor(ContactsApplication.getInstance().highlightTextColor);
            // テキストの色を変更
            navigationView.setItemTextColor(ColorStateList.valueOf(ContactsApplication.getInstance().backgroundColor));
            // アイコン（ドロワーメニューの先頭にあるもの）
            navigationView.setItemIconTintList(ContactsApplication.getInstance().primaryColorStateList);

            // リップル効果の設定（選択した後に残る色）
            TypedArray typedArray = this.obtainStyledAttributes(new int[]{
                    androidx.appcompat.R.attr.selectableItemBackground
            });
            // The theme's selectableItemBackground is read once and recycled at once. When it is a
            // RippleDrawable, its ripple takes the primary colour.
            Drawable itemBackground = typedArray.getDrawable(0);
            typedArray.recycle();
            if (itemBackground instanceof RippleDrawable) {
                ((RippleDrawable) itemBackground).setColor(ContactsApplication.getInstance().primaryColorStateList);
            }
            if (itemBackground instanceof RippleDrawable) {
                ((RippleDrawable) itemBackground).setColor(ContactsApplication.getInstance().primaryColorStateList);
            }
            if (itemBackground != null) {
                navigationView.setItemBackground(itemBackground);
            }

            // Without a search tab, the drawer's search entry is hidden as well.
            if (!this.showSearchTab) {
                navigationView.getMenu().findItem(R.id.nav_search).setVisible(false);
            }
            // Drawer item taps go to DrawerNavigationListener; the activity's own
            // onNavigationItemSelected is not set as the listener here.
            navigationView.setNavigationItemSelectedListener(new DrawerNavigationListener(this, drawer));
        }

        AppBarLayout appBar = findViewById(androidx.transition.R.id.action_bar);
        ContactUtils.applyStatusBar(this);
        // One ColorDrawable in highlightColor is used as the action bar background; the overflow
        // icon, title and drawer arrow are tinted with highlightTextColor to contrast with it.
        final ColorDrawable mainDrawable = new ColorDrawable(ContactsApplication.getInstance().highlightColor);

        if (toolbar != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(mainDrawable);
            }
            Drawable moreIcon = toolbar.getOverflowIcon();
            ContactUtils.tintDrawable(moreIcon, ContactsApplication.getInstance().highlightTextColor);
            toolbar.setTitleTextColor(ContactsApplication.getInstance().highlightTextColor);
        }

        if (appBar != null) {
            appBar.setBackgroundColor(ContactsApplication.getInstance().highlightColor);
        }

        if (toggle != null) {
            int toggleNewColor = ContactsApplication.getInstance().highlightTextColor;
            ContactUtils.tintDrawable(toggle.getDrawerArrowDrawable(), toggleNewColor);
        }

        // With showTitleBar off, the action bar is hidden after it has been styled.
        if (!ContactsApplication.getInstance().showTitleBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }

        topLayout = findViewById(R.id.topLayout);
        // Registers this activity for the layout's keyboard show and hide callbacks.
        baseLayout = (DetectsSoftKeyboardRelativeLayout) findViewById(R.id.baseLayout);
        baseLayout.setListener(this);
        // For each tab, the selected state is a tinted copy of the icon and the unselected state a
        // fresh untinted copy. StateListDrawable picks the first state that matches, and the
        // negated state_selected entry matches when the tab is not selected.
        StateListDrawable groupIcon = new StateListDrawable(); // リストを作成
        Drawable selectedDrawableGroup = ResourcesCompat.getDrawable(getResources(), R.drawable.group, this.getTheme());
        if (selectedDrawableGroup != null) {
            ContactUtils.tintDrawable(selectedDrawableGroup, 0xCC0000FF);
        }
        groupIcon.addState(new int[]{android.R.attr.state_selected}, selectedDrawableGroup);
        groupIcon.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.drawable.group, this.getTheme()));

        StateListDrawable manIcon = new StateListDrawable(); // リストを作成
        Drawable selectedDrawableMan = ResourcesCompat.getDrawable(getResources(), R.drawable.man, this.getTheme());
        if (selectedDrawableMan != null) {
            ContactUtils.tintDrawable(selectedDrawableMan, 0xCC0000FF);
        }
        manIcon.addState(new int[]{android.R.attr.state_selected}, selectedDrawableMan);
        manIcon.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.drawable.man, this.getTheme()));

        StateListDrawable starIcon = new StateListDrawable(); // リストを作成
        Drawable selectedDrawableStar = ResourcesCompat.getDrawable(getResources(), R.drawable.star, this.getTheme());
        if (selectedDrawableStar != null) {
            ContactUtils.tintDrawable(selectedDrawableStar, 0xCC0000FF);
        }
        starIcon.addState(new int[]{android.R.attr.state_selected}, selectedDrawableStar);
        starIcon.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.drawable.star_normal, this.getTheme()));

        StateListDrawable historyIcon = new StateListDrawable(); // リストを作成
        Drawable selectedDrawableHistory = ResourcesCompat.getDrawable(getResources(), R.drawable.history, this.getTheme());
        if (selectedDrawableHistory != null) {
            // LightingColorFilter multiplies by white, which keeps the colour, then adds 0xFF to
            // green, which pushes the green channel to its maximum for the selected history icon.
            selectedDrawableHistory.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x0000FF00));
        }
        historyIcon.addState(new int[]{android.R.attr.state_selected}, selectedDrawableHistory);
        historyIcon.addState(new int[]{-android.R.attr.state_selected}, ResourcesCompat.getDrawable(getResources(), R.drawable.history, this.getTheme()));

        tabIcons = new StateListDrawable[]{groupIcon, manIcon, starIcon, historyIcon};
        topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        // The adapter and its page-change callback are set up before the tab is chosen, so
        // setCurrentItem below has pages to move to.
        MainPagerAdapter adapter = new MainPagerAdapter(this, this);

        this.slideEnabled = com.bumptech.glide.c_2.q("slideFlag", false);
        pager = findViewById(R.id.pager);
        pager.registerOnPageChangeCallback(new MainPageChangeCallback(this));
        // With at most four tabs, no page is more than three positions from the current one, so
        // every page stays within the offscreen limit.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);

        // A recent-calls launch opens history ("3"). Otherwise a "TAB" extra wins, with 99 meaning
        // none was given, and then the stored "dafaultTab" value with "0" as default.
        if (launchedIntent != null && "com.android.phone.action.RECENT_CALLS".equals(launchedIntent.getAction())) {
            this.selectedTabKey = "3";
        } else {
            int intExtra = launchedIntent.getIntExtra("TAB", 99);
            if (99 != intExtra) {
                this.selectedTabKey = String.valueOf(intExtra);
            } else {
                this.selectedTabKey = com.bumptech.glide.c_2.p("dafaultTab", "0");
            }
        }

        // The indicator gets tabPositions before the pager so it can lay out only the tabs that
        // exist.
        tabIndicator = (TabStripView) findViewById(R.id.indicator);
        // viewPagerをindicatorに設定
        tabIndicator.setTabNumbers(this.tabPositions);
        tabIndicator.setViewPager(pager);
        // Key "4" hides the main views and opens DialPadActivity sliding up; after 400 ms
        // ShowViewRunnable code 1 and BackgroundTask code 10 act on the base layout and the action
        // bar.
        if ("4".equals(this.selectedTabKey)) {
            this.baseLayout.setVisibility(View.GONE);
            View actionBar = findViewById(androidx.transition.R.id.action_bar);
            actionBar.setVisibility(View.GONE);
            // ダイアルパッドへの遷移処理
            startActivity(new Intent(this, DialPadActivity.class));
            overridePendingTransition(R.anim.slide_up, R.anim.stay);
            ShowViewRunnable runnable = new ShowViewRunnable(this, 1);
            this.baseLayout.postDelayed(runnable, 400);
            actionBar.postDelayed(new BackgroundTask(10, this, actionBar), 400);
            // 戻った時に元に戻す
        } else {
            // A kind whose tab is hidden yields -1 and leaves the pager on its first page; false
            // turns off the smooth-scroll animation.
            int index = selectedTabKey == null ? -1 : ContactUtils.indexOf(tabPositions, Integer.parseInt(this.selectedTabKey));
            if (index != -1) {
                TabPageIndicator2 pageIndicator = (TabPageIndicator2) tabIndicator;
                if (pageIndicator.viewPager != null) {
                    pageIndicator.viewPager.setCurrentItem(index, false);
                }
            }
        }
        int tabIndHeight = tabIndicator.getLayoutParams().height;

        // ダイヤルボタン
        ImageView dialView = (ImageView) findViewById(R.id.dial);
        ContactUtils.setIconDrawable(this, dialView, jp.com.quavetia.contactsx.R.drawable.ic_dial);
        ContactUtils.setTooltipText(dialView, getString(jp.com.quavetia.contactsx.R.string.trans_name4));
        dialView.setOnClickListener(new MainTabClickListener(MainActivity.this, 0));
        // The add button opens the add menu on tap (MainTabClickListener code 1) and a shortcut on
        // long press; the dial button uses codes 0 and 1.
        ImageView settingView = (ImageView) findViewById(androidx.appcompat.R.id.add);
        ContactUtils.setIconDrawable(this, settingView, R.drawable.ic_add_tab);
        // 追加メニュー表示起動
        settingView.setOnClickListener(new MainTabClickListener(MainActivity.this, 1));
        settingView.setOnLongClickListener(new LongPressShortcutListener(this, settingView, 0));
        dialView.setOnLongClickListener(new LongPressShortcutListener(this, dialView, 1));

        RelativeLayout tabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        tabLayout.setBackgroundColor(ContactsApplication.getInstance().dialogColor);

        this.showCloseMessage = com.bumptech.glide.c_2.q("showAppCloseMessage", true);

        // With ads enabled, the stored "adPosition" value ("0" by default) is copied to the
        // application before the banner is added to baseLayout.
        if (AdBannerHelper.isAdEnabled()) {
            ContactsApplication.getInstance().adPosition = com.bumptech.glide.c_2.p("adPosition", "0");

            // 広告コンテナを追加して構成
            setupAdBanner(baseLayout, null, ContactUtils.getAdPosition());
        }

    }

    /**
     * Only loader id 0 is started (from onCreate), so the id is not checked; the loader is kept
     * for the reset check in onLoadFinished.
     */
    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        this.contactsLoader = new ContactsLoader(this, 0);
        return this.contactsLoader;
    }

    /**
     * Ids 2 (search) and 3 (add contact) are always shown as icons tinted with highlightTextColor;
     * when an icon drawable cannot be loaded, the item stays in the overflow menu with no icon.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchMenu = menu.add(0, 2, 2, getString(R.string.popupSearchText));
        Drawable searchIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_menu, this.getTheme());
        if (searchIcon != null) {
            ContactUtils.tintDrawable(searchIcon, ContactsApplication.getInstance().highlightTextColor);
            searchMenu.setIcon(searchIcon);
            searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem addContactMenu = menu.add(0, 3, 3, getString(R.string.addContact));
        Drawable addContactIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_menu, this.getTheme());
        if (addContactIcon != null) {
            ContactUtils.tintDrawable(addContactIcon, ContactsApplication.getInstance().highlightTextColor);
            addContactMenu.setIcon(addContactIcon);
            addContactMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        ContactUtils.addExtraMenuItems(this, menu);
        return true;
    }

    /**
     * Drops view and dialog references and clears the static instance, so nothing refers to the
     * destroyed activity. lastDialogState becomes 0, not its initial -1.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.tabIndicator = null;
        this.topLayout = null;
        this.pager = null;
        this.selectedTabKey = null;
        this.lastBackPressTime = 0L;
        this.showCloseMessage = false;
        this.lastClickTime = 0L;
        instance = null;
        this.lastDialogState = 0;
        this.defaultTabColor = 0;
        this.colorPicker = null;
        this.activeDialog = null;
    }

    /**
     * Back is handled in steps, and each step that applies ends the press without passing the key
     * to super: close search mode, close the call-log filter, leave a selection mode, then the
     * double-press exit.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainPagerAdapter adapter = (MainPagerAdapter) this.pager.getAdapter();
            ContactSearchFragment2 contactSearchFragment2 = getSearchFragment();
            CallLogFragment callHistoryFragment = getHistoryFragment();
            // 検索モードの場合、検索モードを閉じるだけ
            if (contactSearchFragment2 != null && this.showSearchTab && this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 1)) {

                if (contactSearchFragment2.hasSearchMode()) {
                    contactSearchFragment2.hideSearchLayout();
                    return false;
                }
            }
            if (callHistoryFragment != null && this.showHistoryTab && this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 3)) {
                View rootView = callHistoryFragment.rootView;
                // The filter counts as open only when it is not shown by default and filterLayout
                // is visible; a default-shown filter is left open and back goes on to the later
                // steps.
                boolean isFilterOpen = rootView != null && !callHistoryFragment.showFilterLayoutByDefault
                        && ((LinearLayout) rootView.findViewById(R.id.filterLayout)).getVisibility() == View.VISIBLE;

                if (isFilterOpen) {
                    callHistoryFragment.hideFilterLayout();
                    return false;
                }
            }

            // Leaving a mode returns pageState to 1, clears that mode's selection state on its
            // fragment and brings the tab strip back.
            if (pageState == 2) {
                this.pageState = 1;
                if (contactSearchFragment2 != null) {
                    contactSearchFragment2.hideSelectionButtons();
                    contactSearchFragment2.clearSearchResults();
                }
                setTabLayoutVisible(true);
                return false;
            } else if (pageState == 3) {
                this.pageState = 1;
                StarredTabFragment starredTabFragment = getStarFragment();
                if (starredTabFragment != null) {
                    starredTabFragment.exitEditMode();
                    starredTabFragment.clearSelection();
                }
                setTabLayoutVisible(true);
                return false;
            } else if (pageState == 4) {
                this.pageState = 1;
                if (callHistoryFragment != null) {
                    callHistoryFragment.resetDeleteMode();
                }
                setTabLayoutVisible(true);
                return false;
            }

            // With the close message on, the first press shows a toast and a second one within
            // 3000 ms exits. For example, presses at t = 10000 and t = 12500 exit, while a second
            // press at t = 13500 shows the toast again.
            if (this.showCloseMessage) {
                if (System.currentTimeMillis() - this.lastBackPressTime < 3000L) {
                    exitApp();
                    return super.onKeyDown(keyCode, event);
                }

                // On the first press the current page's index is shown too, when that page is a
                // ContactListFragment.
                if (adapter != null) {
                    Fragment frag = adapter.getFragmentAt(this.pager.getCurrentItem());
                    if (frag != null && frag instanceof ContactListFragment) {
                        ((ContactListFragment) frag).showIndexer();
                    }
                }
                // 2回のバックボタンプレスを検出
                this.lastBackPressTime = System.currentTimeMillis();
                ContactUtils.showToast(this, getString(R.string.appCloseMessage));
                return false;
            }

            // With the close message off, a single back press exits.
            exitApp();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results count only while this loader exists and has not been reset; otherwise only
     * loadingFlag is cleared.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Map<String, Object> resultMap = (Map<String, Object>) data;
        if (this.contactsLoader != null && !this.contactsLoader.isReset() && ContactsApplication.getInstance() != null) {
            // Non-empty "DATA" is prepared and cached on the application. The "J_LIST_SIZE" and
            // "O_LIST_SIZE" integers go to searchMode and backgroundMode, and a BackgroundTask is
            // then submitted to the application's executor.
            if (resultMap != null && resultMap.get("DATA") != null && ((List) resultMap.get("DATA")).size() > 0) {
                ContactsApplication contactsApplication = ContactsApplication.getInstance();
                List<CallLogEntry> mCacheBeans = (List<CallLogEntry>) resultMap.get("DATA");
                // プリキャッシュ（共通化）
                ContactUtils.prepareList(mCacheBeans);
                contactsApplication.cachedAccounts = mCacheBeans;

                ContactsApplication.getInstance().searchMode = (Integer) resultMap.get("J_LIST_SIZE");
                ContactsApplication.getInstance().backgroundMode = (Integer) resultMap.get("O_LIST_SIZE");
                this.loadingFlag = false;

                if (this.currentListFragment != null) {
                    ((ContactSearchFragment2) this.currentListFragment).refreshList();
                }
                BackgroundTask task = new BackgroundTask(new LicenseCallbackHandler(this));
                ContactsApplication.getInstance().executor.submit(task);
            } else {
                if (this.currentListFragment != null) {
                    ((ContactSearchFragment2) this.currentListFragment).refreshList();
                }
                // With no rows, the cache is set to null, so refreshCaches below receives null.
                ContactsApplication.getInstance().cachedAccounts = null;
                this.loadingFlag = false;
            }
            ContactUtils.refreshCaches(ContactsApplication.getInstance().cachedAccounts);
        } else {
            this.loadingFlag = false;
        }
    }

    /**
     * Nothing here holds the loader's data, so there is nothing to drop on reset.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * Returns false without acting; drawer taps are handled by the DrawerNavigationListener set in
     * onCreate.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Every item id is passed to onMenuAction, and the event always counts as handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        onMenuAction(item.getItemId());
        return true;
    }

    /**
     * When the user leaves for good (not a configuration change) while the history tab is current,
     * missed calls are marked read through QueryHandler's worker.
     */
    @Override
    public final void onPause() {
        super.onPause();
        char[] cacheBuffer = ContactUtils.charBuffer;
        boolean isReplaced = isChangingConfigurations();
        if (!isReplaced
                && currentTab == ContactUtils.indexOf(this.tabPositions, 3)) {
            Fragment cachedTab = getHistoryFragment();
            if (cachedTab != null) {
                Context context = cachedTab.getActivity();
                if (context == null) {
                    context = ContactsApplication.getInstance();
                }
                if (context != null) {
                    // Without CALL_PHONE permission the method returns before any update, and
                    // releaseResources is skipped.
                    if (!ContactUtils.hasPermission(context, "android.permission.CALL_PHONE")) {
                        return;
                    }
                    ContentValues values = new ContentValues(1);
                    values.put(CallLog.Calls.IS_READ, "1");
                    QueryHandler updater = new QueryHandler(context.getContentResolver());
                    Uri callLogUri = CallLog.Calls.CONTENT_URI;

                    // 通話履歴を既読に更新する要求をワーカーへ送る
                    Handler handler = updater.worker;
                    // Message code 56 and arg1 3 must match what the QueryHandler worker
                    // expects. The request object carries the whole update in msg.obj.
                    Message msg = handler.obtainMessage(56);
                    msg.arg1 = 3;
                    ProviderRequest request = new ProviderRequest();
                    request.callback = updater;
                    request.uri = callLogUri;
                    request.extra = null;
                    request.values = values;
                    // SQL binds AND tighter than OR, so this matches every row with is_read 0,
                    // plus rows with a null is_read whose type is 3 (missed).
                    request.selection = "is_read = 0 OR is_read IS NULL AND type = 3";
                    request.selectionArgs = null;
                    msg.obj = request;
                    handler.sendMessage(msg);
                }
                // Runs whether or not a context was found, after the update request has been
                // queued.
                ContactUtils.releaseResources(context);
            }
        }
    }

    /**
     * Menu items follow the current tab: group shows group settings and folder actions, search
     * shows contact selection, starred shows edit (item 6), group mail and SMS and remove star,
     * and history shows the five call-log actions. A page matching no tab shows none of these.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem starEditItem = menu.findItem(6);

        if (this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 0)) {

            if (starEditItem != null) {
                starEditItem.setVisible(false);
            }

            // 項目＜グループ＞
            // ナビゲーションメニューの項目表示
            setNavMenuItemsVisible(true, true, true, false, false
                    , false, false, false, false, false, false, false, true, true);

            // 項目＜グループ＞
            // Optionメニューの項目表示
            updateMenuForTab(menu, 0);

        } else if (this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 1)) {

            if (starEditItem != null) {
                starEditItem.setVisible(false);
            }

            // 連絡先＞
            // ナビゲーションメニュー
            setNavMenuItemsVisible(false, false, false, true, false
                    , false, false, false, false, false, false, false, false, false);

            updateMenuForTab(menu, 1);

        } else if (this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 2)) {

            if (starEditItem != null) {
                starEditItem.setVisible(true);
            }

            // 項目＜お気に入り＞
            // ナビゲーションメニューの項目表示
            setNavMenuItemsVisible(false, false, false, false, true
                    , true, true, false, false, false, false, false, false, false);

            // 項目＜お気に入り＞
            // Optionメニューの項目表示
            updateMenuForTab(menu, 2);

        } else if (this.pager.getCurrentItem() == ContactUtils.indexOf(this.tabPositions, 3)) {

            if (starEditItem != null) {
                starEditItem.setVisible(false);
            }

            // 項目＜履歴＞
            // ナビゲーションメニューの項目表示
            setNavMenuItemsVisible(false, false, false, false, false
                    , false, false, true, true, true, true, true, false, false);

            // 項目＜履歴＞
            // Optionメニューの項目表示
            updateMenuForTab(menu, 3);
        } else {

            if (starEditItem != null) {
                starEditItem.setVisible(false);
            }

            setNavMenuItemsVisible(false, false, false, false, false
                    , false, false, false, false, false, false, false, false, false);

            updateMenuForTab(menu, -1);
        }

        // The toolbar search icon (id 2) is shown only when the search tab exists, since
        // onMenuAction case 2 needs that tab.
        MenuItem searchMenuItem = menu.findItem(2);
        if (this.showSearchTab) {
            if (searchMenuItem != null) {
                searchMenuItem.setVisible(true);
            }
        } else {
            if (searchMenuItem != null) {
                searchMenuItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        // Same account check as onCreate, run again on every resume.
        if (!ContactUtils.getAccounts(this).isEmpty()) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
        super.onResume();

        // A "showTab" extra of 3 selects the history tab again on each resume, since the intent
        // keeps its extras.
        if (getIntent() != null && getIntent().hasExtra("showTab")) {
            if (getIntent().getIntExtra("showTab", -1) == 3) {
                int deviceTabKind = 3;
                // 履歴タブを表示したい
                int index = ContactUtils.indexOf(this.tabPositions, deviceTabKind);
                if (tabIndicator != null && index != -1) {
                    tabIndicator.setCurrentItem(index);
                }
            }
        }
        // 指定したタブを表示（外部アプリでの連絡先表示機能用）
        if (getIntent().getType() != null && getIntent().getType().equals(CallLog.Calls.CONTENT_TYPE)) {
            // A call-log MIME type opens history (kind 3) and a contacts MIME type opens starred
            // (kind 2), each only when that tab exists.
            if (this.tabIndicator != null) {
                int deviceTabKind = 3;
                int index = ContactUtils.indexOf(this.tabPositions, deviceTabKind);
                if (index != -1) {
                    tabIndicator.setCurrentItem(index);
                }
            }
        } else if (getIntent().getType() != null && getIntent().getType().equals(ContactsContract.Contacts.CONTENT_TYPE)) {
            if (this.tabIndicator != null) {
                int deviceTabKind = 2;
                int index = ContactUtils.indexOf(this.tabPositions, deviceTabKind);
                if (index != -1) {
                    tabIndicator.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Opens the system insert-contact screen with a scene transition; any exception, such as no
     * app handling the intent, is logged and the screen stays put.
     */
    public final void launchInsertContact() {
        Intent intent = new Intent(Intent.ACTION_INSERT,
                ContactsContract.Contacts.CONTENT_URI);
        try {
            ContextCompat.startActivity(this, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } catch (Exception e) {
            ContactUtils.logError();
            e.printStackTrace();
        }
    }

    /**
     * On devices that support roles, the launcher gets the dialer role request, and a null
     * launcher does nothing. Older devices start the telecom change-default-dialer intent with
     * this package name.
     */
    public final void requestDefaultDialer(final ActivityResultLauncher launcher) {
        if (ContactUtils.isRoleSupported()) {
            if (launcher != null) {
                RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                launcher.launch(RoleRequestFactory.createDialerRoleIntent(roleManager));
            }
        } else {
            Intent intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName());
            startActivity(intent);
        }
    }

    /**
     * Runs the toolbar and drawer actions by item id and always returns true, even for ids it does
     * not handle.
     */
    public final boolean onMenuAction(final int itemId) {

        MainPagerAdapter adapter = (MainPagerAdapter) this.pager.getAdapter();

        switch (itemId) {
            case 1: { // お気に入りに連絡先を追加
                StarredTabFragment starredTabFragment = getStarFragment();
                if (starredTabFragment != null) {
                    ContactUtils.showGroupNameDialog(
                            starredTabFragment.getActivity()
                            , starredTabFragment.allItems
                            , false
                            , null
                            , 0
                            , 0
                            , -4L
                            , starredTabFragment.getString(R.string.starGroupName));
                }
                return true;
            }
            case 2: { // 検索
                int index = ContactUtils.indexOf(this.tabPositions, 1);
                // If the search tab is already showing, search opens at once. Otherwise
                // searchState 1 asks the fragment to open search after it is shown.
                if (this.tabIndicator != null && index != -1 && adapter != null) {
                    boolean alreadyShown = this.pager.getCurrentItem() == index;
                    this.tabIndicator.setCurrentItem(index);
                    ContactSearchFragment2 contactSearchFragment2 = getSearchFragment();
                    if (contactSearchFragment2 != null) {
                        if (alreadyShown) {
                            contactSearchFragment2.showSearchLayout();
                        } else {
                            // 表示後に検索を開く
                            contactSearchFragment2.searchState = 1;
                        }
                    }
                }
                return true;
            }
            case 3:
                launchInsertContact();
                return true;
            // Opens settings with the current page and the pager's size, then finishes, so the
            // main screen is created again when the user comes back.
            case 4: {
                int viewHeight = 0;
                int viewWidth = 0;

                if (this.pager != null) {
                    viewHeight = this.pager.getHeight();
                    viewWidth = this.pager.getWidth();
                }

                Intent intent = new Intent(ContactsApplication.getInstance(), PreferenceActivity.class);
                intent.putExtra("TAB", this.pager.getCurrentItem());
                intent.putExtra("HEIGHT", viewHeight);
                intent.putExtra("WIDTH", viewWidth);
                startActivity(intent);
                finish();
                return true;
            }
            case 5: {
                StarredTabFragment starredTabFragment2 = getStarFragment();
                if (starredTabFragment2 != null) {
                    ContactUtils.showGroupSettingDialog(starredTabFragment2.getActivity(), starredTabFragment2.allItems, false, null, 0, 0);
                }
                return true;
            }
            // Enters starred edit mode (pageState 3) and hides the tab strip; back or the fragment
            // leaves it.
            case 6: {
                StarredTabFragment starredTabFragment3 = getStarFragment();
                if (starredTabFragment3 != null) {
                    this.pageState = 3;
                    setTabLayoutVisible(false);
                    starredTabFragment3.enterEditMode();
                }
                return true;
            }
            // Ids 7 and 21 open GroupOrderActivity only when a group tab exists; 21 adds
            // groupSortOrder to open it in sort mode.
            case 7:
                if (ContactUtils.indexOf(this.tabPositions, 0) != -1 && adapter != null) {
                    // グループ順番設定画面へ遷移
                    Intent intent = new Intent(this, GroupOrderActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return true;
            case 8: {
                GroupListFragment contactTabFragment2 = getGroupFragment();
                if (contactTabFragment2 != null) {
                    contactTabFragment2.showGroupSelectDialog(contactTabFragment2.getString(R.string.groupVisibleTitle));
                }
                return true;
            }
            // The call-log actions 9, 10, 15, 20 and 22 first need this app to be the default
            // dialer and show a toast otherwise.
            case 9: { // 全件削除
                // プライマリダイアラー対応
                if (!ContactUtils.isDefaultDialer(this)) {
                    ContactUtils.showToast(this, getString(R.string.noDefaultDialerMsgForDeleteCallLog));
                    return true;
                }
                CallLogFragment callHistoryFragment2 = getHistoryFragment();
                if (callHistoryFragment2 != null) {
                    callHistoryFragment2.showDeleteAllDialog();
                }
                return true;
            }
            case 10: { // 通話履歴の絞込み
                // プライマリダイアラー対応
                if (!ContactUtils.isDefaultDialer(this)) {
                    ContactUtils.showToast(this, getString(R.string.noDefaultDialerMsg));
                    return true;
                }
                CallLogFragment callHistoryFragment = getHistoryFragment();
                if (callHistoryFragment != null) {
                    callHistoryFragment.showFilterLayout();
                }
                return true;
            }
            // Enters contact selection mode (pageState 2) on the search fragment and hides the tab
            // strip.
            case 13: {
                final ContactSearchFragment2 contactSearchFragment2 = getSearchFragment();
                if (contactSearchFragment2 != null) {
                    this.pageState = 2;
                    setTabLayoutVisible(false);
                    contactSearchFragment2.showButtonLayout();
                }
                return true;
            }
            case 15: { // すべての通話履歴を見る
                // プライマリダイアラー対応
                if (!ContactUtils.isDefaultDialer(this)) {
                    ContactUtils.showToast(this, getString(R.string.noDefaultDialerMsg));
                    return true;
                }
                CallLogFragment callHistoryFragment3 = getHistoryFragment();
                if (callHistoryFragment3 != null) {
                    callHistoryFragment3.resetFilters();
                }
                return true;
            }
            case 20: { // 選択して削除
                // プライマリダイアラー対応
                if (!ContactUtils.isDefaultDialer(this)) {
                    ContactUtils.showToast(this, getString(R.string.noDefaultDialerMsgForDeleteCallLog));
                    return true;
                }
                // CallHistoryFragment2 uses a separate selection screen, while CallHistoryFragment
                // uses inline delete mode (pageState 4). Any other fragment, or none, leaves
                // nothing to do.
                CallLogFragment callHistoryFragment2 = getHistoryFragment();
                if (callHistoryFragment2 instanceof CallHistoryFragment2) {
                    // 新規通話履歴画面
                    Intent intent = new Intent(this, SelectCallLogsDeleteActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (callHistoryFragment2 instanceof CallHistoryFragment) {
                    // 従来画面
                    // 選択削除用のUIを表示
                    this.pageState = 4;
                    setTabLayoutVisible(false);
                    callHistoryFragment2.showDeleteConfirmButtons();
                }

                return true;
            }
            case 21:
                if (ContactUtils.indexOf(this.tabPositions, 0) != -1 && adapter != null) {
                    // グループ順番設定画面へ遷移
                    Intent intent = new Intent(this, GroupOrderActivity.class);
                    intent.putExtra("groupSortOrder", true);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return true;
            case 22: { // 通話履歴の復元
                // プライマリダイアラー対応
                if (!ContactUtils.isDefaultDialer(this)) {
                    ContactUtils.showToast(this, getString(R.string.noDefaultDialerMsg));
                    return true;
                }

                // FLAG_ACTIVITY_NEW_TASK starts the backup list as a new task.
                Intent intent = new Intent(this, BackupCallLogListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }
            case 25: { // フォルダを全て開く
                GroupListFragment contactTabFragment6 = getGroupFragment();
                if (contactTabFragment6 != null) {
                    contactTabFragment6.expandFolders();
                }
                return true;
            }
            case 26: { // フォルダを全て閉じる
                GroupListFragment contactTabFragment7 = getGroupFragment();
                if (contactTabFragment7 != null) {
                    contactTabFragment7.collapseFolders();
                }
                return true;
            }
            // Shows the group popup from the toolbar for the tab kind found from the current page.
            case 614: {
                Toolbar toolbar = this.findViewById(R.id.toolbar);
                new MultiActionHandler(null).showGroupPopup(this, toolbar,
                        ContactUtils.getTabIndex(this.tabPositions, this.pager.getCurrentItem()));
                return true;
            }
        }

        return true;
    }

    /**
     * With a translucent theme, a white window background is set before closing, and on API 30 and
     * later l_2.z is called with this activity.
     */
    public final void exitApp() {

        if (ContactUtils.isTranslucentTheme()) {
            Drawable drawable = new ColorDrawable(0xFFFFFFFF);
            this.getWindow().setBackgroundDrawable(drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                androidx.core.view.l_2.z(this);
            }
        }
        finishAfterTransition();
    }

    /**
     * Null when the search tab is hidden or its fragment is not created yet.
     */
    public final ContactSearchFragment2 getSearchFragment() {
        Fragment fragment = getFragmentAt(1);
        if (fragment != null) {
            return (ContactSearchFragment2) fragment;
        } else {
            return null;
        }
    }

    /**
     * Returns the fragment for a tab kind, or null when the pager or adapter is missing, the
     * kind's tab is hidden, the fragment does not exist yet, or the kind is outside 0 to 3. Each
     * cast throws ClassCastException if the adapter holds a different type at that index.
     */
    public final Fragment getFragmentAt(int deviceTabKind) {
        if (this.pager != null) {
            MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
            int index = ContactUtils.indexOf(this.tabPositions, deviceTabKind);
            if (index != -1) {
                if (adapter != null && adapter.getFragmentAt(index) != null) {
                    if (deviceTabKind == 0) {
                        return (GroupListFragment) adapter.getFragmentAt(index);
                    } else if (deviceTabKind == 1) {
                        return (ContactSearchFragment2) adapter.getFragmentAt(index);
                    } else if (deviceTabKind == 2) {
                        return (StarredTabFragment) adapter.getFragmentAt(index);
                    } else if (deviceTabKind == 3) {
                        return (CallLogFragment) adapter.getFragmentAt(index);
                    }
                }
            }
        }
        return null;
    }


    /** Shows the tab of a kind (0 group, 1 search, 2 star, 3 history); nothing when that tab is hidden. */
    public final void showPage(int deviceTabKind) {
        // A null tabIndicator (before onCreate sets it, or after onDestroy) also leaves the page
        // unchanged.
        int index = ContactUtils.indexOf(this.tabPositions, deviceTabKind);
        if (this.tabIndicator != null && index != -1) {
            this.tabIndicator.setCurrentItem(index);
        }
    }

    /**
     * Null when the group tab is hidden or its fragment is not created yet.
     */
    public final GroupListFragment getGroupFragment() {
        Fragment fragment = getFragmentAt(0);
        if (fragment != null) {
            return (GroupListFragment) fragment;
        } else {
            return null;
        }

    }

    /**
     * Null when the history tab is hidden or its fragment is not created yet.
     */
    public final CallLogFragment getHistoryFragment() {
        Fragment fragment = getFragmentAt(3);
        if (fragment != null) {
            return (CallLogFragment) fragment;
        } else {
            return null;
        }

    }

    /**
     * Null when the starred tab is hidden or its fragment is not created yet.
     */
    public final StarredTabFragment getStarFragment() {
        Fragment fragment = getFragmentAt(2);
        if (fragment != null) {
            return (StarredTabFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * Visible tabs get pager indexes in group, search, star, history order, and hidden ones keep
     * -1. For example, with group hidden and the others shown the result is {-1, 0, 1, 2}.
     */
    public final int[] buildTabPositions() {
        int[] positions = new int[]{-1, -1, -1, -1};
        int position = 0;
        if (this.showGroupTab) {
            positions[0] = position++;
        }
        if (this.showSearchTab) {
            positions[1] = position++;
        }
        if (this.showStarTab) {
            positions[2] = position++;
        }
        if (this.showHistoryTab) {
            positions[3] = position;
        }
        return positions;
    }


}
