/*
 * Shows a two-item choice dialog on start. Picking the second item shows the header progress bar
 * and runs ContactsLoadTask on the thread pool. That task reads each row of the contacts query
 * into a list of lookup URIs, then hides the bar and finishes the activity. Cancelling the dialog
 * also finishes the activity. The progress bar field is shared between onCreate and the task's
 * UI-thread callback.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.data.ContactQueries;

/**
 * 連絡先バックアップ用.
 */
public class ContactsBackupActivity extends Activity {
	
	/**
	 * Assigned in onCreate before the dialog is shown, so onPostExecute sees it non-null.
	 */
	ProgressBar headerProgressBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.backup);
        headerProgressBar = (ProgressBar)findViewById(R.id.pbHeaderProgress);
        // Hidden until the second dialog item starts loading.
        headerProgressBar.setVisibility(View.GONE);
        
        final CharSequence[] items = {"インポート", "エクスポート"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.selectDialogMess));
        builder.setItems(items,
            new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
					case 0:
						
						break;
					case 1:
						headerProgressBar.setVisibility(View.VISIBLE);
						// The thread pool executor lets this task run alongside other AsyncTasks
						// instead of waiting in the default serial queue.
						new ContactsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						break;
					default:
						break;
					}
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public final void onCancel(DialogInterface dialog) {
					// Dismissing the dialog without a choice leaves nothing to show, so the
					// activity closes.
					finish();
				}
			});
        AlertDialog alert = builder.create();
        alert.show();
	}
	
	/**
	 * 連絡先のuri一覧を取得するタスク.
	 *
	 */
	final class ContactsLoadTask extends AsyncTask<Void, Void, List<Uri>> {
		@Override
		protected final List<Uri> doInBackground(Void ... params) {
			final List<Uri> uris = loadContactUris();
			
			
			return uris;
		}
		
		@Override
		protected final void onPostExecute(final List<Uri> result) {
			// Runs on the UI thread after doInBackground and closes the activity whether the list
			// is null, empty or filled.
			headerProgressBar.setVisibility(View.GONE);
			finish();
		}
		
		/**
		 * コンタクトuri取得
		 * 各連絡先のルックアップuriを取得し、listとして返す。
		 * カーソルが取得できない場合はnullを返す。
		 * @return list
		 */
		private List<Uri> loadContactUris() {
			final Cursor cursor = getContentResolver().query(
					ContactQueries.ContactsQuery.CONTENT_URI,
					ContactQueries.ContactsQuery.PROJECTION,
					null,
					null,
					null);
			// A null cursor gives null, which is distinct from the empty list returned when the
			// query has no rows.
			if (cursor == null) return null;
			final List<Uri> uris = new ArrayList<Uri>();
			try {
				while (cursor.moveToNext()) {
					// Column 0 is read as the contact id and column 1 as the lookup key, so the
					// order of PROJECTION must match.
					uris.add(ContactsContract.Contacts.getLookupUri(cursor.getInt(0), cursor.getString(1)));
				}
			} catch (final Exception e) {
				// An exception part way through keeps the URIs already collected, and finally
				// closes the cursor on both paths.
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			return uris;
		}
	}
}
