/*
 * Text view that takes its color from the application's contrastTextOfBackground value and its
 * size from fontSize at construction, then applies the shared text style. The static helper gives
 * any other TextView the same theming, reading the values at the moment it is called.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxTextAlphaDarkView extends AppCompatTextView {
    public ContactsxTextAlphaDarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }

    public static void setThemeToTextView(TextView textView) {
        ContactsApplication app = ContactsApplication.getInstance();

        textView.setTextColor(app.contrastTextOfBackground);
        textView.setTextSize(app.fontSize);

        ContactUtils.applyTextStyle(textView, false);
    }
}
