/*
 * Carries out a call-log deletion chosen in a dialog, using the target fragment and item of the
 * owning ContactActionClickListener. Action 1 deletes the single entry by its row id. Any action
 * other than 0, 1 and 2 deletes every entry with the entry's number before conversion. Actions 0
 * and 2 do nothing. After a deletion it notifies the change and reloads the call history.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.provider.CallLog;

import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import util.ContactUtils;

public final class CallLogDeleteListener implements DialogInterface.OnClickListener
    {
        /**
         * owner.target must be a CallHistoryFragment and owner.item a CallHistoryBean, because the
         * casts below rely on it.
         */
        public final ContactActionClickListener owner;
        public final int action;
        public CallLogDeleteListener(final ContactActionClickListener cl,int type){
            action=type;
            owner = cl;
        }
        @Override
        public void onClick(DialogInterface dialog, int id) {
            switch (action) {
                case 0:
                    break;
                case 1:
                    // A failure in delete, notify or reload is printed and swallowed; if the
                    // delete throws, the notify and reload are skipped.
                    try {
                        ((CallHistoryFragment) owner.target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_ID=?", new String[]{String.valueOf(((CallHistoryBean)owner.item).getId())});
                        ContactUtils.notifyCallLogChanged(((CallHistoryFragment) owner.target).getActivity());
                        ((CallHistoryFragment) owner.target).loadCallHistory(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    break;
                default:
                    try {
                        ((CallHistoryFragment) owner.target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{String.valueOf(((CallHistoryBean)owner.item).getNumberBeforeConversion())});
                        ContactUtils.notifyCallLogChanged(((CallHistoryFragment) owner.target).getActivity());
                        ((CallHistoryFragment) owner.target).loadCallHistory(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
