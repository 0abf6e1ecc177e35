/*
 * Sends one DTMF digit on a call for a key of the in-call dialpad and appends that digit to the
 * dialpad display. The text shown before the tap is kept on the activity's callerPhoneLabel.
 */
package app.incall.listeners;

import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

public final class DialpadKeyListener implements View.OnClickListener {

    public final int key;

    public final CallActivity activity;
    public final Call call;
    public final TextView display;

    public DialpadKeyListener(CallActivity callActivity, Call call, TextView tv, int key) {
        this.key = key;
        this.activity = callActivity;
        this.call = call;
        this.display = tv;
    }

    @Override
    public final void onClick(View view) {
        // Key numbers map as follows: 0 to '0', 1 to '*', 2 to '#', and 3 to 11 to '1' to '9'; any
        // other number also gives '9'.
        final char keyPageCode = switch (this.key) {
            case 0 -> '0';
            case 1 -> '*';
            case 2 -> '#';
            case 3 -> '1';
            case 4 -> '2';
            case 5 -> '3';
            case 6 -> '4';
            case 7 -> '5';
            case 8 -> '6';
            case 9 -> '7';
            case 10 -> '8';
            default -> '9';
        };
        CallActivity callActivity2 = this.activity;
        Call call = this.call;
        // The tone is started and stopped at once, so each tap sends a single short tone.
        call.playDtmfTone(keyPageCode);
        call.stopDtmfTone();
        // The text before the tap is saved on the activity, then the digit is appended; for
        // example, "12" and key 2 give "12#".
        callActivity2.callerPhoneLabel = this.display.getText().toString();
        this.display.setText(callActivity2.callerPhoneLabel + keyPageCode);
    }
}
