package task;

/**
 * One step of a TaskRunner's task: 0 runs the worker with the value (on a background thread),
 * 1 hands the value to the success listener, 2 hands it (a Throwable) to the failure listener.
 */
public final class PendingTask implements Runnable {
    public final TaskRunner runner;
    public final Object value;
    public final int kind;

    public PendingTask(TaskRunner runner, Object value, int kind) {
        this.runner = runner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 runs on an executor thread; kinds 1 and 2 are posted to the main thread by
        // runTask.
        switch (this.kind) {
            case 0:
                this.runner.runTask(this.value);
                return;
            case 1:
                // runTask posts kind 1 only when successListener is non-null.
                this.runner.successListener.onSuccess(this.value);
                return;
            default:
                // Any kind other than 0 or 1 lands here, so value must then be a Throwable or the
                // cast fails.
                this.runner.failureListener.onFailure((Throwable) this.value);
                return;
        }
    }
}
