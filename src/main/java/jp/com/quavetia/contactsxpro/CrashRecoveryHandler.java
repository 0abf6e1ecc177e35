/*
 * Installs itself as the process-wide uncaught-exception handler. It swallows a crash only when
 * the crash's direct cause is a SecurityException and ContactUtils.loadPendingContacts returns a
 * non-empty result. In that case it starts a PriorityThread, sends the user to the home screen and
 * posts a ContactDbTask to run two seconds later on a new background looper. Every other crash,
 * and any failure during that recovery, goes to the handler that was installed before this one.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import app.executor.PriorityThread;
import util.ContactUtils;

/**
 * 原因がSecurityExceptionのクラッシュを捕捉し、条件に応じてホーム画面へ遷移して処理を遅延実行する。
 * それ以外は既存のエラーハンドラに処理を委譲する
 */
public final class CrashRecoveryHandler implements Thread.UncaughtExceptionHandler {

    public static CrashRecoveryHandler instance;
    public final Application application;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashRecoveryHandler(Context context) {
        this.application = (Application) context.getApplicationContext();
        // The previous handler must be captured before this object registers itself; in the
        // reverse order, getDefaultUncaughtExceptionHandler would return this object and
        // delegation would call itself forever.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 新しくエラーハンドラを登録
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Context context = application;
        Thread.UncaughtExceptionHandler defaultHandler1 = defaultHandler;
        // Only the immediate cause is checked, so a SecurityException thrown directly, or nested
        // two levels deep, goes to the default handler.
        if(e != null && e.getCause() != null && (e.getCause() instanceof SecurityException)) {
            char[] chars = ContactUtils.chars;

            try {
                if (ContactUtils.loadPendingContacts(context).isEmpty()) {
                    defaultHandler1.uncaughtException(t, e);
                } else {
                    e.printStackTrace();
                    // スレッドを起動する
                    PriorityThread prioThread = new PriorityThread(this);
                    prioThread.start();

                    // ホーム画面へ遷移する
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                    // application context, not from an activity.
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(home);
                    HandlerThread thread = new HandlerThread("HandlerThread");
                    thread.start();
                    // The delayed task runs on the looper of a newly started HandlerThread, not on
                    // the thread that crashed.
                    Handler handler = new Handler(thread.getLooper());
                    ContactDbTask r = new ContactDbTask(this, 11);
                    // 2秒後に処理を実行する
                    handler.postDelayed(r, 2000);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                // The original exception, not e2, is forwarded, so the default handler reports the
                // crash that started this path.
                defaultHandler1.uncaughtException(t, e);
            }
        } else {
            defaultHandler1.uncaughtException(t, e);
        }
    }
}
