/*
 * Shows the saved prefix settings as a drag-sortable list with OK and Cancel buttons. onCreate
 * loads every PrefixSettings entry, copies it into a string-keyed map in itemMaps, and builds a
 * parallel labels list that is the only data handed to the adapter. The remove and drop listeners
 * and both button listeners are built with a reference to this activity, so they work on its
 * public fields. orderItems and itemMaps are the same list, so a change made through one is seen
 * through the other.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dragdrop.listview.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsx.R;
import app.model.PrefixSettings;

import app.contacts.dialog.AdBannerHelper;

public class PrefixOrderActivity extends AdAppCompatActivity {

    public List<Map<String, Object>> orderItems;
    public ArrayList<String> labels;
    public FolderOrderAdapter adapter = null;
    public ArrayList<Map<String, Object>> itemMaps = null;
    public DragSortListView listView = null;

    /**
     * Built when the activity is constructed and registered as the list's remove listener in
     * onCreate; dropListener below is registered the same way for drops.
     */
    public final ActivityHolder removeListener = new ActivityHolder(this, 2);

    public final ItemDropListener dropListener = new ItemDropListener(this, 2);

    @Override
    @SuppressWarnings("unchecked")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactUtils.applyTheme(this);
        setContentView(R.layout.app_list_order);
        ContactUtils.setupActionBar(this);

        // Each map holds one settings entry under fixed keys, and the maps are added in load
        // order, so index i in itemMaps, labels and the adapter all refer to the same entry.
        itemMaps = new ArrayList<>();
        ArrayList<PrefixSettings> items = ContactUtils.loadPrefixSettings();
        for (int i = 0; i < items.size(); i++) {
            PrefixSettings folder = items.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("ID", folder.id);
            map.put("NAME", folder.name);
            map.put("NUMBER", folder.number);
            map.put("FLAG_DIVIDE_PREFIX", folder.dividePrefix);
            map.put("NUMBER_FIXED", folder.numberFixed);
            map.put("NO", folder.no);
            map.put("FLAG_INTERNATIONAL", folder.international);
            map.put("FLAG_EXCLUSION", folder.exclusion);
            map.put("FLAG_REMOVE0_FIXED", folder.remove0Fixed);
            map.put("FLAG_REMOVE0_MOBILE", folder.remove0Mobile);
            itemMaps.add(map);
        }

        labels = new ArrayList<>();
        for (int j = 0; j < itemMaps.size(); j++) {
            // The label is the number followed by the name in parentheses, e.g. NUMBER "03" and
            // NAME "Tokyo" give "03(Tokyo)"; a null value is written out as "null".
            String labelTextBefore =
                    ((String) itemMaps.get(j).get("NUMBER")
                            + "("
                            + ((String)itemMaps.get(j).get("NAME")
                            + ")"));
            labels.add(labelTextBefore);
        }

        // This assigns a reference, not a copy, so reordering orderItems also reorders itemMaps.
        orderItems = itemMaps;
        // The adapter only receives the label strings, so anything it displays comes from labels,
        // not from the maps.
        adapter =
                new FolderOrderAdapter(
                        1,
                        ContactsApplication.getInstance(),
                        labels);

        listView = (DragSortListView) findViewById(R.id.listview);
        ContactUtils.applyListStyle(listView);
        if(!ContactsApplication.getInstance().showDivider){
            listView.setDivider(null);
        }
        RelativeLayout secondBaseLayout = (RelativeLayout) findViewById(R.id.secondBaseLayout);
        listView.setBackgroundColor2(Color.WHITE);
        secondBaseLayout.setBackgroundColor(Color.WHITE);

        listView.setAdapter(adapter);
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);

        // Black is the fallback divider color; a custom theme replaces it with a stored color
        // value.
        int dividerColor = Color.BLACK;
        if (ContactUtils.isCustomTheme(ContactsApplication.getInstance().getThemeCode())) {
            dividerColor = com.bumptech.glide.c_2.o(1777857523, "key_test_color5");
        }
        // A custom divider is installed only when dividers are enabled, the second check passes
        // and customColor5Enabled is set; in every other case the divider set by applyListStyle
        // stays, or none when dividers are off.
        if(!ContactsApplication.getInstance().showDivider){
            listView.setDivider(null);
        }else if (com.google.android.gms.internal.ads.a_2.q()) {
            if(ContactsApplication.getInstance().customColor5Enabled) {
                listView.setDivider(new ColorDrawable(dividerColor));
                listView.setDividerHeight(1);
            }
        }

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        buttonLayout.setVisibility(LinearLayout.VISIBLE);
        final Button okButton = (Button) buttonLayout.findViewById(R.id.ok);
        final Button cancelButton = (Button) buttonLayout.findViewById(R.id.cancel);

        ContactUtils.applyButtonStyle(this, buttonLayout, okButton, cancelButton);
        buttonLayout.setBackgroundColor(Color.WHITE);

        // OK and Cancel share one listener class and are told apart by the second argument, 0 for
        // OK and 1 for Cancel.
        okButton.setOnClickListener(
                new PrefixSaveClickListener(this, 0));

        cancelButton.setOnClickListener(
                new PrefixSaveClickListener(this, 1));

        // Ad banner
        if (AdBannerHelper.isAdEnabled()) {
            // The banner is placed using the outer baseLayout and the white secondBaseLayout that
            // holds the list.
            RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
            setupAdBanner(baseLayout, secondBaseLayout, ContactUtils.getPrimaryColor());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the references to the list data, adapter and view so they are not held after the
        // activity is destroyed.
        itemMaps = null;
        adapter = null;
        labels = null;
        listView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void finish() {
        super.finish();
    }
}
