/*
 * Stores prefix entries in prefix.db at schema version 4. When the file is first opened, onCreate
 * builds the PREFIX table and, only when the application reports isJapanese, seeds it with preset
 * rows. onUpgrade moves an older file forward through cumulative version checks, adding columns
 * and patching data, and all access goes through one lazily created helper.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class PrefixDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "prefix.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 4;

	public static PrefixDatabase instance = null;

	public static synchronized PrefixDatabase getInstance(final ContextWrapper context) {
		if (instance == null) {
			instance = new PrefixDatabase(context);
		}

		return instance;
	}

	public PrefixDatabase(ContextWrapper context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The seed rows below omit most flags, so column defaults matter: FLAG_EXCLUSION is 1 on a
		// fresh table, while the upgrade path adds it with default 0.
		String sql = "CREATE TABLE PREFIX(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "PREFIX_NAME TEXT, " +
				  "FLAG_DIVIDE_PREFIX INTEGER DEFAULT 0, " +
				  "PREFIX_NUMBER TEXT, " +
				  "PREFIX_NUMBER_FIXED TEXT, " +
				  "NO INTEGER DEFAULT _id, " +
				  "FLAG_INTERNATIONAL INTEGER DEFAULT 0, " +
				  "FLAG_EXCLUSION INTEGER DEFAULT 1, " +
				  "FLAG_REMOVE0_FIXED INTEGER DEFAULT 0, " +
				  "FLAG_REMOVE0_MOBILE INTEGER DEFAULT 0" +
				  ")";

		db.execSQL(sql);

//		プリフィックス設定の初期値を登録(日本語以外は登録しない).
	    if (ContactsApplication.getInstance().isJapanese){
			// Each seed row sets _id and NO to the same value, so the initial order follows the
			// ids, and id 3 is not used; rows that leave out FLAG_DIVIDE_PREFIX and the fixed-line
			// columns get 0 and NULL from the table defaults.
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(0, \"非通知発信\", \"184\", 0, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(1, \"通知発信\", \"186\", 1, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(2, \"楽天でんわ\", \"003768\", 2, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(4, \"みおふぉんダイアル\", \"0037691\", 4, 0)";
			db.execSQL(sql);
			// A split row sets FLAG_DIVIDE_PREFIX 1, puts a second number in PREFIX_NUMBER_FIXED
			// and sets FLAG_REMOVE0_FIXED 1; the row with id 10 has the same shape.
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED, NO, FLAG_INTERNATIONAL, FLAG_REMOVE0_FIXED) VALUES(5, \"G-Call\", 1, \"0063\", \"006751\", 5, 0, 1)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(6, \"NifMo\", \"003545\", 6, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(7, \"OCNでんわ\", \"003544\", 7, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(8, \"DMM mobile\", \"0037692\", 8, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(9, \"イオンモバイル\", \"0037691\", 9, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED, NO, FLAG_INTERNATIONAL, FLAG_REMOVE0_FIXED) VALUES(10, \"LINEモバイル\", 1, \"0063\", \"006751\", 10, 0, 1)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(11, \"BIGLOBEでんわ\", \"0077500\", 11, 0)";
		    db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(12, \"U-mobile\", \"00328246\", 12, 0)";
			db.execSQL(sql);
			sql = "INSERT INTO PREFIX(_id, PREFIX_NAME, PREFIX_NUMBER, NO, FLAG_INTERNATIONAL) VALUES(13, \"nuroモバイル\", \"0037692\", 13, 0)";
			db.execSQL(sql);
		}
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The three checks are separate ifs, not else-ifs, so an old file runs every step from its
		// version upward: for example, 1 to 4 runs all three blocks in order, and 3 to 4 runs only
		// the last.
		if (oldVersion == 1 && newVersion >= 2){
			String sql = "ALTER TABLE PREFIX ADD FLAG_INTERNATIONAL INTEGER DEFAULT 0";
			db.execSQL(sql);
		}

		// バージョン2以下から3以上にした場合に新しいカラムを追加.
		// INSERTで例外が発生しても無視して処理を継続.
		if (oldVersion <= 2 && newVersion >= 3){
			String sql = "ALTER TABLE PREFIX ADD FLAG_DIVIDE_PREFIX INTEGER DEFAULT 0";
			db.execSQL(sql);
	    	sql = "ALTER TABLE PREFIX ADD PREFIX_NUMBER_FIXED TEXT DEFAULT NULL";
	    	db.execSQL(sql);	
	    	try{
	    		// No _id is given, so SQLite picks the next rowid while NO is set to 10; if this
	    		// throws, the stack trace is printed and the helper still records the new version.
	    		sql = "INSERT INTO PREFIX(PREFIX_NAME, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED, NO, FLAG_INTERNATIONAL) VALUES(\"LINEモバイル\", 1, \"0063\", \"006751\", 10, 0)";
	    		db.execSQL(sql);
	    	}catch(Exception e){e.printStackTrace();}
		}

		if (oldVersion <= 3 && newVersion >= 4){
			String sql = "ALTER TABLE PREFIX ADD FLAG_EXCLUSION INTEGER DEFAULT 0";
			db.execSQL(sql);
	    	sql = "ALTER TABLE PREFIX ADD FLAG_REMOVE0_FIXED INTEGER DEFAULT 0";
	    	db.execSQL(sql);
	    	sql = "ALTER TABLE PREFIX ADD FLAG_REMOVE0_MOBILE INTEGER DEFAULT 0";
	    	db.execSQL(sql);
	    	try{
	    		// Rows whose PREFIX_NUMBER_FIXED equals the value used by the seeded split rows
	    		// get FLAG_REMOVE0_FIXED 1, as onCreate seeds them; all other rows keep the added
	    		// default 0.
	    		sql = "UPDATE PREFIX SET FLAG_REMOVE0_FIXED=1 WHERE PREFIX_NUMBER_FIXED=\"006751\"";
	    		db.execSQL(sql);
	    	}catch(Exception e){e.printStackTrace();}
		}
	}
}
