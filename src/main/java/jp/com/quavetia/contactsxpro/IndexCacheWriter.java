/*
 * Rewrites the cached index rows for one folder or group from a CacheSnapshot, as a Runnable meant
 * for a worker thread. Type 0 targets INDEX_GROUP_FOLDER_CACHE keyed by the snapshot's hits value;
 * any other type targets INDEX_GROUP_CACHE keyed by its misses value. Each run first calls
 * GroupMemberFragment.deleteGroupCache for that id. It then inserts one row per index map entry
 * with TYPE 0 and one per cache map entry with TYPE 1. A null snapshot still clears id 0 and
 * inserts nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;

import app.database.IndexGroupCacheDatabase;
import app.database.IndexGroupFolderCacheDatabase;
import app.model.CacheSnapshot;
import util.ContactUtils;

public final class IndexCacheWriter implements Runnable {

	public final CacheSnapshot indexData;
	/**
	 * 0 selects the folder table; every other value selects the group table.
	 */
	public final int type;

	public IndexCacheWriter(CacheSnapshot data, int type) {
		this.type = type;
		switch (type) {
			case 0: {
				new Handler(Looper.getMainLooper());
				indexData = data;
				break;
			}
			default: {
				new Handler(Looper.getMainLooper());
				indexData = data;
			}
		}

	}


	@Override
	public void run() {
		switch (type) {
			case 0: {
				// Stays 0 when there is no snapshot.
				long folderId = 0;
				if(indexData != null) {
					folderId = indexData.hits;
				}
				GroupMemberFragment.deleteGroupCache(ContactsApplication.getInstance(), folderId);

				ContactsApplication application = ContactsApplication.getInstance();
				SQLiteOpenHelper helper;
				// Creates the shared helper lazily under the class lock, so parallel runs never
				// build two instances.
				synchronized (IndexGroupFolderCacheDatabase.class) {
					if (IndexGroupFolderCacheDatabase.instance == null) {
						IndexGroupFolderCacheDatabase.instance = new IndexGroupFolderCacheDatabase(application);
					}
					helper = IndexGroupFolderCacheDatabase.instance;
				}
				// getWritableDatabase may create or open the file, and it throws SQLiteException
				// if the file cannot be opened for writing.
				SQLiteDatabase db = helper.getWritableDatabase();

				if(indexData != null && indexData.index != null) {

					Set<Map.Entry<String, Integer>> entrySet = indexData.index.entrySet();
					for (Map.Entry<String, Integer> entry : entrySet) {
						// Example: folderId 7 and index entry 'A' to 12 give the row (7, 'A', 12,
						// 0); the key goes through ContactUtils.toSqlLiteral and the number is
						// written as decimal text.
						String str = "INSERT INTO INDEX_GROUP_FOLDER_CACHE(" +
								"FOLDER_ID, " +
								"INDEX_NAME, " +
								"INDEX_NO, " +
								"TYPE)" +
								"VALUES(" +
								folderId + ", " +
								ContactUtils.toSqlLiteral(entry.getKey()) + ", " +
								entry.getValue() + ", " +
								0 + ");";
						// Each insert runs as its own statement; no transaction wraps the loop.
						db.execSQL(str);
					}
				}

				if(indexData != null && indexData.cache != null) {

					Set<Map.Entry<String, Integer>> entrySet = indexData.cache.entrySet();

					for (Map.Entry<String, Integer> entry : entrySet) {
						// Same shape as above, but with TYPE 1 marking rows taken from the cache
						// map.
						String str = "INSERT INTO INDEX_GROUP_FOLDER_CACHE(" +
								"FOLDER_ID, " +
								"INDEX_NAME, " +
								"INDEX_NO, " +
								"TYPE)" +
								"VALUES(" +
								folderId + ", " +
								ContactUtils.toSqlLiteral(entry.getKey()) + ", " +
								entry.getValue() + ", " +
								1 + ");";
						db.execSQL(str);
					}
				}

				return;
			}
			default: {
				// Here the id comes from misses rather than hits, and it is 0 without a snapshot.
				long groupId = 0;
				if(indexData != null) {
					groupId = indexData.misses;
				}

				GroupMemberFragment.deleteGroupCache(ContactsApplication.getInstance(), groupId);

				SQLiteDatabase db = IndexGroupCacheDatabase.getInstance(ContactsApplication
						.getInstance()).getWritableDatabase();

				if(indexData != null && indexData.index != null) {

					Set<Map.Entry<String, Integer>> entrySet = indexData.index.entrySet();
					for (Map.Entry<String, Integer> entry : entrySet) {
						String str = "INSERT INTO INDEX_GROUP_CACHE(" +
								"GROUP_ID, " +
								"INDEX_NAME, " +
								"INDEX_NO, " +
								"TYPE)" +
								"VALUES(" +
								groupId + ", " +
								ContactUtils.toSqlLiteral(entry.getKey()) + ", " +
								entry.getValue() + ", " +
								0 + ");";
						db.execSQL(str);
					}
				}

				if(indexData != null && indexData.cache != null) {

					Set<Map.Entry<String, Integer>> entrySet = indexData.cache.entrySet();

					for (Map.Entry<String, Integer> entry : entrySet) {
						String str = "INSERT INTO INDEX_GROUP_CACHE(" +
								"GROUP_ID, " +
								"INDEX_NAME, " +
								"INDEX_NO, " +
								"TYPE)" +
								"VALUES(" +
								groupId + ", " +
								ContactUtils.toSqlLiteral(entry.getKey()) + ", " +
								entry.getValue() + ", " +
								1 + ");";
						db.execSQL(str);
					}
				}
				return;
			}
		}
	}
}
