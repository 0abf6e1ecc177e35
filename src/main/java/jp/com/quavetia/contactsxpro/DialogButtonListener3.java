/*
 * Dialog button handler whose mode picks the action. Mode 0 only acts on the checkbox. Any other
 * mode also opens the app's store page through a market: URI built from the package name.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.com.quavetia.common.view.ContactsxCheckBox;

public final class DialogButtonListener3 implements DialogInterface.OnClickListener {
    public final ContactsxCheckBox checkBox;
    public final MainActivity activity;
    public final int mode;

    public DialogButtonListener3(MainActivity activity, ContactsxCheckBox checkBox, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The checkbox is read when the button is pressed; if it is unchecked, c_2.u is
                // not called.
                if (checkBox.isChecked()) {
                    com.bumptech.glide.c_2.u("notShowUpdateInfo", true);
                }
                return;
            default:
                if (checkBox.isChecked()) {
                    com.bumptech.glide.c_2.u("notShowUpdateInfo", true);
                }
                final Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        }
    }
}
