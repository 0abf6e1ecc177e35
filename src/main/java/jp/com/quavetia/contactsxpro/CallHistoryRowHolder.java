package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of the grouped call history list (CallHistoryAdapter2), kept in the row's tag.
 * simCardIcon and customTextView are set only in dual-SIM rows.
 */
public final class CallHistoryRowHolder {
    /**
     * One holder per row view, reused when the list recycles that view.
     */
    public TextView nameView;
    public ImageView typeIcon;
    public ImageView expandIcon;
    public TextView dateView;
    public TextView durationView;
    public TextView phoneNumberView;
    public TextView typeNameView;
    public TextView phoneNumberTypeNameView;
    public TextView diffDateView;
    public ImageView simCardIcon;
    public TextView customTextView;
    public CheckBox deleteCheckbox;
}
