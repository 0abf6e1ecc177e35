/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call, plus toString, unchanged to
 * it. Results, futures, blocking and exceptions therefore all come from that pool. Shutdown and
 * termination queries report the pool's own lifecycle. Apart from the delegate, the class holds
 * only two static fields.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    public static volatile int instanceCount;
    /**
     * Ten seconds in milliseconds: TimeUnit.SECONDS.toMillis(10) gives 10000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Set once by the constructor. The constructor accepts only a ThreadPoolExecutor, so every
     * forwarded call lands on a thread pool.
     */
    public final ExecutorService delegate;

    public DelegatingExecutorService(ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Blocks on the pool itself. It returns false when the timeout passes first, and throws
        // InterruptedException just as the pool does.
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public List invokeAll(Collection tasks)
            throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks)
            throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List shutdownNow() {
        // Returns the tasks the pool drained from its queue without starting them.
        return delegate.shutdownNow();
    }

    @Override
    public Future submit(Runnable task) {
        return delegate.submit(task);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public List invokeAll(Collection tasks,
            long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks,
            long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public Future submit(Runnable task, Object result) {
        return delegate.submit(task, result);
    }

    @Override
    public Future submit(Callable task) {
        return delegate.submit(task);
    }
}
