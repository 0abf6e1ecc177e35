/*
 * Runnable that sets a contact's STARRED column through a one-operation ContentResolver batch,
 * then posts a ContactDbTask to the main thread. With contactId -1 the update targets contactUri
 * as is; otherwise it is limited by an _ID selection. Failures become an error toast or message,
 * and the main-thread task is posted either way. Nothing happens when no ContactsApplication
 * instance exists.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactDbTask;
import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class StarredUpdateTask implements Runnable {
    public final String contactUri;
    public final long contactId;
    public final boolean starred;

    /**
     * Bound to the main looper, so the follow-up task runs on the UI thread even when run executes
     * on a worker thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public StarredUpdateTask(String contactUri, long contactId, boolean starred) {
        this.contactUri = contactUri;
        this.contactId  = contactId;
        this.starred    = starred;
    }

    @Override
    public void run() {
        if (ContactsApplication.getInstance() == null)
            return;

        final boolean starred = this.starred;
        final String contactUri = this.contactUri;
        // -1 adds no selection, so every row matched by contactUri is updated.
        if (contactId == -1) {
            try {
                final ArrayList<ContentProviderOperation> contentProviderOperation =
                        new ArrayList<>();
                contentProviderOperation.add(
                        ContentProviderOperation.newUpdate(Uri.parse(contactUri))
                                .withValue(ContactsContract.Contacts.STARRED, starred)
                                .build());
                ContactsApplication.getInstance().getContentResolver()
                        .applyBatch(ContactsContract.AUTHORITY, contentProviderOperation);
            } catch(Exception e) {
                ContactUtils.showToast(ContactsApplication.getInstance(),
                        ContactsApplication.getInstance().getString(R.string.errorMessage));
                e.printStackTrace();
            }
        } else {
            try {
                final ArrayList<ContentProviderOperation> contentProviderOperation =
                        new ArrayList<>();
                contentProviderOperation.add(
                        ContentProviderOperation.newUpdate(Uri.parse(contactUri))
                                .withSelection(ContactsContract.Contacts._ID + " = ?",
                                        new String[] {String.valueOf(contactId)})
                                .withValue(ContactsContract.Contacts.STARRED, starred)
                                .build());
                ContactsApplication.getInstance().getContentResolver()
                        .applyBatch(ContactsContract.AUTHORITY, contentProviderOperation);
            } catch (Exception e) {
                ContactUtils.showErrorMessage();
                e.printStackTrace();
            }
        }

        handler.post(new ContactDbTask(this, 24));

    }
}
