/*
 * Runs a timed lookup when a preference is clicked. It loads every PHONE_NUMBER value from the
 * app's CONTACTS table and splits each value into single numbers. It then checks whether the last
 * ten characters of any number, after TestFragment.normalizeNumber, equal the normalized form of a
 * fixed number. The elapsed time and the outcome go to the debug log under the tag LogOutput, and
 * the click is passed on by returning false. The lookup runs only when the AdsEnabledChecker call
 * returns non-null.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.ContactsDatabase;

public final class PhoneNumberCheckListener implements Preference.OnPreferenceClickListener {

	public final PreferenceActivity.TestFragment fragment;

	public PhoneNumberCheckListener(PreferenceActivity.TestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (com.bumptech.glide.AdsEnabledChecker.queryBlockedCalls(99) != null) {
			int selectedPosition = PreferenceActivity.TestFragment.selectedIndex;
			boolean contains = false;
			fragment.getClass();
			long start = System.currentTimeMillis();
			Cursor cursor = null;
			String log = null;
			try {
				List<String> contactNumberList = new ArrayList<String>();
				// 1. まず連絡先すべての電話番号を取り出す
				final SQLiteDatabase db = ContactsDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
				final String SQL = "SELECT PHONE_NUMBER FROM CONTACTS";

				cursor = db.rawQuery(SQL, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String addressString = cursor.getString(0);
						if (addressString != null) {
							// One column value can hold several numbers joined by the separator,
							// so each piece becomes its own candidate. A value without the
							// separator gives a one-element array.
							String[] addressDB = addressString.split("&#44;");
							if (addressDB != null && addressDB.length > 0) {
								contactNumberList.addAll(Arrays.asList(addressDB));
							}
						}
					}
				}

				// 2. 検索対象の番号を用意する
			     String targetNumber = "0123-45-6789";
			     String normalizeTargetNumber = PreferenceActivity.TestFragment.normalizeNumber(targetNumber);

			     // 3. 連絡先の番号の末尾10桁が検索対象の番号と一致するか確認する
			     for (int i = 0; i < contactNumberList.size(); i++) {
			         String normalizedNumber = PreferenceActivity.TestFragment.normalizeNumber(contactNumberList.get(i));
				     // nullや10桁未満の番号は飛ばす
				     if (normalizedNumber == null) {
				    	 continue;
				     }

				     int length = normalizedNumber.length();
				     if (length < 10) {
				    	 continue; // 末尾10桁なんて取れないのでスキップ
				     }

				     // 末尾10桁を取り出す
				     String last10 = normalizedNumber.substring(length - 10);
				     // The whole ten-character tail is compared, so a match needs the normalized
				     // target to be exactly ten characters. Example: a normalized number of 12
				     // characters is cut at index 2.
				     if (last10.equals(normalizeTargetNumber)) {
				    	 log = "Found: " + last10;
				    	 Log.d("LogOutput", log);
				    	 contains = true;
				    	 break;
				     }
			     }
			     // Timing starts before the query, so it covers reading, splitting and comparing.
			     // An exception skips this log.
			     String end = Long.toString(System.currentTimeMillis() - start);
			     log = "time: " + end;
			     Log.d("LogOutput", log);
			} catch (Exception e) {
				// Exceptions are printed, not rethrown, so a failed query ends as no match unless
				// one was already found.
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor both on success and after an exception.
				if (cursor != null) {
					cursor.close();
				}
			}

			if (contains) {
				log = "連絡先に登録されています";
				Log.d("LogOutput", log);
			} else {
				log = "連絡先に登録されていません";
				Log.d("LogOutput", log);
			}
		} else {
			// With a null result from the gate call, no query runs and only this single message is
			// logged.
			Log.d("LogOutput", "連絡先に登録されています");
		}
		return false;
	}
}
