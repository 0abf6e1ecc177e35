/*
 * Handles uncaught exceptions by turning a crash into a text report. The report is logged and then
 * passed, together with a themed MaterialAlertDialogBuilder, to a CrashReportHandler started from
 * sendErrorMail. The constructor's context is also stored in the static appContext, which is
 * shared by all instances and overwritten by each new one.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import jp.com.quavetia.contactsx.R;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    Context context;

    static Context appContext;

    public UnCaughtException(Context paramContext) {

        this.context = paramContext;
        appContext = paramContext;

    }

    private StatFs getStatFs() {
        File file = Environment.getDataDirectory();
        return new StatFs(file.getPath());
    }

    public void sendErrorMail(final StringBuilder errorContent) {
        // The context is wrapped in R.style.AppMaterialTheme so the Material dialog builder gets a
        // Material theme whatever the passed context's theme is.
        final ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, R.style.AppMaterialTheme);
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(contextWrapper);

        new CrashReportHandler(this, builder, errorContent).start();

    }

    @Override
    public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        try {
            final StringBuilder reportBuilder = new StringBuilder();
            Date CurDate = new Date();
            reportBuilder.append("Error Report collected on : ").append(CurDate.toString()).append('\n').append('\n');
            reportBuilder.append("Informations :").append('\n');
            reportBuilder.append('\n');

            reportBuilder.append('\n');

            reportBuilder.append("Stack:\n");
            // printStackTrace writes into a StringWriter through the PrintWriter, so the full
            // trace, including causes, ends up as text in the report.
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            paramThrowable.printStackTrace(printWriter);
            reportBuilder.append(result.toString());
            printWriter.close();
            reportBuilder.append('\n');
            reportBuilder.append("**** End of current Report ***");
            Log.e(UnCaughtException.class.getName(), "Error while sendErrorMail" + reportBuilder);
            sendErrorMail(reportBuilder);
        } catch (Throwable ebis) {
            Log.e(UnCaughtException.class.getName(), "Error while sending error e-mail", ebis);
        }
    }

}
