/*
 * Exercises the app's contact editors. It covers a new contact typed into the insert form, a full
 * edit launched from the detail screen's popup, and an unknown number saved as a new contact. It
 * also covers profile name, nickname and photo edits. Screens are started with start(), their
 * fragment is fetched with content(), saves go through tapSave, and results are read back by
 * querying the content resolver. Intents a screen fires are taken from the application's shadow
 * and passed to the next start() call, chaining one screen to the next.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.choose;
import static start.UserSteps.contact;
import static start.UserSteps.fields;
import static start.UserSteps.popup;
import static start.UserSteps.profile;
import static start.UserSteps.settle;
import static start.UserSteps.typeAndOk;
import static start.UserSteps.values;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.MediaStore;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** Adding and editing contacts in the app's own editors, each opened the way the host or the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactEditorJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
    }

    /** Starts the activity an intent names, as the host does, and lets it settle. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        settle();
        return activity;
    }

    /**
     * The cast is unchecked, so a wrong fragment type only surfaces as a ClassCastException where
     * the caller assigns the result.
     */
    private <T> T content(androidx.fragment.app.FragmentActivity activity) {
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment;
    }

    private static void tapSave(AddContactFragment editor) {
        // A save within a second of the screen's last one is taken for a double tap.
        SystemClock.sleep(1500);
        editor.saveButton.performClick();
        settle();
    }

    /**
     * Counts raw contacts across the whole provider, which tells apart a save that updates from
     * one that adds.
     */
    private int rawContacts() {
        try (Cursor c = app.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void newContactTypedInTheEditorIsSavedStarredAndShown() {
        AddContacActivity activity = start(AddContacActivity.class, new Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.Contacts.CONTENT_TYPE));
        ContactDetailFragment3 editor = content(activity);

        // A last name of only spaces counts as blank. The save is refused with the invalid-data
        // toast and no raw contact is written.
        editor.lastNameEdit.setText("  ");
        tapSave(editor);
        assertEquals("a form of blanks saves nothing", 0, rawContacts());
        assertEquals(app.getString(R.string.invalidDataError), ShadowToast.getTextOfLatestToast());

        editor.lastNameEdit.setText("Lee");
        editor.firstNameEdit.setText("Ann");
        // fields returns the EditTexts inside a layout; index 0 is the first phone or email slot.
        fields(editor.rootView.findViewById(R.id.phone_layout)).get(0).setText("03-5555-6666");
        fields(editor.rootView.findViewById(R.id.email_layout)).get(0).setText("ann@example.com");
        editor.starIcon.performClick();
        tapSave(editor);

        assertEquals(Arrays.asList("03-5555-6666"), values(app, Phone.CONTENT_ITEM_TYPE));
        assertEquals(Arrays.asList("ann@example.com"), values(app, Email.CONTENT_ITEM_TYPE));
        try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.STARRED}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The display name is built given name first, so "Ann" and "Lee" become "Ann Lee".
            // STARRED is 1 because the star icon was tapped before saving.
            assertEquals("Ann Lee", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
        // A successful save goes on to show the new contact in the detail activity.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void fullEditorOpenedFromTheDetailSavesChangedFields() throws Exception {
        Uri uri = contact(app, "Ann", "Lee", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "03-1111-2222", "data2", "2"});
        ContactDetailActivity detail = start(ContactDetailActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        shadowOf(detail).clickMenuItem(614);
        popup(app.getString(R.string.editContactTitle));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());

        AddContacActivity activity = start(AddContacActivity.class, edit);
        ContactEditorFragment editor = content(activity);
        editor.firstNameEdit.setText("Anne");
        EditText phone = fields(editor.rootView.findViewById(R.id.phone_layout)).get(0);
        // The edit form arrives pre-filled with the stored number before it is changed.
        assertEquals("03-1111-2222", phone.getText().toString());
        phone.setText("03-1111-3333");
        tapSave(editor);

        assertEquals(Arrays.asList("03-1111-3333"), values(app, Phone.CONTENT_ITEM_TYPE));
        // For StructuredName, data2 is the given name and data3 the family name.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {"data2", "data3"},
                ContactsContract.Data.MIMETYPE + "=?", new String[] {StructuredName.CONTENT_ITEM_TYPE}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Anne", c.getString(0));
            assertEquals("Lee", c.getString(1));
        }
        // Still one raw contact, so the edit updated the existing contact instead of inserting a
        // copy.
        assertEquals(1, rawContacts());
    }

    @Test
    public void unknownNumberIsSavedAsANewContactFromItsDetail() {
        // The activity is built but never set up; it only serves as the context openContact starts
        // from.
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        util.ContactUtils.openContact(from, null, "090-7777-8888", null, null);
        ContactDetailActivity detail = start(ContactDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // A number with no contact opens ContactDetailAddFragment in place of the usual detail
        // fragment.
        ContactDetailAddFragment add = content(detail);
        add.rootView.findViewById(androidx.appcompat.R.id.add).performClick();
        settle();
        choose(0);
        Intent insert = shadowOf(app).getNextStartedActivity();
        // Choosing to add fires an insert intent and closes the detail screen.
        assertTrue(detail.isFinishing());

        AddContacActivity activity = start(AddContacActivity.class, insert);
        ContactDetailFragment3 editor = content(activity);
        // The name fields start empty; only the number is carried over, and it is what gets saved.
        assertEquals("", editor.lastNameEdit.getText().toString());
        editor.lastNameEdit.setText("Tanaka");
        tapSave(editor);
        assertEquals(Arrays.asList("090-7777-8888"), values(app, Phone.CONTENT_ITEM_TYPE));
    }

    private ContactDetailActivity openProfile() {
        // Opens the detail screen on the profile, using the same Profile URI and PROFILE_FLAG pair
        // as the share test.
        return start(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContactsContract.Profile.CONTENT_URI).putExtra("PROFILE_FLAG", true));
    }

    @Test
    public void profileIsEditedFromItsPopup() throws Exception {
        profile(app, "Ann", "Lee");
        ContactDetailActivity detail = openProfile();
        shadowOf(detail).clickMenuItem(614);
        popup(app.getString(R.string.editProfileTitle));
        ContactEditorFragment editor = content(start(AddContacActivity.class, shadowOf(app).getNextStartedActivity()));
        editor.firstNameEdit.setText("Anne");
        tapSave(editor);
        try (Cursor c = app.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The profile's display name reflects the changed given name, giving "Anne Lee".
            assertEquals("Anne Lee", c.getString(0));
        }
    }

    @Test
    public void profileNicknameIsEditedInline() throws Exception {
        profile(app, "Ann", "Lee");
        ContactDetailFragment2 detail = content(openProfile());
        detail.photo.performClick();
        settle();
        // The second choice on the photo menu edits the nickname inline. It is read back from the
        // profile's data table.
        choose(1);
        typeAndOk(0, "Annie");
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"),
                new String[] {Nickname.NAME}, ContactsContract.Data.MIMETYPE + "=?",
                new String[] {Nickname.CONTENT_ITEM_TYPE}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Annie", c.getString(0));
        }
    }

    @Test
    public void profileNamePhotoAndNicknameAreSavedAndItsImageShared() throws Exception {
        // The profile is seeded directly with only a given name, so the later "Ann Lee" shows that
        // the family name came from the inline edit.
        Uri raw = app.getContentResolver().insert(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI, new ContentValues());
        ContentValues name = new ContentValues();
        // The new raw contact's id is the last path segment of the Uri the insert returned.
        name.put(StructuredName.RAW_CONTACT_ID, Long.parseLong(raw.getLastPathSegment()));
        name.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.GIVEN_NAME, "Ann");
        app.getContentResolver().insert(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"), name);
        ContactDetailActivity detail = start(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContactsContract.Profile.CONTENT_URI).putExtra("PROFILE_FLAG", true));
        ContactDetailFragment2 profile = content(detail);

        profile.photo.performClick();
        settle();
        choose(0);
        typeAndOk(0, "Lee");
        profile.photo.performClick();
        settle();
        // The fifth photo-menu choice starts an image pick for a result. A 40x40 solid red PNG in
        // the cache directory is returned as the pick.
        choose(4);
        ShadowActivity screen = shadowOf(detail);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        settle();
        // The pick is followed by a crop request that names its output Uri. The test writes the
        // cropped image there itself, then returns RESULT_OK with an empty intent.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        try (OutputStream out = app.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        try (Cursor c = app.getContentResolver().query(ContactsContract.Profile.CONTENT_URI, new String[] {
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ann Lee", c.getString(0));
            // Any pixel of the solid image will do; (5, 5) must decode as red from the stored
            // photo Uri.
            assertEquals(Color.RED, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(
                    Uri.parse(c.getString(1)))).getPixel(5, 5));
        }
        profile.photo.performClick();
        settle();
        choose(6);
        // The share intent is wrapped in a chooser, and the inner intent carries the image type.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());

        shadowOf(detail).clickMenuItem(11);
        settle();
        choose(12);
        AddContacActivity activity = start(AddContacActivity.class, shadowOf(app).getNextStartedActivity());
        ContactEditorFragment editor = content(activity);
        // The nickname field only exists after the add button is pressed, so fields() would find
        // nothing before this.
        editor.addNicknameButton.performClick();
        settle();
        fields(editor.rootView.findViewById(R.id.nickname_layout)).get(0).setText("Annie");
        tapSave(editor);
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"),
                new String[] {Nickname.NAME}, ContactsContract.Data.MIMETYPE + "=?",
                new String[] {Nickname.CONTENT_ITEM_TYPE}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Annie", c.getString(0));
        }
    }
}
