/*
 * Preference click that writes a sample missed call into the system call log and then starts a
 * number lookup for the same number on a background executor. The insert goes through the
 * application's ContentResolver. A SecurityException or IllegalArgumentException is printed, and
 * the lookup still runs. The lookup wires a ContactLookupHelper, two IndexedCallback instances and
 * the executors of a DefaultExecutorHolder into a TaskRunner. It then submits one PendingTask
 * carrying a call state of 1 and the number.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;

import androidx.constraintlayout.core.state.IndexedCallback;
import androidx.core.util.Pair;
import androidx.preference.Preference;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import lookup.ContactLookupHelper;
import task.DefaultExecutorHolder;
import task.ExecutorHolder;
import task.PendingTask;
import task.TaskRunner;
import util.AppConstants;

/**
 * Inserts a sample missed call into the call log and runs a lookup task for the same number.
 */
public final class TestCallLogClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference p1) {
        String tag = AppConstants.TAG;
        ContentValues contentValues = new ContentValues();
        // NEW set to 1 marks the call as unseen, and DURATION 0 with MISSED_TYPE makes it a missed
        // call dated now.
        contentValues.put(CallLog.Calls.NEW, 1);
        contentValues.put(CallLog.Calls.NUMBER, "03-1234-5678");
        contentValues.put(CallLog.Calls.DATE, System.currentTimeMillis());
        contentValues.put(CallLog.Calls.DURATION, 0);
        contentValues.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        contentValues.put(CallLog.Calls.NEW, 1);
        // Empty cached name and label plus an unknown presentation leave the entry without caller
        // details of its own.
        contentValues.put(CallLog.Calls.CACHED_NAME, "");
        contentValues.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
        contentValues.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");
        contentValues.put(CallLog.Calls.PHONE_ACCOUNT_ID, 2);
        contentValues.put(CallLog.Calls.NUMBER_PRESENTATION, CallLog.Calls.PRESENTATION_UNKNOWN);
        try {
            ContactsApplication.getInstance().getContentResolver().insert(CallLog.Calls.CONTENT_URI, contentValues);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent();
        intent.getIntExtra("android.telecom.extra.NOTIFICATION_COUNT", -1);
        intent.getStringExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER");
        ContactLookupHelper phoneLookupHelper = ContactLookupHelper.fromContext(ContactsApplication.getInstance());
        ExecutorHolder executorFactory = new DefaultExecutorHolder(phoneLookupHelper);
        IndexedCallback qc = new IndexedCallback(15);
        IndexedCallback phoneNumberQueryCallbackResultListener = new IndexedCallback(16);
        // Both executors come from the same holder: the runner receives both, and the task is
        // submitted on the plain one.
        ScheduledExecutorService scheduledExecutor = executorFactory.scheduledExecutor;
        Executor executor = executorFactory.executor;

        TaskRunner phoneRunner = new TaskRunner(
                phoneLookupHelper,
                qc,
                phoneNumberQueryCallbackResultListener,
                scheduledExecutor,
                executor);
        final int callState = 1;
        final String phoneNumber = "03-1234-5678";
        Pair uriString = new Pair(
                callState, phoneNumber);
        executor.execute(new PendingTask(phoneRunner, uriString, 0));

        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
