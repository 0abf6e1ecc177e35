package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs a worker off the main thread and hands its output to the success listener, or what it
 * threw to the failure listener, on the main thread.
 */
public final class TaskRunner {

    /** The background work: turns the input into an output. */
    public interface Worker {
        Object doInBackground(Object input) throws Throwable;
    }

    public interface SuccessListener {
        void onSuccess(Object output);
    }

    public interface FailureListener {
        void onFailure(Throwable throwable);
    }

    public final Worker worker;
    public final SuccessListener successListener;
    public final FailureListener failureListener;
    /** Serial executor: tasks run one after another. */
    public final ScheduledExecutorService scheduledExecutor;
    /** Parallel executor. */
    public final Executor executor;
    /**
     * Main-looper handler: the listeners always run on the main thread, whichever executor ran the
     * worker.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskRunner(Worker worker, SuccessListener successListener, FailureListener failureListener,
            ScheduledExecutorService scheduledExecutor, Executor executor) {
        this.worker = worker;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
    }

    /** The body of a task on a background thread (see PendingTask). */
    public final void runTask(final Object input) {
        try {
            // Throwable is caught, Errors included, so a failing worker does not end the executor
            // thread, and its failure reaches the failure listener.
            final Object output = this.worker.doInBackground(input);
            // A null listener drops the output; the worker still runs.
            if (this.successListener != null) {
                this.mainHandler.post(new PendingTask(this, output, 1));
            }
        } catch (final Throwable throwable) {
            if (this.failureListener != null) {
                this.mainHandler.post(new PendingTask(this, throwable, 2));
            }
        }
    }

    /** Runs the worker with this input on the parallel executor. */
    public final void executeParallel(Object input) {
        // Tasks on the parallel executor have no order, so their results can reach the listener in
        // any order.
        this.executor.execute(new PendingTask(this, input, 0));
    }

    /** Runs the worker with this input on the serial executor. */
    public final void executeSerial(Object input) {
        // Tasks run in submission order; if the executor is shared, tasks of other runners queue
        // here as well.
        this.scheduledExecutor.execute(new PendingTask(this, input, 0));
    }
}
