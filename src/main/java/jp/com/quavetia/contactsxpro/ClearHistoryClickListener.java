/*
 * Dialog button handler that deletes every row of SEARCH_SETTINGS_HISTORY, then empties the
 * history screen's lists, reached through a three-level owner chain, and gives its adapter the
 * empty list.
 */
package jp.com.quavetia.contactsxpro;

import app.database.SearchSettingsHistoryDbHelper;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    public final DeleteHistoryClickListener owner;

    public ClearHistoryClickListener(DeleteHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchSettingsHistoryDbHelper dbHelper = SearchSettingsHistoryDbHelper.getInstance(owner.owner.owner.getActivity());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // A null where clause deletes all rows; a failure is only printed, and the in-memory
            // lists are still cleared below.
            db.delete("SEARCH_SETTINGS_HISTORY", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.owner.owner.historyItems = new ArrayList<>();
        owner.owner.owner.filteredItems = new ArrayList<>();
        // The adapter gets the new empty historyItems; filteredItems is emptied but not passed to
        // it.
        owner.owner.owner.historyAdapter.setItems(owner.owner.owner.historyItems);
    }
}
