/*
 * Text view using the application's backgroundColor and extraLargeFontSize plus the shared text
 * style, all set once at construction. The static helper gives any TextView the same look; with an
 * extraLargeFontSize of 32 the text is 32 scaled pixels.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxVeryLargeTextView extends AppCompatTextView {
    public ContactsxVeryLargeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }

    public static void setThemeToTextView(TextView textView) {
        ContactsApplication app = ContactsApplication.getInstance();

        textView.setTextColor(app.backgroundColor);
        textView.setTextSize(app.extraLargeFontSize);

        ContactUtils.applyTextStyle(textView, false);
    }
}
