/*
 * Row holder for a call log list. The constructor finds each child view once and styles it from
 * the current ContactsApplication settings, so binding code only has to set content. The name uses
 * fontSize and the adapter's lineBreak value. Every other text field uses smallFontSize, and all
 * text takes backgroundColor as its color.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class CallLogViewHolder extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView nameView;
    public final ImageView typeIcon;
    public final TextView dateView;
    public final TextView durationView;
    public final TextView phoneNumberView;
    public final TextView typeNameView;
    public final TextView phoneNumberTypeNameView;
    public final TextView diffDateView;
    public final CheckBox deleteCheckbox;

    public CallLogViewHolder(CallLogAdapter adapter, View itemView) {
        super(itemView);
        // rowView is the item view itself, the same view the superclass keeps as itemView.
        this.rowView = itemView;
        nameView = ( TextView ) itemView.findViewById(R.id.name);
        // Sizes and colors are read only here, so a recycled holder keeps the values that were
        // current when it was created, even if the application settings change later.
        nameView.setTextSize(ContactsApplication.getInstance().fontSize);
        nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        // The adapter's lineBreak value is applied to the name view once, together with a null
        // third argument.
        ContactUtils.applyNameStyle(adapter.lineBreak, nameView, null);
        // The type icon and the delete checkbox are only looked up, so their look comes entirely
        // from the layout.
        typeIcon = ( ImageView ) itemView.findViewById(R.id.type);
        dateView = ( TextView ) itemView.findViewById(R.id.date);
        dateView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        dateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        durationView = ( TextView ) itemView.findViewById(R.id.duration);
        durationView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        durationView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        phoneNumberView = ( TextView ) itemView.findViewById(R.id.phoneNumber);
        phoneNumberView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        phoneNumberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        typeNameView = ( TextView ) itemView.findViewById(R.id.typeName);
        typeNameView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        typeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        phoneNumberTypeNameView = ( TextView ) itemView.findViewById(R.id.phoneNumberTypeName);
        phoneNumberTypeNameView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        phoneNumberTypeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        diffDateView = ( TextView ) itemView.findViewById(R.id.diffDate);
        diffDateView.setTextSize(ContactsApplication.getInstance().smallFontSize);
        diffDateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        deleteCheckbox = ( CheckBox ) itemView.findViewById(R.id.deleteCheckbox);
    }
}
