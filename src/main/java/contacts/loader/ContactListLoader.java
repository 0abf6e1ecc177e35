/*
 * Loads the contact list from ContactUtils.loadContactList and caches it in data. onStartLoading
 * redelivers any cached list at once, then forces a fresh load if content changed or nothing is
 * cached yet. Stopping cancels the running load, and resetting also drops the cache, so the next
 * start reloads.
 */
package contacts.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.ContactsApplication;

import util.ContactUtils;

public final class ContactListLoader extends AsyncTaskLoader {

    public ArrayList data;

    public ContactListLoader(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void deliverResult(Object result) {
        // The result must be an ArrayList or null; this cast sits outside the try, so only
        // exceptions from the superclass delivery are caught.
        ArrayList data = (ArrayList) result;
        if (!isReset()) {
            this.data = data;
            try {
                super.deliverResult(data);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final Object loadInBackground() {
        return ContactUtils.loadContactList(ContactsApplication.getInstance());
    }

    @Override
    public final void onReset() {
        super.onReset();
        cancelLoad();
        this.data = null;
    }

    @Override
    public final void onStartLoading() {
        ArrayList data = this.data;
        if (data != null && !isReset()) {
            this.data = data;
            try {
                super.deliverResult(data);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        // takeContentChanged also clears the pending-change flag, so one change notification
        // triggers one reload.
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    public final void onStopLoading() {
        cancelLoad();
    }
}
