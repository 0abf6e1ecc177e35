/*
 * Gathers four unrelated callbacks in one class that casts host to whatever the called method
 * needs. The callbacks cover finishing a call-log delete, choosing a filter item on the delete
 * screen, window insets for a collapsing toolbar, and a rewarded ad that pauses ads for three
 * days. Only onDone and toString read kind; the other methods rely on host alone, so the creator
 * must pass a host matching the interface it registers the instance for.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;
import app.dialog.DataLoadCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.view.CollapsingToolbarLayout;

public final class ActivityCallbacks implements DoneCallback, OnUserEarnedRewardListener, DataLoadCallback, OnApplyWindowInsetsListener {
	
	/**
	 * Its runtime type depends on the method called: ActionClickListener2 for onDone with kind 0,
	 * SelectionActionListener for other onDone kinds, SelectCallLogsDeleteActivity,
	 * CollapsingToolbarLayout or RewardAdLoadCallback. A mismatch throws ClassCastException.
	 */
	public final Object host;
	
	
	
	public final int kind;
	
	
	public ActivityCallbacks(Object host, int kind) {
		this.kind = kind;
		this.host = host;
	}
	
	@Override
	public String toString() {
		// Only kind 7 has custom text, which is host wrapped in angle brackets; for example, "abc"
		// gives "<abc>".
		switch (kind) {
			case 7:
				return "<" + (String) host + ">";
		}
		return super.toString();
	}

	@Override
	public void onDone() {
		switch (kind) {
			case 0:
				ActionClickListener2 listener = (ActionClickListener2) host;
				// MainActivity returns to page state 1 with tabs shown and reloads the log, while
				// the standalone delete screen just closes with a fade-out.
				if (((CallLogFragment) listener.target).getActivity() instanceof MainActivity) {
					ContactUtils.onCallLogsDeleted(((CallLogFragment)listener.target).getActivity());
					((MainActivity) ((CallLogFragment)listener.target).getActivity()).pageState = 1;
					((MainActivity) ((CallLogFragment)listener.target).getActivity()).setTabLayoutVisible(true);
					((CallLogFragment)listener.target).resetDeleteMode();
					((CallLogFragment)listener.target).restartCallLogLoader();
				} else if (((CallLogFragment)listener.target).getActivity() instanceof SelectCallLogsDeleteActivity) {
					((CallLogFragment)listener.target).getActivity().finish();
					((CallLogFragment)listener.target).getActivity().overridePendingTransition(0, android.R.anim.fade_out);
				}
				break;
			default:
				final SelectionActionListener l = (SelectionActionListener) host;
				l.owner.restartLoader2();
				break;
		}
	}
	
	@Override
	public void onIndexSelected(int position) {
		// Items 15 and 10 warn when the app is not the default dialer but still go on; 15 clears
		// filters and 10 shows the filter layout, and each acts only on a CallLogFragment in the
		// container.
		if (position == 15) {
			if (!ContactUtils.isDefaultDialer(((SelectCallLogsDeleteActivity) host))) {
				ContactUtils.showToast(((SelectCallLogsDeleteActivity) host), ((SelectCallLogsDeleteActivity) host)
						.getString(R.string.noDefaultDialerMsg));
			}
			if (((SelectCallLogsDeleteActivity) host).getSupportFragmentManager() != null) {
				Fragment f = ((SelectCallLogsDeleteActivity) host).getSupportFragmentManager()
						.findFragmentById(R.id.container);
				if (f instanceof CallLogFragment) {
					((CallLogFragment) f).resetFilters();
				}
			}                        
		} else if (position == 10) {
			if (!ContactUtils.isDefaultDialer(((SelectCallLogsDeleteActivity) host))) {
				ContactUtils.showToast(((SelectCallLogsDeleteActivity) host), ((SelectCallLogsDeleteActivity) host)
						.getString(R.string.noDefaultDialerMsg));
			}
			if (((SelectCallLogsDeleteActivity) host).getSupportFragmentManager() != null) {
				Fragment f = ((SelectCallLogsDeleteActivity) host).getSupportFragmentManager()
						.findFragmentById(R.id.container);
				if (f instanceof CallLogFragment) {
					((CallLogFragment) f).showFilterLayout();
				}
			}
		}
	}
	
	@NonNull
	@Override
	public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
			@NonNull WindowInsetsCompat insets) {
		CollapsingToolbarLayout cl = ((CollapsingToolbarLayout) this.host);
		// Insets are kept only when the layout fits system windows, and null is kept otherwise; a
		// relayout is requested only when the stored value changes.
		WindowInsetsCompat rootWindowInsets = ViewCompat.getFitsSystemWindows(cl)
            ? insets
            : null;
		if (!ObjectsCompat.equals(cl.lastInsets, rootWindowInsets)) {
            cl.lastInsets = rootWindowInsets;
            cl.requestLayout();
        }
		// Consuming keeps the insets from reaching child views.
		if (Build.VERSION.SDK_INT >= 30) {
            return WindowInsetsCompat.CONSUMED;
        }
		return insets.consumeSystemWindowInsets();
	}

	@Override
	// 当获得奖励时
	public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
		ContactsApplication.getInstance().finishFlagOn = false;
		ContactUtils.showToast(((RewardAdLoadCallback) host).owner.activity,
			((RewardAdLoadCallback) host).owner.activity.getString(R.string.gotNoShowAdsRewardAdsText));
		// 生效开始时间，现在时间。
		long startTime = System.currentTimeMillis();
		// 生效结束时间
		long endTime;
		long fStartTime = ContactUtils.getNotShowAdStartTime();
		long fEndTime = ContactUtils.getNotShowAdEndTime();
		// Three days is 259,200,000 ms. When a stored window has started and has a nonzero end,
		// the old end is extended; for example, an end one day away becomes four days away.
		if (fStartTime <= startTime && fEndTime != 0L) {
			// 顺延生效：原结束时间+3天
			endTime = fEndTime + 3 * 24 * 60 * 60 * 1000L;
		} else {
			// 结束时间为当前时间+3天
			endTime = startTime + 3 * 24 * 60 * 60 * 1000L;
		}
		com.bumptech.glide.c_2.t("notShowAdStartTime", String.valueOf(startTime));
		com.bumptech.glide.c_2.t("notShowAdEndTime", String.valueOf(endTime));
		// The caller receives RESULT_OK with rewardResult true.
		Intent intent = new Intent();
		intent.putExtra("rewardResult", true);
		((RewardAdLoadCallback) host).owner.activity.setResult(Activity.RESULT_OK, intent);
		((RewardAdLoadCallback) host).owner.activity.finish();
	}

}
