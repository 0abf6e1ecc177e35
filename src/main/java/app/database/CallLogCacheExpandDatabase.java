/*
 * Sets up calllogCacheExpand.db, an SQLite file with one table of two BLOB columns, CACHE_LIST and
 * CACHE_MAP, reached through one lazily created shared helper.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallLogCacheExpandDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "calllogCacheExpand.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static CallLogCacheExpandDatabase instance = null;

	/**
	 * Creates the helper only on the first call; the file itself is opened, and onCreate run, only
	 * when a readable or writable handle is first requested.
	 */
	public static synchronized CallLogCacheExpandDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new CallLogCacheExpandDatabase(context);
		}

		return instance;
	}

	public CallLogCacheExpandDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CALL_CACHE_EXPAND(" +
				"_id INTEGER PRIMARY KEY, " +
				" CACHE_LIST BLOB, " +
				"CACHE_MAP BLOB" +
				")";
		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
