/*
 * Handles a click on an entry in the settings search results. For an ordinary entry it clears the
 * search results, moves the entry to the front of the search history, rewrites the history table
 * to match and opens that setting. For the DELETE_SETTIHGS_HISTORY_KEY entry it only asks for
 * confirmation, and ClearHistoryClickListener handles the clearing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.database.SearchSettingsHistoryDbHelper;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import app.model.KeyValueRecord;

public final class DeleteHistoryClickListener implements View.OnClickListener {
    public final KeyValueRecord item;
    public final SearchSettingsAdapter owner;

    public DeleteHistoryClickListener(SearchSettingsAdapter searchSettingsAdapter, KeyValueRecord keyValueRecord) {
        this.owner = searchSettingsAdapter;
        this.item = keyValueRecord;
    }

    @Override
    public final void onClick(final View view) {
        if (!"DELETE_SETTIHGS_HISTORY_KEY".equals(this.item.value)) {
            PreferenceActivity.SearchableFragment fragment = this.owner.owner;
            fragment.searchItems = new ArrayList();
            fragment.adapter3.setItems(fragment.searchItems);
            // Modified in place: the removal below stays in the fragment's list, while the
            // reordered list built later goes only to the database.
            List<KeyValueRecord> history = fragment.historyItems;
            // A null key matching a null key leaves the stored history untouched
            boolean skipSave = false;
            // Removes only the first history entry whose value equals the item's value; null
            // entries are skipped.
            int i = 0;
            while (true) {
                if (i >= history.size()) {
                    break;
                }
                KeyValueRecord keyValueRecord = history.get(i);
                if (keyValueRecord == null) {
                    i++;
                } else if (keyValueRecord.value == null && this.item.value == null) {
                    skipSave = true;
                    break;
                } else if (keyValueRecord.value != null) {
                    if (keyValueRecord.value.equals(this.item.value)) {
                        history.remove(i);
                        break;
                    }
                    i++;
                } else if (this.item.value != null && this.item.value.equals(keyValueRecord.value)) {
                    history.remove(i);
                    break;
                } else {
                    i++;
                }
            }
            if (!skipSave) {
                // Copies the remaining history without any DELETE_SETTIHGS_HISTORY_KEY rows, then
                // puts the item first; e.g. history A, B, C and a click on B give B, A, C, and a
                // click on a new D gives D, A, B, C.
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < history.size(); i2++) {
                    if (!"DELETE_SETTIHGS_HISTORY_KEY".equals(history.get(i2).value)) {
                        arrayList.add(history.get(i2));
                    }
                }
                arrayList.add(0, this.item);
                SQLiteDatabase writableDatabase = SearchSettingsHistoryDbHelper.getInstance(fragment.getActivity()).getWritableDatabase();
                // The delete-all and the reinserts share one transaction: if any step throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the
                // old rows.
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.delete("SEARCH_SETTINGS_HISTORY", null, null);
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        KeyValueRecord record = (KeyValueRecord) arrayList.get(i3);
                        String fragment2 = record.key;
                        ContentValues values = new ContentValues();
                        values.put("SETTING_KEY", record.value);
                        values.put("FRAGMENT", fragment2);
                        values.put("TITLE", record.alias);
                        values.put("SUBTITLE", record.extra);
                        // NO stores the list position, 0 for the clicked item, so the table keeps
                        // the most-recent-first order.
                        values.put("NO", i3);
                        writableDatabase.insert("SEARCH_SETTINGS_HISTORY", null, values);
                    }
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            ((PreferenceActivity) fragment.getActivity()).selectSetting(this.item);
            return;
        }
        // The special entry only opens a dialog; its positive button's ClearHistoryClickListener
        // receives this listener, and dismissing or pressing the negative button does nothing
        // further here.
        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(new ContextThemeWrapper(this.owner.owner.getActivity(), R.style.AppMaterialTheme));
        Fragment owner = this.owner.owner;
        alertDialogBuilder2.setTitle(owner.getString(R.string.showTitleBarConfirmationTitle));
        alertDialogBuilder2.setMessage(owner.getString(R.string.confirmDeleteText,
                                                owner.getString(R.string.historyLabel))).setPositiveButton("OK", new ClearHistoryClickListener(
                        this)).setOnDismissListener(new NoOpDismissListener()).setNegativeButton(owner.getString(
                R.string.noCallText), new IgnoreDialogClickListener());
        alertDialogBuilder2.create().show();
    }
}
