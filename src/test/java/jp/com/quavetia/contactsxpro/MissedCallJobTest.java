/*
 * Sends the SHOW_MISSED_CALLS_NOTIFICATION broadcast to MissedCallNotificationReceiver with a
 * count of 2 and a phone number. It then checks the notifications that follow: one per missed call
 * plus a group summary, told apart by tag. Next it runs a call's call-back action and the
 * summary's delete intent by starting NotificationsService with their saved intents. Each step is
 * checked by the call started, the notifications left, and the call log's new column.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsxpro.notification.MissedCallNotificationReceiver;
import jp.com.quavetia.contactsxpro.notification.NotificationsService;

/** N: telecom's SHOW_MISSED_CALLS_NOTIFICATION broadcast becomes the missed-call notifications; call back, dismiss all. */
@RunWith(RobolectricTestRunner.class)
public class MissedCallJobTest {

    @Test
    public void notifiesTheMissedCalls() throws Exception {
        Host.start();
        // One contact and three call rows are set up. The contact's number 03-1234-5678 matches
        // the first row, whose notification is expected to show the contact's name.
        Host.fill("contact 山田 太郎 - - 03-1234-5678 - 0 -", "call 0312345678 3 2 0", "call 0898765432 3 1 0", "call 0311112222 1 3 30");
        Intent missed = new Intent("android.telecom.action.SHOW_MISSED_CALLS_NOTIFICATION")
                .putExtra("android.telecom.extra.NOTIFICATION_COUNT", 2)
                .putExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER", "0898765432");
        Host.app().sendBroadcast(missed.setClass(Host.app(), MissedCallNotificationReceiver.class));
        NotificationManager manager = Host.app().getSystemService(NotificationManager.class);
        // Posting follows the broadcast, so until() waits for three active notifications: two for
        // calls and the summary.
        MainScreen.until(() -> manager.getActiveNotifications().length == 3);
        // Tags identify the notifications. The summary uses MissedCall_GroupSummary, and each call
        // uses MissedCall_ followed by its call log row URI.
        Map<String, Notification> shown = new HashMap<>();
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            shown.put(notification.getTag(), notification.getNotification());
        }
        // Three map entries prove that no two of the three notifications share a tag.
        assertEquals(3, shown.size());
        Notification summary = shown.get("MissedCall_GroupSummary");
        assertEquals("2 missed calls", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The summary's content intent opens MainActivity with showTab 3. That is the tab index
        // RECENT_CALLS opens in the main screen cases.
        Intent history = Shadows.shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(3, history.getIntExtra("showTab", -1));
        Notification taro = shown.get("MissedCall_content://call_log/calls/1");
        assertEquals("山田 太郎", taro.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // actions[0] of the call's notification calls back. Its saved intent is handled by
        // starting NotificationsService directly with start id 1.
        Intent callBack = Shadows.shadowOf(taro.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(NotificationsService.class, callBack).create().startCommand(0, 1);
        Intent call = Shadows.shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0312345678", call.getDataString());
        // Calling back leaves 2 notifications and sets that call row's new column to 0.
        assertEquals(2, manager.getActiveNotifications().length);
        try (Cursor row = Host.app().getContentResolver().query(Uri.parse("content://call_log/calls/1"),
                new String[] {CallLog.Calls.NEW}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getInt(0));
        }

        // The summary's delete intent, started with id 2, is expected to clear every notification
        // and leave no row with new=1 and type=3.
        Robolectric.buildService(NotificationsService.class, Shadows.shadowOf(summary.deleteIntent).getSavedIntent())
                .create().startCommand(0, 2);
        assertEquals(0, manager.getActiveNotifications().length);
        try (Cursor unread = Host.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "new=1 AND type=3", null, null)) {
            assertEquals(0, unread.getCount());
        }
    }
}
