/*
 * Defines calllogBackUp.db, a one-table SQLite store whose CALL_LOG_BACKUP rows hold per-call
 * fields such as number, name, type, date, duration and account id. A single helper, created
 * lazily, opens the file and creates the table the first time it is opened.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallLogBackupDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "calllogBackUp.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static CallLogBackupDatabase instance = null;

	/**
	 * Synchronized lazy creation keeps one helper per process, and later calls reuse it whatever
	 * context they pass.
	 */
	public static synchronized CallLogBackupDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new CallLogBackupDatabase(context);
		}

		return instance;
	}

	public CallLogBackupDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CALL_LOG_BACKUP(" +
				"_id INTEGER PRIMARY KEY, " +
				"NUMBER TEXT, " +
				"NAME TEXT, " +
				"TYPE INTEGER, " +
				"DATE INTEGER, " +
				"DURATION INTEGER, " +
				"NUMBER_TYPE INTEGER, " +
				"NUMBER_LABEL TEXT, " +
				"PRESENTATION INTEGER, " +
				"PHONE_ACCOUNT_ID TEXT" +
				")";
		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
