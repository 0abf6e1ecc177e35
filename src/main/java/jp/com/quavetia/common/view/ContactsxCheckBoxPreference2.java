/*
 * A check box for preference-style screens, themed with CheckBox_ALL, given black text at the
 * app's small font size, and tinted from the application's color state lists at construction.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxCheckBoxPreference2 extends AppCompatCheckBox {
    public ContactsxCheckBoxPreference2(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_ALL), attrs);

        ContactsApplication application = ContactsApplication.getInstance();
        // The text is fixed to black instead of taking a theme color as ContactsxCheckBox does.
        setTextColor(Color.BLACK);
        setTextSize(application.smallFontSize);
        setupThemeToCheckBox(this);
    }
    private void setupThemeToCheckBox(ContactsxCheckBoxPreference2 checkBox) {
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            checkBox.setBackgroundTintList(application.primaryColorStateList);
            ContactUtils.applyFont(checkBox, true);
            // The background uses primaryColorStateList while the check mark uses
            // primaryDarkColorStateList; failures are printed and ignored.
            CompoundButtonCompat.setButtonTintList(checkBox, application.primaryDarkColorStateList);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
