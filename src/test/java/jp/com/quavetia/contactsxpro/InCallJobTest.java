/*
 * Robolectric tests drive CallService through the Telecom helper: add, update and route feed calls
 * and audio state to the bound service. What the service and CallActivity ask of telecom is kept
 * in order in telecom.requests as text such as "answerCall c1 0", and telecom.last() gives the
 * newest. Each time the service starts the call screen, screen() takes that intent and either
 * builds CallActivity or hands it the intent. The tests then press the activity's static views, or
 * send notification actions, and check the recorded requests, visibility and text. Every test
 * calls Host.start() before anything else.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

import jobs.Host;
import jobs.Telecom;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import jp.com.quavetia.contactsxpro.incallui.services.CallService;

/** K: the in-call screen and CallService, with calls that the telecom host (the test) adds to the bound service. */
@RunWith(RobolectricTestRunner.class)
public class InCallJobTest {

    /**
     * JUnit makes a new instance per test, so this controller starts null in each test and is
     * reused by each later screen() call within it.
     */
    private ActivityController<CallActivity> screen;

    /** The call screen the service asked for, started or handed the new intent as the host does. */
    private CallActivity screen() throws Exception {
        // Each call takes the next intent the app started, so the caller must have just caused the
        // service to ask for the screen; if nothing was started, intent is null and the test
        // fails.
        Intent intent = Shadows.shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        // A new activity is built when there is none yet or the last one is finishing, as after a
        // call ends; otherwise the running one is paused, given the intent and resumed.
        if (screen == null || screen.get().isFinishing()) {
            screen = Robolectric.buildActivity(CallActivity.class, intent).setup();
        } else {
            screen.pause().newIntent(intent).resume();
        }
        Host.settle();
        return screen.get();
    }

    @Test
    public void answersHoldsMutesSpeaksTonesAndEnds() throws Exception {
        Host.start();
        // The stored contact has the number with dashes, and the ringing call's plain digits still
        // resolve to its name on the screen.
        Host.fill("contact 山田 太郎 - - 03-1234-5678 - 0 -");
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_RINGING, "0312345678", 0);
        screen();
        assertEquals("山田 太郎", CallActivity.callerNameView.getText().toString());
        assertEquals(View.VISIBLE, CallActivity.incomingView.getVisibility());

        CallActivity.answerLayoutBase.performClick();
        // The trailing 0 is the video state passed to Call.answer, which is audio only.
        assertEquals("answerCall c1 0", telecom.last());
        telecom.update("c1", Call.STATE_ACTIVE);
        // The service asks for the screen again when the call turns active, and screen() must take
        // that intent before the next one can be matched.
        screen();
        assertEquals(View.VISIBLE, CallActivity.inProgressCallView.getVisibility());

        CallActivity.holdButton.performClick();
        assertEquals("holdCall c1", telecom.last());
        telecom.update("c1", Call.STATE_HOLDING);
        assertEquals(Host.app().getString(R.string.incallCallsHeldTitle), CallActivity.callingStatusView.getText().toString());
        CallActivity.holdButton.performClick();
        assertEquals("unholdCall c1", telecom.last());
        telecom.update("c1", Call.STATE_ACTIVE);

