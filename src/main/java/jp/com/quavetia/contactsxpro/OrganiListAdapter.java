/*
 * Binds a list of DirectoryItem values into RecyclerView rows. Each row shows the item's name and,
 * when children is non-null, the child count in parentheses. When count is above 0, the name
 * characters from depth up to count are bolded and coloured according to the theme code.
 * getItemText gives an item's name for ItemDateProvider and returns "" for a missing or unnamed
 * item. Each bound row gets a ClickActionListener built with this adapter and code 16.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import app.model.DirectoryItem;
import app.model.DirectoryItem;
import recycler.ItemDateProvider;
import util.ContactUtils;

public final class OrganiListAdapter extends RecyclerView.Adapter implements ItemDateProvider {
    public View.OnClickListener itemClickListener;
    /**
     * May be null; getItemCount and getItemText then treat the list as empty.
     */
    public List items;
    public final OrganiListFragment fragment;

    public OrganiListAdapter(OrganiListFragment fragment, List items) {
        super();
        this.fragment = fragment;
        TypedValue outValue = new TypedValue();
        this.items = items;
        fragment.getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, false);
    }

    @Override // recycler.ItemDateProvider
    public final String getItemText(int position) {
        DirectoryItem organizationEntry;
        List list = this.items;
        if (list != null) {
            try {
                organizationEntry = (DirectoryItem) this.items.get(position);
            } catch (IndexOutOfBoundsException e) {
                organizationEntry = null;
            }
        } else {
            organizationEntry = null;
        }
        return (organizationEntry == null || TextUtils.isEmpty(organizationEntry.name)) ? "" : organizationEntry.name;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NameCountViewHolder nameCountViewHolder = (NameCountViewHolder) viewHolder;
        // The row's view id is set to its adapter position, so the id identifies the item.
        nameCountViewHolder.rowView.setId(position);
        List list = this.items;
        DirectoryItem directoryItem = null;
        if (list != null) {
            try {
                directoryItem = (DirectoryItem) list.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        // depth and count are used as start and end offsets into name, so 0 <= depth <= count <=
        // name length must hold or setSpan throws. For example, "Sales Dept" with depth 0 and
        // count 5 bolds "Sales".
        if (directoryItem.count > 0) {
            SpannableString spannableString = new SpannableString(directoryItem.name);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), directoryItem.depth, directoryItem.count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Theme code "0" takes MyTextAppearance. Otherwise a true a_2.r("1") takes the pink
            // style, and in any other case the colour comes from the application's selectedColor.
            if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
                spannableString.setSpan(new TextAppearanceSpan(this.fragment.getActivity(), R.style.MyTextAppearance), directoryItem.depth, directoryItem.count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (com.google.android.gms.internal.ads.a_2.r("1")) {
                spannableString.setSpan(new TextAppearanceSpan(this.fragment.getActivity(), R.style.MyTextAppearancePink), directoryItem.depth, directoryItem.count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The span has a null family, style 0 and size 0, so only its colour state list is
                // set here.
                spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, ContactUtils.toColorStateList(ContactsApplication.getInstance().selectedColor), null), directoryItem.depth, directoryItem.count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameCountViewHolder.nameView.setText(spannableString);
        } else {
            nameCountViewHolder.nameView.setText(directoryItem.name);
        }
        // When children is null, the count view is not written on this bind.
        if (directoryItem.children != null) {
            nameCountViewHolder.countView.setText("(" + directoryItem.children.size() + ")");
        }
        // A new listener is attached on each bind, built with this adapter and code 16.
        nameCountViewHolder.rowView.setOnClickListener(new ClickActionListener(this, 16));
        ContactUtils.setupItemView(nameCountViewHolder.rowView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Inflated without a parent, so the layout's root is not given layout parameters from the
        // RecyclerView.
        return new NameCountViewHolder(this, LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item12, null));
    }
}
