/*
 * Wires the date picker dialog's buttons once the dialog is on screen, keeping the dialog, picker,
 * label and EventEntry for the click handlers.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class DatePickerShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DatePicker picker;
    public final TextView label;
    public final EventEntry callback;

    public DatePickerShowListener(AlertDialog dialog, DatePicker picker, TextView label, EventEntry callback) {
        this.dialog = dialog;
        this.picker = picker;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int c = 0;
        AlertDialog d = dialog;
        // Buttons exist only after show. -1 and -2 are the positive and negative buttons, handled
        // by DatePickerClickListener with codes 0 and 1; these replace the dialog's default
        // auto-dismissing handlers.
        ContactUtils.styleDialog(d);
        Button button0 = d.getButton(-1);
        button0.setOnClickListener(new DatePickerClickListener(this, c));
        Button button1 = d.getButton(-2);
        button1.setOnClickListener(new DatePickerClickListener(this, 1));
    }
}