        CallActivity.muteButton.performClick();
        assertEquals("mute true", telecom.last());
        CallActivity.speakerButton.performClick();
        // Route 8 is CallAudioState.ROUTE_SPEAKER.
        assertEquals("setAudioRoute 8 null", telecom.last());
        CallActivity.keyPadButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn04).performClick();
        // One press of the 4 key records a play and then a stop, so the last two requests are
        // compared in that order.
        assertEquals(Arrays.asList("playDtmfTone c1 4", "stopDtmfTone c1"), telecom.requests.subList(telecom.requests.size() - 2, telecom.requests.size()));

        CallActivity.endCallButton.performClick();
        assertEquals("disconnectCall c1", telecom.last());
        telecom.update("c1", Call.STATE_DISCONNECTED);
        // The main looper is moved two seconds on so that any delayed finish after the disconnect
        // has run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(screen.get().isFinishing());
    }

    /** answerCallMethod 1 answers on a double tap, 2 rejects on a long press, 3 answers on a swipe up. */
    @Test
    public void answersAndRejectsByTheChosenMethod() throws Exception {
        Host.start();
        Telecom telecom = new Telecom(CallService.class);
        com.bumptech.glide.c_2.h().edit().putString("answerCallMethod", "1").commit();
        telecom.add("c1", Call.STATE_RINGING, "0311112222", 0);
        screen();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        CallActivity.answerLayoutBase.performClick();
        // With the double-tap method, the first tap sends nothing; only the second answers.
        assertTrue(telecom.requests.isEmpty());
        CallActivity.answerLayoutBase.performClick();
        assertEquals("answerCall c1 0", telecom.last());
        telecom.update("c1", Call.STATE_DISCONNECTED);

        com.bumptech.glide.c_2.h().edit().putString("answerCallMethod", "2").commit();
        telecom.add("c2", Call.STATE_RINGING, "0333334444", 0);
        screen();
        CallActivity.rejectLayoutBase.performLongClick();
        // The false and the empty text after the trailing space mean the call is rejected without
        // a message.
        assertEquals("rejectCall c2 false ", telecom.last());
        telecom.update("c2", Call.STATE_DISCONNECTED);

        com.bumptech.glide.c_2.h().edit().putString("answerCallMethod", "3").commit();
        telecom.add("c3", Call.STATE_RINGING, "0355556666", 0);
        // With method 3, the answer control is a fragment in answer_method_container, and the
        // touches go to its view.
        View swipe = screen().getSupportFragmentManager().findFragmentById(R.id.answer_method_container).getView();
        // The press goes down at y 900 and lifts at y 100, an 800 pixel move up the screen.
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 900, 0));
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals("answerCall c3 0", telecom.last());
    }

    @Test
    public void rejectsRepliesToAndAnswersWaitingCalls() throws Exception {
        Host.start();
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_RINGING, "0311112222", 0);
        screen();
        CallActivity.rejectLayoutBase.performClick();
        assertEquals("rejectCall c1 false ", telecom.last());
        telecom.update("c1", Call.STATE_DISCONNECTED);

        telecom.add("c2", Call.STATE_DIALING, "0333334444", 0);
        screen();
        // c2 dialing and then active each start the screen, hence the two screen() calls.
        telecom.update("c2", Call.STATE_ACTIVE);
        screen();
        telecom.add("c3", Call.STATE_RINGING, "0355556666", 0);
        screen();
        // A call that rings while c2 is active shows the multi-call actions instead of the single
        // incoming view.
        assertEquals(View.VISIBLE, CallActivity.multiCallActionLayout.getVisibility());
        CallActivity.multiCallActionLayout.findViewById(androidx.transition.R.id.message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message5).performClick();
        Host.settle();
        // The reply chosen as message5 asks for the text in a dialog, and what is typed becomes
        // the sms_body.
        Host.fields().get(0).setText("On a train");
        Host.press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("On a train", Shadows.shadowOf(Host.app()).getNextStartedActivity().getStringExtra("sms_body"));
        CallActivity.multiCallActionLayout.findViewById(androidx.transition.R.id.message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message2).performClick();
        // The canned reply message2 first disconnects the waiting call, then opens an SMS to its
        // number with the fixed text.
        assertEquals("disconnectCall c3", telecom.last());
        Intent sms = Shadows.shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("smsto:0355556666", sms.getDataString());
        assertEquals("I'll call you right back.", sms.getStringExtra("sms_body"));
        telecom.update("c3", Call.STATE_DISCONNECTED);

        telecom.add("c4", Call.STATE_RINGING, "0377778888", 0);
        screen();
        CallActivity.multiCallActionLayout.findViewById(R.id.answerAndFinish).performClick();
        // Answer-and-finish ends the active c2 before it answers c4, and the order of the two
        // requests is checked.
        assertEquals(Arrays.asList("disconnectCall c2", "answerCall c4 0"), telecom.requests.subList(telecom.requests.size() - 2, telecom.requests.size()));
    }

    /** The posted notification's own actions answer the ringing call, then turn the speaker on and hang up. */
    @Test
    public void notificationActionsAnswerSpeakAndEnd() throws Exception {
        Host.start();
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_RINGING, "0311112222", 0);
        ShadowNotificationManager posted = Shadows.shadowOf(Host.app().getSystemService(NotificationManager.class));
        // The ringing call's notification has id 1, and action 1 answers it.
        posted.getNotification(1).actions[1].actionIntent.send();
        Host.settle();
        assertEquals("answerCall c1 0", telecom.last());
        telecom.update("c1", Call.STATE_ACTIVE);
        // The route is set to the earpiece first, so the same action 1 on the active call's
        // notification switches to the speaker.
        telecom.route(CallAudioState.ROUTE_EARPIECE);
        // The notification is fetched again because it is posted anew once the call is active.
        posted.getNotification(1).actions[1].actionIntent.send();
        Host.settle();
        assertEquals("setAudioRoute 8 null", telecom.last());
        posted.getNotification(1).actions[0].actionIntent.send();
        Host.settle();
        assertEquals("disconnectCall c1", telecom.last());
    }

    /** At the ear the proximity lock turns the screen off during a call; lying flat or on the speaker it stays on. */
    @Test
    public void screenGoesOffAtTheEarOnly() throws Exception {
        Host.start();
        // The proximity screen-off lock must be reported as supported, or no lock is expected to
        // be held.
        Shadows.shadowOf(Host.app().getSystemService(PowerManager.class))
                .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        Sensor tilt = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(Host.app().getSystemService(SensorManager.class)).addSensor(tilt);
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_DIALING, "0311112222", 0);
        screen();
        telecom.update("c1", Call.STATE_ACTIVE);
        telecom.route(CallAudioState.ROUTE_EARPIECE);
        // The newest wake lock is the one the app took when the call became active on the
        // earpiece.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Values are x, y and z: gravity of 9.8 on z means lying flat, and on y means upright at
        // the ear.
        for (float[] position : new float[][] {{0.1f, 0.1f, 9.8f}, {0.1f, 9.8f, 0.1f}}) {
            Shadows.shadowOf(Host.app().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(tilt).setValues(position).setTimestamp(1).build());
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The lock is held only when z is under 1; for the flat position, 9.8 < 1 is false, so
            // the lock must be released.
            assertEquals(position[2] < 1, lock.isHeld());
        }
        telecom.route(CallAudioState.ROUTE_SPEAKER);
        // Moving to the speaker releases the lock even when the phone is held upright.
        assertFalse(lock.isHeld());
    }

    @Test
    public void mergesAConferenceAndDropsOneOfItsCalls() throws Exception {
        Host.start();
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_DIALING, "0311112222", 0);
        screen();
        telecom.update("c1", Call.STATE_ACTIVE);
        screen();
        telecom.update("c1", Call.STATE_HOLDING);
        telecom.add("c2", Call.STATE_DIALING, "0333334444", 0);
        screen();
        telecom.update("c2", Call.STATE_ACTIVE);
        screen();
        // Each call lists the other as conferenceable, and send pushes the change to the service
        // so the merge button shows.
        telecom.call("c1").setConferenceableCallIds(Arrays.asList("c2"));
        telecom.call("c2").setConferenceableCallIds(Arrays.asList("c1"));
        telecom.send("c2");
        telecom.send("c1");
        assertEquals(View.VISIBLE, CallActivity.mergeCallButton.getVisibility());
        CallActivity.mergeCallButton.performClick();
        // c2 is asked to join a conference with c1.
        assertEquals("conference c2 c1", telecom.last());

        // The merged call has no number, carries PROPERTY_CONFERENCE and has c1 and c2 as
        // children.
        telecom.add("c9", Call.STATE_ACTIVE, "", Call.Details.PROPERTY_CONFERENCE);
        telecom.children("c9", "c1", "c2");
        screen();
        assertEquals(Host.app().getString(R.string.conference_call_name), CallActivity.callerNameView.getText().toString());
        CallActivity.manageButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cutCallBtn).performClick();
        // The cut button in the manage dialog ends c1, the first child given to children().
        assertEquals("disconnectCall c1", telecom.last());
    }

    /** The bare foreground service posts its notification on the default channel, with an icon. */
    @Test
    public void bareServiceStartsInTheForeground() throws Exception {
        Host.start();
        // startCommand passes flags 0 and start id 1.
        ContactxService service = Robolectric.buildService(ContactxService.class).create().startCommand(0, 1).get();
        android.app.Notification notification = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals("phone_default", notification.getChannelId());
        assertEquals(R.drawable.ic_call_green, notification.getSmallIcon().getResId());
    }
}
