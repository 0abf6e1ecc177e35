/*
 * Runs as the app's InCallService: the system binds it and reports each call, which it registers
 * in CallManager's shared static state along with itself and a new AudioCallback listener.
 * Depending on the call's state code it opens CallActivity, posts a notification from
 * AdsEnabledChecker, or builds its own notification, labelled with the type_outgoing string, whose
 * actions broadcast to ActionReceiver. In the notification paths it then starts itself in the
 * foreground. Audio route changes go on to CallActivity. On call removal it either re-shows the
 * ongoing notification for CallManager.getLastCall or, with no calls left, leaves the foreground.
 */
package jp.com.quavetia.contactsxpro.incallui.services;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.text.TextUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.AdsEnabledChecker;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.RoleRequestFactory;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import jp.com.quavetia.contactsxpro.incallui.receivers.ActionReceiver;

import lifecycle.LifecycleTracker;

import compat.ShortcutPinner;

import app.incall.AudioStateHolder;
import app.incall.CallManager;
import app.incall.ProximitySensorManager;

import app.model.CallInfo;
import app.model.CallerInfo;

import screen.AudioCallback;

import util.ContactUtils;

public class CallService extends InCallService {

	/**
	 * Replaced on every onCallAdded and never cleared in onCallRemoved.
	 */
	public CallInfo currentCall = null;

	public CallService() {
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Binding sets timerRunning and moves timerMode from 1 to 5; any other mode is left as it
		// is.
		CallManager.timerRunning = true;

		if (CallManager.timerMode == 1) {
			CallManager.timerMode = 5;
		}

		return super.onBind(intent);
	}

	@Override
	public final void onBringToForeground(boolean showDialpad) {
	}

