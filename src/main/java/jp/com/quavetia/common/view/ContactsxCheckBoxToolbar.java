/*
 * A check box for toolbars whose text color, typeface, background tint and button tint all come
 * from the application's text color settings, applied once in the constructor under the
 * CheckBox_ALL theme overlay.
 */
package jp.com.quavetia.common.view;

import util.ContactUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

public class ContactsxCheckBoxToolbar extends AppCompatCheckBox {
    public ContactsxCheckBoxToolbar(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_ALL), attrs);
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            setTextColor(application.textColor);
            // The typeface is set directly from getTypeface() rather than through
            // ContactUtils.applyFont, as the other widgets here do.
            setTypeface(application.getTypeface());
            setBackgroundTintList(application.textColorStateList);
            CompoundButtonCompat.setButtonTintList(this, application.textColorStateList);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
