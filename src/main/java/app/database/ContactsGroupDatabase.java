/*
 * Describes contactsGroup.db, whose CONTACTS_GROUP table pairs a GROUP_ID with contact fields such
 * as name, phone number, mail address and sort string. Unlike most of the other helpers, it has no
 * getInstance, so callers build it with the constructor.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.com.quavetia.contactsxpro.ContactsApplication;

public final class ContactsGroupDatabase extends SQLiteOpenHelper {

	// データベース名.
	private static final String DATABASE_NAME = "contactsGroup.db";

	// データベースバージョン.
	private static final int DATABASE_VERSION = 1;

	public static ContactsGroupDatabase instance = null;

	/**
	 * Only records the name and version; the file is opened, and the table created, on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public ContactsGroupDatabase(ContactsApplication context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** データベースが存在しない場合に呼ばれる */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE CONTACTS_GROUP(" +
				  "_id INTEGER PRIMARY KEY, " +
				  "GROUP_ID LONG, " +
				  "CONTACT_ID INTEGER, " +
				  "DATA_ID INTEGER, " +
				  "GROUP_DATA_ID INTEGER, " +
				  "CONTACT_URI TEXT, " +
				  "THUMNAIL_DATA TEXT, "+
				  "NAME TEXT, " +
				  "FURIGANA_SEI TEXT, " +
				  "FURIGANA_NA TEXT, " +
				  "NICKNAME TEXT, " +
				  "PHONE_NUMBER TEXT, " +
				  "MAIL_ADDRESS TEXT, " +
				  "ARGANIZATION TEXT, " +
				  "SORT_STRING TEXT, " +
				  "STARRED TEXT, " +
				  "NO INTEGER" +
				  ")";

		db.execSQL(sql);
	}

	/** データベースをアップグレードする */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
