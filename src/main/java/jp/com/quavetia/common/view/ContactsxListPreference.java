/*
 * A list preference whose row is restyled on every bind: the title gets the app's regular font
 * size, the summary its small size, both get the app font, and the row is set up through
 * ContactUtils. The bound row view is cached so that onComplete, from UpdateCallback, can refresh
 * it later; before the first bind onComplete does nothing.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxListPreference extends ListPreference implements UpdateCallback {
    /**
     * Row view from the latest bind; null until the first bind.
     */
    public View itemView = null;

    public ContactsxListPreference(@NonNull Context context) {
        super(context);
    }

    public ContactsxListPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsxListPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactsxListPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onComplete() {
        // Copied to a local so the null check and the refresh use the same reference.
        View itemView = this.itemView;
        if(itemView != null)
            ContactUtils.refreshItemView(itemView);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        try {
            TextView textView = (TextView)holder.findViewById(android.R.id.title);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.applyFont(textView, true);
            }
            textView = (TextView)holder.findViewById(android.R.id.summary);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                // The summary passes false to applyFont, while the title and the other
                // preferences' summaries pass true.
                ContactUtils.applyFont(textView, false);
            }

            // Cached before setupItemView, so the field already points at the new row even if that
            // call throws.
            this.itemView = holder.itemView;
            ContactUtils.setupItemView(holder.itemView);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
