/*
 * Handles telecom Call callbacks by updating the shared CallManager tables and the call screens. A
 * details change refreshes every CallActivity showing that call. A state change maps the platform
 * state through GlideUtils.mapType, stores it on the CallInfo, recomputes CallManager.timerMode
 * from the states of all known calls and toggles each listener's proximity handling. It then
 * handles answer (mapped state 3) and mapped state 10 side effects. Calls still in pendingCalls
 * only have their state recorded, and they are removed from pendingCalls at state 10.
 */
package app.incall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.Call;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.GlideUtils;
import com.bumptech.glide.AdsEnabledChecker;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import screen.AudioCallback;
import app.model.CallDetails;
import app.model.CallInfo;
import util.ContactUtils;
import app.incall.listeners.UiTimerTask;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CacheRefreshTask;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import jp.com.quavetia.contactsxpro.incallui.services.CallService;

public final class CallStateCallback extends Call.Callback {
	@Override
	public final void onConferenceableCallsChanged(Call call, List<Call> callList)
		{
		// A change in the conferenceable list is handled as a details change, so the same screens
		// are refreshed.
		onDetailsChanged(call, call.getDetails());
	}

	
	@Override
	public final void onDetailsChanged(Call call, Call.Details details){
		CallInfo callInfo = CallManager.callsByCall.get(call);
		if (callInfo == null) 
			return;
		// Every entry in activities must be a CallActivity, or the cast throws.
		for (CallStateListener handler : (Set<CallStateListener>) CallManager.activities) {
			CallActivity callActivity = (CallActivity) handler;
			// Only screens whose current call is this CallInfo are refreshed, and calls missing
			// from callsByCall are ignored earlier.
			if (callInfo.equals(callActivity.currentCall)) {
				callActivity.updateCallUi(callInfo);
			}
		}
	}

