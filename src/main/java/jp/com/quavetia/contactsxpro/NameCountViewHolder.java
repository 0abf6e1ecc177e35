/*
 * Row holder for the organization list. It looks up the name and count views once and styles both
 * from the app-wide settings: the normal font size for the name, the small font size for the
 * count, and backgroundColor as the text colour.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class NameCountViewHolder extends RecyclerView.ViewHolder {
    public NameCountViewHolder(OrganiListAdapter adapter, View v) {
        super(v);
        rowView = v;
        nameView = itemView.findViewById(R.id.name);
        nameView.setTextSize(ContactsApplication.getInstance().fontSize);
        nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(nameView, false);
        // The name view starts out holding a fixed string from resources.
        ContactUtils.setTextSafely(nameView, adapter.fragment.getString(R.string.trans_name5));
        countView = itemView.findViewById(R.id.count);
        countView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        countView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(countView, false);
    }

    public final View rowView;

    public final TextView nameView;

    public final TextView countView;

}
