/*
 * Uses the index.db layout with an added GROUP_ID column: INDEX_GROUP_CACHE rows hold GROUP_ID,
 * INDEX_NAME, INDEX_NO and TYPE, stored in indexGroup.db behind one shared helper.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class IndexGroupCacheDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "indexGroup.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static IndexGroupCacheDatabase instance = null;

	/**
	 * Builds the helper on the first call and returns that same object afterwards; the schema is
	 * created only when a database handle is first requested.
	 */
	public static synchronized IndexGroupCacheDatabase getInstance(final ContactsApplication context) {
		if (instance == null) {
			instance = new IndexGroupCacheDatabase(context);
		}

		return instance;
	}

	public IndexGroupCacheDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE INDEX_GROUP_CACHE(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "GROUP_ID INTEGER, " +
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
