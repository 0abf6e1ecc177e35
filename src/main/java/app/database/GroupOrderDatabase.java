/*
 * Stores per-group data in groupOrder.db. GROUP_INFO rows carry group id and title, parent-group
 * fields, account name and type, visibility, a NO value, and an icon number and color. One lazily
 * created helper serves all callers and upgrades version 1 files.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GroupOrderDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "groupOrder.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 2;

	public static GroupOrderDatabase instance = null;

	public static synchronized GroupOrderDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new GroupOrderDatabase(context);
		}

		return instance;
	}

	public GroupOrderDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE GROUP_INFO(" +
				"_id INTEGER PRIMARY KEY, " +
				"GROUP_ID INTEGER, " +
				"GROUP_TITLE TEXT, " +
				"PARENT_GROUP_FLAG INTEGER, " +
				"PARENT_GROUP_ID INTEGER, " +
				"GROUP_PARENT_TITLE TEXT, " +
				"SYSTEM_ID TEXT, " +
				"GROUP_VISIBLE INTEGER, " +
				"ACCOUNT_NAME TEXT, " +
				"ACCOUNT_TYPE TEXT, " +
				"NO INTEGER, " +
				"ICON_NO INTEGER, " +
				"ICON_COLOR INTEGER" +
				")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 files gain ICON_NO and ICON_COLOR with default 0, so existing groups read icon
		// 0 and color 0, while new tables made by onCreate have no default and start NULL.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("ALTER TABLE GROUP_INFO ADD ICON_NO INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE GROUP_INFO ADD ICON_COLOR INTEGER DEFAULT 0");
		}
	}
}
