/*
 * A seek bar whose track and thumb are recolored with the app's primary contrast color when it is
 * created.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public class ContactsxSeekBar extends AppCompatSeekBar {
    public ContactsxSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            ContactsApplication application = ContactsApplication.getInstance();
            // SRC_IN keeps each drawable's shape and replaces its colors with the single contrast
            // color; a missing drawable throws and is caught below.
            getProgressDrawable().setColorFilter(application.primaryContrastColor, PorterDuff.Mode.SRC_IN);
            getThumb().setColorFilter(application.primaryContrastColor, PorterDuff.Mode.SRC_IN);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
