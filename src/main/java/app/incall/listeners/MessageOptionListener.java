/*
 * Sends the chosen quick-reply text by SMS to the caller and closes the picker sheet.
 */
package app.incall.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

public final class MessageOptionListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 send the message at that index, and any other value sends the fourth, so the list
     * must hold at least four strings.
     */
    public final int index;

    public final List messages;
    public final BottomSheetDialog dialog;

    public MessageOptionListener(ArrayList list, BottomSheetDialog bottomSheetDialog, int i) {
        this.index = i;
        this.messages = list;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0 -> {
                // The number is read from the static CallActivity.callerNumber at tap time, and
                // the sheet is dismissed after the send call.
                CallActivity.sendSms(CallActivity.callerNumber, (String) messages.get(0));
                dialog.dismiss();
            }
            case 1 -> {
                CallActivity.sendSms(CallActivity.callerNumber, (String) messages.get(1));
                dialog.dismiss();
            }
            case 2 -> {
                CallActivity.sendSms(CallActivity.callerNumber, (String) messages.get(2));
                dialog.dismiss();
            }
            default -> {
                CallActivity.sendSms(CallActivity.callerNumber, (String) messages.get(3));
                dialog.dismiss();
            }
        }
    }
}
