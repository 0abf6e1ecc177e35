/*
 * Records folder membership in groupFolderMenber.db, where each GROUP_FOLDER_MEMBER row links a
 * GROUP_ID to a GROUP_PARENT_ID with a NO value, opened through one shared helper.
 */
package app.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GroupFolderMemberDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "groupFolderMenber.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static GroupFolderMemberDatabase instance = null;

	/**
	 * Takes an Application, so the shared helper holds an application-wide context; only the first
	 * call's argument is used.
	 */
	public static synchronized GroupFolderMemberDatabase getInstance(final Application context) {
		if (instance == null) {
			instance = new GroupFolderMemberDatabase(context);
		}

		return instance;
	}

	public GroupFolderMemberDatabase(Application context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE GROUP_FOLDER_MEMBER(" +
				"_id INTEGER PRIMARY KEY, " +
				"GROUP_ID INTEGER, " +
				"GROUP_PARENT_ID INTEGER, " +
				"NO INTEGER" +
				")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
