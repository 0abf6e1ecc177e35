package task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import jp.com.quavetia.contactsxpro.ContactsApplication;

/**
 * The app's executors for a worker: one serial executor shared by the whole process, and the
 * application's thread pool for parallel tasks.
 */
public final class DefaultExecutorHolder extends ExecutorHolder {
    /**
     * Static: every holder shares this one thread, so serial tasks from the whole app queue behind
     * each other.
     */
    public static final ScheduledExecutorService SERIAL = Executors.newSingleThreadScheduledExecutor();

    public final TaskRunner.Worker worker;

    public DefaultExecutorHolder(TaskRunner.Worker worker) {
        // ContactsApplication.getInstance() must not be null when the holder is made.
        super(SERIAL, ContactsApplication.getInstance().executor);
        this.worker = worker;
    }
}
