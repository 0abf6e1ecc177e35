/*
 * Keeps one shared, static registry of telecom calls and runs each call's countdown timer and its
 * vibration. addCall wraps each Call in a CallInfo and gives it a generated id. It stores that
 * same object in both callsById and callsByCall and registers the shared callCallback. Later
 * lookups, answer, reject and disconnect go through those maps. Every caller shares one set of
 * calls, one Timer and one vibration flag. onCallEnded and updateTimerState stop the timer, and
 * onCallEnded does so only when no other call still has its timer enabled.
 */
package app.incall;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bumptech.glide.GlideUtils;
import com.bumptech.glide.AdsEnabledChecker;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;


import app.model.CallDetails;
import app.model.CallInfo;

import util.ContactUtils;

import screen.AudioCallback;

import jp.com.quavetia.contactsxpro.incallui.services.CallService;

import com.bumptech.glide.c_2;

public abstract class CallManager {
  /**
   * Read only by addCall when a conference call joins, to find the earliest-connected call whose
   * timer choice the new call inherits.
   */
  public static ArrayMap<Call, CallInfo> pendingCalls = new ArrayMap<>();
  /**
   * Keyed by the generated "DialerCall_N" id and holding the same CallInfo objects as callsByCall;
   * every scan below walks this map in its own key order.
   */
  public static ArrayMap<String, CallInfo> callsById = new ArrayMap<>();
  public static ArrayMap<Call, CallInfo> callsByCall = new ArrayMap<>();
  public static final Set listeners = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));
  public static final Set activities = Collections.newSetFromMap(new ConcurrentHashMap<>(8, 0.9f, 1));
  public static AudioCallback audioCallback = null;
  public static CallService callService = null;
  /**
   * Only incremented, in addCall, so an id is not reused while the process lives.
   */
  public static int callCounter = 0;

  public static boolean timerEnabled = false;
  public static int timerSeconds = 0;
  public static int timerType = 0;
  public static boolean cutCallOnTimeout = false;
  public static boolean vibrateOnTimer = true;
  public static Handler mainHandler = new Handler(Looper.getMainLooper());
  public static Timer callTimer;
  public static boolean timerRunning = false;
  public static boolean vibrating = false;
  public static final int TYPE_SHORT = 1;
  public static final int TYPE_LONG = 2;
  public static int timerMode = TYPE_SHORT;
  /** Timer states of a running call (ContactDbTask 20): warned 15 s before the limit, at the limit 5 s before it. */
  public static final int TIMER_WARNING = 1;
  public static final int TIMER_LIMIT = 2;

  public static final CallStateCallback callCallback = new CallStateCallback();

  /**
   * Clears the ended call's timer flag and cancels the notification numbered by the callCounter
   * argument, which shadows the static field. It then stops the shared Timer and vibration unless
   * another call with a different id still has timerEnabled set.
   */
  public static void onCallEnded(CallInfo call, int callCounter) {
    if (call != null && call.id != null) {
      final CallInfo liveCall1 = getCallById(call.id);
      if (liveCall1 != null) {
        if (liveCall1.details != null) {
          liveCall1.details.timerEnabled = false;
        }
        if (liveCall1.call != null) {
          // addCall stores the same CallInfo under both keys, so this normally clears the same
          // object again; it only differs if the two maps hold different objects.
          CallInfo byCall = callsByCall.get(liveCall1.call);
          if (byCall != null) {
            if (byCall.details != null) {
              byCall.details.timerEnabled = false;
            }
          }
        }
      }
    }
    AdsEnabledChecker.cancelNotification(callCounter, callService);
    boolean flag = false;
    if (call != null) {
      String id2 = call.id;
      for (Object entryobj : callsById.entrySet()) {
        final Map.Entry entry = (Map.Entry) entryobj;
        // With a null or empty id this test never passes, flag stays false, and the timer is
        // stopped whatever the other calls are doing.
        if (!TextUtils.isEmpty(id2) && !id2.equals(entry.getKey())) {
          final CallInfo liveCall2 = getCallById((String) entry.getKey());
          if (liveCall2 != null) {
            if (liveCall2.details != null) {
              if (liveCall2.details.timerEnabled) {
                flag = true;
                break;
              }
            }
          }
        }
      }
    }
    // Timer and vibration stop only when no other call still has its timer running.
    if (!flag) {
      if (callTimer != null) {
        callTimer.cancel();
        callTimer = null;
      }
      try {
        Vibrator vibrator = null;
        if (callService != null) {
          vibrator = (Vibrator) callService.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
          vibrator.cancel();
          vibrating = false;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static CallInfo getActiveCall() {
    for (Object entryobj : callsById.entrySet()) {
      final Map.Entry entry = (Map.Entry) entryobj;
      final CallInfo presumedActiveCall = getCallById((String) entry.getKey());
      if (presumedActiveCall != null && presumedActiveCall.call != null) {
        // 4 is Call.STATE_ACTIVE, checked on the raw telecom state rather than the mapped
        // CallInfo.state; the first active call in map order is returned.
        if (presumedActiveCall.call.getState() == 4) {
          return presumedActiveCall;
        }
      }
    }
    return null;
  }

  public static CallInfo getCallById(String id) {
    return callsById.get(id);
  }

  public static CallAudioState getAudioState() {
    if (callService != null) {
      return callService.getCallAudioState();
    }
    return null;
  }

  public static CallInfo getLastCall() {
    if (callsById.size() > 0) {
      // ArrayMap orders its keys by hash, so this is the entry at the highest index, not
      // necessarily the call added most recently.
      return getCallById(callsById.keyAt(callsById.size() - 1));
    }
    return null;
  }

  public static void disconnectCall(CallInfo call) {
    if (call != null && call.call != null) {
      call.call.disconnect();
    }
  }

  public static boolean hasActiveTimer() {
    boolean hasTimers = false;
    for (Object entryobj : callsById.entrySet()) {
      final Map.Entry entry = (Map.Entry) entryobj;
      final CallInfo liveCall = getCallById((String) entry.getKey());
      if (liveCall != null && liveCall.details != null) {
        if (liveCall.details.timerEnabled) {
          hasTimers = true;
        }
      }
    }
    return hasTimers;
  }

  public static boolean isMuted() {
    CallAudioState audioState = getAudioState();
    return audioState != null && audioState.isMuted();
  }

  public static boolean isSpeakerOn() {
    CallAudioState audioState = getAudioState();
    // 8 is CallAudioState.ROUTE_SPEAKER; with no service bound the audio state is null, which
    // counts as neither muted nor on speaker.
    return audioState != null && audioState.getRoute() == 8;
  }

  public static void rejectCall(CallInfo call) {
    if (call != null && call.call != null) {
      call.call.reject(false, "");
    }
  }

  public static void removeCall(Call call) {
    // Precondition: the Call must have been registered by addCall, because the lookup result is
    // used without a null check.
    String id = callsByCall.get(call).id;

    callsById.remove(id);
    callsByCall.remove(call);
  }

  public static void loadTimerSettings() {
    timerEnabled = c_2.h().getBoolean("phoneCallTimer", false);
    // The picker value is in minutes, so the default "5" gives 300 seconds; a non-numeric string
    // makes parseInt throw NumberFormatException.
    timerSeconds = Integer.parseInt(c_2.h().getString("phoneCallTimePicker", "5")) * 60;
    timerType = Integer.parseInt(c_2.h().getString("phoneCallTimerTimeType", "0"));
    cutCallOnTimeout = c_2.h().getBoolean("phoneCallTimerCutCall", false);
    vibrateOnTimer = c_2.h().getBoolean("phoneCallTimerVibration", true);
  }

  public static CallInfo addCall(final Call call) {
    // Settings are reloaded per call, so each new call follows the current preferences.
    loadTimerSettings();
    CallInfo callInfo = new CallInfo();
    callInfo.call = call;
    // On API 31 and above the state comes from Call.Details; older releases use Call.getState.
    callInfo.state = GlideUtils.mapType(Build.VERSION.SDK_INT >= 31 ? call.getDetails().getState() : call.getState());
    callInfo.active = callInfo.state == 4;
    callInfo.disconnecting = callInfo.state == 13 || callInfo.state == 6;
    CallDetails details = new CallDetails();
    // The type alternates against the first call in map order whose timer is enabled. If that call
    // has type 4 the new one gets 5; otherwise, or when no such call exists, it gets 4.
    int newType = 4;

    for(Object entryobj : callsById.entrySet()) {
      Map.Entry entry = (Map.Entry) entryobj;

      CallInfo liveCall = getCallById((String) entry.getKey());
      if (liveCall != null && liveCall.details != null) {
        if (liveCall.details.timerEnabled) {
          if (liveCall.details.type == 4) {
            newType = 5;
          }
          break;
        }
      }
    }
    details.type = newType;
    if (timerEnabled) {
      boolean shouldEnableNewCall;
      // Conference call: follow the timer of the earliest connected pending call.
      if (callInfo.call != null && callInfo.call.getDetails().hasProperty(1)) {
        shouldEnableNewCall = false;
        if (pendingCalls != null) {
          char[] chars = ContactUtils.CHARS;
          CallInfo waitingCall = null;
          long earliest = 0L;
          for (Object value : pendingCalls.values()) {
            CallInfo candidate = (CallInfo) value;
            if (candidate != null && candidate.call != null && candidate.call.getDetails() != null
                && (earliest == 0L || candidate.call.getDetails().getConnectTimeMillis() < earliest)) {
              earliest = candidate.call.getDetails().getConnectTimeMillis();
              waitingCall = candidate;
            }
          }
          if (waitingCall != null) {
            if (waitingCall.details != null) {
              shouldEnableNewCall = waitingCall.details.timerEnabled;
            }
          }
        }
      } else {
        // With timerType 0 the timer is enabled only for mapped state 13 or 6; timerType 1 also
        // enables it for state 4, and any other timerType leaves it off.
        shouldEnableNewCall = timerType == 0 && callInfo.disconnecting || timerType == 1 && (callInfo.disconnecting || callInfo.active);
      }
      if (shouldEnableNewCall) {
        details.timerEnabled = timerEnabled;
      }
    }
    
    // Uses the same alternation as the type: 50 by default, and 60 when the first timer-enabled
    // call already has 50, so two timed calls get 50 and 60.
    int seconds = 50;
    for(Object entryobj : callsById.entrySet()) {
      final Map.Entry entry = (Map.Entry) entryobj;
      final CallInfo liveCall = getCallById((String) entry.getKey());
      if (liveCall != null && liveCall.details != null) {
        if (liveCall.details.timerEnabled) {
          if (liveCall.details.seconds == 50) {
            seconds = 60;
          }
          break;
        }
      }
    }
    details.seconds = seconds;
    callInfo.details = details;
    callCounter++;
    // The first call after start-up becomes "DialerCall_1" and the next one "DialerCall_2".
    callInfo.id = "DialerCall_" + callCounter;
    callsById.put(callInfo.id, callInfo);
    callsByCall.put(call, callInfo);
    timerRunning = false;
    // Registered last, so state callbacks find the call already present in both maps.
    call.registerCallback(callCallback);
    return callInfo;
  }

  /**
   * Follows the overall mode after a state change: once no call is left (mode 1) the call-timer
   * tick and its vibration stop, even for calls that ended without a disconnect callback.
   */
  public static void updateTimerState() {
    if (timerMode == 1 && callTimer != null) {
      callTimer.cancel();
      callTimer = null;
      if (callService != null) {
        Vibrator vibrator = (Vibrator) callService.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
          vibrator.cancel();
        }
      }
      vibrating = false;
    }
  }
}
