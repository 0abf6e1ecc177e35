/*
 * Provides callTimer.db, an SQLite file with one CALL_TIMER table of name, phone number and a NO
 * column, through a single lazily created helper.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallTimerDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "callTimer.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static CallTimerDatabase instance = null;

	/**
	 * This helper accepts any Context; the one passed on the first call is kept for the helper's
	 * lifetime.
	 */
	public static synchronized CallTimerDatabase getInstance(final Context context) {
		if (instance == null) {
			instance = new CallTimerDatabase(context);
		}

		return instance;
	}

	public CallTimerDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CALL_TIMER(" +
				"_id INTEGER PRIMARY KEY, " +
				"NAME TEXT, " +
				"PHONE_NUMBER TEXT, " +
				"NO INTEGER DEFAULT _id" +
				")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
