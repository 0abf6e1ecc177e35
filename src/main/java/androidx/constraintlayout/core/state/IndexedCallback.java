package androidx.constraintlayout.core.state;

import android.util.Log;

import task.TaskRunner;

/**
 * The app's task listeners that switch on a code (moved into this package by the build; not part
 * of ConstraintLayout): 15 logs the output of the test lookup task, 16 logs its failure.
 */
public final class IndexedCallback implements TaskRunner.SuccessListener, TaskRunner.FailureListener {
    public final int code;

    public IndexedCallback(int code) {
        this.code = code;
    }

    @Override
    public final void onSuccess(Object output) {
        // A null output is printed as "null".
        Log.i("LogOutput", "task " + this.code + " finished: " + output);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Passing the throwable logs its stack trace along with the code.
        Log.e("LogOutput", "task " + this.code + " failed", throwable);
    }
}
