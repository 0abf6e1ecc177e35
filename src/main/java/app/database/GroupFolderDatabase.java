/*
 * Keeps group folders in groupFolder.db. Each GROUP_FOLDER row has a parent title, a visibility
 * value, a NO value and an icon color, and all callers share one lazily built helper.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GroupFolderDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "groupFolder.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 2;

	public static GroupFolderDatabase instance = null;

	public static synchronized GroupFolderDatabase getInstance(final Context context) {
		if (instance == null) {
			instance = new GroupFolderDatabase(context);
		}

		return instance;
	}

	public GroupFolderDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE GROUP_FOLDER(" +
				"_id INTEGER PRIMARY KEY, " +
				"GROUP_PARENT_TITLE TEXT, " +
				"GROUP_VISIBLE INTEGER, " +
				"NO INTEGER, " +
				"ICON_COLOR INTEGER" +
				")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the exact pair 1 to 2 is handled. Old rows get ICON_COLOR 0, whereas a table made
		// by onCreate has no default for it, so new rows start NULL.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("ALTER TABLE GROUP_FOLDER ADD ICON_COLOR INTEGER DEFAULT 0");
		}
	}
}
