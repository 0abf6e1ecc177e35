/*
 * Base click handler for the answer and reject buttons that acts only on a quick double tap. Kind
 * 0 rejects the current call, and any other kind answers it as audio only.
 */
package app.incall;

import android.os.SystemClock;
import android.telecom.VideoProfile;
import android.view.View;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.listeners.AnswerClickListener;

public abstract class DebouncedClickListener implements View.OnClickListener {
  public long lastClickTime = 0;

  // Acts only on a second tap within 500 ms of the previous one.
  @Override
  public final void onClick(View view) {

    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < 500) {

      // On a double tap the cast requires the subclass to be an AnswerClickListener; any other
      // subclass would throw ClassCastException here.
      switch (((AnswerClickListener) this).kind){
        case 0:
          CallActivity.cancelIncomingTimer();
          CallManager.rejectCall(CallActivity.currentCall);
          break;
        default:
          CallActivity.cancelIncomingTimer();
          if (CallActivity.currentCall != null && CallActivity.currentCall.call != null) {
            int callCounter = CallManager.callCounter;
            CallActivity.currentCall.call.answer(VideoProfile.STATE_AUDIO_ONLY);
          }
          break;
      }
    }
    // Updated on every tap, including one that acted, so a third quick tap acts again.
    lastClickTime = SystemClock.elapsedRealtime();
  }
}
