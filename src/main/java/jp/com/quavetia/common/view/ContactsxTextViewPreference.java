/*
 * Text view for preference screens that always uses black text, sized with the application's
 * fontSize and given the shared text style at construction. The static helper applies the same
 * fixed color and size to any TextView.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxTextViewPreference extends AppCompatTextView {
    public ContactsxTextViewPreference(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }

    public static void setThemeToTextView(TextView textView) {
        ContactsApplication app = ContactsApplication.getInstance();

        textView.setTextColor(Color.BLACK);
        textView.setTextSize(app.fontSize);

        ContactUtils.applyTextStyle(textView, false);
    }
}
