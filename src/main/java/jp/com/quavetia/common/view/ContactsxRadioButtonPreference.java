/*
 * A radio button for preference-style screens, themed with CheckBox_All and styled once at
 * construction with black text and the dark primary color for both background and button tint.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxRadioButtonPreference extends AppCompatRadioButton {
    public ContactsxRadioButtonPreference(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_All), attrs);

        setupThemeToRadioButton(this);
    }

    private void setupThemeToRadioButton(ContactsxRadioButtonPreference button) {
        try {
            button.setTextColor(Color.BLACK);
            button.setBackgroundTintList(ContactsApplication.getInstance().primaryDarkColorStateList);
            // Passes true to applyFont, as the other preference-screen widgets do, whereas
            // ContactsxRadioButton passes false; exceptions are printed and ignored.
            ContactUtils.applyFont(button, true);
            CompoundButtonCompat.setButtonTintList(button, ContactsApplication.getInstance().primaryDarkColorStateList);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
