/*
 * Keeps index rows keyed by FOLDER_ID in indexGroupFolder.db, each with INDEX_NAME, INDEX_NO and
 * TYPE; there is no getInstance, so callers construct the helper directly.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class IndexGroupFolderCacheDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "indexGroupFolder.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static IndexGroupFolderCacheDatabase instance = null;

	/**
	 * The constructor does not touch the disk; the INDEX_GROUP_FOLDER_CACHE table appears the
	 * first time the file is opened.
	 */
	public IndexGroupFolderCacheDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE INDEX_GROUP_FOLDER_CACHE(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "FOLDER_ID INTEGER, " +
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
