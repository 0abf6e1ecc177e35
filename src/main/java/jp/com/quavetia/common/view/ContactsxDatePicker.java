/*
 * A DatePicker that only swaps in the AlertDialogMaterialTheme_DatePicker style by wrapping its
 * context, so its look comes entirely from that theme overlay.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import androidx.appcompat.view.ContextThemeWrapper;

import jp.com.quavetia.contactsx.R;

public class ContactsxDatePicker extends DatePicker {
    public ContactsxDatePicker(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.AlertDialogMaterialTheme_DatePicker), attrs);
    }
}
