/*
 * Backs the settings search list of PreferenceActivity.SearchableFragment, showing each
 * KeyValueRecord with its alias as the title and its extra as the subtitle. setItems swaps the
 * items field and refreshes the view. getCount and getItem read that field rather than the list
 * given to ArrayAdapter: a null field counts as empty and an out-of-range index yields null. Every
 * bound row gets a click listener built from this adapter and its record.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.com.quavetia.contactsx.R;
import app.model.KeyValueRecord;
import util.ContactUtils;

public final class SearchSettingsAdapter extends ArrayAdapter {

    /**
     * Replaced by setItems; it may be null, and getCount then reports 0.
     */
    public List items;
    public final PreferenceActivity.SearchableFragment owner;
    public SearchSettingsAdapter(final PreferenceActivity.SearchableFragment owner, final FragmentActivity activity, final List items) {
        super(activity, android.R.layout.simple_list_item_1, items);
        this.owner = owner;
        this.items = items;
    }

    public void setItems(final List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        if (this.items != null) {
            try {
                return (KeyValueRecord) this.items.get(index);
            } catch (IndexOutOfBoundsException ignore) {
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.search_settings_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(androidx.media.R.id.title);
            holder.title.setTextSize(ContactsApplication.getInstance().fontSize);
            holder.subtitle = convertView.findViewById(R.id.subTitle);
            holder.subtitle.setTextSize(ContactsApplication.getInstance().smallFontSize);
            // Each newly inflated row stores the subtitle's default colour on the owner. Ordinary
            // titles are later set to this colour, which undoes the highlight when a recycled view
            // is rebound to a different record.
            owner.defaultTextColor = holder.subtitle.getTextColors().getDefaultColor();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KeyValueRecord bean = null;
        if (this.items != null) {
            try {
                bean = (KeyValueRecord) this.items.get(position);
            } catch (IndexOutOfBoundsException ignore) {
            }
        }

        holder.title.setText(bean.alias);
        // Only the record whose value equals this exact key string is drawn in the app's primary
        // contrast colour.
        if ("DELETE_SETTIHGS_HISTORY_KEY".equals(bean.value)) {
            holder.title.setTextColor(ContactsApplication.getInstance().primaryContrastColor);
        } else {
            holder.title.setTextColor(owner.defaultTextColor);
        }
        ContactUtils.applyTextStyle(holder.title, false);

        if (!TextUtils.isEmpty(bean.extra)) {
            holder.subtitle.setText(bean.extra);
        }
        ContactUtils.applyTextStyle(holder.subtitle, false);
        // A new listener is set on every bind, so a recycled row acts on the record it now shows
        // and not the one it showed before.
        convertView.setOnClickListener(new DeleteHistoryClickListener(this, bean));
        holder.subtitle.setText(bean.extra);
        return convertView;

    }
}
