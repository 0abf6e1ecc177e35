/*
 * Stores contact rows in contacts.db, with display, sort and search columns, through a shared
 * helper. A new file gets the full version 3 table at once. A version 1 or 2 file goes through
 * onUpgrade, which adds MEMO and the six SEARCH_ columns as needed; addSearchColumns is shared by
 * both paths that add them.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class ContactsDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "contacts.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 3;

	public static ContactsDatabase instance = null;

	public static synchronized ContactsDatabase getInstance(final ContactsApplication context) {
		if (instance == null) {
			instance = new ContactsDatabase(context);
		}

		return instance;
	}

	public ContactsDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates every version 3 column at once, so a fresh install never runs onUpgrade; a
		// column added here must also be added in an upgrade branch.
		String sql = "CREATE TABLE CONTACTS(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "CONTACT_ID INTEGER, " +
				  "CONTACT_URI TEXT, " +
				  "THUMNAIL_DATA TEXT, "+
				  "NAME TEXT, " +
				  "GIVEN_NAME TEXT, " +
				  "FAMILY_NAME TEXT, " +
				  "FURIGANA_SEI TEXT, " +
				  "FURIGANA_NA TEXT, " +
				  "NICKNAME TEXT, " +
				  "PHONE_NUMBER TEXT, " +
				  "MAIL_ADDRESS TEXT, " +
				  "ARGANIZATION TEXT, " +
				  "MEMO TEXT, " +
				  "SORT_STRING TEXT, " +
				  "STARRED TEXT, " +
				  "RAW_CONTACT_ID INTEGER, " +
				  "DATA_ID INTEGER, " +
				  "NAME_NUMBER TEXT, " +
				  "NO INTEGER, "+

				// 検索用.
				  "SEARCH_NAME TEXT, " +
				  "SEARCH_FURIGANA TEXT, " +
				  "SEARCH_NICKNAME TEXT, " +
				  "SEARCH_ORGANIZATION TEXT, " +
				  "SEARCH_PHONE_NUMBER TEXT, " +
				  "SEARCH_MEMO TEXT" +
				  ")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each version pair is matched exactly: 1 to 2 adds MEMO, 1 to 3 adds MEMO plus the search
		// columns, and 2 to 3 adds only the search columns; any other pair changes nothing.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("ALTER TABLE CONTACTS ADD MEMO TEXT DEFAULT NULL");
		} else if (oldVersion == 1 && newVersion == 3) {
			db.execSQL("ALTER TABLE CONTACTS ADD MEMO TEXT DEFAULT NULL");
			addSearchColumns(db);
		} else if (oldVersion == 2 && newVersion == 3) {
			addSearchColumns(db);
		}
	}

	/**
	 * Each added column starts NULL in existing rows; none of the six may exist yet, or SQLite
	 * rejects the duplicate ALTER and the upgrade stops.
	 */
	public static void addSearchColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_NAME TEXT DEFAULT NULL");
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_FURIGANA TEXT DEFAULT NULL");
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_NICKNAME TEXT DEFAULT NULL");
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_ORGANIZATION TEXT DEFAULT NULL");
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_PHONE_NUMBER TEXT DEFAULT NULL");
		db.execSQL("ALTER TABLE CONTACTS ADD SEARCH_MEMO TEXT DEFAULT NULL");
	}
}
