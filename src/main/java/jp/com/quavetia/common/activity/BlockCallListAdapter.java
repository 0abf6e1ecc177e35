/*
 * Supplies rows to a ListView in one of two modes, fixed by the constructor used. Mode 0 shows
 * ConnectionConfig block-call entries from an ArrayList. Each of those rows has a name, a second
 * line chosen by the entry's timeout, and a delete area, and its listeners call back into the
 * owning BlockCallActivity. Mode 1 shows CharSequence titles with parallel boolean[] checked
 * states and wires BooleanToggleClickListener. getCount, getItem and getView each switch on mode
 * and read this class's fields rather than ArrayAdapter's own list.
 */
package jp.com.quavetia.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.ConnectionConfig;
import util.ContactUtils;
import jp.com.quavetia.common.view.ContactsxCheckBoxPreference2;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.BooleanToggleClickListener;
import jp.com.quavetia.contactsxpro.CheckPreferenceHolder;
import jp.com.quavetia.contactsxpro.ContactsApplication;

// mode 0 lists blocked calls, mode 1 lists checkable items
public final class BlockCallListAdapter extends ArrayAdapter {
    /**
     * Context used to inflate rows in both modes; in mode 1 it is the FragmentActivity passed in.
     */
    public final Context context;

    /**
     * In mode 0 this holds the BlockCallActivity that the row listeners cast back to for dialogs,
     * strings and navigation; mode 1 leaves it null, and mode 1 paths never read it.
     */
    public Object activity;
    /**
     * Mode 0 stores a Handler bound to the main looper here; mode 1 stores the CharSequence[]
     * titles that getCount, getItem and getView index.
     */
    public final Object sequences;
    /**
     * Mode 0 stores the ArrayList of ConnectionConfig entries here; mode 1 stores the boolean[]
     * checked states, matched to the titles by position.
     */
    public Object values;
    /**
     * 0 for the block-call list and 1 for the checkable list; every override switches on it.
     */
    public final int mode;

    public BlockCallListAdapter(BlockCallActivity activity, Context context, ArrayList values) {
        // Passes resource 0 and no items to ArrayAdapter, so the base class holds an empty list
        // and row count and items come only from the overrides reading values.
        super(context, 0);
        this.mode = 0;
        this.activity = activity;
        this.values = null;
        this.sequences = new Handler(Looper.getMainLooper());
        this.context = context;
        this.values = values;
    }

