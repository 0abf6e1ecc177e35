/*
 * Turns the extras of incoming broadcasts, including the notification actions CallService builds,
 * into call operations through CallManager. Each known key is checked on its own and in order, so
 * one intent can trigger several actions. The call is looked up once from CALL_ID_KEY at the
 * start. The speaker and mute toggles read the current state, flip it, apply it through
 * CallManager.callService and mirror the new value on CallActivity's buttons.
 */
package jp.com.quavetia.contactsxpro.incallui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.VideoProfile;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.CallManager;

import app.model.CallInfo;

public class ActionReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {

		BaseBundle extras = intent.getExtras();
		// Stays null without CALL_ID_KEY; only the answer branch checks for null, and the other
		// branches pass it to CallManager unchanged.
		CallInfo call = null;

		if (extras.containsKey("CALL_ID_KEY")) {
			call = CallManager.getCallById(intent.getStringExtra("CALL_ID_KEY"));
		}

		if (extras.containsKey("CALL_ACTION_KEY")) {
			final String action = intent.getStringExtra("CALL_ACTION_KEY");
			
			// Action names are compared ignoring case, and an unrecognised value matches no branch
			// and does nothing.
			if (action.equalsIgnoreCase("CALL_ACTION_ANSWERED")) {
				if (call != null) {
					Call telecomCall = call.call;
					if (telecomCall != null) {
						telecomCall.answer(VideoProfile.STATE_AUDIO_ONLY);
					}
				}

			} else if (action.equalsIgnoreCase("CALL_ACTION_REJECTED")) {
				CallManager.rejectCall(call);

			} else if (action.equalsIgnoreCase("CALL_ACTION_DELETE")) {
				CallManager.disconnectCall(call);

			}
		}

		if (extras.containsKey("cancelCall")) {
			String extraVal = intent.getStringExtra("cancelCall");
			
			if (extraVal.equalsIgnoreCase("YES"))
				CallManager.disconnectCall(call);
		}

		if (extras.containsKey("endCall")) {
			String extraVal = intent.getStringExtra("endCall");
			
			if (extraVal.equalsIgnoreCase("YES"))
				CallManager.disconnectCall(call);
		}

		// Disconnects first and then reports the int to onCallEnded; cancelTimer and closeTimer
		// below only report. Bundle.getInt gives 0 when the value is not an int.
		if (extras.containsKey("endCallAndTimer")) {
			int extraVal = extras.getInt("endCallAndTimer");
			CallManager.disconnectCall(call);
			CallManager.onCallEnded(call, extraVal);
		}

		if (extras.containsKey("cancelTimer")) {
			int extraVal = extras.getInt("cancelTimer");
			CallManager.onCallEnded(call, extraVal);
		}

		if (extras.containsKey("closeTimer")) {
			int extraVal = extras.getInt("closeTimer");
			CallManager.onCallEnded(call, extraVal);
		}

		if (extras.containsKey("speakerCall")) {
			boolean speakerOn = CallManager.isSpeakerOn();

			if (extras.containsKey("CALL_ID_KEY")) {
				call = CallManager.getCallById(intent.getStringExtra("CALL_ID_KEY"));
			}

			// The flipped state picks the target route: turning the speaker on asks for
			// ROUTE_SPEAKER, and turning it off asks for earpiece or wired.
			speakerOn = !speakerOn;
			int route;
			if (speakerOn) {
				route = CallAudioState.ROUTE_SPEAKER;
			} else {
				route = CallAudioState.ROUTE_WIRED_OR_EARPIECE;
			}
			CallAudioState audioState = CallManager.getAudioState();
			// Without an audio state no route is set, yet the speaker button is still updated to
			// the flipped value below.
			if (audioState != null) {
				int supportedRouteMask = audioState.getSupportedRouteMask();
				if (route == CallAudioState.ROUTE_WIRED_OR_EARPIECE) {
					// Use whichever of earpiece or wired headset is supported, else the earpiece
					route = supportedRouteMask & CallAudioState.ROUTE_WIRED_OR_EARPIECE;
					// Zero means the supported mask has neither the earpiece nor the wired bit,
					// for example only speaker and Bluetooth, so the earpiece is requested anyway.
					if (route == 0) {
						route = CallAudioState.ROUTE_EARPIECE;
					}
				}
				if (CallManager.callService != null) {
					CallManager.callService.setAudioRoute(route);
				}
			}

			CallActivity.updateSpeakerButton(speakerOn);
		}

		if (extras.containsKey("muteCall")) {
			boolean muteOn = CallManager.isMuted();

			if (extras.containsKey("CALL_ID_KEY")) {
				call = CallManager.getCallById(intent.getStringExtra("CALL_ID_KEY"));
			}

			// As with the speaker, the button shows the flipped value even when no service is
			// registered to apply it.
			muteOn = !muteOn;

			if (CallManager.callService != null) {
				CallManager.callService.setMuted(muteOn);
			}

			CallActivity.updateMuteButton(muteOn);
		}
	}
}
