/*
 * Handles the buttons of the call-timer confirmation built by BlockDialogClickListener mode 2.
 * Mode 0 does nothing, and any other mode deletes the entry and rebuilds the call-timer list. It
 * reads the entry and the CallTimerActivity from the parent's payload and target rather than
 * holding its own copies.
 */
package jp.com.quavetia.common.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

import app.model.ConnectionConfig;
import util.ContactUtils;
import jp.com.quavetia.contactsxpro.MultiModeListAdapter;

public final class CallTimerRefreshListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final BlockDialogClickListener parent;
    public CallTimerRefreshListener(BlockDialogClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:

            break;
            default:
                ConnectionConfig entry = (ConnectionConfig) parent.payload;
                // The parent's non-empty host check is repeated here. Deletion goes through
                // deleteBlockCall with the entry's version, and the new adapter is backed by the
                // reloaded call-timer list, not the block-call list.
                if (entry != null && !TextUtils.isEmpty(entry.host)) {
                    ContactUtils.deleteBlockCall(((ConnectionConfig) parent.payload).version);
                    ContactUtils.reloadSettings((CallTimerActivity) parent.target);
                    ArrayList list = ContactUtils.getCallTimerList();
                    MultiModeListAdapter adapter = new MultiModeListAdapter((CallTimerActivity) parent.target, (CallTimerActivity) parent.target, list);
                    ListView listView = ((CallTimerActivity) parent.target).listView;
                    if (listView != null) {
                        listView.setAdapter(adapter);
                    }
                }
        }
    }
}