    public BlockCallListAdapter(FragmentActivity activity, CharSequence[] sequences, boolean[] values) {
        // The titles also go to ArrayAdapter, but the overridden methods read the fields instead.
        super(activity, android.R.layout.simple_list_item_1, sequences);
        mode = 1;

        this.context = activity;
        this.sequences = sequences;
        this.values = values;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                ArrayList list = (ArrayList)this.values;
                // A null list counts as zero rows; a list of 3 entries gives 3.
                int count = list != null ? list.size() : 0;
                return count;
            default:
                CharSequence[] items = (CharSequence[]) sequences;
                return items != null ? items.length : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                Object mItem1 = null;
                Object mValues1 = this.values;
                if ((ArrayList)mValues1 != null) {
                    // An out-of-range position returns null instead of throwing; an element of
                    // another type would still throw ClassCastException.
                    try {
                        mItem1 = (ConnectionConfig) ((ArrayList) mValues1).get(position);
                    } catch (IndexOutOfBoundsException ignored) {

                    }
                }

                return mItem1;
            default:
                Object mItem = null;
                Object mValues = sequences;
                if ((CharSequence[])mValues != null) {
                    // Array overruns throw ArrayIndexOutOfBoundsException, a subclass of
                    // IndexOutOfBoundsException, so this catch covers them and yields null.
                    try {
                        mItem = ((CharSequence[])mValues)[position];
                    } catch (IndexOutOfBoundsException ignored) {

                    }
                }

                return mItem;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BlockCallRowHolder holder1;
        CheckPreferenceHolder holder;
        View row;
        Object mItem;
        Object mValues;
        switch (mode) {
            case 0:
                // Only a fresh inflation runs the styling below; recycled rows keep their earlier
                // font sizes and colors and only receive new data.
                if (convertView == null) {
                    row = LayoutInflater.from(context).inflate(R.layout.block_call_row, null);
                    holder1 = new BlockCallRowHolder();
                    holder1.nameView = row.findViewById(R.id.name);
                    holder1.nameView.setTextSize(ContactsApplication.getInstance().fontSize);
                    ContactUtils.applyFontStyle(holder1.nameView, false);
                    holder1.numberView = row.findViewById(R.id.callNumber);
                    holder1.numberView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                    ContactUtils.applyFontStyle(holder1.numberView, false);
                    // When the list was opened from the caller named "main", both text lines are
                    // drawn in the app's backgroundColor.
                    if ("main".equals(((BlockCallActivity) activity).callingActivityName)) {
                        holder1.numberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                        holder1.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                    }

                    holder1.deleteLayout = row.findViewById(R.id.deleteLayout);
                    holder1.deleteButton = row.findViewById(R.id.delete);
                    holder1.deleteButton.setColorFilter(ContactsApplication.getInstance().primaryContrastColor, PorterDuff.Mode.SRC_IN);
                    // Caching the holder in the tag lets recycled rows skip the findViewById
                    // lookups.
                    row.setTag(holder1);
                } else {
                    row = convertView;
                    holder1 = (BlockCallRowHolder)convertView.getTag();
                }

                // Applied on every bind, unlike the styling inside the inflation branch.
                ContactUtils.applyViewStyle(holder1.deleteButton);
                ConnectionConfig mItem2;
                Object mValues2 = this.values;
                if ((ArrayList)mValues2 != null) {
                    try {
                        mItem2 = (ConnectionConfig) ((ArrayList) mValues2).get(position);
                    } catch (IndexOutOfBoundsException e) {
                        mItem2 = null;
                    }
                } else {
                    mItem2 = null;
                }

                holder1.nameView.setText(mItem2.label);
                int timeout = mItem2.timeout;
                // timeout picks the second line: 99 shows a fixed notice, and 0 shows the entry's
                // host. Any other non-zero value hides the line with GONE so it takes no space;
                // for example, timeout 5 leaves the row with only the name.
                if (timeout == 99) {
                    holder1.numberView.setVisibility(View.VISIBLE);
                    holder1.numberView.setText("* 非通知や公衆電話からの着信拒否は別に設定する必要がございます");
                } else if (timeout != 0) {
                    holder1.numberView.setText("");
                    holder1.numberView.setVisibility(View.GONE);
                } else {
                    holder1.numberView.setText(mItem2.host);
                    holder1.numberView.setVisibility(View.VISIBLE);
                }

                // Listeners are rebuilt on each bind so a recycled row acts on the entry now at
                // this position. Mode 0 on the delete area asks to delete, mode 1 on the row opens
                // the detail screen, and a long press offers deletion from a menu.
                holder1.deleteLayout.setOnClickListener(new BlockCallRowClickListener(this, mItem2, 0));
                row.setOnClickListener(new BlockCallRowClickListener(this, mItem2, 1));
                row.setOnLongClickListener(new BlockCallLongClickListener(this, mItem2));
                ContactUtils.applyViewStyle(row);
                break;
            default:
                if (convertView == null) {
                    row = LayoutInflater.from(context).inflate(R.layout.item_multi_preference, null);
                    holder = new CheckPreferenceHolder();
                    // The view with the appcompat checkbox id must be a
                    // ContactsxCheckBoxPreference2, or this cast fails.
                    holder.checkPreference = (ContactsxCheckBoxPreference2)row.findViewById(androidx.appcompat.R.id.checkbox);
                    holder.title = (TextView)row.findViewById(R.id.groupName);
                    holder.title.setTextSize(ContactsApplication.getInstance().fontSize);
                    holder.title.setTextColor(Color.BLACK);
                    ContactUtils.applyFontStyle(holder.title, false);
                    row.setTag(holder);
                } else {
                    row = convertView;
                    holder = (CheckPreferenceHolder)convertView.getTag();
                }

                mItem = null;
                mValues = this.sequences;
                if ((CharSequence[])mValues != null) {
                    try {
                        mItem = ((CharSequence[])mValues)[position];
                    } catch (IndexOutOfBoundsException e) {
                        mItem = null;
                    }
                }

                holder.title.setText((CharSequence)mItem);
                // The checked state is read from values on every bind; values needs an entry for
                // every title position, since this index has no out-of-range guard.
                holder.checkPreference.setChecked(((boolean[])this.values)[position]);
                // Mode 0 handles taps on the checkbox itself and mode 1 taps anywhere on the row;
                // both listeners are given this adapter and the row's position.
                holder.checkPreference.setOnClickListener(new BooleanToggleClickListener(this, position, 0));
                row.setOnClickListener(new BooleanToggleClickListener(this, position, 1));
        }

        return row;
    }
}
