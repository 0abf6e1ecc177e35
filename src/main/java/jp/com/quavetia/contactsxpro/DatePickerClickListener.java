/*
 * Handles the buttons of a date picker dialog. Mode 0 shows the chosen date in the label and
 * stores it as text in the callback, and any other mode only closes the dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import java.util.Calendar;

import util.ContactUtils;

/** 日付選択ダイアログの OK（選択日付の表示と保存）とキャンセルのクリックリスナ。 */
public final class DatePickerClickListener implements View.OnClickListener {
	/** ボタンの識別。0 = 日付を確定、それ以外 = キャンセル。 */
	public final int mode;
	/** 生成元ダイアログの部品と保存先を集約したホルダ。 */
	public final DatePickerShowListener dialogHolder;

	public DatePickerClickListener(DatePickerShowListener dialogHolder, int mode) {
		this.mode = mode;
		this.dialogHolder = dialogHolder;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		case 0:
			Calendar cal = Calendar.getInstance();
			// DatePicker and Calendar both count months from 0, so the month is passed unchanged.
			cal.set(dialogHolder.picker.getYear(), dialogHolder.picker.getMonth(), dialogHolder.picker.getDayOfMonth());

			String strDate = ContactUtils.formatDate(cal);

			dialogHolder.label.setText(strDate);
			dialogHolder.label.setTextColor(ContactsApplication.getInstance().backgroundColor);

			// Builds year-month-day text: the month gets 1 added and each part is padded to two
			// digits, so month 0 and day 5 become 01 and 05.
			String dateStr = new StringBuilder()
					.append(String.format("%1$02d", dialogHolder.picker.getYear())).append("-")
					.append(String.format("%1$02d", dialogHolder.picker.getMonth() + 1)).append("-")
					.append(String.format("%1$02d", dialogHolder.picker.getDayOfMonth())).toString();
			dialogHolder.callback.date = dateStr;

			dialogHolder.dialog.dismiss();
			break;
		default:
			dialogHolder.dialog.dismiss();
			break;
		}
	}
}
