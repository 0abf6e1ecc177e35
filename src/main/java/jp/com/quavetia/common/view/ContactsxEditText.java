/*
 * An AppCompatEditText that hands all its styling to ContactUtils.setupEditText right after the
 * base constructor has read the XML attributes.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import util.ContactUtils;

public class ContactsxEditText extends AppCompatEditText {
    public ContactsxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContactUtils.setupEditText(this);
    }
}
