/*
 * Caches index entries in index.db, where each INDEX_CACHE row holds an INDEX_NAME, an INDEX_NO
 * and a TYPE, and one lazily created helper gives every caller the same handle.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class IndexCacheDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "index.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static IndexCacheDatabase instance = null;

	/**
	 * Synchronized so concurrent first calls still create only one helper; it requires the app's
	 * own application class as context.
	 */
	public static synchronized IndexCacheDatabase getInstance(final ContactsApplication context) {
		if (instance == null) {
			instance = new IndexCacheDatabase(context);
		}

		return instance;
	}

	public IndexCacheDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE INDEX_CACHE(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "INDEX_NAME TEXT, " +
				  "INDEX_NO INTEGER, " +
				  "TYPE INTEGER" +
				  ")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
