/*
 * Text view whose two constructors both color it with the application's backgroundColor, size it
 * with fontSize and apply the shared text style. This makes instances built in code look the same
 * as inflated ones. The static helper themes any other TextView identically.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxTextView extends AppCompatTextView {
    public ContactsxTextView(Context context) {
        super(context);
        setThemeToTextView(this);
    }

    public static void setThemeToTextView(TextView textView) {
        ContactsApplication app = ContactsApplication.getInstance();

        textView.setTextColor(app.backgroundColor);
        textView.setTextSize(app.fontSize);

        ContactUtils.applyTextStyle(textView, false);
    }

    public ContactsxTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }
}
