package task;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The two executors of background tasks: a serial one and a parallel one.
 */
public abstract class ExecutorHolder {
    public final ScheduledExecutorService scheduledExecutor;
    public final Executor executor;

    /**
     * Both executors are used as given; the holder neither starts them nor shuts them down.
     */
    protected ExecutorHolder(ScheduledExecutorService scheduledExecutor, Executor executor) {
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
    }
}
