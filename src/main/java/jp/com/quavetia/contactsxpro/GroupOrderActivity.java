/*
 * Builds a screen for reordering contact groups and folders in a drag-sortable list. onCreate
 * loads the groups and splits them by whether their id matches an excluded entry. It turns each
 * kept group and each folder into a map with string keys, and places each folder at its stored
 * position among the groups. When the groupSortOrder extra is set, the merged list is re-sorted by
 * a phonetic title key before its titles go to the adapter. The remove, drop and button listeners
 * are built with a reference to this activity, whose public items, titles and adapter fields hold
 * the list state.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.android.dragdrop.listview.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.model.RetryPolicy;
import app.model.Stats;
import app.model.DownloadState;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class GroupOrderActivity extends ContactsxStackActivity {

    /**
     * Serves as the insert position for folders whose position is out of range, as the character
     * index for reading initials, and as the adapter's first argument; in every case the value is
     * 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public DragSortListView listView;

    /**
     * Ordered list of row maps, one per kept group or folder; its order is the row order that is
     * shown.
     */
    public ArrayList items = null;
    public List displayItems;
    /**
     * Maps for groups whose id matched an excluded entry; they also carry ICON_NO and ICON_COLOR,
     * and they are never added to items.
     */
    public ArrayList groupItems = null;
    public FolderOrderAdapter adapter;
    /**
     * TITLE strings of items in the same order, built once in onCreate and handed to the adapter.
     */
    public ArrayList titles;

    /**
     * Taken from the groupSortOrder extra and false when it is absent; when true, the merged list
     * is sorted by title key, which replaces the folders' stored positions.
     */
    public boolean groupSortOrder = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (ContactUtils.isThemeEnabled()) {
            ContactUtils.applyTheme(this);
        }
        super.onCreate(savedInstanceState);

        ContactUtils.initActivity(this);

        setContentView(R.layout.app_list_order);

        ContactUtils.applyStatusBarStyle(this);

        Intent intent = getIntent();

        if (intent != null) {
            groupSortOrder = intent.getBooleanExtra("groupSortOrder", false);
        }

        items = new ArrayList();
        groupItems = new ArrayList();
        // Only the DATA entry of the loaded map is used, as the raw list for prepareGroups; the
        // filtered result is what the loop below walks.
        final HashMap map = ContactUtils.loadContacts(this, false,
                com.bumptech.glide.c_2.q("isShowContactsGroup", true));
        ArrayList<DownloadState> groupArray = ContactUtils.filterVisibleGroups(
                ContactUtils.prepareGroups(ContactsApplication.getInstance(), (List) map.get("DATA")));
        final ArrayList<RetryPolicy> excludeGroupList = ContactUtils.loadExcludedGroups(getApplication());

        Map dataMap;
        DownloadState group;
        for (int i = 0; i < groupArray.size(); i++) {
            dataMap = new HashMap();
            group = groupArray.get(i);

            // A group counts as excluded when its downloadedBytes equals the delayMillis of any
            // excludeGroupList entry; the inner loop stops at the first match.
            boolean exist = false;
            for (int j = 0; j < excludeGroupList.size(); j++) {
                final RetryPolicy excludeGroup = excludeGroupList.get(j);
                if (excludeGroup.delayMillis == group.downloadedBytes) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                dataMap.put("ID", group.downloadedBytes);
                dataMap.put("TITLE", group.url);
                dataMap.put("SYSTEM_ID", group.localPath);
                dataMap.put("GROUP_VISIBLE", group.state);
                dataMap.put("ACCOUNT_NAME", group.etag);
                dataMap.put("ACCOUNT_TYPE", group.checksum);
                dataMap.put("NO", group.priority);
                items.add(dataMap);
            } else {
                dataMap.put("ID", group.downloadedBytes);
                dataMap.put("TITLE", group.url);
                dataMap.put("SYSTEM_ID", group.localPath);
                dataMap.put("GROUP_VISIBLE", group.state);
                dataMap.put("ACCOUNT_NAME", group.etag);
                dataMap.put("ACCOUNT_TYPE", group.checksum);
                dataMap.put("NO", group.priority);
                dataMap.put("ICON_NO", group.attempts);
                dataMap.put("ICON_COLOR", group.errorCode);
                groupItems.add(dataMap);
            }
        }

        final ArrayList<Stats> folderArray = ContactUtils.loadFolders(this);

        Stats folder;
        int index;
        // Folders are inserted one at a time into the list that already holds the kept groups, so
        // each insert shifts the rows after it, and the next folder's index counts from the list
        // as it stands at that moment.
        for (int i = 0; i < folderArray.size(); i++) {
            dataMap = new HashMap();
            folder = folderArray.get(i);
            // An errors value of 999999999 maps to position 0; any other value is used directly as
            // the insert index. For example, with three groups in items, errors 2 puts the folder
            // before the third group, while errors 7 makes add throw.
            if (folder.errors == 999999999) {
                index = 0;
            } else {
                index = folder.errors;
            }

            // FOLDER_FLAG marks folder rows; folder maps lack SYSTEM_ID, ACCOUNT_NAME and
            // ACCOUNT_TYPE, which group maps carry.
            dataMap.put("FOLDER_FLAG", true);
            dataMap.put("ID", folder.frames);
            dataMap.put("TITLE", folder.label);
            dataMap.put("GROUP_VISIBLE", folder.dropped);
            dataMap.put("NO", index);
            dataMap.put("ICON_COLOR", folder.warnings);
            // A stored position outside the list puts the folder at the top
            try {
                items.add(index, dataMap);
            } catch (IndexOutOfBoundsException e) {
                items.add(DEFAULT_VALUE, dataMap);
            }
        }

        if (groupSortOrder) {
            // Each non-null row gets a SORT key: its title is normalized, turned into a phonetic
            // key, then uppercased with the app's locale.
            for (int i = 0; i < items.size(); i++) {
                if (items != null && items.get(i) != null) {
                    ((Map) items.get(i)).put("SORT",
                            ContactUtils.toPhoneticKey(
                                    ContactUtils.normalizeTitle(
                                            getTitle((Map) items.get(i)))).toUpperCase(
                                    ContactUtils.getLocale(this)));
                }
            }

            // Rows whose sort key starts with a kana character go to _kana; rows with an empty
            // title are skipped and stay in items.
            ArrayList<Map> _kana = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null) {
                    if (!TextUtils.isEmpty(getTitle((Map) items.get(i)))) {
                        if (ContactUtils.isKanaInitial(getSortKey((Map) items.get(i)).charAt(DEFAULT_VALUE))) {
                            _kana.add((Map) items.get(i));
                        }
                    }
                }
            }

            // Removing the claimed rows lets each bucket be sorted on its own with a different
            // comparator mode.
            items.removeAll(_kana);

            Collections.sort(_kana, new GroupOrderComparator(this, 0));

            ArrayList<Map> _latin = new ArrayList<>();

            // Latin-initial rows are split out only in Japanese mode; otherwise they stay in items
            // and sort with mode 2.
            if (ContactsApplication.getInstance().isJapanese) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null) {
                        if (!TextUtils.isEmpty(getTitle((Map) items.get(i)))) {
                            if (ContactUtils.isLatinInitial(getSortKey((Map) items.get(i)).charAt(DEFAULT_VALUE))) {
                                _latin.add((Map) items.get(i));
                            }
                        }
                    }
                }

                items.removeAll(_latin);

                Collections.sort(_latin, new GroupOrderComparator(this, 1));
            }

            // With one Latin row L, one kana row K and one other row O, Japanese mode gives L, O,
            // K; other locales give K first, then O and L in mode-2 order.
            Collections.sort(items, new GroupOrderComparator(this, 2));
            if (ContactsApplication.getInstance().isJapanese) {
                items.addAll(0, _latin);
                items.addAll(_kana);
            } else {
                items.addAll(0, _kana);
            }
        }

        titles = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            String title = (String) ((Map) items.get(i)).get("TITLE");
            titles.add(title);
        }

        // displayItems and items now refer to the same list object, so a change made through one
        // is seen through the other.
        displayItems = items;

        // The adapter receives only the title strings, not the row maps.
        adapter = new FolderOrderAdapter(
                DEFAULT_VALUE,
                ContactsApplication.getInstance(), titles);

        listView = (DragSortListView) findViewById(R.id.listview);

        final RelativeLayout secondBaseLayout = (RelativeLayout) findViewById(R.id.secondBaseLayout);

        // Three checks on a_2 pick the background for the list and the surrounding layout: the
        // first two both give white, and the third gives the app's textColor. If none holds, both
        // keep their layout colours.
        if (com.google.android.gms.internal.ads.a_2.r("0")) {
            listView.setBackgroundColor2(ContextCompat.getColor(this, R.color.white));
            secondBaseLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
            listView.setBackgroundColor2(ContextCompat.getColor(this, R.color.white));
            secondBaseLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else if (com.google.android.gms.internal.ads.a_2.q()) {
            listView.setBackgroundColor2(ContactsApplication.getInstance().textColor);
            secondBaseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        }

        ContactUtils.applyListStyle(listView);

        listView.setAdapter(adapter);

        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);

        // With dividers on, a one-pixel divider in dividerColor is set only when a_2.q() holds and
        // customColor5Enabled is set; otherwise the list's own divider stays.
        if (!ContactsApplication.getInstance().showDivider) {
            listView.setDivider(null);
        } else {
            if (com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
                listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
                listView.setDividerHeight(1);
            }
        }

        final LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonsLayout.setVisibility(View.VISIBLE);
        final Button okButton = (Button) buttonsLayout.findViewById(R.id.ok);
        final Button cancelButton = (Button) buttonsLayout.findViewById(R.id.cancel);

        ContactUtils.setupButtonBar(this, buttonsLayout, okButton, cancelButton);

        // Both buttons share one listener class and differ only by mode: 0 for OK, 1 for cancel.
        okButton.setOnClickListener(new GroupOrderSaveListener(this, 0));

        cancelButton.setOnClickListener(new GroupOrderSaveListener(this, 1));

        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner((RelativeLayout) findViewById(R.id.baseLayout), secondBaseLayout, ContactUtils.getAdConfig());
        }
    }

    /**
     * Field initializers run when the activity object is built, so both listeners exist before
     * onCreate registers them; each gets this activity and mode 1.
     */
    public final ActivityHolder removeListener
            = new ActivityHolder(this, 1);

    public final ItemDropListener dropListener =
            new ItemDropListener(this, 1);

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops the activity's references to the row list, adapter, titles and list view once it
        // is destroyed.
        items = null;
        adapter = null;
        titles = null;
        listView = null;
    }

    /**
     * Returns the SORT value, or null for a null map or a map that has no SORT key yet.
     */
    public static String getSortKey(Map map) {
        if (map == null) {
            return null;
        }

        if (map.get("SORT") != null) {
            return (String) map.get("SORT");
        }

        return null;
    }

    /**
     * Returns "" rather than null for a null map or a missing TITLE, so callers can test the
     * result with TextUtils.isEmpty.
     */
    public static String getTitle(Map map) {
        if (map == null) {
            return "";
        }

        if (map.get("TITLE") != null) {
            return (String) map.get("TITLE");
        }
        return "";
    }

    @Override
    public final void onKeyboardShown() {
        // Keyboard callbacks from the base activity: this one restores the list's display style,
        // and onKeyboardHidden applies it again.
        ContactUtils.restoreDisplayStyle(listView);
    }

    @Override
    public final void onKeyboardHidden() {
        ContactUtils.applyDisplayStyle(listView);
    }
}
