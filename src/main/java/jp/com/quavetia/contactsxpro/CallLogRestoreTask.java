/*
 * Runnable that does one of two jobs, chosen by which constructor built it. As a restore task it
 * reads a serialized list of CallHistoryBean from a content Uri and loads the rows already in
 * CALL_LOG_BACKUP. It adds every imported entry that is not already there, sorts the result and
 * rewrites the whole table in one transaction. As a group task it may rename a contacts group and
 * then inserts or updates that group's setting row. Either way it ends by posting a runnable to
 * the main-thread handler; showRestoreResult builds the dialog or error message for a restore
 * outcome.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.action.MultiActionHandler;
import app.database.CallLogBackupDatabase;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.SortComparator;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import app.model.ThumbnailInfo;
import util.ContactUtils;

public final class CallLogRestoreTask implements Runnable {

	// 0: restore call logs, 1: update a group
	public final int taskType;
	/**
	 * Holds a BackUpCallLogsActivityRef for a restore task and a MultiActionHandler for a group
	 * task; showRestoreResult casts to the first, so it only suits restore tasks.
	 */
	public final Object callback;
	/**
	 * Holds a Uri for a restore task and a ThumbnailInfo for a group task; run casts it according
	 * to taskType.
	 */
	public final Object input;
	/**
	 * Bound to the main looper, so runnables posted from whatever thread runs run() execute on the
	 * UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	// For a group update, true when the group title is left unchanged.
	public boolean restoreSucceeded = false;

	public CallLogRestoreTask(Uri input, BackUpCallLogsActivityRef callback) {
		this.taskType = 0;
		this.input = input;
		this.callback = callback;
	}

	/**
	 * Passing restoreSucceeded as true skips the group title update and only writes the group
	 * setting.
	 */
	public CallLogRestoreTask(ThumbnailInfo input, boolean restoreSucceeded, MultiActionHandler callback) {
		this.taskType = 1;
		this.input = input;
		this.restoreSucceeded = restoreSucceeded;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Any taskType other than 0 takes the group path and returns without touching call logs.
		if (this.taskType != 0) {
			// With no application instance, nothing is written and nothing is posted.
			if (ContactsApplication.getInstance() != null) {
				ThumbnailInfo group = (ThumbnailInfo)this.input;
				String settingId;
				long groupId;
				String title = null;
				int firstValue;
				int secondValue;
				if (group != null) {
					// ThumbnailInfo fields carry the group data: lastAccess is the group id, path
					// the title, hash the setting id, and width and height the two setting values.
					groupId = group.lastAccess;
					title = group.path;
					settingId = group.hash;
					secondValue = group.height;
					firstValue = group.width;
				} else {
					// A null group yields id 0, zero values and a null setting id.
					groupId = 0L;
					firstValue = 0;
					secondValue = 0;
					settingId = null;
				}
				try {
					if (!this.restoreSucceeded) {
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
						ops.add(ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI)
								.withSelection("_id = ?", new String[]{String.valueOf(groupId)})
								.withValue("title", title)
								.build());
						// The rename is sent as a one-operation batch to the contacts authority,
						// matching the Groups row by _id.
						ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", ops);
					}
					// A missing setting row is inserted; an existing one is updated using
					// settingId parsed as an int, and a parse failure lands in the catch below.
					if (ContactUtils.findGroupSetting(ContactsApplication.getInstance(), Long.valueOf(groupId)) == null) {
						ContactUtils.insertGroupSetting(ContactsApplication.getInstance(), groupId, firstValue, secondValue);
					} else {
						ContactUtils.updateGroupSetting(ContactsApplication.getInstance(), groupId, firstValue, secondValue, Integer.parseInt(settingId));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					if (ContactsApplication.getInstance() != null) {
						// On any failure in the rename or the setting write, a contacts reload is
						// requested.
						ContactUtils.requestContactsReload(ContactsApplication.getInstance());
					}
				}
				// Posted whether the update succeeded or failed.
				this.handler.post(new com.bumptech.glide.q_2(this, 24));
			}
			return;
		}

		Cursor cursor = null;
		ObjectInputStream inputStream = null;
		ArrayList<CallHistoryBean> inputCallLogs = null;

		InputStream is = null;
		try {
			is = ContactsApplication.getInstance().getContentResolver().openInputStream((Uri)this.input);

			// readObject must return the whole ArrayList; restoreSucceeded turns true only after
			// it returns without an exception.
			inputStream = new ObjectInputStream(is);
			inputCallLogs = (ArrayList<CallHistoryBean>)inputStream.readObject();
			this.restoreSucceeded = true;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			// Closing the ObjectInputStream also closes the provider stream it wraps.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		// A failed read posts code 0 and leaves the backup table untouched.
		if (!this.restoreSucceeded) {
			this.handler.post(new DelegatingRunnable(this, 0));
			return;
		}

		// call logs already stored in the backup table
		ArrayList<CallHistoryBean> callLogs = new ArrayList<CallHistoryBean>();
		SQLiteDatabase readDb = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
		try {
			// Column order here fixes the indexes 0 to 9 used by the getters below.
			cursor = readDb.rawQuery("SELECT _id, NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION, PHONE_ACCOUNT_ID FROM CALL_LOG_BACKUP ORDER BY DATE DESC", null);
			while (cursor.moveToNext()) {
				CallHistoryBean bean = new CallHistoryBean();
				bean.setId(cursor.getInt(0));
				bean.setNumber(cursor.getString(1));
				bean.setCachedName(cursor.getString(2));
				bean.setType(cursor.getInt(3));
				bean.setDate(new Date(cursor.getLong(4)));
				bean.setDuration(cursor.getInt(5));
				bean.setNumberType(cursor.getInt(6));
				bean.setNumberLabel(cursor.getString(7));
				bean.setPresentation(cursor.getInt(8));
				bean.setPhoneAccountId(cursor.getString(9));
				bean.setBackup(true);
				callLogs.add(bean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		if (inputCallLogs != null) {
			// The merged list starts with every existing row; an imported entry is appended only
			// if no existing row has the same time, number and type. Example: existing (1000,
			// "123", type 1); imported (1000, "123", 1) is skipped, (1000, "123", 2) is added.
			// Imported entries are compared only with existing rows, not with each other, and
			// entries with a null date or number never match.
			ArrayList<CallHistoryBean> list = new ArrayList<CallHistoryBean>();
			list.addAll(callLogs);

			for (int i = 0; i < inputCallLogs.size(); i++) {
				CallHistoryBean srcBean = inputCallLogs.get(i);
				boolean bSame = false;
				for (int j = 0; j < callLogs.size(); j++) {
					CallHistoryBean destBean = callLogs.get(j);

					bSame = (destBean != null
							&& srcBean != null
							&& destBean.getDate() != null
							&& srcBean.getDate() != null
							&& destBean.getNumber() != null
							&& srcBean.getNumber() != null
							&& destBean.getDate().getTime() == srcBean.getDate().getTime()
							&& destBean.getNumber().equals(srcBean.getNumber())
							&& destBean.getType() == srcBean.getType());

					// Stop at the first match; bSame keeps true for the check after the loop.
					if (bSame) {
						break;
					}
				}
				if (!bSame) {
					list.add(srcBean);
				}
			}
			callLogs = list;
		}

		// The list is ordered by SortComparator mode 1 before writing, so rows are inserted in
		// that order.
		Collections.sort(callLogs, new SortComparator(this, 1));

		SQLiteDatabase db = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
		// The delete and all inserts share one transaction; if any statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old table
		// contents.
		db.beginTransaction();
		try {
			// _id is left out of the inserts, so the ids read earlier are not kept.
			db.execSQL("DELETE FROM CALL_LOG_BACKUP");

			for (int i=0 ; i < callLogs.size(); i++) {
				long value = 0;
				// A null date is stored as 0.
				if (callLogs.get(i).getDate() != null) {
					value = callLogs.get(i).getDate().getTime();
				}
				StringBuilder sql = new StringBuilder();
				sql.append("INSERT INTO ").append("CALL_LOG_BACKUP").append("(");
				sql.append("NUMBER, NAME, TYPE, DATE, DURATION, NUMBER_TYPE, NUMBER_LABEL, PRESENTATION, PHONE_ACCOUNT_ID");
				sql.append(")");
				sql.append("VALUES(");
				// Text values go through quoteSql; numeric values are appended as they are.
				sql.append(ContactUtils.quoteSql(callLogs.get(i).getNumber())).append(", ");
				sql.append(ContactUtils.quoteSql(callLogs.get(i).getCachedName())).append(", ");
				sql.append(callLogs.get(i).getType()).append(", ");
				sql.append(value).append(", ");
				sql.append(callLogs.get(i).getDuration()).append(", ");
				sql.append(callLogs.get(i).getNumberType()).append(", ");
				sql.append(ContactUtils.quoteSql(callLogs.get(i).getNumberLabel())).append(", ");
				sql.append(callLogs.get(i).getPresentation()).append(", ");
				sql.append(ContactUtils.quoteSql(callLogs.get(i).getPhoneAccountId()));
				sql.append(");");

				db.execSQL(sql.toString());
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// Code 1 is posted even if the write transaction rolled back.
		this.handler.post(new DelegatingRunnable(this, 1));
	}

	/**
	 * Builds the outcome UI for a restore task: on success a non-cancelable dialog with the
	 * success text and red how-to text, on failure an error message followed by closing the
	 * activity.
	 */
	public void showRestoreResult(boolean result) {
		BackUpCallLogsActivityRef callback = (BackUpCallLogsActivityRef)this.callback;
		// A restore task built with a null callback shows nothing.
		if (callback == null) {
			return;
		}

		BackUpCallLogsActivity activity = callback.activity;
		if (result) {
			ScrollView scrollView = new ScrollView(activity);
			LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 10 dp horizontal padding and twice that, 20 dp, top and bottom.
			int padding = ContactUtils.dpToPx(10, activity);
			layout.setPadding(padding,  padding*2, padding, padding*2);

			TextView textView = new TextView(activity);
			textView.setTextSize(ContactsApplication.getInstance().fontSize);
			// URLs in the message become tappable links.
			textView.setAutoLinkMask(Linkify.WEB_URLS);
			textView.setText(activity.getString(R.string.restoreCallLogSuccessMess));
			layout.addView(textView, lp);

			TextView howText = new TextView(activity);
			howText.setTextSize(ContactsApplication.getInstance().fontSize);
			howText.setTextColor(Color.RED);
			howText.setAutoLinkMask(Linkify.WEB_URLS);
			howText.setText(activity.getString(R.string.howToSeeRestoreCalllogs));
			howText.setPadding(0, padding*2, 0, 0);
			layout.addView(howText, lp);

			scrollView.addView(layout, sllp);

			AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setView(scrollView);
			// Not cancelable, so the OK button, handled by BackUpCallLogsClickListener with code
			// 1, is the way out.
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new BackUpCallLogsClickListener(activity, 1));
			builder.show();
		} else {
			String message = activity.getString(R.string.errorMessage);
			ContactUtils.showMessage(activity, message);

			activity.closeWithFade();
		}
	}

}
