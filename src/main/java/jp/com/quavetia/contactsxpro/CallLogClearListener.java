/*
 * Handles a dialog button click by deleting all call log rows through the activity's content
 * resolver. It then clears the cached call-log, contact and pending-account data and refreshes the
 * fragment and the contact list. Modes 0 and 1 do nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.provider.CallLog;

import util.ContactUtils;

public final class CallLogClearListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CallLogFragment fragment;

    public CallLogClearListener(CallLogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only modes other than 0 and 1 act, and the which argument naming the pressed button is
        // ignored.
        switch(mode) {
            case 1:
            case 0:
                break;
            default:
                try {
                    // A null selection with null arguments matches every row of the call log
                    // provider.
                    fragment.getActivity().getContentResolver().delete(
                            CallLog.Calls.CONTENT_URI,
                            null, null );
                    ContactUtils.resetCallLogCache(fragment.getActivity());
                    ContactUtils.resetContactCache(fragment.getActivity());
                    // キャッシュデータを削除する
                    ContactsApplication.getInstance().pendingAccounts = null;
                    // Runs only after the caches are reset. Any exception in this block, such as
                    // one from a null activity, is printed and swallowed.
                    fragment.onFilterChanged();
                    ContactUtils.refreshContactList(fragment.getActivity());
                } catch (Exception er) {
                    er.printStackTrace();
                }
                break;
        }
    }
}
