/*
 * Holds the widgets of one call-history row for a RecyclerView, looked up once per inflated row so
 * binding code can write to them directly. The constructor applies the application's fontSize to
 * the name and smallFontSize to the other text views, and colours them all with backgroundColor.
 * It lays out the name according to CallLogFragment.lineBreakEnabled. The SIM icon and custom text
 * view are looked up only when the fragment's showDualSimHistory is set; otherwise both stay null,
 * so code that binds them must check first.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ContactViewHolder2 extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView dateView;
    public final TextView diffDateView;
    public final TextView durationView;
    public final View rowView;
    public final TextView nameView;
    public final TextView phoneNumberTypeNameView;
    public final TextView phoneNumberView;
    /**
     * Stays null unless showDualSimHistory was set when this holder was built.
     */
    public ImageView simCardIcon;
    public final ImageView typeIcon;
    public final TextView typeNameView;
    /**
     * Null unless showDualSimHistory was set at construction; like simCardIcon, it is not final
     * because only that branch assigns it.
     */
    public TextView customTextView = null;

    public ContactViewHolder2(CallHistoryFragment callHistoryFragment, View view) {
        super(view);
        this.rowView = view;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.centerLayout);
        TextView textView = (TextView) view.findViewById(R.id.name);
        this.nameView = textView;
        textView.setTextSize(ContactsApplication.getInstance().fontSize);
        this.nameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        // lineBreakEnabled is read once here, so rows already built keep the name layout chosen
        // when they were created.
        ContactUtils.applyNameLayout(CallLogFragment.lineBreakEnabled, this.nameView, null);
        this.typeIcon = (ImageView) view.findViewById(R.id.type);
        TextView textView2 = (TextView) view.findViewById(R.id.date);
        this.dateView = textView2;
        textView2.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.dateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        TextView textView3 = (TextView) view.findViewById(R.id.duration);
        this.durationView = textView3;
        textView3.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.durationView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        TextView textView4 = (TextView) view.findViewById(R.id.phoneNumber);
        this.phoneNumberView = textView4;
        textView4.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.phoneNumberView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        TextView textView5 = (TextView) view.findViewById(R.id.typeName);
        this.typeNameView = textView5;
        textView5.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.typeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        TextView textView6 = (TextView) view.findViewById(R.id.phoneNumberTypeName);
        this.phoneNumberTypeNameView = textView6;
        textView6.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.phoneNumberTypeNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        TextView textView7 = (TextView) view.findViewById(R.id.diffDate);
        this.diffDateView = textView7;
        textView7.setTextSize(ContactsApplication.getInstance().smallFontSize);
        this.diffDateView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.durationLayout);
        this.checkBox = (CheckBox) view.findViewById(R.id.deleteCheckbox);
        // showDualSimHistory is read only at construction, so changing it later does not add these
        // views to existing holders.
        if (callHistoryFragment.showDualSimHistory) {
            this.simCardIcon = (ImageView) view.findViewById(R.id.simCard);
            TextView textView8 = (TextView) view.findViewById(R.id.customText);
            this.customTextView = textView8;
            textView8.setTextSize(ContactsApplication.getInstance().smallFontSize);
            this.customTextView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        }
    }
}
