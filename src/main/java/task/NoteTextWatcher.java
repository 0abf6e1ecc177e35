package task;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Success listener of the missed-call task (MissedCallNotificationReceiver): the notifications
 * for the count Telecom sent are up, so the broadcast kept alive with goAsync is finished.
 */
public final class NoteTextWatcher implements TaskRunner.SuccessListener {
    public final Context context;
    public final int missedCallCount;
    public final BroadcastReceiver.PendingResult result;

    public NoteTextWatcher(Context context, int missedCallCount, BroadcastReceiver.PendingResult result) {
        this.context = context;
        this.missedCallCount = missedCallCount;
        this.result = result;
    }

    @Override
    public final void onSuccess(Object output) {
        // Finishing ends the broadcast kept alive by goAsync; neither output nor missedCallCount
        // is needed for that.
        result.finish();
    }
}
