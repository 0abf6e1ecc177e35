/*
 * A button whose compound drawables, text color, size, font and button style are all set from the
 * application's theme when it is constructed under the CheckBox_All overlay.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public class ContactsxDialerButton2 extends AppCompatButton {
    public ContactsxDialerButton2(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.CheckBox_All), attrs);
        setupThemeToButton(this);
    }

    private void setupThemeToButton(ContactsxDialerButton2 button) {
        try {
            // The compound drawables are read after super has applied the layout attributes, so
            // icons set in XML get the primary color; empty sides (null slots) are skipped.
            Drawable[] drawables = button.getCompoundDrawables();
            if(drawables != null) {
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if(drawable != null) {
                        ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
                    }
                }
            }

            ContactsApplication application = ContactsApplication.getInstance();
            button.setTextColor(application.primaryColor);
            button.setTextSize(application.smallFontSize);
            ContactUtils.applyFont(button, false);
            // The ContactUtils button style is applied last, after color, size and font.
            ContactUtils.applyButtonStyle(button);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
