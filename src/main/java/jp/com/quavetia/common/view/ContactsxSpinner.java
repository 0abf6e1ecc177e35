/*
 * Spinner that tints its popup background from the theme at construction. On every adapter change
 * it removes empty entries and wraps the remaining ones in a ContactsAdapter, which also receives
 * the original adapter.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxSpinner extends AppCompatSpinner {
    /**
     * Can still be null when setAdapter runs from the superclass constructor.
     */
    public final Context context;

    public ContactsxSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Drawable popupDrawable = getPopupBackground();
        // A dark theme uses the highlight text color and other themes use the normal text color.
        int color = ContactUtils.isDarkTheme() ? ContactsApplication.getInstance().highlightTextColor : ContactsApplication.getInstance().textColor;

        ContactUtils.tintPopupBackground(popupDrawable, color);

        ContactUtils.applySpinnerStyle(this);
    }

    @Override
    public void setAdapter(final SpinnerAdapter orig) {
        @SuppressWarnings("unchecked")
        final ArrayAdapter<CharSequence> oriAdapter = (ArrayAdapter<CharSequence>) orig;
        final List<CharSequence> objects = new ArrayList<>();
        for (int n = 0; n < oriAdapter.getCount(); n++) {
            // Null and zero-length items are dropped, so ["", "Home", null, "Work"] becomes
            // ["Home", "Work"].
            if (!TextUtils.isEmpty(oriAdapter.getItem(n))) {
                objects.add(oriAdapter.getItem(n));
            }
        }

        Context context = this.context;
        // AppCompatSpinner can call setAdapter from its own constructor for entries given in XML,
        // before this class assigns its field, so the view's own context is used then.
        if (context == null) {
            context = getContext();
        }
        super.setAdapter(new ContactsAdapter(this, context, objects.toArray(new CharSequence[objects.size()]), orig));
    }
}
