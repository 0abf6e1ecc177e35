/*
 * Dialog button handler that starts a call to number with label via ContactUtils.startCall, then
 * passes prefKey and false to c_2.u when the optional checkBox is present and checked.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

public final class ConfirmCallClickListener implements DialogInterface.OnClickListener {

    public final String prefKey;

    public final Context context;
    public final String label;
    public final String number;
    public final CheckBox checkBox;

    public ConfirmCallClickListener(Context context, String number, String label, CheckBox checkBox) {
        this.prefKey = "confirmCall";
        this.context = context;
        this.number = number;
        this.label = label;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ContactUtils.startCall(context, number, label);
        // The call is started before this check, so a null or unchecked box never blocks the call.
        if (checkBox != null && checkBox.isChecked()) {
            com.bumptech.glide.c_2.u(prefKey, false);
        }
    }
}
