/*
 * Connects the backup call log list screen to asynchronous list results and to menu selections. It
 * writes straight into the activity's shared items, adapter, loading and selectionMode fields. The
 * mode passed at construction decides how onResult merges a result: mode 0 replaces the list and
 * builds the RecyclerView, mode 1 appends a page and removes the progress view, and any other mode
 * drops the last entry before appending. onIndexSelected turns a menu index into selection mode, a
 * clear-all prompt, or a fresh read of the CALL_LOG_BACKUP table.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Date;

import util.ContactUtils;
import app.database.CallLogBackupDatabase;
import app.dialog.AlertDialogBuilder;
import app.dialog.DataLoadCallback;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

public final class BackupCallLogController implements ListResultCallback2, Marker, DataLoadCallback {
	/**
	 * Set once in the constructor, so one instance always takes the same onResult branch.
	 */
	public final int mode;
	public final BackupCallLogListActivity activity;

	public BackupCallLogController(BackupCallLogListActivity backupCallLogListActivity, int i) {
		this.mode = i;
		this.activity = backupCallLogListActivity;
	}

	@Override
	public final void onResult(ArrayList arrayList) {
		int i = this.mode;
		final BackupCallLogListActivity backupCallLogListActivity = this.activity;
		RelativeLayout relativeLayout;
		switch (i) {
			case 0:
				// The list reference is replaced, not merged. setupRecyclerView runs before the
				// notify because this branch uses the adapter without a null check.
				backupCallLogListActivity.items = arrayList;
				backupCallLogListActivity.setupRecyclerView();
				backupCallLogListActivity.adapter.notifyDataSetChanged();
				return;
			case 1:
				// A null result leaves the items as they are, but the progress view is still
				// removed and loading is still cleared.
				if (arrayList != null) {
					backupCallLogListActivity.items.addAll(arrayList);
				}
				relativeLayout = (RelativeLayout) backupCallLogListActivity.findViewById(R.id.baseLayout);
				if (relativeLayout != null) {
					ContactUtils.removeProgressView(relativeLayout);
				}
				if (backupCallLogListActivity.adapter != null) {
					backupCallLogListActivity.adapter.notifyDataSetChanged();
				}
				// Cleared on every path through this branch, so a failed or empty page still
				// unblocks the next load.
				backupCallLogListActivity.loading = false;
				return;
			default:
				// The trailing entry is removed before the new page is appended. For example, with
				// 11 items index 10 is removed, size becomes 10, and notifyItemRemoved(10) names
				// the old position.
				backupCallLogListActivity.items.remove(backupCallLogListActivity.items.size() - 1);
				backupCallLogListActivity.adapter.notifyItemRemoved(backupCallLogListActivity.items.size());
				if (arrayList != null) {
					backupCallLogListActivity.items.addAll(arrayList);
				}
				if (backupCallLogListActivity.adapter != null) {
					backupCallLogListActivity.adapter.notifyDataSetChanged();
				}
				backupCallLogListActivity.loading = false;
				return;
		}
	}

	@Override
	public final void onIndexSelected(int i) {
		BackupCallLogListActivity backupCallLogListActivity = this.activity;
		// Index 999 skips the switch and rereads the backup table below. Indexes 23 and 24 act
		// only when the app is the default dialer and otherwise show the same message. Any other
		// index does nothing.
		if (i != 999) {
			switch (i) {
				case 23:
					if (ContactUtils.isDefaultDialer(backupCallLogListActivity)) {
						final LinearLayout linearLayout = (LinearLayout) backupCallLogListActivity.findViewById(R.id.buttonLayout);
						backupCallLogListActivity.updateBottomLayout(linearLayout, true);
						backupCallLogListActivity.okButton = (Button) linearLayout.findViewById(R.id.ok);
						Button button = (Button) linearLayout.findViewById(R.id.cancel);
						ContactUtils.setupButtonColors(backupCallLogListActivity, null, backupCallLogListActivity.okButton, button);
						// OK uses ClickActionListener mode 4. Cancel gets ClickActionListener2
						// mode 5 together with the button layout.
						backupCallLogListActivity.okButton.setOnClickListener(new ClickActionListener(backupCallLogListActivity, 4));
						button.setOnClickListener(new ClickActionListener2(5, backupCallLogListActivity, linearLayout));
						// The flag and the adapter's checkbox switch are set together, then a full
						// refresh redraws every row with checkboxes.
						backupCallLogListActivity.selectionMode = true;
						backupCallLogListActivity.adapter.showCheckbox = true;
						backupCallLogListActivity.adapter.notifyDataSetChanged();
						return;
					}
					ContactUtils.showMessage(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.noDefaultDialerMsgForDeleteCallLog));
					return;
				case 24:
					if (ContactUtils.isDefaultDialer(backupCallLogListActivity)) {
						AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(backupCallLogListActivity, R.style.AppMaterialTheme_All));
						alertDialogBuilder.setTitleText(backupCallLogListActivity.getString(R.string.deleteCallLogAllPrompt));
						alertDialogBuilder.setMessageText(backupCallLogListActivity.getString(R.string.confirmDeleteText, new Object[]{backupCallLogListActivity.getString(R.string.deleteCallLogAll)}));
						// Only the positive button clears the backup, through
						// ClearCallLogBackupListener. The negative button's listener does nothing.
						alertDialogBuilder.setPositiveButton("OK", new ClearCallLogBackupListener(backupCallLogListActivity)).setNegativeButton(backupCallLogListActivity.getString(R.string.noCallText), new NoOpDialogClickListener5(0));
						alertDialogBuilder.create().show();
						return;
					}
					ContactUtils.showMessage(backupCallLogListActivity, backupCallLogListActivity.getString(R.string.noDefaultDialerMsgForDeleteCallLog));
					return;
				default:
					return;
			}
		}
		// Rows are read newest first by DATE, and each bean is flagged as a backup entry.
		ArrayList list = new ArrayList();
		SQLiteDatabase readableDatabase = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
		Cursor rawQuery = null;
		try {
			rawQuery = readableDatabase.rawQuery("SELECT _id, NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION, PHONE_ACCOUNT_ID FROM CALL_LOG_BACKUP ORDER BY DATE DESC", null);
			while (rawQuery.moveToNext()) {
				CallHistoryBean callHistoryBean = new CallHistoryBean();
				callHistoryBean.setId(rawQuery.getInt(0));
				callHistoryBean.setNumber(rawQuery.getString(1));
				callHistoryBean.setCachedName(rawQuery.getString(2));
				callHistoryBean.setType(rawQuery.getInt(3));
				// DATE is read as a long and wrapped in a Date, so it holds epoch milliseconds.
				callHistoryBean.setDate(new Date(rawQuery.getLong(4)));
				callHistoryBean.setDuration(rawQuery.getInt(5));
				callHistoryBean.setNumberType(rawQuery.getInt(6));
				callHistoryBean.setNumberLabel(rawQuery.getString(7));
				callHistoryBean.setPresentation(rawQuery.getInt(8));
				callHistoryBean.setPhoneAccountId(rawQuery.getString(9));
				callHistoryBean.setBackup(true);
				list.add(callHistoryBean);
			}
		} catch (Exception e) {
			// If the query or a read fails, the beans built so far stay in the list. The finally
			// block closes the cursor whether or not an exception occurs.
			e.printStackTrace();
		} finally {
			if (rawQuery != null) {
				rawQuery.close();
			}
		}
		// Indexes the activity's items by the same position, stopping at the end of the shorter
		// list.
		for (int i2 = 0; backupCallLogListActivity.items != null && i2 < list.size() && i2 < backupCallLogListActivity.items.size(); i2++) {
			CallHistoryBean callHistoryBean2 = (CallHistoryBean) list.get(i2);
			CallHistoryBean callHistoryBean3 = backupCallLogListActivity.items.get(i2);
		}
	}
}
