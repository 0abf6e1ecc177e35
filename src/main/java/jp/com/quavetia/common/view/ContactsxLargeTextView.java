/*
 * A text view shown in the app's background color at its large font size; the styling lives in a
 * static method so any other TextView can be given the same look.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxLargeTextView extends AppCompatTextView {
    public ContactsxLargeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThemeToTextView(this);
    }

    /**
     * Reads the singleton on each call, so it applies whatever color, size and font are current at
     * that moment.
     */
    public static void setThemeToTextView(TextView textView) {
        ContactsApplication application = ContactsApplication.getInstance();
        textView.setTextColor(application.backgroundColor);
        textView.setTextSize(application.largeFontSize);
        ContactUtils.applyFont(textView, false);
    }
}
