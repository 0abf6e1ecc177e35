/*
 * Shows a drag-sortable list of titles passed in the DATA_MAP extra, with OK and Cancel buttons.
 * onCreate copies each entry's id, title, groupid and parentgroupid into mapList, which is also
 * stored as groupList. It copies the titles into a parallel list that backs a FolderOrderAdapter.
 * The list's drop and remove listeners and both button listeners are constructed with this
 * activity. Background, divider and an optional ad banner are styled from app-wide settings.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.android.dragdrop.listview.DragSortListView;
import com.google.android.gms.internal.ads.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class FolderGroupOrderActivity extends ContactsxStackActivity {

    public List groupList;
    public ArrayList titles;
    public DragSortListView listView;
    public FolderOrderAdapter adapter;
    /**
     * Null until onCreate receives DATA_MAP, and it stays null if that extra is missing.
     */
    public ArrayList mapList = null;

    public final ItemDropListener dropListener = new ItemDropListener(this, 0);

    public final ActivityHolder removeListener = new ActivityHolder(this, 0);

    @Override
    public final void onKeyboardShown() {
        ContactUtils.showInputView(listView);
    }

    @Override
    public final void onKeyboardHidden() {
        ContactUtils.hideInputView(listView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The window style is applied before super.onCreate, while locale and theme follow it;
        // keep this order when moving these calls.
        if (ContactUtils.isTransitionEnabled()) {
            // 画面遷移アニメーション設定
            ContactUtils.applyWindowStyle(this);
        }

        super.onCreate(savedInstanceState);

        // ロケール設定
        ContactUtils.applyLocale(this);

        ContactUtils.applyTheme(this);

        setContentView(R.layout.app_list_order);

        @SuppressWarnings("unchecked")
        ArrayList<HashMap<Object, String>> map = (ArrayList<HashMap<Object, String>>) getIntent().getSerializableExtra("DATA_MAP");
        // A missing DATA_MAP closes the screen at once, and the return keeps the rest of onCreate
        // from using the absent data.
        if (map == null) {
            finishAfterTransition();
            return;
        }

        /*
         * ArrayListに詰め替え
         * */
        mapList = new ArrayList<>();
        // Each entry is copied key by key into a new map, and a missing key gives a null value
        // rather than an error; for example, an entry without groupid yields groupid=null.
        for (int i = 0; i < map.size(); i++) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("id", map.get(i).get("id"));
            data.put("title", map.get(i).get("title"));
            data.put("groupid", map.get(i).get("groupid"));
            data.put("parentgroupid", map.get(i).get("parentgroupid"));

            mapList.add(data);
        }

        titles = new ArrayList<>();

        // titles is filled in the same order as mapList, so adapter position i and mapList index i
        // describe the same entry.
        for (int i = 0; i < map.size(); i++) {
            String data = map.get(i).get("title");

            titles.add(data);
        }

        /*
         * mapList->Listへ変換
         * */
        groupList = mapList;

        // ArrayAdapterを生成します
        adapter = new FolderOrderAdapter(0, ContactsApplication.getInstance(), titles);

        listView = (DragSortListView) findViewById(R.id.listview);
        RelativeLayout secondBaseLayout = (RelativeLayout) findViewById(R.id.secondBaseLayout);

        // The three checks are tested in order and only the first one that holds applies. The
        // first two paint both views white and the third uses the app's text colour; if none
        // holds, the layout's own backgrounds stay.
        if (a_2.r("0")) {
            listView.setBackgroundColor2(ContextCompat.getColor(this, R.color.white));
            secondBaseLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else if (a_2.r("1")) {
            listView.setBackgroundColor2(ContextCompat.getColor(this, R.color.white));
            secondBaseLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else if (a_2.q()) {
            listView.setBackgroundColor2(ContactsApplication.getInstance().textColor);
            secondBaseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        }

        listView.setAdapter(adapter);
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
        ContactUtils.styleListView(listView);
        // Dividers are removed when disabled. When enabled, a 1-pixel divider in dividerColor
        // replaces the default only if the third check above and customColor5Enabled both hold.
        if (!ContactsApplication.getInstance().showDivider) {
            listView.setDivider(null);
        } else {
            if (a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
                listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
                listView.setDividerHeight(1);
            }
        }

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonLayout.setVisibility(View.VISIBLE);
        Button ok = (Button) buttonLayout.findViewById(R.id.ok);
        Button cancel = (Button) buttonLayout.findViewById(R.id.cancel);
        ContactUtils.styleButtons(this, buttonLayout, ok, cancel);
        // Both buttons use the same listener class, and the second argument is 0 for OK and 1 for
        // Cancel.
        ok.setOnClickListener(new FolderGroupOrderSaveListener(FolderGroupOrderActivity.this, 0));
        cancel.setOnClickListener(new FolderGroupOrderSaveListener(FolderGroupOrderActivity.this, 1));

        if (AdBannerHelper.isAdEnabled()) {
            // Create an ad request.
            RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);

            // The banner type is read from settings and the banner is placed using both base
            // layouts.
            int adType = ContactUtils.getAdBannerType();
            setupAdBanner(baseLayout, secondBaseLayout, adType);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops the references to the adapter, titles and list view once the activity is
        // destroyed.
        adapter = null;
        titles = null;
        listView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
