/*
 * In mode 0, saves the activity's ordered prefix list by clearing the PREFIX table and reinserting
 * every item inside one transaction, then refreshes the prefix cache and closes the activity. Any
 * other mode closes the activity without saving.
 */
package jp.com.quavetia.contactsxpro;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.database.PrefixDatabase;
import util.ContactUtils;

public final class PrefixSaveClickListener implements View.OnClickListener {

	public final int mode;
	public final PrefixOrderActivity activity;

	public PrefixSaveClickListener(PrefixOrderActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		switch (mode) {
		case 0: {
			PrefixDatabase db = PrefixDatabase
					.getInstance(ContactsApplication.getInstance());
			List orderItems = activity.orderItems;
			// トランザクションを使用すると一括登録・更新が可能。
			SQLiteDatabase dbObject = db.getWritableDatabase();
			// If any statement throws, setTransactionSuccessful is skipped and endTransaction
			// rolls back, so the DELETE is undone and the old rows remain.
			dbObject.beginTransaction();
			try {
				dbObject.execSQL("DELETE FROM PREFIX;");
				for (int i = 0; i < orderItems.size(); i++) {
					// NO is set to the list index, so the stored order follows the on-screen
					// order; for example, the third item gets NO 2. Text fields go through
					// ContactUtils.quote, while ID and FLAG_DIVIDE_PREFIX are concatenated as they
					// are. A flag that is not an Integer throws ClassCastException, which causes
					// the rollback.
					dbObject.execSQL("INSERT INTO PREFIX(_ID, PREFIX_NAME, FLAG_DIVIDE_PREFIX, PREFIX_NUMBER, PREFIX_NUMBER_FIXED, NO, FLAG_INTERNATIONAL, FLAG_EXCLUSION, FLAG_REMOVE0_FIXED, FLAG_REMOVE0_MOBILE)VALUES("
							+ ((Map) orderItems.get(i)).get("ID")
							+ ", "
							+ ContactUtils
									.quote((String) ((Map) orderItems
											.get(i))
											.get("NAME"))
							+ ", "
							+ ((Map) orderItems
									.get(i))
									.get("FLAG_DIVIDE_PREFIX")
							+ ", "
							+ ContactUtils
									.quote((String) ((Map) orderItems
											.get(i))
											.get("NUMBER"))
							+ ", "
							+ ContactUtils
									.quote((String) ((Map) orderItems
											.get(i))
											.get("NUMBER_FIXED"))
							+

							", " + i + ", " +

							(Integer) ((Map) orderItems
									.get(i))
									.get("FLAG_INTERNATIONAL")
							+ ", "
							+ (Integer) ((Map) orderItems
									.get(i))
									.get("FLAG_EXCLUSION")
							+ ", "
							+ (Integer) ((Map) orderItems
									.get(i))
									.get("FLAG_REMOVE0_FIXED")
							+ ", "
							+ (Integer) ((Map) orderItems
									.get(i))
									.get("FLAG_REMOVE0_MOBILE")
							+

							");");
				}
				dbObject.setTransactionSuccessful();
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				dbObject.endTransaction();
			}

			// Runs even after a rollback, so the cache is reloaded from whatever the table holds.
			ContactUtils.refreshPrefixCache(activity);
	        activity.finish();
			return;
		}
		default:
			activity.finish();
			return;
		}
	}
}
