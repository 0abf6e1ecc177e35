/*
 * Creates threads through a ThreadSource, wrapping each runnable in a RippleResetTask and naming
 * each thread from the prefix and a running counter. All threads this factory makes share that
 * counter.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final ThreadFactory delegate;
    public final ExecutorDefaults executor;
    public final boolean daemon;

    /**
     * An AtomicInteger, so concurrent newThread calls each get a distinct number starting at 0.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(tasks.ThreadSource delegate, String prefix, boolean daemon) {
        this.executor = ExecutorDefaults.defaultExecutor;
        this.delegate = delegate;
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread result = delegate.newThread(
                new tasks.RippleResetTask(this, 1, r));
        // With prefix "disk", the first two threads get names ending in "-disk-thread-0" and
        // "-disk-thread-1".
        result.setName("glide-" + prefix + "-thread-" + threadCount.getAndIncrement());
        return result;
    }
}
