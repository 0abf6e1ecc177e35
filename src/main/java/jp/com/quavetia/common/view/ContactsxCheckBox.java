/*
 * A check box wrapped in the CheckBox_ALL theme overlay whose tint follows the app theme while
 * enabled and a fixed disabled color otherwise. Both constructors set the text color from the
 * application's background color and then apply the enabled styling. setEnabled and setColor
 * switch between the themed tint and the disabled tint, so the tint tracks the enabled state only
 * when it is changed through these methods.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxCheckBox extends AppCompatCheckBox {
    public ContactsxCheckBox(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_ALL), attrs);
        ContactsApplication application = ContactsApplication.getInstance();
        // The text color is set here because the theme helper below never touches text color.
        setTextColor(application.backgroundColor);
        setupThemeToCheckBox(this);
    }

    public ContactsxCheckBox(Context context) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_ALL));
        ContactsApplication application = ContactsApplication.getInstance();
        setTextColor(application.backgroundColor);
        setupThemeToCheckBox(this);
    }

    private void setupThemeToCheckBox(ContactsxCheckBox checkBox) {
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            checkBox.setBackgroundTintList(application.primaryColorStateList);
            ContactUtils.applyFont(checkBox, false);
            CompoundButtonCompat.setButtonTintList(checkBox, application.primaryColorStateList);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a single-color list from the disableColor resource, so checked and unchecked states
     * get the same tint; the font set earlier is left as it was.
     */
    private void setupDisableColoroCheckBox(ContactsxCheckBox checkBox) {
        try {
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.disableColor));
            checkBox.setBackgroundTintList(colorStateList);
            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setColor(boolean value) {
        if(value)
            setupThemeToCheckBox(this);
        else
            setupDisableColoroCheckBox(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base state is stored first, then the tint is reapplied to match it.
        super.setEnabled(enabled);

        if(enabled)
            setupThemeToCheckBox(this);
        else
            setupDisableColoroCheckBox(this);
    }
}
