/*
 * Backs a list of checkable rows in one of two shapes, chosen by mode. Mode 0 shows Preference2
 * entries: a name, a value, and three checkboxes bound to enabled, visible and locked. Every other
 * mode shows Option entries: a key, a label, and one checkbox bound to selected. The adapter keeps
 * its own list in items instead of ArrayAdapter's internal storage, and getCount, getItem and
 * getView all read that field. Clicks are handed to CheckToggleClickListener or
 * CheckedToggleListener. Each is built with the adapter, the row's entry, and an int telling which
 * view was clicked.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import app.model.Option;
import app.model.Preference2;

public final class GroupRowAdapter extends ArrayAdapter<Object> {

    /**
     * Fixed at construction. 0 selects the Preference2 row layout and any other value selects the
     * Option layout; the value also decides the casts in getItem and getView.
     */
    public final int mode;
    /**
     * May be null, in which case the list shows no rows. Its elements must match mode, or the
     * casts in getItem and getView throw.
     */
    public ArrayList<?> items;
    public final Context context;

    /**
     * コンストラクタ。
     * @param context　このクラスを呼びだしたActivity等
     * @param items　表示するアイテムリスト
     */
    @SuppressWarnings("unchecked")
    public GroupRowAdapter(FragmentActivity context, ArrayList<?> items, final int mode) {
        // Resource id 0 is passed, and no list, because getView inflates its own rows and getCount
        // never consults ArrayAdapter's storage.
        super(context, 0);
        this.mode = mode;
        this.items = items;
        this.context = context;
    }
    
    /**
     * Both mode branches do the same thing: replace the list, then call notifyDataSetChanged so
     * the ListView re-queries getCount and getView.
     */
    public void setItems(ArrayList<?> items){
        switch(mode){
        case 0:
            this.items = items;
            notifyDataSetChanged();
            break;

        default:
            this.items = items;
            notifyDataSetChanged();
            break;
        }
    }
    
    /**
     * Returns the size of items in either mode, or 0 when items is null.
     */
    @Override
    public int getCount() {
        switch(mode){
        case 0:
            if (this.items != null) {
                return this.items.size();
            }
            break;

        default:
            if (this.items != null) {
                return this.items.size();
            }
            break;
        }
        return 0;
    }

    /**
     * Returns the element cast to Preference2 in mode 0, or to Option otherwise. A null list or an
     * out-of-range position yields null instead of an exception; for example, with three items,
     * position 3 returns null.
     */
    @Override
    public Object getItem(int position) {
        switch(mode){
        case 0:
            if (this.items != null) {
                try {
                    return (Preference2) this.items.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return null;
                }
            } else {
                return null;
            }

        default:
            if (this.items != null) {
                try {
                    return (Option) this.items.get(position);
                } catch (IndexOutOfBoundsException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch(mode){
        case 0:
            ItemViewHolder holder;
            // A row is inflated only when the ListView offers no recycled view. The holder stored
            // as the tag caches the child views, so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.group_mail_row, null);
                holder = new ItemViewHolder();
                holder.topLayout = (LinearLayout) convertView.findViewById(R.id.mailBaseLayout);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                // Text sizes come from the application's fontSize and smallFontSize and are set
                // only at inflation. A recycled row keeps the size it was inflated with.
                holder.nameView.setTextSize(ContactsApplication.getInstance().fontSize);
                holder.numberView = (TextView) convertView.findViewById(R.id.mail);
                holder.numberView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.toCheckBoxLayout);
                holder.firstCheckBox = (CheckBox) convertView.findViewById(R.id.toCheckBox);
                holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.ccCheckBoxLayout);
                holder.secondCheckBox = (CheckBox) convertView.findViewById(R.id.ccCheckBox);
                holder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.bccCheckBoxLayout);
                holder.thirdCheckBox = (CheckBox) convertView.findViewById(R.id.bccCheckBox);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            
            // getItem returns null past the end, so position must be below getCount for the field
            // reads below.
            Preference2 entry = (Preference2) this.getItem(position);
            holder.nameView.setText(entry.key);
            holder.numberView.setText(entry.value);
            // New listeners are attached on every bind because a recycled row still holds
            // listeners for the entry it showed before. Codes 0 to 6 distinguish the whole row,
            // each checkbox's surrounding layout, and each checkbox itself.
            holder.topLayout.setOnClickListener(new CheckToggleClickListener(this, entry, 0));
            holder.firstLayout.setOnClickListener(new CheckToggleClickListener(this, entry, 1));
            // Checked states are reset from the entry on every bind, since a recycled CheckBox
            // keeps the state of its previous row.
            holder.firstCheckBox.setChecked(entry.enabled);
            holder.firstCheckBox.setOnClickListener(new CheckToggleClickListener(this, entry, 2));
            holder.secondLayout.setOnClickListener(new CheckToggleClickListener(this, entry, 3));
            holder.secondCheckBox.setChecked(entry.visible);
            holder.secondCheckBox.setOnClickListener(new CheckToggleClickListener(this, entry, 4));
            holder.thirdLayout.setOnClickListener(new CheckToggleClickListener(this, entry, 5));
            holder.thirdCheckBox.setChecked(entry.locked);
            holder.thirdCheckBox.setOnClickListener(new CheckToggleClickListener(this, entry, 6));
            // Row styling is applied on every call, for new and recycled rows alike.
            ContactUtils.applyRowStyle(convertView);
            return convertView;
            
        default:
            CallHistoryItemHolder holder2;
            if (convertView == null) {
                // Other modes inflate group_sms_row with a single checkbox, held in
                // CallHistoryItemHolder.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.group_sms_row, null);
                holder2 = new CallHistoryItemHolder();
                holder2.rootLayout = (RelativeLayout) convertView.findViewById(R.id.smsLayout);
                holder2.primaryText = (TextView) convertView.findViewById(R.id.name);
                holder2.primaryText.setTextSize(ContactsApplication.getInstance().fontSize);
                holder2.secondaryText = (TextView) convertView.findViewById(R.id.sms);
                holder2.secondaryText.setTextSize(ContactsApplication.getInstance().smallFontSize);
                holder2.deleteCheckbox = (CheckBox) convertView.findViewById(R.id.smsCheckBox);
                convertView.setTag(holder2);
            } else {
                holder2 = (CallHistoryItemHolder) convertView.getTag();
            }
            Option entry2 = (Option) this.getItem(position);
            holder2.primaryText.setText(entry2.key);
            holder2.secondaryText.setText(entry2.label);

            // Code 0 marks a click on the whole row and code 1 a click on the checkbox itself.
            // Both listeners are rebuilt per bind for the same recycling reason as in mode 0.
            holder2.rootLayout.setOnClickListener(new CheckedToggleListener(this, entry2, 0));
            // selected is applied on each bind, so a recycled checkbox never shows the previous
            // entry's state.
            holder2.deleteCheckbox.setChecked(entry2.selected);
            holder2.deleteCheckbox.setOnClickListener(new CheckedToggleListener(this, entry2, 1));
            ContactUtils.applyRowStyle(convertView);
            return convertView;
        }
    }
}
