/*
 * Deletes call-log rows when a dialog button is pressed, with the action fixed by the mode given
 * at construction. Mode 1 deletes the one row whose _ID matches the payload's id. Modes 0 and 2 do
 * nothing. Any other mode deletes every row whose presentation column equals the payload's
 * presentation value. After a delete it calls ContactUtils.notifyCallLogChanged and reloads the
 * fragment's list with loadCallHistory(false).
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.provider.CallLog;

import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import util.ContactUtils;

public final class CallLogDeleteListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActionClickListener2 owner;

    public CallLogDeleteListener2(ActionClickListener2 actionListener, int i) {
        this.mode = i;
        this.owner = actionListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ActionClickListener2 owner = this.owner;
        // Only the mode chooses the branch; the pressed button index in which is never read.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                try {
                    // owner.target must be a CallHistoryFragment and owner.payload a
                    // CallHistoryBean, or the casts throw inside the try.
                    Object target = owner.target;
                    ((CallHistoryFragment) target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_ID=?", new String[]{String.valueOf(((CallHistoryBean) owner.payload).getId())});
                    ContactUtils.notifyCallLogChanged(((CallHistoryFragment) target).getActivity());
                    ((CallHistoryFragment) target).loadCallHistory(false);
                    break;
                } catch (Exception e) {
                    // Any failure, including a bad cast or a detached fragment, is only printed,
                    // so the list is not reloaded.
                    e.printStackTrace();
                    return;
                }
            case 2:
                return;
            default:
                try {
                    // This matches on presentation, not _ID, so one press can remove many rows at
                    // once.
                    Object target = owner.target;
                    ((CallHistoryFragment) target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "presentation=?", new String[]{String.valueOf(((CallHistoryBean) owner.payload).getPresentation())});
                    ContactUtils.notifyCallLogChanged(((CallHistoryFragment) target).getActivity());
                    ((CallHistoryFragment) target).loadCallHistory(false);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
