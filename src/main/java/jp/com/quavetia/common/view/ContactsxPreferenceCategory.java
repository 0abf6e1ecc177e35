/*
 * A preference category header whose title is given the app's regular font size, its primary
 * contrast color and the app font on each bind. It implements UpdateCallback but keeps no row
 * view, so onComplete has nothing to refresh and is empty.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.UpdateCallback;

import util.ContactUtils;

public class ContactsxPreferenceCategory extends PreferenceCategory implements UpdateCallback {
    public ContactsxPreferenceCategory(@NonNull Context context) {
        super(context);
    }

    public ContactsxPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsxPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContactsxPreferenceCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Left empty because no row view is stored, so there is nothing to refresh when an update
     * completes.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        try {
            TextView textView = (TextView)holder.findViewById(android.R.id.title);
            if(textView != null) {
                textView.setTextSize(ContactsApplication.getInstance().fontSize);
                // Unlike the other preference rows, the header also gets a text color, and it has
                // no summary to style.
                textView.setTextColor(ContactsApplication.getInstance().primaryContrastColor);
                ContactUtils.applyFont(textView, true);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
