package coroutines;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Work with one result that a ListenableFuture waits for: it hands its value, failure or
 * cancellation to the future's completer once that is known.
 */
public interface ContextProvider {

    /**
     * The work must end in set, setException or setCancelled on the completer, or the future never
     * completes.
     */
    void addCompleter(CallbackToFutureAdapter.Completer completer);

    /**
     * The resolver body of CallbackToFutureAdapter.getFuture: ties the completer to the work and
     * returns the tag that names the future in its toString.
     */
    static Object resolve(ContextProvider work, Object tag, CallbackToFutureAdapter.Completer completer) {
        work.addCompleter(completer);
        return tag;
    }
}
