/*
 * Filters for the Telecom missed-call action, then reads the count and number extras and keeps the
 * broadcast pending. It builds a TaskRunner from one MissedCallNotifications instance, a success
 * callback, a failure listener and two executors, and then submits the work.
 */
package jp.com.quavetia.contactsxpro.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.constraintlayout.core.state.a_2;
import androidx.core.util.Pair;

import app.missedcall.MissedCallNotifications;

import task.ExecutorHolder;
import task.DefaultExecutorHolder;
import task.PendingTask;
import task.TaskRunner;
import task.NoteTextWatcher;

/**
 * Receives broadcasts from Telecom to show missed call notifications and hands the missed call
 * count and phone number to a background task.
 */
public class MissedCallNotificationReceiver extends BroadcastReceiver {

  public static final int DEFAULT_FLAGS = 0;

  @Override
  public final void onReceive(Context context, Intent intent) {

    // Any other action returns here, before goAsync is called or any executor is created.
    if (!"android.telecom.action.SHOW_MISSED_CALLS_NOTIFICATION".equals(intent.getAction())) {
      return;
    }

    // Returns -1 when the broadcast carries no count extra.
    int missedCallCount =
        intent.getIntExtra("android.telecom.extra.NOTIFICATION_COUNT", -1);
    // Null when the extra is absent.
    String phoneNumber =
        intent.getStringExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER");

    // The same PendingResult is handed to both the success callback and the failure listener.
    final PendingResult result = goAsync();

    MissedCallNotifications fm = MissedCallNotifications.create(context);

    // The scheduled and plain executors both come from the MissedCallNotifications instance.
    ExecutorHolder executors = new DefaultExecutorHolder(fm);

    NoteTextWatcher callback =
                new NoteTextWatcher(context, missedCallCount, result);
    a_2 failureListener =
                new a_2(result, 13);

    TaskRunner task =
            new TaskRunner(
                fm,
                callback,
                    failureListener,
                executors.scheduledExecutor,
                executors.executor);

    // The count and number are packed into one Pair and submitted on the same plain executor that
    // TaskRunner received.
    executors.executor.execute(
            new PendingTask(
                    task, new Pair<Integer, String>(missedCallCount, phoneNumber), 0));
  }
}
