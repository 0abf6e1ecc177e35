/*
 * Drives the call-log backup screen end to end under Robolectric. A backup is written to a
 * temporary file through a create-document result, and the same file is then restored twice
 * through open-document results. The backup list screen is then reached from the main menu, and
 * its long-press and menu actions are exercised. A second test hands the restore path a plain text
 * file and checks that an error toast appears and that the restored list stays empty. Each test
 * begins with Host.start, and both tests rely on Host for seeding, dialog choices and settling.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import jobs.Host;

/** H: the call log backed up to a file through CREATE_DOCUMENT, restored from it through OPEN_DOCUMENT, and listed. */
@RunWith(RobolectricTestRunner.class)
public class CallLogBackupJobTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so calls.bak and
     * notes.txt never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void backsUpRestoresAndLists() throws Exception {
        Host.start();
        // Two call-log entries are seeded in Host's own format. The list checked later holds
        // exactly these two, with the second number at position 0.
        Host.fill("call 0311112222 1 5 30", "call 0333334444 3 4 30");
        // The file is not created here; the backup creates it. A missing file has length 0, so the
        // check after the backup shows that bytes were actually written.
        File file = new File(folder.getRoot(), "calls.bak");

        BackUpCallLogsActivity backup = Robolectric.buildActivity(BackUpCallLogsActivity.class,
                Host.settings("backup", "backupCallLogs")).setup().get();
        Host.settle();
        Host.choose(0);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity shadow = Shadows.shadowOf(backup);
        // No document picker runs under Robolectric. The test takes the recorded intent and
        // answers it with receiveResult, pointing at the temporary file through a file Uri.
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadow.receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
        assertTrue(file.length() > 0);

        // The same backup is restored twice, yet the list later holds two items, so a repeated
        // restore does not duplicate entries.
        restore(file);
        restore(file);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the started intent, so the list activity is built from that
        // recorded intent.
        Shadows.shadowOf(main).clickMenuItem(22);
        BackupCallLogListActivity list = Robolectric.buildActivity(BackupCallLogListActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle();
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("0333334444", list.adapter.getItem(0).getNumber());
        // row(0) hands onLongClick a bare view whose id is 0 instead of a real list row.
        list.onLongClick(row(0));
        Host.choose(0);
        // The first choice places a call, which the TelecomManager shadow records with the top
        // row's tel: address.
        assertEquals("tel:0333334444", Shadows.shadowOf(Host.app().getSystemService(android.telecom.TelecomManager.class))
                .getLastOutgoingCall().address.toString());
        list.onLongClick(row(0));
        Host.choose(7);
        Host.fields().get(0).setText("Spam");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0333334444", util.ContactUtils.loadBlockCallList().get(0).host);
        list.onLongClick(row(0));
        Host.choose(3);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // The count is polled with MainScreen.until until it drops from 2 to 1, rather than being
        // asserted at once.
        jobs.MainScreen.until(() -> list.adapter.getItemCount() == 1);

        Shadows.shadowOf(list).clickMenuItem(614);
        android.view.ViewGroup menu = Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView()
                .findViewById(jp.com.quavetia.contactsx.R.id.secondBaseLayout);
        menu.getChildAt(1).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(0, BackupCallLogListActivity.readBackupPage(0).size());
        // After the list is cleared, Host.calls still reports both seeded calls.
        assertEquals(2, Host.calls());
    }

    /** Restoring a file that holds no backup tells the user and keeps the restored list as it was. */
    @Test
    public void refusesAFileThatIsNoBackup() throws Exception {
        Host.start();
        File file = folder.newFile("notes.txt");
        // The bytes are plain text, which the restore must reject.
        java.nio.file.Files.write(file.toPath(), "not a backup".getBytes());
        restore(file);
        assertEquals(Host.app().getString(jp.com.quavetia.contactsx.R.string.errorMessage),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackupCallLogListActivity.readBackupPage(0).size());
    }

    /**
     * Builds an unattached view whose id carries the list position.
     */
    private static android.view.View row(int position) {
        android.view.View view = new android.view.View(Host.app());
        view.setId(position);
        return view;
    }

    /** Settings, backup, restore: the file picked through OPEN_DOCUMENT. */
    private static void restore(File file) throws Exception {
        // Unlike the backup, the restore path needs only choose(1) and no positive-button press
        // before the open-document intent appears.
        BackUpCallLogsActivity backup = Robolectric.buildActivity(BackUpCallLogsActivity.class,
                Host.settings("backup", "backupCallLogs")).setup().get();
        Host.settle();
        Host.choose(1);
        ShadowActivity shadow = Shadows.shadowOf(backup);
        Intent open = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
    }
}
