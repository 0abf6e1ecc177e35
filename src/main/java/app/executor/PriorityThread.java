/*
 * Thread whose run depends on which constructor made it. Mode 0 runs the given runnable at lowered
 * priority. Mode 1 shows a message through the CrashRecoveryHandler's application context on a
 * looper of its own.
 */
package app.executor;

import android.content.Context;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CrashRecoveryHandler;

import util.ContactUtils;

public final class PriorityThread extends Thread {
    public final int mode;
    public final Object target;

    public PriorityThread(java.util.concurrent.ThreadFactory factory, Runnable runnable) {
        super(runnable);
        mode = 0;
        target = factory;
    }

    public PriorityThread(CrashRecoveryHandler crashRecoveryHandler) {
        super();
        mode = 1;
        target = crashRecoveryHandler;
    }

    @Override
    public final void run() {
        int i = mode;
        if(i == 0) {
            // One-argument setThreadPriority applies to the calling thread, so it has to run here
            // inside run rather than in the constructor. A positive value sits below the default
            // priority of 0.
            android.os.Process.setThreadPriority(9);
            super.run();
        } else {
            // Shows the no-permission message from this thread, which needs its own looper
            android.os.Looper.prepare();
            Context context = ((CrashRecoveryHandler)target).application;

            ContactUtils.showMessage(context, context.getString(R.string.noPermissionDialogTitle));
            // loop blocks and keeps dispatching this thread's messages, so the thread stays alive
            // after the message is shown instead of ending.
            android.os.Looper.loop();
        }
    }
}
