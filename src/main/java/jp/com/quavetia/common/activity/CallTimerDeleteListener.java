/*
 * Handles the buttons of a call-timer delete confirmation. Mode 0 does nothing, so the dialog just
 * closes. Any other mode removes the timer from the CALL_TIMER table and refreshes the list,
 * taking the entry and the list adapter from the ActionClickListener given as parent.
 */
package jp.com.quavetia.common.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

import app.database.CallTimerDatabase;
import app.model.ThemeOption;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.MultiModeListAdapter;

public final class CallTimerDeleteListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActionClickListener parent;

    public CallTimerDeleteListener(ActionClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:

            break;
        default:
            ThemeOption themeOption = (ThemeOption)parent.data;
            // Nothing happens unless the entry is non-null with a non-empty key. The row deleted
            // is the one whose _id equals the entry's color field; for example, color 12 deletes
            // the row with _id 12.
            if (themeOption != null && !TextUtils.isEmpty(themeOption.key)) {
                long id = ((ThemeOption) parent.data).color;
                CallTimerDatabase dbHelper = CallTimerDatabase.getInstance(ContactsApplication.getInstance());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete("CALL_TIMER", "_id=" + id, null);
                MultiModeListAdapter adapter = (MultiModeListAdapter)parent.target;
                // The adapter's items field holds the CallTimerActivity. After settings are
                // reloaded, a new MultiModeListAdapter built from the refetched list replaces the
                // old adapter on that activity's ListView.
                ContactUtils.reloadSettings((CallTimerActivity)adapter.items);
                ArrayList list = ContactUtils.getCallTimerList();
                MultiModeListAdapter adapter1 = new MultiModeListAdapter((CallTimerActivity)adapter.items, (CallTimerActivity)adapter.items, list);
                ListView listView = ((CallTimerActivity)adapter.items).listView;
                if (listView != null) {
                    listView.setAdapter(adapter1);
                }
            }

            }
    }
}
