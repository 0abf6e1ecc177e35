/*
 * A button inflated under the CheckBox_All theme overlay and styled once at construction with the
 * application's contrast text color, small font size and font.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxDialerButton extends AppCompatButton {
    public ContactsxDialerButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_All), attrs);
        setupThemeToButton(this);
    }

    private void setupThemeToButton(ContactsxDialerButton button) {
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            button.setTextColor(application.primaryContrastColor);
            // The small font size is the only difference from ContactsxButton; if styling throws,
            // the exception is printed and the button keeps its themed defaults.
            button.setTextSize(application.smallFontSize);
            ContactUtils.applyFont(button, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
