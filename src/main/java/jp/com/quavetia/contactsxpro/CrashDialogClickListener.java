/*
 * Handles the crash dialog buttons. Type 0 ends the process at once. Any other type first passes
 * the crash report to an email app through a SEND intent, then ends the process. The body text
 * comes from the CrashReportHandler passed in, and the subject from a string resource read through
 * that handler's context.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;

import jp.com.quavetia.contactsx.R;

public final class CrashDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CrashReportHandler holder;

    public CrashDialogClickListener(CrashReportHandler errorReportThread, int i) {
        this.type = i;
        this.holder = errorReportThread;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                System.exit(0);
                break;
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                String string = this.holder.handler.context.getString(R.string.errorReportSubject);
                StringBuilder stringBuilder = new StringBuilder();
                // The body is the report text followed by two newlines.
                stringBuilder.append(this.holder.report);
                stringBuilder.append("\n\n");
                // The message/rfc822 type targets email apps, and the recipient is a fixed support
                // address.
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
                intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                intent.putExtra("android.intent.extra.SUBJECT", string);
                intent.setType("message/rfc822");
                UnCaughtException.appContext.startActivity(intent);
                // The process exits right after the intent is started, as in type 0.
                System.exit(0);
                break;
        }
    }
}
