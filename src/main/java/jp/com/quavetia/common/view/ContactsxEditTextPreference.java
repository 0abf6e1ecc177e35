/*
 * An edit text for preference dialogs, styled at construction with a dark primary background tint,
 * black text, dark gray hint, the app's regular font size and the app font.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxEditTextPreference extends AppCompatEditText {
    public ContactsxEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        char[] chars = ContactUtils.charTable;
        setBackgroundTintList(ContactsApplication.getInstance().primaryDarkColorStateList);
        setTextColor(Color.BLACK);
        setHintTextColor(Color.DKGRAY);
        setTextSize(ContactsApplication.getInstance().fontSize);
        ContactUtils.applyFont(this, true);

        // getTextCursorDrawable exists only from API 29, so the call is guarded by isQOrLater, and
        // a null cursor drawable is skipped.
        if(ContactUtils.isQOrLater()) {
            Drawable drawable = getTextCursorDrawable();
            if(drawable != null) {
                ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryContrastColor);
            }
        }
    }
}
