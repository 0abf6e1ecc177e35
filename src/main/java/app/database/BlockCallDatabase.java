/*
 * Stores blocked-call entries in blockCall.db at schema version 3. A shared helper, created on
 * first request, builds the full BLOCK_CALL table when the file is first opened, and brings an
 * older file forward by adding only the columns its version lacks.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BlockCallDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "blockCall.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 3;

	public static BlockCallDatabase instance = null;

	/**
	 * Synchronized so two threads cannot both see null and build two helpers; once one exists,
	 * later calls ignore their context argument.
	 */
	public static synchronized BlockCallDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new BlockCallDatabase(context);
		}

		return instance;
	}

	public BlockCallDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE BLOCK_CALL(" +
				"_id INTEGER PRIMARY KEY, " +
				"NAME TEXT, " +
				"PHONE_NUMBER TEXT, " +
				"NO INTEGER DEFAULT _id, " +
				"DISALLOW INTEGER DEFAULT 0, " +
				"REJECT INTEGER DEFAULT 0, " +
				"SKIP_CALLLOG INTEGER DEFAULT 0, " +
				"SKIP_NOTIFICATION INTEGER DEFAULT 0, " +
				"METHOD INTEGER DEFAULT 0, " +
				"TYPE INTEGER DEFAULT 0" +
				")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each old version adds the columns it lacks here, so the result is the same whichever
		// version the file was at before.
		if (newVersion == 3) {
			// From version 1 both METHOD and TYPE are added, and from version 2 only TYPE; their
			// DEFAULT 0 matches onCreate, so existing rows read 0.
			if (oldVersion == 1) {
				db.execSQL("ALTER TABLE BLOCK_CALL ADD METHOD INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE BLOCK_CALL ADD TYPE INTEGER DEFAULT 0");
			} else if (oldVersion == 2) {
				db.execSQL("ALTER TABLE BLOCK_CALL ADD TYPE INTEGER DEFAULT 0");
			}
		}
	}
}
