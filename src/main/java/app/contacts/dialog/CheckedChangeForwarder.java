/*
 * Mirrors a compound button's checked state onto a target CheckBox: each change sets the same
 * value on target, which is cast to ContactsxCheckBox when mode is not 0.
 */
package app.contacts.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.com.quavetia.common.view.ContactsxCheckBox;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final CheckBox target;

    public CheckedChangeForwarder(CheckBox target, int mode) {
        this.mode = mode;
        this.target = target;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (mode) {
            case 0:
                target.setChecked(b);
                break;
            default:
                ((ContactsxCheckBox) target).setChecked(b);
                break;
        }
    }
}
