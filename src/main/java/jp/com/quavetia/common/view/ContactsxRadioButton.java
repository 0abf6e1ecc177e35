/*
 * A radio button inflated under the CheckBox_All theme overlay, with the app's background color as
 * its text color; the tint and font are applied only if it is enabled when constructed.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxRadioButton extends AppCompatRadioButton {
    public ContactsxRadioButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_All), attrs);
        setupThemeToRadioButton(this);
    }

    private void setupThemeToRadioButton(ContactsxRadioButton button) {
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            button.setTextColor(application.backgroundColor);

            // A button disabled at construction, for example through android:enabled in XML, keeps
            // its theme tint and default font, since nothing later in this class reapplies the
            // styling.
            if(button.isEnabled()){
                button.setBackgroundTintList(application.primaryColorStateList);
                ContactUtils.applyFont(button, false);
                CompoundButtonCompat.setButtonTintList(button, application.primaryColorStateList);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