	@Override
	public final void onCallAdded(Call call) {

		super.onCallAdded(call);

		// Repeated for every added call, so ActionReceiver reaches this live service for routing
		// and mute. Each call also appends another AudioCallback to listeners, and audioCallback
		// keeps only the newest one.
		CallManager.callService = this;
		AudioCallback callback = new AudioCallback(this, AudioStateHolder.instance, new ProximitySensorManager(this));
		CallManager.audioCallback = callback;
		CallManager.listeners.add(callback);

		// Conference calls skip the state handling and the foreground notification; they only open
		// CallActivity for the new entry.
		if (call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
			currentCall = CallManager.addCall(call);
			Intent intent = CallActivity.createCallIntent(this);
			intent.putExtra("CALL_ID_KEY", currentCall.id);
			startActivity(intent);
			return;
		}

		currentCall = CallManager.addCall(call);
		
		if (currentCall.state == 4) {
			// Incoming call
			if (currentCall.call != null) {
				PowerManager powerManager = ((PowerManager)getSystemService(Context.POWER_SERVICE));
				boolean isInteractive = false;
				if (powerManager != null) {
					isInteractive = powerManager.isInteractive();
				}

				boolean isLocked = false;
				KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
				if (keyguardManager != null) {
					isLocked = keyguardManager.isKeyguardLocked();
				}

				// This call was just added above, so more than one entry means another call
				// already exists.
				boolean hasIncallActivity = CallManager.callsById.size() > 1;
				String currentScreen = LifecycleTracker.currentScreen;
				
				if (hasIncallActivity && CallActivity.TAG.equals(currentScreen)) {
					// Call screen already in front with an existing call. Launch the in-call screen (for call waiting)
					Intent intent = CallActivity.createCallIntent(this);
					intent.putExtra("CALL_ID_KEY", currentCall.id);
					currentCall.answerAndFinish = true;
					startActivity(intent);
					return;
				} else if (isInteractive && !isLocked) {
					// Normal incoming call
				} else {
					// Screen off or locked: show the call screen directly.
					AdsEnabledChecker.buildIncomingCallNotification(this, currentCall, true);
					Intent intent = CallActivity.createCallIntent(this);
					intent.putExtra("CALL_ID_KEY", currentCall.id);
					startActivity(intent);
				}
				
				Notification notification = AdsEnabledChecker.buildIncomingCallNotification(this, currentCall, false);
				// On Q and later the foreground start goes through RoleRequestFactory; older
				// versions call startForeground with id 1.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					RoleRequestFactory.startCallForeground(this, notification);
				} else {
					startForeground(1, notification);
				}
			}
		} else if (currentCall.state == 13 || currentCall.state == 6) {
			final CallerInfo callerInfo = c_2.g(this, currentCall);
			// Set up the intent to open the call UI
			final Intent intent = new Intent(this, CallActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_OPEN");
			intent.putExtra("CALL_ID_KEY", currentCall.id);
			// Request codes 13, 14 and 15 keep the three PendingIntents apart. Extras do not count
			// toward PendingIntent identity, so the cancel and delete intents, which both target
			// ActionReceiver with no action, would otherwise collapse into one under
			// FLAG_UPDATE_CURRENT.
			final PendingIntent openNotificationIntent = PendingIntent.getActivity(this, 13, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

			// Set up the cancel button for outgoing calls
			final Intent cancelCallIntent = new Intent(this, ActionReceiver.class);
			// ActionReceiver's cancelCall branch disconnects the call when this value equals YES,
			// ignoring case.
			cancelCallIntent.putExtra("cancelCall", "YES");
			cancelCallIntent.putExtra("CALL_ID_KEY", currentCall.id);

			final PendingIntent cancelNotificationIntent = PendingIntent.getBroadcast(this, 14, cancelCallIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// Sent when the notification is dismissed; ActionReceiver's CALL_ACTION_DELETE branch
			// then disconnects the call.
			final Intent deleteIntent = new Intent(this, ActionReceiver.class);
			deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			deleteIntent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_DELETE");
			deleteIntent.putExtra("CALL_ID_KEY", currentCall.id);
			PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, 15, deleteIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

			final String smallIconLabel = getString(R.string.type_outgoing);
			Bitmap photo = AdsEnabledChecker.loadCallerAvatar(this, callerInfo);

			// Falls back to the phone number when the name is null or empty.
			final String title = TextUtils.isEmpty(callerInfo.name) ? callerInfo.phoneNumber : callerInfo.name;
			final Notification.Builder builder = new Notification.Builder(this);

			// Ongoing and not auto-cancelled, so tapping it opens the call screen without removing
			// it.
			builder.setOngoing(true);

			builder.setOnlyAlertOnce(false);
			builder.setAutoCancel(false);
			// The first value is the delay before vibrating, then on and off alternate: wait 1 s,
			// buzz 1 s, pause 1 s, buzz 1 s, pause 1 s.
			long[] vibrate = { 1000, 1000, 1000, 1000, 1000 };
			builder.setVibrate(vibrate);
			builder.setPriority(Notification.PRIORITY_DEFAULT);

			builder.setContentIntent(openNotificationIntent);
			// The same open intent is also used as the full-screen intent, with the high-priority
			// flag set.
			builder.setFullScreenIntent(openNotificationIntent, true);

			builder.setSmallIcon(R.drawable.ic_call_green);
			builder.setLargeIcon(photo);
			builder.setContentTitle(title);
			builder.setContentText(smallIconLabel);

			builder.setCategory(Notification.CATEGORY_CALL);

			builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_call_end_red),
					AdsEnabledChecker.coloredText(R.string.noCallText, this, R.color.dialer_red), cancelNotificationIntent)
					.build());

			builder.setDeleteIntent(pendingDeleteIntent);

			// The label is appended only when both parts are non-empty; for example, content C
			// with label L becomes "C : L".
			String content = c_2.l(callerInfo);
			if (!TextUtils.isEmpty(content)) {
				String label = ContactUtils.formatNumberWithLabel(this, callerInfo.type, callerInfo.label);
				if (!TextUtils.isEmpty(label)) {
					content = content + " : " + label;
				}
			}

			// An empty result sets no style, leaving the default single-line layout.
			if (!TextUtils.isEmpty(content)) {
				final Notification.InboxStyle style = new Notification.InboxStyle().addLine(content);
				builder.setStyle(style);
			}

			if (ContactUtils.isHighPriorityDevice()) {
				ShortcutPinner.addShortcut(builder);
			}
			
			final Notification notification = builder.build();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				RoleRequestFactory.startCallForeground(this, notification);
			} else {
				startForeground(1, notification);
			}
			
			// Once in the foreground, CallActivity opens with CALL_ACTION_DIALING for this call.
			final Intent mainIntent = new Intent(this, CallActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			mainIntent.putExtra("CALL_ID_KEY", currentCall.id);
			mainIntent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_DIALING");
			this.startActivity(mainIntent);

		}
	}

	@Override
	public final void onCallAudioStateChanged(CallAudioState audioState) {
		// Route changes reach CallActivity only while its speakerButton exists; otherwise they are
		// dropped here.
		if (CallActivity.speakerButton != null) {
			CallActivity.updateAudioRoute(audioState);
		}
	}

	@Override
	public final void onCallRemoved(Call call) {
		// If callsById still has entries, the notification is rebuilt for getLastCall's call with
		// the current speaker and mute state. An empty map stops the foreground and removes the
		// notification.
		if (CallManager.callsById.size() > 0) {
			CallInfo primaryCall = CallManager.getLastCall();
			if (primaryCall != null && primaryCall.call != null) {
				AdsEnabledChecker.showOngoingCallNotification(this, primaryCall, CallManager.isSpeakerOn(), CallManager.isMuted());
			}
		} else {
			stopForeground(STOP_FOREGROUND_REMOVE);
		}
	}
}
