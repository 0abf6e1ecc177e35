/*
 * A button inflated under the CheckBox_All theme overlay that takes its text color and font from
 * the ContactsApplication singleton, so each instance follows the app's theme settings as they are
 * when it is constructed.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxButton extends AppCompatButton {
    public ContactsxButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_All), attrs);
        setupThemeToButton(this);
    }

    private void setupThemeToButton(ContactsxButton button) {
        // Any failure while styling is printed and swallowed, and the button keeps its themed
        // defaults.
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            button.setTextColor(application.primaryContrastColor);
            ContactUtils.applyFont(button, false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
