/*
 * List adapter in which each row shows up to five icons, taken from one Integer[] of drawable
 * resource ids in the backing list. getView inflates a new row on each call, fills the icon slots
 * that the array covers, and tints each filled icon with the application's primary colour. It then
 * tags all five icons with the row position, so a shared click handler can tell which row was
 * tapped. Rows themselves are disabled, so only the icon clicks react; these are routed to the
 * parent list when it is a ClickableItemListView.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class IconGroupAdapter extends ArrayAdapter {
    /**
     * Used only to obtain the LayoutInflater in getView; set from the activity passed to the
     * constructor.
     */
    public Context context = null;
    /**
     * Same list the superclass holds; each element must be an Integer[] of resource ids for the
     * casts in getItem and getView to succeed.
     */
    public final List iconGroups;

    public IconGroupAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(fragmentActivity, android.R.layout.simple_list_item_1, arrayList);
        this.iconGroups = arrayList;
        this.context = fragmentActivity;
    }

    /**
     * Tints the drawable currently set on the view, so it has to run after setImageResource; a
     * null view is ignored.
     */
    public static void tintIcon(ImageView imageView) {
        if (imageView != null) {
            ContactUtils.tintDrawable(imageView.getDrawable(), ContactsApplication.getInstance().primaryColor);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is out of range,
        // e.g. position 3 on a two-element list.
        List list = this.iconGroups;
        if (list != null) {
            try {
                return (Integer[]) list.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return null;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ClickableItemListView clickableItemListView;
        Integer[] numArr = null;
        try {
            // The parent list becomes the icons' click listener only when it is a
            // ClickableItemListView; otherwise the listener is null and the icons get no click
            // handler.
            clickableItemListView = parent instanceof ClickableItemListView ? (ClickableItemListView) parent : null;
        } catch (Exception e) {
            e.printStackTrace();
            clickableItemListView = null;
        }
        LayoutInflater from = LayoutInflater.from(this.context);
        // A fresh row is inflated every time and convertView is ignored, so no recycled view can
        // carry icons over from another row.
        View inflate = from.inflate(R.layout.item16, null);
        IconGroupViewHolder obj = new IconGroupViewHolder(this);
        obj.icon1 = (ImageView) inflate.findViewById(R.id.IconItem1);
        obj.icon2 = (ImageView) inflate.findViewById(R.id.IconItem2);
        obj.icon3 = (ImageView) inflate.findViewById(R.id.IconItem3);
        obj.icon4 = (ImageView) inflate.findViewById(R.id.IconItem4);
        obj.icon5 = (ImageView) inflate.findViewById(R.id.IconItem5);
        List list = this.iconGroups;
        if (list != null) {
            try {
                numArr = (Integer[]) list.get(position);
            } catch (IndexOutOfBoundsException e2) {
            }
        }
        // Slots beyond the array length keep the layout's own image and get no listener; e.g. a
        // three-id array fills icon1 to icon3 and leaves icon4 and icon5 as inflated.
        if (numArr != null && numArr.length > 0) {
            ((ImageView) obj.icon1).setImageResource(numArr[0].intValue());
            ((ImageView) obj.icon1).setOnClickListener(clickableItemListView);
            tintIcon((ImageView) obj.icon1);
        }
        if (numArr != null && numArr.length > 1) {
            ((ImageView) obj.icon2).setImageResource(numArr[1].intValue());
            ((ImageView) obj.icon2).setOnClickListener(clickableItemListView);
            tintIcon((ImageView) obj.icon2);
        }
        if (numArr != null && numArr.length > 2) {
            ((ImageView) obj.icon3).setImageResource(numArr[2].intValue());
            ((ImageView) obj.icon3).setOnClickListener(clickableItemListView);
            tintIcon((ImageView) obj.icon3);
        }
        if (numArr != null && numArr.length > 3) {
            ((ImageView) obj.icon4).setImageResource(numArr[3].intValue());
            ((ImageView) obj.icon4).setOnClickListener(clickableItemListView);
            tintIcon((ImageView) obj.icon4);
        }
        if (numArr != null && numArr.length > 4) {
            ((ImageView) obj.icon5).setImageResource(numArr[4].intValue());
            ((ImageView) obj.icon5).setOnClickListener(clickableItemListView);
            tintIcon((ImageView) obj.icon5);
        }
        // All five icons get the row position as tag, filled or not, so a click handler can
        // recover the row from the clicked view.
        inflate.setTag(obj);
        ((ImageView) obj.icon1).setTag(Integer.valueOf(position));
        ((ImageView) obj.icon2).setTag(Integer.valueOf(position));
        ((ImageView) obj.icon3).setTag(Integer.valueOf(position));
        ((ImageView) obj.icon4).setTag(Integer.valueOf(position));
        ((ImageView) obj.icon5).setTag(Integer.valueOf(position));
        return inflate;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final boolean isEnabled(int position) {
        return false;
    }
}
