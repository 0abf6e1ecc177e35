/*
 * Shows contact events in a searchable list: a loader fills eventList, the adapter draws it, and a
 * keyword search narrows the list. onCreate reads display settings into static and instance
 * fields. onCreateView builds the views and adapter, then starts the loader. onLoadFinished stores
 * the result, scrolls to the yearly event nearest before or on today, and refreshes the layout.
 * filterEvents rebuilds the adapter's list from eventList and writes match ranges into the shared
 * EventItem objects; clearHighlights zeroes them again. Tapping a row opens that event's contact
 * in ContactDetailActivity.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.common.activity.SortComparator;
import jp.com.quavetia.contactsx.R;
import contacts.loader.ContactsLoader;
import jp.com.quavetia.contactsxpro.EventItem;
import recycler.InsetsHelper;
import recycler.InsetsHelperBuilder;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.InsetsListener;
import jp.com.quavetia.contactsxpro.ThemeUtils;

/**
 * イベント一覧画面のためのFragmentクラス
 */
public class EventListFragment extends AdFragment
        implements AbsListView.OnScrollListener, LoaderManager.LoaderCallbacks, View.OnClickListener {
    /**
     * Static, so every instance shares these values, and the last onCreate to run sets them.
     */
    public static boolean useCircleImage;
    public static boolean showPhoto;
    public static int profileImageSize;
    public ContactListAdapter2 adapter;
    public RecyclerView recyclerView;

    public View rootView = null;

    //メッセージテキスト
    public TextView notFoundView = null;

    /**
     * Full unfiltered result from the loader. filterEvents reads it, while adapter.items holds
     * what is shown.
     */
    public List eventList = null;

    public AutoCompleteTextView keywordInput = null;

    public String keyword = "";

    //Loader
    public ContactsLoader eventLoader = null;
    /**
     * Starts as the resource id and is replaced in onCreate by the value c_2.o returns for that id
     * and key.
     */
    public int defaultColor = R.integer.default_profile_color_gray;

    public String defaultPictureSetting = "0";


    /**
     * Loaderコールバック
     */
    @Override
    public Loader onCreateLoader(int arg0, Bundle arg1) {
        // The loader is kept in a field so that onLoadFinished can check whether it has been
        // reset.
        eventLoader = new ContactsLoader(getActivity(), 2);

        return eventLoader;
    }

    /**
     * Loaderコールバック
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // Results that arrive after the loader was reset are ignored, so the adapter keeps its
        // current list.
        if (eventLoader != null && eventLoader.isReset()) {
            return;
        }

        if (data == null) {
            return;
        }
        Map map = (Map) data;
        // The loader's result is a Map, and the event list sits under the "DATA" key; any other
        // type of data would fail this cast.
        this.eventList = (List) map.get("DATA");

        // Row to scroll to. It stays 0 when the list is empty or no yearly event qualifies.
        int pos = 0;

        if (eventList == null || eventList.size() == 0) {
            notFoundView.setText(getString(R.string.notFoundEventText));
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            notFoundView.setVisibility(View.GONE);

            // Sentinel larger than any difference two four-digit MMdd numbers can give, so the
            // first qualifying event always replaces it.
            int minDayDiff = 9999999;
            Date todayDate = Calendar.getInstance().getTime();
            SimpleDateFormat sf = new SimpleDateFormat("MMdd");
            // Today's month and day as a four-digit string, for example "0315" on 15 March,
            // compared below as a number.
            String m = sf.format(todayDate);

            for (int i = 0; i < eventList.size(); i++) {
                EventItem eventItem = (EventItem) eventList.get(i);
                String eventDate = ContactUtils.formatEventDate(eventItem.date);
                if (eventItem.isYearly && eventDate != null) {
                    try {
                        // An 8-character date keeps only its last four characters, so it lines up
                        // with the MMdd value of today.
                        if (eventDate.length() == 8) {
                            eventDate = eventDate.substring(4);
                        }
                        int eventNum = Integer.valueOf(m);
                        int todayNum = Integer.valueOf(eventDate);
                        // The difference is today minus the event, as plain numbers and not as
                        // days. Today 0315 and event 0310 give 5, which is kept; event 0320 gives
                        // -5 and is skipped. The smallest non-negative difference picks the latest
                        // yearly event on or before today.
                        int dayDiff = eventNum - todayNum;
                        if (dayDiff >= 0 && dayDiff < minDayDiff) {
                            minDayDiff = dayDiff;
                            pos = i;
                        }
                    } catch (Exception e) {
                        // A date that does not parse as a number only skips that event, and the
                        // scan goes on.
                        e.printStackTrace();
                    }
                }
            }
        }

        List itemList = eventList;
        if (adapter != null) {
            // The adapter gets the loader's own list object, so later filtering swaps
            // adapter.items while eventList stays complete.
            adapter.items = itemList;
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(pos);
        }

        if (rootView != null) {
            final RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
            if (baseLayout != null) {
                ContactUtils.refreshLayout(baseLayout);
            }
        }
    }


    /**
     * Loaderコールバック
     */
    @Override
    public void onLoaderReset(Loader arg0) {

    }

    /**
     * 設定値を読み込んで初期化を行う
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        defaultPictureSetting = c_2.p("defaultPicture", "0");

        // c_2 supplies each setting from a key and a default. The circle, photo and size values go
        // into statics that other code reads when drawing rows.
        EventListFragment.useCircleImage = c_2.q("imageCircle", false);
        this.defaultColor = c_2.o(R.integer.default_profile_color_gray, "key_test_color7");
        EventListFragment.showPhoto = c_2.q("dispPhoto", true);
        //アイコンサイズを取得
        int iconSize = Integer.parseInt(c_2.p("profileImgInListSize", "0"));
        // The stored size is a string code. ContactUtils turns it into the actual image size for
        // this activity.
        EventListFragment.profileImageSize = ContactUtils.getProfileImageSize(getActivity(), iconSize);

        // Empty list so the adapter built in onCreateView has something to show before the loader
        // delivers data.
        this.eventList = new ArrayList();

        final int letterHeaderTextSize = 10;
        // Size 10 is set first and stays in force only when indexerSize is none of "0", "1" or
        // "2"; those override it with 35, 45 or 55.
        ContactUtils.setIndexerTextSize(letterHeaderTextSize, getActivity());
        final String indexerSize = c_2.p("indexerSize", "1");
        if ("0".equals(indexerSize)) {
            final int textSize = 35;
            ContactUtils.setIndexerTextSize(textSize, getActivity());
        } else if ("1".equals(indexerSize)) {
            final int textSize = 45;
            ContactUtils.setIndexerTextSize(textSize, getActivity());
        } else if ("2".equals(indexerSize)) {
            final int textSize = 55;
            ContactUtils.setIndexerTextSize(textSize, getActivity());
        }
    }

    /**
     * テーマを反映したレイアウトを生成する
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(R.layout.event_list, container, false);
        this.recyclerView = rootView.findViewById(R.id.listView1);

        final RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);

        final RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);

        // The ad area and the early insets listener are set up only where window insets are
        // supported. With adPosition "1" the top-ad layout is used instead of loadAd.
        if (ThemeUtils.supportsWindowInsets()) {
            this.recyclerView.setOnApplyWindowInsetsListener(new InsetsListener(null, null));
            if ("1".equals(ContactsApplication.getInstance().adPosition)) {
                ThemeUtils.applyTopAdLayout(getActivity(), topLayout, baseLayout,
                        ContactUtils.getLayoutOffset());
            } else {
                loadAd(getActivity(),
                        baseLayout, this.recyclerView,
                        ContactUtils.getLayoutOffset());
            }
        }

        topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        //背景画像
        ContactUtils.setBackgroundImage("eventListBackgroundImg", topLayout, true);

        // Dividers are tinted with the custom divider color only when both conditions hold.
        // Otherwise the listDivider resource color is used.
        if (ContactsApplication.getInstance().showDivider) {
            if (com.google.android.gms.internal.ads.a_2.q()
                    && ContactsApplication.getInstance().customColor5Enabled) {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
                ContactUtils.tintDrawable(divider, ContactsApplication.getInstance().dividerColor);
                final DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                decoration.setDrawable(divider);
                this.recyclerView.addItemDecoration(decoration);
            } else {
                Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
                int dividerColor = ContextCompat.getColor(getActivity(), R.color.listDivider);
                ContactUtils.tintDrawable(divider, dividerColor);
                final DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                decoration.setDrawable(divider);
                this.recyclerView.addItemDecoration(decoration);
            }
        }

        //空メッセージの表示
        this.notFoundView = rootView.findViewById(R.id.notFoundText);

        //テキスト色
        if (com.google.android.gms.internal.ads.a_2.q()) {
            this.notFoundView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            this.notFoundView.setTextColor(Color.BLACK);
        }

        ContactUtils.applyTextStyle(this.notFoundView, false);

        //キーワード入力欄
        this.keywordInput = rootView.findViewById(R.id.keyword);
        // Threshold 1 lets the auto-complete suggestions appear after a single typed character.
        this.keywordInput.setThreshold(1);
        //テーマ適用
        ContactUtils.applyInputTheme(this.keywordInput);

        //入力ワードのリスナーを追加
        this.keywordInput.addTextChangedListener(new SearchTextWatcher(EventListFragment.this, 5));

        //キーワードクリア
        final ImageView clearButton = rootView.findViewById(R.id.delete);
        ContactUtils.applyIconColor(clearButton);
        // One listener class serves both buttons; the second argument (0 here, 1 for search)
        // selects its action.
        View.OnClickListener clearHandler = new SearchClearClickListener(EventListFragment.this, 0);
        clearButton.setOnClickListener(clearHandler);

        //キーワード検索
        final ImageView searchButton = rootView.findViewById(R.id.searchButton);
        ContactUtils.applyIconColor(searchButton);
        View.OnClickListener searchHandler = new SearchClearClickListener(EventListFragment.this, 1);
        searchButton.setOnClickListener(searchHandler);
        ContactUtils.applyLayoutStyle(getActivity(), baseLayout);
        //アダプタ生成
        this.adapter = new ContactListAdapter2(EventListFragment.this, this.eventList);
        // The fragment handles row clicks itself through onClick below.
        this.adapter.itemClickListener = this;

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(mLayoutManager);

        this.recyclerView.setAdapter(this.adapter);

        // initLoader can throw IllegalStateException depending on lifecycle state. It is caught
        // here so that the view is still returned, just without loaded data.
        try {
            //ローダー開始
            LoaderManager.getInstance(EventListFragment.this).initLoader(0, null, EventListFragment.this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the insets listener set in onCreateView with one that carries an InsetsHelper
        // built with the default settings for the list. Unlike that one, this is always installed.
        InsetsHelperBuilder insetsBuilder = new InsetsHelperBuilder(this.recyclerView);
        insetsBuilder.withDefaults();
        InsetsHelper insetsHelper = insetsBuilder.build();
        RecyclerView list = this.recyclerView;
        list.setOnApplyWindowInsetsListener(new InsetsListener(list, insetsHelper));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 一時停止イベント
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 項目をクリックしたときに詳細画面を開く
     */
    @Override
    public void onClick(View view) {
        // The clicked row's view id is read as its index into adapter.items, so the adapter has to
        // store each row's position as its id.
        int position = view.getId();
        EventItem eventItem = (EventItem) adapter.items.get(position);
        // The row's icon view is the shared element for the scene transition, matched by the
        // trans_name string.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                view.findViewById(android.R.id.icon), getString(R.string.trans_name));
        Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
        intent.putExtra("URI", eventItem.contactUri);
        // The intent carries the contact URI and a NO_FILTER flag of true for the detail screen.
        intent.putExtra("NO_FILTER", true);
        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    /**
     * Matches each event against the query in a fixed order, and the first stage that matches
     * decides which pair of match fields is set. The stages are the normalized display name (any
     * position), the before plus after date text, the contact names, and the formatted date of
     * non-yearly events. Stages two and four obey searchFunction: "1" needs a match at index 0 and
     * "0" accepts any position. Match fields are written on the shared items and are not reset
     * here.
     */
    public static void filterEvents(EventListFragment fragment, String query) {

        final List<EventItem> eventGroup = fragment.eventList;

        // Stays null when eventList is null. The adapter then gets null items and the not-found
        // message is shown.
        List<EventItem> filteredEventGroup = null;
        final String searchFunction = ContactsApplication.getInstance().searchFunction;

        if (eventGroup != null) {
            filteredEventGroup = new ArrayList();

            // The query is normalized once here, and each stage below compares against this
            // normalized form.
            query = ContactUtils.normalizeSearchText(query);

            for (int i = 0; i < eventGroup.size(); i++) {
                int nameIndex = ContactUtils.normalizeSearchText(
                        ContactUtils.toSearchName(eventGroup.get(i).displayName)).indexOf(query);
                //名前がマッチ
                if (nameIndex > -1) {
                    EventItem item = eventGroup.get(i);

                    item.nameMatchStart = nameIndex;
                    // End is exclusive: query "ab" found at index 1 of "xaby" gives start 1 and
                    // end 3.
                    item.nameMatchEnd = query.length() + nameIndex;
                    filteredEventGroup.add(item);
                } else {
                    //詳細マッチ
                    String beforeText = "";
                    String afterText = "";
                    if (eventGroup.get(i).beforeEventDate != null) {
                        beforeText = eventGroup.get(i).beforeEventDate;
                    }
                    if (eventGroup.get(i).afterEventDate != null) {
                        afterText = eventGroup.get(i).afterEventDate;
                    }
                    String q1Text = beforeText + afterText;
                    int q1 = -1;
                    if (!TextUtils.isEmpty(q1Text)) {
                        q1 = ContactUtils.normalizeSearchText(q1Text).indexOf(query);
                    }
                    //"1"は先頭一致、"0"は部分一致
                    if (("1".equals(searchFunction)
                            && q1 == 0)
                            || "0".equals(searchFunction)
                            && q1 != -1) {
                        EventItem item = eventGroup.get(i);
                        item.typeMatchStart = q1;
                        item.typeMatchEnd = query.length() + q1;
                        filteredEventGroup.add(item);
                    } else {
                        EventItem item = eventGroup.get(i);
                        // Resolves names for the event's contact ids. Any hit in them counts,
                        // whatever searchFunction says.
                        String contactIds = ContactUtils.getContactNames(fragment.getActivity(),
                                eventGroup.get(i).contactNameId, eventGroup.get(i).contactId);
                        int q2 = -1;
                        if (!TextUtils.isEmpty(contactIds)) {
                            q2 = ContactUtils.normalizeSearchText(contactIds).indexOf(query);
                        }

                        if (q2 != -1) {
                            item.phoneticMatchStart = q2;
                            item.phoneticMatchEnd = query.length() + q2;
                            filteredEventGroup.add(item);
                        } else if (!item.isYearly) {
                            int q3 = -1;
                            String q3Text = ContactUtils.formatEventDate(item.date);
                            if (!TextUtils.isEmpty(q3Text)) {
                                q3 = q3Text.indexOf(query);
                            }

                            if (("1".equals(searchFunction)
                                    && q3 == 0) || "0".equals(searchFunction)
                                    && q3 != -1) {
                                item.dateMatchStart = q3;
                                item.dateMatchEnd = query.length() + q3;
                                filteredEventGroup.add(item);
                            }
                        }
                    }
                }
            }
            //ソートする
            Collections.sort(filteredEventGroup,
                    new SortComparator(fragment, 2));
        }

        List items = null;
        if (filteredEventGroup != null && filteredEventGroup.size() != 0) {
            fragment.notFoundView.setVisibility(View.GONE);
            items = filteredEventGroup;

            fragment.adapter.items = items;
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.notFoundView.setText(fragment.getString(R.string.notFoundText));
            fragment.notFoundView.setVisibility(View.VISIBLE);
            items = filteredEventGroup;

            fragment.adapter.items = items;
            fragment.adapter.notifyDataSetChanged();
        }
        // Each filter jumps back to the top, whether or not anything matched.
        fragment.recyclerView.scrollToPosition(0);
    }

    /**
     * Zeroes every match range on the full list, because filterEvents only ever sets these fields
     * and ranges from an earlier query would otherwise remain.
     */
    public static void clearHighlights(EventListFragment fragment) {
        if (fragment.eventList != null) {
            for (int i = 0; i < fragment.eventList.size(); i++) {
                EventItem cotactItem = (EventItem) fragment.eventList.get(i);
                cotactItem.nameMatchStart = 0;
                cotactItem.nameMatchEnd = 0;
                cotactItem.typeMatchStart = 0;
                cotactItem.typeMatchEnd = 0;
                cotactItem.phoneticMatchStart = 0;
                cotactItem.phoneticMatchEnd = 0;
                cotactItem.dateMatchStart = 0;
                cotactItem.dateMatchEnd = 0;
            }
        }
    }

}
