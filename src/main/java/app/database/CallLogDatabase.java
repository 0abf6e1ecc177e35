/*
 * Keeps call-log rows in calllog.db at schema version 3. A shared helper creates the CALL_LOG
 * table the first time the file is opened, and brings older files forward by adding the columns
 * they lack.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallLogDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "calllog.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 3;

	public static CallLogDatabase instance = null;

	/**
	 * Synchronized so only one helper is built; the context given on the first call is the one
	 * handed to SQLiteOpenHelper.
	 */
	public static synchronized CallLogDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new CallLogDatabase(context);
		}

		return instance;
	}

	public CallLogDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CALL_LOG(" +
				"_id INTEGER PRIMARY KEY, " +
				"NUMBER TEXT, " +
				"NAME TEXT, " +
				"TYPE INTEGER, " +
				"DATE INTEGER, " +
				"DURATION INTEGER, " +
				"NUMBER_TYPE INTEGER, " +
				"NUMBER_LABEL TEXT, " +
				"PRESENTATION INTEGER, " +
				"PHONE_ACCOUNT_ID TEXT DEFAULT NULL, " +
				"PHONE_ACCOUNT_COMPONENT_NAME TEXT DEFAULT NULL" +
				")";

		// SQLiteOpenHelper runs this inside its own transaction, so if it throws, no half-built
		// table is kept and the next open tries again.
		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each old version runs the ALTER statements of every later step; the two blocks are
		// separate ifs, so a version 1 install matches both.
		if (newVersion == 3) {
			if (oldVersion == 1) {
				db.execSQL("ALTER TABLE CALL_LOG ADD PRESENTATION INTEGER DEFAULT 0");
			}
			if (oldVersion <= 2) {
				// Both account columns default to NULL, as in onCreate, so existing rows read as
				// having no account after the upgrade.
				db.execSQL("ALTER TABLE CALL_LOG ADD PHONE_ACCOUNT_ID TEXT DEFAULT NULL");
				db.execSQL("ALTER TABLE CALL_LOG ADD PHONE_ACCOUNT_COMPONENT_NAME TEXT DEFAULT NULL");
			}
		}
	}
}
