/*
 * A plain preference row that applies the app's font sizes and font to its title and summary each
 * time it is bound and prepares the row through ContactUtils. The row view is kept in itemView so
 * that onComplete, from UpdateCallback, can refresh it through ContactUtils; until the first bind
 * the field is null and onComplete does nothing.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxPreference extends Preference implements UpdateCallback {
    /**
     * Most recently bound row; a later bind replaces it.
     */
    public View itemView = null;
    public ContactsxPreference(@NonNull Context context) {
        super(context);
    }

    public ContactsxPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsxPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactsxPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onComplete() {
        View itemView = this.itemView;
        if(itemView != null)
            ContactUtils.refreshItemView(itemView);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        try {
            // Each lookup is null-checked because a layout may lack the title or summary view.
            TextView textView = (TextView)holder.findViewById(android.R.id.title);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                ContactUtils.applyFont(textView, true);
            }
            textView = (TextView)holder.findViewById(android.R.id.summary);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().smallFontSize);
                ContactUtils.applyFont(textView, true);
            }
            // Stored before setupItemView runs, so onComplete can reach this row even if that
            // setup throws.
            itemView = holder.itemView;
            ContactUtils.setupItemView(holder.itemView);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
