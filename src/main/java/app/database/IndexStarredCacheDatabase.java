/*
 * Holds an INDEX_STARRED_CACHE table in indexStarred.db with the same INDEX_NAME, INDEX_NO and
 * TYPE columns as the other index caches, behind one lazily built helper.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class IndexStarredCacheDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "indexStarred.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static IndexStarredCacheDatabase instance = null;

	/**
	 * Synchronized lazy creation; because the helper sits in a static field, it and its context
	 * live as long as the process does.
	 */
	public static synchronized IndexStarredCacheDatabase getInstance(final ContactsApplication context) {
		if (instance == null) {
			instance = new IndexStarredCacheDatabase(context);
		}

		return instance;
	}

	public IndexStarredCacheDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE INDEX_STARRED_CACHE(" +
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
