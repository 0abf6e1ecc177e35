/*
 * Runs the positive action of a call log delete confirmation for a CallHistoryFragment. Mode 1
 * deletes the single entry whose _ID matches the item, the default mode deletes every entry whose
 * number matches the item's unconverted number, and modes 0 and 2 do nothing. After a successful
 * delete it broadcasts the change and reloads the history.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.provider.CallLog;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

public final class CallLogDeleteListener3 implements DialogInterface.OnClickListener {
	public final int mode;
	public final ContactActionClickListener owner;

	public CallLogDeleteListener3(ContactActionClickListener contactActionClickListener, int i) {
		this.mode = i;
		this.owner = contactActionClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.mode) {
			case 0:
				return;
			case 1:
				try {
					((CallHistoryFragment) this.owner.target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_ID=?", new String[]{String.valueOf(((CallHistoryBean) this.owner.item).getId())});
					ContactUtils.notifyCallLogChanged(((CallHistoryFragment) this.owner.target).getActivity());
					((CallHistoryFragment) this.owner.target).loadCallHistory(false);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			case 2:
				return;
			default:
				try {
					((CallHistoryFragment) this.owner.target).getActivity().getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{String.valueOf(((CallHistoryBean) this.owner.item).getNumberBeforeConversion())});
					ContactUtils.notifyCallLogChanged(((CallHistoryFragment) this.owner.target).getActivity());
					((CallHistoryFragment) this.owner.target).loadCallHistory(false);
					return;
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
		}
	}
}
