/*
 * Backs up contacts through BackUpContactsDialogActivity in three ways. The full backup writes
 * every contact as vCards into a file that comes back from a CREATE_DOCUMENT request. The open
 * choice passes a file picked through OPEN_DOCUMENT on to a VIEW intent. The selected backup
 * shares only the ticked contacts through SEND_MULTIPLE. The document pickers never really run:
 * each test takes the recorded request and feeds back a result that points to a file in a
 * temporary folder.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import jobs.Host;
import jp.com.quavetia.contactsx.R;

/** I: every contact backed up to a vCard file through CREATE_DOCUMENT, and the file handed to an importer. */
@RunWith(RobolectricTestRunner.class)
public class ContactsBackupJobTest {

    /**
     * Gives every test a new folder, which is deleted afterwards, so the backup file never
     * outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void backsUpToVCardAndHandsTheFileOn() throws Exception {
        Host.start();
        Host.fill("contact 山田 太郎 - - 0312345678 taro@example.com 0 -", "contact 鈴木 花子 - - 0898765432 - 0 -");
        File file = new File(folder.getRoot(), "contacts.vcf");

        BackUpContactsDialogActivity backup = Robolectric.buildActivity(BackUpContactsDialogActivity.class,
                Host.settings("backup", "backupContacts")).setup().get();
        Host.settle();
        // The option backup1 followed by the positive button asks for a document to create. The
        // test answers with a file URI, which the activity then writes the backup into.
        ShadowDialog.getLatestDialog().findViewById(R.id.backup1).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity shadow = Shadows.shadowOf(backup);
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadow.receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
        // The file is decoded as Shift_JIS, which the Japanese name check below depends on.
        String vcards = new String(Files.readAllBytes(file.toPath()), Charset.forName("SHIFT_JIS"));
        // Splitting on BEGIN:VCARD gives one more piece than there are cards. For two cards that
        // is an empty lead piece plus two card pieces, 3 − 1 = 2.
        assertEquals(2, vcards.split("BEGIN:VCARD").length - 1);
        assertTrue(vcards.contains("太郎") && vcards.contains("0898765432") && vcards.contains("taro@example.com"));

        backup = Robolectric.buildActivity(BackUpContactsDialogActivity.class, Host.settings("backup", "backupContacts")).setup().get();
        Host.settle();
        // The option backup3 first asks to open a document, and then hands the chosen file to a
        // viewer as text/x-vcard.
        ShadowDialog.getLatestDialog().findViewById(R.id.backup3).performClick();
        shadow = Shadows.shadowOf(backup);
        Intent open = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadow.receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
        // The VIEW intent is only started after the pick result is delivered, so the test reads it
        // from the same shadow.
        Intent view = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/x-vcard", view.getType());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    /** Selected backup: the contacts ticked on the backup list, each a vCard file, handed on through SEND_MULTIPLE. */
    @Test
    public void sharesTheSelectedContactsAsVCards() throws Exception {
        jobs.MainScreen.open(null, "contact 山田 太郎 - - 0312345678 - 0 -", "contact 鈴木 花子 - - 0898765432 - 0 -");
        BackUpContactsDialogActivity backup = Robolectric.buildActivity(BackUpContactsDialogActivity.class,
                Host.settings("backup", "backupContacts")).setup().get();
        Host.settle();
        // The option backup2 starts the selection screen, and the test builds
        // BackUpContactsActivity from that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.backup2).performClick();
        BackUpContactsActivity select = Robolectric.buildActivity(BackUpContactsActivity.class,
                Shadows.shadowOf(backup).getNextStartedActivity()).setup().get();
        Host.settle();
        SelectBackupContactsFragment list = (SelectBackupContactsFragment) select.getSupportFragmentManager().findFragmentById(R.id.container);
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() == 2);
        String name = ((CallLogEntry) list.adapter.items.get(1)).name;
        // Ticks only row 1, so exactly one file is shared.
        list.onItemClick(null, null, 1, 1);
        list.okButton.performClick();
        Host.settle();
        Intent share = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        java.util.ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        // The shared file is read as UTF-8, not as Shift_JIS like the full backup. It must start a
        // vCard and hold the second word of the ticked row's name.
        String vcard = new String(Host.app().getContentResolver().openInputStream(files.get(0)).readAllBytes(), "UTF-8");
        assertTrue(vcard.startsWith("BEGIN:VCARD") && vcard.contains(name.split(" ")[1]));
    }
}
