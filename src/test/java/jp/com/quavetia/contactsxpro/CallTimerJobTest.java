/*
 * Robolectric tests for three things: the call timer, the list of numbers it applies to, and the
 * minutes and seconds entry. Each test calls Host.start() first. The timer test writes its
 * settings through c_2.h() before Telecom adds a call to CallService. It then checks the posted
 * notification, the vibrator state and the requests that Telecom records as strings.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.telecom.Call;

import com.bumptech.glide.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.contacts.dialog.TimeFieldWatcher;
import app.incall.CallManager;
import jobs.Host;
import jobs.Telecom;
import jp.com.quavetia.common.activity.CallTimerActivity;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.incallui.services.CallService;
import jp.com.quavetia.contactsxpro.util.TextInputTimePickerView;

/** M: the call timer warns and vibrates as a call nears the set minutes, then ends it. */
@RunWith(RobolectricTestRunner.class)
public class CallTimerJobTest {

    @Test
    public void warnsThenEndsACallAtTheLimit() throws Exception {
        Host.start();
        c_2.h().edit().putBoolean("phoneCallTimer", true).putString("phoneCallTimePicker", "1")
                .putString("phoneCallTimerTimeType", "0").putBoolean("phoneCallTimerCutCall", true).commit();
        Telecom telecom = new Telecom(CallService.class);
        telecom.add("c1", Call.STATE_DIALING, "0312345678", 0);
        // The call is dated 50 seconds back against a limit of 1, so only 10 seconds remain when
        // it turns active, and the warning is expected at once.
        telecom.call("c1").setConnectTimeMillis(System.currentTimeMillis() - 50_000);
        telecom.update("c1", Call.STATE_ACTIVE);
        Host.settle();
        NotificationManager notifications = Host.app().getSystemService(NotificationManager.class);
        Notification warning = null;
        for (Notification notification : Shadows.shadowOf(notifications).getAllNotifications()) {
            // The loop keeps the last notification on the "phone_timer" channel; if none was
            // posted, warning stays null and the next line fails.
            warning = "phone_timer".equals(notification.getChannelId()) ? notification : warning;
        }
        assertTrue(String.valueOf(warning.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("The call will end in "));
        assertTrue(Shadows.shadowOf(Host.app().getSystemService(Vibrator.class)).isVibrating());
        // No request yet shows the warning alone does not end the call.
        assertTrue(telecom.requests.isEmpty());

        // With the connect time moved to 56 seconds back, 60 − 56 leaves 4 seconds, and the test
        // expects the disconnect after the wait.
        telecom.call("c1").setConnectTimeMillis(System.currentTimeMillis() - 56_000);
        telecom.send("c1");
        // Real time is let pass because the connect time comes from System.currentTimeMillis(),
        // not the looper's clock.
        Thread.sleep(1100);
        Host.settle();
        assertEquals("disconnectCall c1", telecom.last());
        telecom.update("c1", Call.STATE_DISCONNECTED);
        // Once the call is disconnected, the timer is cleared and the vibration stops.
        assertEquals(null, CallManager.callTimer);
        assertFalse(Shadows.shadowOf(Host.app().getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void keepsTheNumbersPickedForTheTimer() throws Exception {
        Host.start();
        CallTimerActivity list = Robolectric.buildActivity(CallTimerActivity.class,
                Host.settings("function", "phoneCallTimerPage", "callTimerNumbers")).setup().get();
        list.findViewById(R.id.addButton).performClick();
        // The add button starts the picker for a result, and this is the intent it used.
        Intent pick = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class, pick).setup().get();
        Host.settle();
        Host.choose(2);
        Host.fields().get(0).setText("Office");
        Host.fields().get(1).setText("0312345678");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Robolectric does not deliver a result from one activity to another by itself, so the
        // picker's code and intent are handed back here by hand.
        Shadows.shadowOf(list).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        assertEquals(1, list.listView.getAdapter().getCount());
        // The saved item is keyed by the number, not by the label "Office".
        assertEquals("0312345678", ((app.model.ThemeOption) list.listView.getAdapter().getItem(0)).key);
    }

    /** The minutes:seconds entry clamps typed numbers into 0..60 and 0..59, and leaves a lone minus sign as typed. */
    @Test
    public void timeFieldsClampWhatIsTyped() throws Exception {
        Host.start();
        TextInputTimePickerView picker = new TextInputTimePickerView(Host.app(), null);
        // Watcher index 0 guards minutes and 1 guards seconds; they must be attached before
        // setText so each set is seen as typing.
        picker.minuteText.addTextChangedListener(new TimeFieldWatcher(picker, 0));
        picker.secondText.addTextChangedListener(new TimeFieldWatcher(picker, 1));
        picker.minuteText.setText("5");
        picker.secondText.setText("75");
        assertEquals("59", picker.secondText.getText().toString());
        picker.secondText.setText("-");
        assertEquals("-", picker.secondText.getText().toString());
        picker.minuteText.setText("75");
        // Typing 75 minutes clamps to 60, and at 60 the seconds field, which held "-", is reset to
        // "00".
        assertEquals("60", picker.minuteText.getText().toString());
        assertEquals("00", picker.secondText.getText().toString());
    }
}
