/*
 * Base loader for results that are Maps: deliverResult passes a result on only while the loader is
 * started and not reset, and marks delivered when it does. Subclasses supply loadInBackground, and
 * the running load is cancelled on stop and reset.
 */
package contacts.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public abstract class ContactLoader extends AsyncTaskLoader {

    public boolean delivered = false;

    public ContactLoader(Context context) {
        super(context);
    }

    @Override
    public final void deliverResult(Object result) {
        Map data = (Map) result;
        if (!isReset() && isStarted()) {
            delivered = true;
            super.deliverResult(data);
        }
    }

    @Override
    public final void onCanceled(Object data) {
        Map data2 = (Map) data;
    }

    @Override
    public final void onReset() {
        super.onReset();
        cancelLoad();
    }

    @Override
    public final void onStartLoading() {
        // A loader that has delivered once, or any loader once the application's accountsLoaded
        // flag is set, resets instead of loading, so such a start delivers nothing new.
        if (delivered || ContactsApplication.getInstance().accountsLoaded) {
            reset();
            return;
        }
        // forceLoad can throw RejectedExecutionException when the executor refuses the task; it is
        // logged and no load runs.
        try {
            forceLoad();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStopLoading() {
        cancelLoad();
    }
}
