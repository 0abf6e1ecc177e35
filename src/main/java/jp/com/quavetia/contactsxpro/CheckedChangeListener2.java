/*
 * Copies the checked state of the button it listens to onto a second checkbox, so the second
 * follows the first.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.com.quavetia.common.view.ContactsxCheckBox;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final CheckBox checkBox;
    public final Object target;

    public CheckedChangeListener2(Object target, CheckBox checkBox, int mode) {
        this.mode = mode;
        this.target = target;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                checkBox.setChecked(isChecked);
                break;
            // Any mode other than 0 casts the checkbox to ContactsxCheckBox before calling
            // setChecked. For those modes it must be that type, or the cast throws.
            default:
                ((ContactsxCheckBox) checkBox).setChecked(isChecked);
                break;
        }
    }
}
