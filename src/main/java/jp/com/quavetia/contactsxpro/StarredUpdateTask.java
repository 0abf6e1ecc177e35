/*
 * A Runnable that sets or clears the STARRED column of the contact at uri through a one-operation
 * ContentResolver.applyBatch. It then posts com.bumptech.glide.q_2, built with this task and 18,
 * to the main looper. A failure shows an error message and is logged, and the post still follows;
 * nothing happens at all when the application instance is null.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;

import callbacks.SearchCallback;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class StarredUpdateTask implements Runnable {
	public final Handler handler;
	public final String uri;
	public final long contactId;
	public final boolean starred;
	public final SearchCallback callback;

	public StarredUpdateTask(String uri, boolean starred, SearchCallback callback) {
		// Bound to the main looper here, so the task can be built and run on any thread while the
		// post still lands on the main thread.
		this.handler = new Handler(Looper.getMainLooper());
		this.uri = uri;
		// Always -1 from this constructor, which makes run update uri without a row selection.
		this.contactId = -1;
		this.starred = starred;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (ContactsApplication.getInstance() != null) {
			if (contactId == -1) {
				try {
					ArrayList<ContentProviderOperation> ops = new ArrayList<>();
					// Any failure from parsing the URI or from applyBatch lands in the catch
					// below.
					ops.add(ContentProviderOperation.newUpdate(Uri.parse(uri))
							.withValue(ContactsContract.Contacts.STARRED, starred).build());
					ContactsApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
				} catch (Exception e) {
					ContactsApplication app = ContactsApplication.getInstance();
					ContactUtils.showMessage(app, app.getString(R.string.errorMessage));
					e.printStackTrace();
				}
			} else {
				try {
					ArrayList<ContentProviderOperation> ops = new ArrayList<>();
					// Restricts the update to the row whose _ID equals contactId.
					ops.add(ContentProviderOperation.newUpdate(Uri.parse(uri))
							.withSelection(ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contactId)})
							.withValue(ContactsContract.Contacts.STARRED, starred).build());
					ContactsApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
				} catch (Exception e) {
					ContactUtils.showError();
					e.printStackTrace();
				}
			}
			handler.post(new com.bumptech.glide.q_2(this, 18));
		}
	}
}
