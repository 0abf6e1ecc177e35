/*
 * Preference that stores a time as an "a:b" string chosen in a two-field picker dialog. The value
 * field caches the persisted string. onSetInitialValue loads it, onBindDialogView splits it into
 * the picker fields, and onDialogClosed checks the picked time and persists it.
 */
package jp.com.quavetia.contactsxpro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.LogConfig;

public class TimePreference extends DialogPreference {
	// 設定値
	private int hour;
	private int minute;

	// 設定値文字列
	private String value;

	/**
	 * Built again each time the dialog view is created; the bind and close callbacks use it, so
	 * they must run after onCreateDialogView.
	 */
	private MinuteSecondPicker picker;

	/**
	 * ダイアログViewを返す
	 */
	@Override
	protected View onCreateDialogView() {
		// The key "callTimerTime" selects CALL_TIMER mode; any other key gets NORMAL.
		picker = new MinuteSecondPicker(getContext(), "callTimerTime".equals(getKey()) ? TimeMode.CALL_TIMER : TimeMode.NORMAL);
		return picker;
	}


	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		String time = value;
		// ダイアログを開いた時に以前のデータを設定
		if (!TextUtils.isEmpty(time)) {
			// Expects two integers around a colon, e.g. "1:30" sets minute 1 and second 30.
			picker.setMinute(Integer.parseInt(time.split(":")[0]));
			picker.setSecond(Integer.parseInt(time.split(":")[1]));
			// タイトルをセットする
			CharSequence title = getTitle();
			picker.setTitle(TextUtils.isEmpty(title) ? "" : title.toString());
		}
		Log.d(LogConfig.TAG, "onBindDialogView:" + picker.getMinute() + ":" + picker.getSecond());
	}


	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			hour = picker.getMinute();
			minute = picker.getSecond();
			
			// Rejects times under ten seconds: 0:9 shows a toast and saves nothing, while 0:10 or
			// 1:0 pass.
			if (hour == 0 && minute < 10) {
				ToastUtil.showToast(getContext(), getContext().getString(R.string.lessCallTimerMess));
				return;
			}
			// No zero padding is added: 1 and 5 give "1:5", which splits back to 1 and 5.
			String timeStr = String.valueOf(hour) + ":" + String.valueOf(minute);
			// The listener can veto the change, leaving both value and storage unchanged.
			if (callChangeListener(timeStr)) {
				Log.d(LogConfig.TAG, "onDialogClosed:" + timeStr);
				value = timeStr;
				persistString(timeStr);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		Log.d(LogConfig.TAG, "onGetDefaultValue:" + a.getString(index));
		return a.getString(index);
	}
	

	/**
	 * Makes the first onSetInitialValue call persist even when the time equals the cached value.
	 */
	private boolean initialized;
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String time;
		if (restoreValue) {
			// Falls back to the cached value when nothing is persisted yet.
			time = getPersistedString(value);
		} else {
			time = (String) defaultValue;
		}
		
		final boolean changed = !TextUtils.equals(value, time);
		if (changed || !initialized) {
			value = time;
			initialized = true;
			persistString(time);
			if (changed) {
				// Dependents and the view are refreshed only when the value actually changed.
				notifyDependencyChange(shouldDisableDependents());
				notifyChanged();
			}
		}
		Log.d(LogConfig.TAG, "onSetInitialValue:" + value);
	}

	protected TimePreference() {
		super(null);
	}

	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
