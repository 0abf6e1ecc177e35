/*
 * Reads the cached index entries of one contact group and hands the result back through a
 * main-thread Handler. Index numbers are sorted into two maps by type, stored in indexMaps under
 * INDEX_MAP and INDEX_MEMBER_MAP, and then a ContactDbTask with mode 6 is posted.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.database.IndexGroupCacheDatabase;

public final class IndexGroupLoader implements Runnable {
	public final HashMap indexMaps = new HashMap();
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final long groupId;
	public final IndexListener callback;

	public IndexGroupLoader(long groupId, IndexListener indexListener) {
		this.groupId = groupId;
		this.callback = indexListener;
	}

	@Override
	public final void run() {
		// With no application instance, the query is skipped and the task is posted with indexMaps
		// empty.
		if (ContactsApplication.getInstance() != null) {
			SQLiteDatabase readableDatabase = IndexGroupCacheDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
			String str = "SELECT INDEX_NAME, INDEX_NO, TYPE FROM INDEX_GROUP_CACHE WHERE GROUP_ID=" + this.groupId;
			HashMap hashMap = new HashMap();
			HashMap hashMap2 = new HashMap();
			Cursor cursor = null;
			try {
				cursor = readableDatabase.rawQuery(str, null);
				while (cursor.moveToNext()) {
					String string = cursor.getString(0);
					int i = cursor.getInt(1);
					int i2 = cursor.getInt(2);
					// Type 0 rows go to the index map and type 1 rows to the member map. Other
					// types are dropped, and a repeated INDEX_NAME keeps the last row read.
					if (i2 == 0) {
						hashMap.put(string, i);
					} else if (i2 == 1) {
						hashMap2.put(string, i);
					}
				}
			} finally {
				cursor.close();
			}
			this.indexMaps.put("INDEX_MAP", hashMap);
			this.indexMaps.put("INDEX_MEMBER_MAP", hashMap2);
		}
		// The handler is built on the main Looper, so the follow-up task runs on the main thread.
		this.handler.post(new ContactDbTask(this, 6));
	}
}