	@Override
	public final void onStateChanged(Call call, int state) {
		// Every comparison below uses this mapped value, not the raw Call state.
		int callState = GlideUtils.mapType(state);
		CallInfo callInfo = CallManager.callsByCall.get(call);

		// A call that is still pending, or that is not in callsByCall, goes to the final else
		// branch.
		if (!CallManager.pendingCalls.containsKey(call) && callInfo != null) {
			callInfo.state = callState;

			// pick the overall mode from the calls that are still known
			ArrayMap callsById = CallManager.callsById;
			// Priority: a call in state 4 or 5 gives 2, then 12 gives 4, then 13 gives 5, then 6,
			// 7 or 15 gives 6; otherwise it is 1 when there is no active call and none in 8, 9 or
			// 10, and 3 if not. For example, calls in states 12 and 6 give 4, because 12 is
			// checked first. A null or empty table gives 1.
			int mode;
			if (callsById != null && callsById.size() != 0) {
				CallInfo foundCall = ContactUtils.findCallByState(CallManager.callsById, 4);

				if ((foundCall == null ? ContactUtils.findCallByState(CallManager.callsById, 5) : foundCall) != null)
				{
					mode = 2;
				}
				else if (ContactUtils.findCallByState(CallManager.callsById, 12) != null)
				{
					mode = 4;
				}
				else if (ContactUtils.findCallByState(CallManager.callsById, 13) != null)
				{
					mode = 5;
				}
				else
				{
					CallInfo nextCall = ContactUtils.findCallByState(CallManager.callsById, 6);
					if (nextCall == null) {
						nextCall = ContactUtils.findCallByState(CallManager.callsById, 7);
					}
					if ((nextCall == null ? ContactUtils.findCallByState(CallManager.callsById, 15) : nextCall) != null)
					{
						mode = 6;
					}
					else if (CallManager.getActiveCall() == null && ContactUtils.findCallByState(CallManager.callsById, 8) == null && 
						ContactUtils.findCallByState(CallManager.callsById, 10) == null && ContactUtils.findCallByState(CallManager.callsById, 9) == null)
					{
						mode = 1;
					}
					else {
						mode = 3;
					}
				}
				// While timerRunning is set, idle mode 1 is raised to 5.
				if (mode == 1 && CallManager.timerRunning)
				{
					mode = 5;
				}
			} else {
				mode = 1;
			}

			CallManager.timerMode = mode;

			for (AudioStateListener listener : (Set<AudioStateListener>) CallManager.listeners)
			{
				ArrayMap calls = CallManager.callsById;
				AudioCallback finalDisconnectedCallsHandler = (AudioCallback) listener;
				boolean tmpMode;
				// In mode 3, takes the first call found in the order 4, 5, 13, 6, 7, 15, 3, 9, 10,
				// and enables only when that call is not the one found for state 9 or 10; for
				// example, a lone call in state 9 gives false.
				if (3 == mode) {
					CallInfo candidate = ContactUtils.findCallByState(calls, 4);
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 5);
					}
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 13);
					}
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 6);
						if (candidate == null) {
							candidate = ContactUtils.findCallByState(calls, 7);
						}
						if (candidate == null) {
							candidate = ContactUtils.findCallByState(calls, 15);
						}
					}
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 3);
					}
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 9);
					}
					if (candidate == null) {
						candidate = ContactUtils.findCallByState(calls, 10);
					}
					tmpMode = candidate != null && candidate != ContactUtils.findCallByState(calls, 9)
						&& candidate != ContactUtils.findCallByState(calls, 10);
				}
				else {
					tmpMode = false;
				}
				// Modes 5 and 6 always enable; a listener is changed only when its active flag
				// differs, so repeated callbacks do not toggle the sensor again.
				boolean enabled = 5 == mode || 6 == mode || tmpMode;
				ContactUtils.findCallByState(calls, 3);
				if (enabled != finalDisconnectedCallsHandler.active)
				{
					finalDisconnectedCallsHandler.active = enabled;
					finalDisconnectedCallsHandler.proximityManager.setEnabled(enabled);
					finalDisconnectedCallsHandler.refresh();
				}
			}

			CallManager.updateTimerState();
			NotificationManagerCompat.from(CallManager.callService);
			Vibrator vibrator = null;
			// Answered: opens the call screen with the answered action, posts the ongoing-call
			// notification when a Call is attached, and restarts the timer when timing is enabled
			// and hasActiveTimer is true.
			if (callState == 3)
			{
				Intent callIntent = CallActivity.createCallIntent(CallManager.callService);
				callIntent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_ANSWERED");
				callIntent.putExtra("CALL_ID_KEY", callInfo.id);
				ContactsApplication.getInstance().startActivity(callIntent);
				if (callInfo.call != null) {
					boolean speakerOn = CallManager.isSpeakerOn();
					boolean isMuted = CallManager.isMuted();
					AdsEnabledChecker.showOngoingCallNotification(CallManager.callService, callInfo, speakerOn, isMuted);
				}
				if (CallManager.timerEnabled) {
					if (CallManager.hasActiveTimer()) {
						Timer callTimer = CallManager.callTimer;
						if (callTimer != null) {
							callTimer.cancel();
							CallManager.callTimer = null;
						}
						// The old timer is cancelled first so that only one UiTimerTask repeats;
						// the new one fires at once and then every 1000 ms.
						CallManager.mainHandler = new Handler(Looper.getMainLooper());
						CallManager.callTimer = new Timer();
						CallManager.callTimer.schedule(new UiTimerTask(2), 0L, 1000L);
					}
				}
			}
			else if (callState != 9 && callState == 10)
			{
				final CallInfo currentCall = CallActivity.currentCall;

				// The ended title is not shown while the screen's current call is in state 4.
				if (!(currentCall != null && currentCall.state == 4)) {
					TextView callingStatus = CallActivity.callingStatusView;
					if (callingStatus != null) {
						callingStatus.setText(ContactsApplication.getInstance().getString(R.string.incallCallsEndedTitle));
					}
				}
				// Unregistering stops further callbacks for this call.
				call.unregisterCallback(CallManager.callCallback);
				try
				{
					// For a call with details property 1, the first pending Call in raw state 4
					// takes over the ended call's id: the ended call is removed, pendingCalls is
					// replaced with an empty map, and the pending CallInfo is stored in callsById
					// under the old id and in callsByCall under its own Call.
					if (call.getDetails().hasProperty(1)) {
						CallInfo tempCallInfo;

						Iterator localIterator = CallManager.pendingCalls.keySet().iterator();

						while (true) {
							if (!localIterator.hasNext()) {
								tempCallInfo = null;
								break;
							}
							Call entry = (Call) localIterator.next();
							if (entry != null && entry.getState() == 4) {
								tempCallInfo = CallManager.pendingCalls.get(entry);
								break;
							}
						}

						if (tempCallInfo == null) {
							CallManager.removeCall(call);
						}
						else {
							CallInfo callByPendingCall = CallManager.callsByCall.get(call);
							tempCallInfo.id = callByPendingCall.id;
							CallManager.removeCall(call);
							CallManager.pendingCalls = new ArrayMap<>();
							CallManager.callsById.put(callByPendingCall.id, tempCallInfo);
							CallManager.callsByCall.put(tempCallInfo.call, tempCallInfo);
						}
					}
					else {
						CallManager.removeCall(call);
					}
				}
				catch (Exception localException) {
					localException.printStackTrace();
				}

				Timer callUiUpdateTimer = CallActivity.durationTimer;
				if (callUiUpdateTimer != null) {
					callUiUpdateTimer.cancel();
					CallActivity.durationTimer = null;
				}
				Context c = CallActivity.instance;
				Vibrator activityVibrator;
				if (c != null) {
					activityVibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
				} else {
					activityVibrator = null;
				}
				if (activityVibrator != null) {
					activityVibrator.cancel();
				}
				// Nothing is posted without a CallActivity instance; otherwise, after 1000 ms on
				// the main thread, CacheRefreshTask kind 5 runs when calls remain and kind 6 runs
				// when none remain.
				if (CallActivity.instance != null) {
					if (CallManager.callsById.size() > 0) {
						CacheRefreshTask localCloseEndedCallsTask = new CacheRefreshTask(5);
						new Handler(Looper.getMainLooper()).postDelayed(localCloseEndedCallsTask, 1000L);
					}
					else {
						CacheRefreshTask finalCloseActivityTask = new CacheRefreshTask(6);
						new Handler(Looper.getMainLooper()).postDelayed(finalCloseActivityTask, 1000L);
					}
				}

				// With timing enabled, cancels the notification for the call's details type, and
				// when hasActiveTimer is false it also stops the shared timer and the service's
				// vibration and clears the vibrating flag.
				if (CallManager.timerEnabled) {
					CallDetails callDetails = callInfo.details;
					if (callDetails != null) {
						CallService callService = CallManager.callService;
						AdsEnabledChecker.cancelNotification(callDetails.type, callService);
					}
					if (!CallManager.hasActiveTimer()) {
						Timer localTimer3 = CallManager.callTimer;
						if (localTimer3 != null) {
							localTimer3.cancel();
							CallManager.callTimer = null;
						}
						try
						{
							Context service = CallManager.callService;
							if (service != null)
							{
								vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
							}
							if (vibrator != null)
							{
								vibrator.cancel();
								CallManager.vibrating = false;
							}
						}
						catch (Exception localException2)
						{
							localException2.printStackTrace();
						}
					}
				}
			}
		}
		else
		{
			// Pending calls only record the mapped state; none of the screen or timer work above
			// runs for them.
			CallInfo pendingCall = CallManager.pendingCalls.get(call);
			if (pendingCall != null) {
				pendingCall.state = callState;
			}
			if (callState == 10) {
				CallManager.pendingCalls.remove(call);
			}
		}
	}

}
