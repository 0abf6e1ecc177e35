/*
 * Text view colored with the application's backgroundContrastColor and given the shared text
 * style. Unlike the other theming helpers here, it leaves the text size from the layout attributes
 * untouched. The static helper applies the same theming to any TextView.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxTextDarkView extends AppCompatTextView {
    public ContactsxTextDarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }

    public static void setThemeToTextView(TextView textView) {
        ContactsApplication app = ContactsApplication.getInstance();

        textView.setTextColor(app.backgroundContrastColor);

        ContactUtils.applyTextStyle(textView, false);
    }
}
