/*
 * Opens the contact detail screen with a VIEW intent on a contact seeded into the contacts
 * provider, then checks the rows it shows and their long-press and click actions. It also covers
 * the options-menu popups for delete and share, profile sharing, vCard file creation, and the
 * event row's calendar intent and date edit. The @Before method seeds one contact with one row of
 * each of eight data kinds, starts ContactDetailActivity and keeps its fragment in detail. The
 * text and longPress helpers and every test read rows from that fragment's recyclerView by
 * position, calling settle after each action before asserting.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static start.UserSteps.choose;
import static start.UserSteps.contact;
import static start.UserSteps.dialog;
import static start.UserSteps.popup;
import static start.UserSteps.press;
import static start.UserSteps.row;
import static start.UserSteps.settle;
import static start.UserSteps.typeAndOk;
import static start.UserSteps.values;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** The contact detail screen, opened the way the host opens a contact: its rows, their long-press menus and inline edits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactDetailJobsTest {

    private Application app;
    /**
     * Found in android.R.id.content, which is where the detail activity places its fragment.
     */
    private ContactDetailFragment2 detail;

    @Before
    public void openContactWithEveryKind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered before any contact is seeded or queried.
        HostProviders.register();
        // Each array is a mimetype followed by column/value pairs. Column data1 carries the shown
        // value and data2 the type. For Im, data5 is the protocol column, and for Organization,
        // data4 is the title column.
        Uri uri = contact(app, "Ann", "Lee",
                new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "03-1111-2222", "data2", "2"},
                new String[] {Email.CONTENT_ITEM_TYPE, "data1", "ann@example.com", "data2", "1"},
                new String[] {Im.CONTENT_ITEM_TYPE, "data1", "annlee", "data5", "3"},
                new String[] {StructuredPostal.CONTENT_ITEM_TYPE, "data1", "1 Main St", "data2", "1"},
                new String[] {Event.CONTENT_ITEM_TYPE, "data1", "1990-05-04", "data2", "3"},
                new String[] {Note.CONTENT_ITEM_TYPE, "data1", "likes tea"},
                new String[] {Website.CONTENT_ITEM_TYPE, "data1", "http://example.com", "data2", "1"},
                new String[] {Organization.CONTENT_ITEM_TYPE, "data1", "Acme", "data2", "1", "data4", "Boss"});
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, uri).setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        detail = (ContactDetailFragment2) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Reads a TextView by id inside the row at a position; row layouts differ, so callers pass the
     * id that layout uses.
     */
    private String text(int position, int id) {
        return ((TextView) row(detail.recyclerView, position).findViewById(id)).getText().toString();
    }

    private void longPress(int position) {
        row(detail.recyclerView, position).performLongClick();
        settle();
    }

    @Test
    public void rowsShowEachKindAndTheirMenusAct() {
        // Positions 0 to 7 follow the seeding order: phone, email, im, postal, event, note,
        // website, organization. Position 9 is the ringtone row, which shows the default label
        // because the contact has no custom ringtone.
        assertEquals("03-1111-2222", text(0, androidx.media.R.id.text2));
        assertEquals("ann@example.com", text(1, androidx.media.R.id.text2));
        assertEquals("annlee", text(2, androidx.media.R.id.text2));
        assertEquals("1 Main St", text(3, R.id.text1));
        assertEquals("likes tea", text(5, R.id.text1));
        assertEquals("http://example.com", text(6, androidx.media.R.id.text2));
        assertEquals("Acme", text(7, R.id.text1));
        assertEquals("Default ringtone", text(9, R.id.text1));

        longPress(0);
        // The fifth choice on the phone row copies the number into the primary clip.
        choose(4);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("03-1111-2222", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(5);
        // On the note row the third choice, once confirmed, deletes the note, so no Note data
        // remains.
        choose(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(values(app, Note.CONTENT_ITEM_TYPE).isEmpty());
    }

    @Test
    public void inlineEditRewritesTheRowOfEachKind() {
        // The arrays line up with the row positions. The null at index 4 skips the event row,
        // whose date is edited through a date picker in its own test.
        String[] kinds = {Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Im.CONTENT_ITEM_TYPE,
                StructuredPostal.CONTENT_ITEM_TYPE, null, Note.CONTENT_ITEM_TYPE, Website.CONTENT_ITEM_TYPE,
                Organization.CONTENT_ITEM_TYPE};
        String[] typed = {"03-9999-0000", "ann@work.example", "ann2", "2 High St", null, "likes coffee",
                "http://ann.example", "Acme Ltd"};
        for (int i = 0; i < kinds.length; i++) {
            if (kinds[i] == null) {
                continue;
            }
            longPress(i);
            choose(0);
            typeAndOk(0, typed[i]);
            // The list must equal exactly the typed value, so the edit replaces the old row rather
            // than adding one. The kind is used as the failure message.
            assertEquals(kinds[i], Arrays.asList(typed[i]), values(app, kinds[i]));
        }
    }

    @Test
    public void ringtonePickedOnTheRingtoneRowIsStoredOnTheContact() {
        row(detail.recyclerView, 9).performClick();
        settle();
        choose(0);
        ShadowActivity screen = shadowOf(detail.getActivity());
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // ShadowMediaPlayer refuses a data source it has no MediaInfo for, so the tone is
        // registered here with a 1000 ms duration and no preparation delay before the screen plays
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        screen.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        settle();
        // The picked Uri must land in the contact's CUSTOM_RINGTONE column as its string form.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(tone.toString(), c.getString(0));
        }
    }

    @Test
    public void deleteFromTheMenuRemovesTheContact() {
        // Menu item 614 opens a popup, and popup() picks its entry by label text.
        shadowOf(detail.getActivity()).clickMenuItem(614);
        popup(app.getString(R.string.deleteContact));
        press(DialogInterface.BUTTON_POSITIVE);
        try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // After deleting, the screen finishes itself instead of showing a contact that no longer
        // exists.
        assertTrue(detail.getActivity().isFinishing());
    }

    @Test
    public void shareSendsTheContactAsVcardTextAndQrImage() throws Exception {
        ShadowActivity screen = shadowOf(detail.getActivity());
        String[] sent = new String[3];
        // Choices 0, 1 and 2 of the share popup are tried in turn. Choice 2 opens a dialog whose
        // own share button sends the image.
        for (int which = 0; which < 3; which++) {
            shadowOf(detail.getActivity()).clickMenuItem(614);
            popup(app.getString(R.string.share));
            choose(which);
            if (which == 2) {
                dialog().findViewById(R.id.share).performClick();
                settle();
            }
            Intent intent = shadowOf(app).getNextStartedActivity();
            // A chooser wraps the real send intent, so the inner intent is unwrapped before its
            // extras are read.
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            sent[which] = stream == null ? intent.getStringExtra(Intent.EXTRA_TEXT)
                    : new String(readAll(app.getContentResolver().openInputStream(stream)), StandardCharsets.ISO_8859_1);
        }
        assertTrue(sent[0], sent[0].startsWith("BEGIN:VCARD") && sent[0].contains("03-1111-2222"));
        assertTrue(sent[1], sent[1].contains("Ann") && sent[1].contains("03-1111-2222"));
        assertTrue(sent[2].startsWith("\u0089PNG"));
    }

    @Test
    public void profileIsSharedAsItsVcard() throws Exception {
        start.UserSteps.profile(app, "Me", "Self", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "090-0000-1111", "data2", "2"},
                new String[] {Email.CONTENT_ITEM_TYPE, "data1", "me@example.com", "data2", "1"});
        // The PROFILE_FLAG extra together with the Profile URI makes the detail screen show the
        // profile.
        ContactDetailActivity profile = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContactsContract.Profile.CONTENT_URI).putExtra("PROFILE_FLAG", true)
                        .setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        shadowOf(profile).clickMenuItem(614);
        popup(app.getString(R.string.shareProfile));
        choose(0);
        Uri stream = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        String card = new String(readAll(app.getContentResolver().openInputStream(stream)), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("090-0000-1111") && card.contains("me@example.com"));
    }

    @Test
    public void vcardFileTakesASafeNameAndAContactThatIsGoneGivesNone() throws Exception {
        // Given the contact's Uri string and a display name, the name becomes the file name.
        // "Lee/Ann" yields "Lee_Ann.vcf", so the slash is not read as a directory.
        java.io.File card = util.ContactUtils.createVcardFile(app, detail.getActivity().getIntent().getData().toString(),
                "Lee/Ann");
        assertEquals("Lee_Ann.vcf", card.getName());
        assertTrue(new String(readAll(new java.io.FileInputStream(card)), StandardCharsets.UTF_8).contains("03-1111-2222"));
        // Contact id 999 was never seeded, so no file is returned.
        assertEquals(null, util.ContactUtils.createVcardFile(app, ContactsContract.Contacts.CONTENT_URI + "/999", "x"));
    }

    @Test
    public void eventOpensTheCalendarYearlyAndItsDateIsEdited() {
        // A click on the event row starts a calendar item intent with a yearly rule.
        row(detail.recyclerView, 4).performClick();
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals("FREQ=YEARLY", calendar.getStringExtra("rrule"));
        longPress(4);
        choose(0);
        // The date picker is looked up in the dialog shown after this first confirmation.
        press(DialogInterface.BUTTON_POSITIVE);
        ((android.widget.DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(1991, 6, 8);
        // DatePicker months count from zero, so updateDate(1991, 6, 8) means 8 July, which is
        // stored as "1991-07-08".
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("1991-07-08"), values(app, Event.CONTENT_ITEM_TYPE));
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        // try-with-resources on the existing parameter closes the stream after it is read.
        try (in) {
            return in.readAllBytes();
        }
    }
}
