/*
 * Feeds rows to a drag-sortable list in one of two shapes, chosen by the constructor and kept in
 * mode. The three-argument constructor gives the adapter a plain ArrayList of strings: counts,
 * items and ids come straight from that list, getView inflates a styled simple_drag_list_item per
 * row, and removeItemAt deletes by position. The two-argument constructor sets mode 2, where every
 * query is forwarded to a wrapped ListAdapter. Each row that adapter returns is wrapped in an
 * ItemContainer or CheckableItemContainer and passed to the DragSortListView host's adjustItem. An
 * AdapterObserver registered on the wrapped adapter ties its data changes to this adapter.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import dragsort.AdapterObserver;
import dragsort.CheckableItemContainer;
import dragsort.ItemContainer;

import com.android.dragdrop.listview.DragSortListView;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

//Adapter for drag-sortable lists: modes 0 and 1 show strings, mode 2 wraps a ListAdapter for DragSortListView

public final class FolderOrderAdapter extends BaseAdapter{

    /**
     * Selects behaviour everywhere: 0 and 1 read data as an ArrayList of strings with host as a
     * Context, any other value reads data as a ListAdapter with host as a DragSortListView.
     */
    public final int mode;
    public final Object data;
    /**
     * Read as a Context only for its LayoutInflater in modes 0 and 1, and as the DragSortListView
     * for background mode, text style, header count and adjustItem in mode 2.
     */
    public final Object host;


    /**
     * Every mode other than 0 also casts data to an ArrayList, so in mode 2 this throws
     * ClassCastException; only modes 0 and 1 may call it. A null list yields null.
     */
    public final String getTextAt(final int i) {
        switch (mode) {
            case 0:
                ArrayList list=(ArrayList)data;
                return list != null ? (String)list.get(i) : null;
            default:
                list=(ArrayList)data;
                return list != null ? (String)list.get(i) : null;
        }
    }


    /**
     * Like every override switched on case 2, this forwards to the wrapped adapter only in mode 2;
     * modes 0 and 1 get BaseAdapter's default, which is true here.
     */
    public final boolean areAllItemsEnabled() {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).areAllItemsEnabled();
            default:
                return super.areAllItemsEnabled();
        }
    }


    /**
     * A null list counts as empty (0) in modes 0 and 1, while mode 2 always delegates and needs a
     * non-null adapter.
     */
    public final int getCount() {
        switch (mode) {
            case 0:
                ArrayList list=(ArrayList)data;
                return list != null ? list.size() : 0;
            case 1:
                list=(ArrayList)data;
                return list != null ? list.size() : 0;
            default:
                return ((ListAdapter)data).getCount();
        }
    }


    /**
     * In modes 0 and 1 the item is the string itself, so getItem(i) and getTextAt(i) always agree.
     */
    public final Object getItem(final int i) {
        switch (mode) {
            case 0:
                return getTextAt(i);
            case 1:
                return getTextAt(i);
            default:
                return ((ListAdapter)data).getItem(i);
        }
    }


    /**
     * In modes 0 and 1 the id is just the position, so ids shift whenever an item is removed or
     * moved.
     */
    public final long getItemId(final int i) {
        switch (mode) {
            case 0:
                // Example: after removeItemAt(1) on a, b, c, the string c moves from id 2 to id 1,
                // so an id cannot identify a row across edits.
                return i;
            case 1:
                return i;
            default:
                return ((ListAdapter)data).getItemId(i);
        }
    }


    /**
     * Modes 0 and 1 fall back to BaseAdapter, which reports view type 0 for every row.
     */
    public final int getItemViewType(final int i) {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).getItemViewType(i);
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Modes 0 and 1 inflate a fresh row on every call and ignore the recycled view; they differ
     * only in text color and reorder-icon color.
     */
    public final View getView(final int i, final View view, final ViewGroup viewGroup) {
        View viewD;
        switch (mode) {
        case 0:
            // The recycled view argument is never used in this branch; inflating with a null
            // parent means the inflater does not apply the row's XML root layout parameters.
            final LayoutInflater inflater = (LayoutInflater)((Context)host).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewD = inflater.inflate(R.layout.simple_drag_list_item, null);
            // Any failure while styling is swallowed, so the row is still returned with whatever
            // was already applied.
            try {
                final TextView textView = (TextView)viewD.findViewById(R.id.name);
                textView.setText(getTextAt(i));
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                ContactUtils.applyFont(textView, false);
                // Mode 0 tints the reorder icon with ContactUtils.getIconColor, while mode 1 below
                // uses primaryContrastColor.
                ContactUtils.setDrawableColor(((ImageView)viewD.findViewById(R.id.reorderImage)).getDrawable(), ContactUtils.getIconColor());
            } catch (final Exception ex) {
            }
            return viewD;
        case 1:
            final LayoutInflater inflater2 = (LayoutInflater)((Context)host).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewD = inflater2.inflate(R.layout.simple_drag_list_item, null);
            try {
                final TextView textView2 = (TextView)viewD.findViewById(R.id.name);
                textView2.setText(getTextAt(i));
                textView2.setTextSize(ContactsApplication.getInstance().fontSize);
                textView2.setTextColor(Color.BLACK);
                ContactUtils.applyFont(textView2, false);
                ContactUtils.setDrawableColor(((ImageView)viewD.findViewById(R.id.reorderImage)).getDrawable(), ContactsApplication.getInstance().primaryContrastColor);
            } catch (final Exception ex2) {
            }
            return viewD;
        default:
            // Mode 2 wraps each wrapped-adapter row in an ItemContainer; a recycled view must be
            // such a container holding the inner row at child 0.
            ItemContainer itemContainer=(ItemContainer)view;
            if (view != null) {
                // Child 0 is the wrapped adapter's earlier row, handed back to it as the
                // convertView so it may rebind that row instead of building a new one.
                final View childAt = itemContainer.getChildAt(0);
                final DragSortListView drag_list_view=(DragSortListView)host;
                viewD = ((ListAdapter)data).getView(i, childAt, drag_list_view);
                // A backgroundMode of 0 leaves the row's own background; any other value paints
                // the list background color over it.
                if (drag_list_view.backgroundMode != 0) {
                    viewD.setBackgroundColor(ContactUtils.getListBackgroundColor());
                }
                ContactUtils.applyTextStyle(drag_list_view.textStyle, (TextView)viewD.findViewById(R.id.name), null);
                // The wrapped adapter may return its recycled child or a new view; only a new view
                // replaces child 0, so the container holds exactly one child.
                if (viewD != childAt) {
                    if (childAt != null) {
                        itemContainer.removeViewAt(0);
                    }
                    itemContainer.addView(viewD);
                }
            }
            else{
                final DragSortListView drag_list_view=(DragSortListView)host;
                viewD = ((ListAdapter)data).getView(i, null, drag_list_view);
                if (drag_list_view.backgroundMode != 0) {
                    final int n2 = ContactUtils.getListBackgroundColor();
                    viewD.setBackgroundColor(n2);
                }
                ContactUtils.applyTextStyle(drag_list_view.textStyle, (TextView)viewD.findViewById(R.id.name), null);
                // A Checkable row gets a CheckableItemContainer so the list's check state reaches
                // the inner row; this type is fixed when the container is first built.
                if ( viewD instanceof Checkable ) {
                    itemContainer = new CheckableItemContainer(drag_list_view.getContext());
                }
                else {
                    itemContainer = new ItemContainer(drag_list_view.getContext());
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
                itemContainer.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                itemContainer.addView(viewD);
            }
            ((DragSortListView)host).adjustItem(itemContainer, ((DragSortListView)host).getHeaderViewsCount() + i, true);
            // The container, not the inner row, is returned, so the container is what the list
            // later hands back as the recycled view.
            return itemContainer;
        }
    }

    /**
     * Outside mode 2 BaseAdapter reports false, which fits the position-based ids of modes 0 and
     * 1.
     */
    public final boolean hasStableIds() {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).hasStableIds();
            default:
                return super.hasStableIds();
        }
    }


    /**
     * Modes 0 and 1 use BaseAdapter's check, getCount() equal to 0, so a null list counts as
     * empty.
     */
    public final boolean isEmpty() {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).isEmpty();
            default:
                return super.isEmpty();
        }
    }


    /**
     * Modes 0 and 1 treat every row as enabled, as BaseAdapter does by default.
     */
    public final boolean isEnabled(final int i) {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).isEnabled(i);
            default:
                return super.isEnabled(i);
        }
    }

    /**
     * Every mode other than 0 treats data as an ArrayList, so calling this in mode 2 throws
     * ClassCastException. A null list makes it a no-op.
     */
    public final void removeItemAt(final int i) {
        switch (mode) {
            case 0:
                ArrayList list=(ArrayList)data;
                if (list != null) {
                    // Because i is an int, ArrayList.remove(int) is chosen: it removes by
                    // position, shifts later items down and throws IndexOutOfBoundsException when
                    // i is out of range. The removal does not itself notify observers.
                    list.remove(i);
                }
                return;
            default:
                list=(ArrayList)data;
                if (list != null) {
                    list.remove(i);
                }

        }
    }


    /**
     * Modes 0 and 1 report one view type, consistent with getItemViewType above.
     */
    public final int getViewTypeCount() {
        switch (mode) {
            case 2:
                return ((ListAdapter)data).getViewTypeCount();
            default:
                return super.getViewTypeCount();
        }
    }

    public FolderOrderAdapter(final int mode, final ContactsApplication host, final ArrayList data) {
        super();
        this.mode = mode;
        // The list is stored as given, not copied, so removeItemAt changes the caller's list too.
        this.data = data;
        this.host = host;
    }

    /**
     * Registers an observer on the wrapped adapter so its data changes reach this adapter.
     */
    public FolderOrderAdapter(final DragSortListView host, final ListAdapter data) {
        super();
        // The mode is fixed at 2 here, so every switch in this class takes its delegating branch
        // for adapters built this way.
        this.mode = 2;
        this.host = host;
        this.data = data;
        data.registerDataSetObserver(new AdapterObserver(this));
    }

}
