/*
 * Handles a preference click by reading every MAIL_FIXED_PHRASE_ITEM row into Range objects and
 * writing them to the debug log. Parent phrase names are logged first, then each item's unit.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.Iterator;

import util.ContactUtils;
import app.database.DatabaseHelper;
import app.model.Attribute;
import app.model.Range;

public final class MailPhraseLogClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ArrayList<Range> items = new ArrayList<>();
        SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(PreferenceActivity.activity).getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery("SELECT _id, MAIL_FIXED_PHRASE_ID, ITEM_NAME, ITEM_TYPE, ITEM_ID_TEXT FROM MAIL_FIXED_PHRASE_ITEM", null);
            while (cursor.moveToNext()) {
                // The _id column is read but not stored.
                cursor.getInt(0);
                int i2 = cursor.getInt(1);
                String string = cursor.getString(2);
                int i3 = cursor.getInt(3);
                String string2 = cursor.getString(4);
                // Arguments are passed in this order: phrase id, item type, item name, item id
                // text.
                items.add(new Range(i2, i3, string, string2));
            }
        } finally {
            cursor.close();
        }
        // With no rows, nothing is logged and loadMailPhraseParents is not called.
        if (items.size() > 0) {
            Iterator iterator = ContactUtils.loadMailPhraseParents(PreferenceActivity.activity, items).iterator();
            while (iterator.hasNext()) {
                Log.d("LogOutput", "Mail Parent DB : " + ((Attribute) iterator.next()).name);
            }
            for (Range range : items) {
                Log.d("LogOutput", "Mail Item DB : " + range.unit);
            }
        }
        // Returning false reports the click as not handled, so the preference's normal handling
        // still runs.
        return false;
    }
}
