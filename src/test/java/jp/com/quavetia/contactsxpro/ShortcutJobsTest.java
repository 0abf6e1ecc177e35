/*
 * Pins every kind of home-screen shortcut through the app's own menus and then replays each pinned
 * intent the way a launcher would. Before each test, one contact with a phone number, a mail
 * address and a postal address is seeded; every test reads it. `pin()` opens the action menu,
 * picks popup entries by label and confirms every dialog. `pinned()` reads the resulting shortcuts
 * back from `ShortcutManager` by id. `launch()` builds the activity a shortcut names, requires it
 * to finish at once and returns whatever it started. Tests call these in that order: pin, read
 * back, then launch.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.choose;
import static start.UserSteps.contact;
import static start.UserSteps.grantPermissions;
import static start.UserSteps.popup;
import static start.UserSteps.press;
import static start.UserSteps.settle;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.telecom.TelecomManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** Home-screen shortcuts of each kind: pinned from the app's menus, then started the way the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutJobsTest {

    private Application app;
    /**
     * Set in `setUp()`. Its string form is also the id of the seeded contact's contact shortcut,
     * which is how the tests look that shortcut up.
     */
    private Uri contact;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        grantPermissions();
        // The numeric types follow the platform constants: phone type 2 is mobile, mail type 1 and
        // postal type 1 are home. The number and the street reappear below as parts of shortcut
        // ids.
        contact = contact(app, "Ann", "Lee",
                new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "03-1111-2222", "data2", "2"},
                new String[] {Email.CONTENT_ITEM_TYPE, "data1", "ann@example.com", "data2", "1"},
                new String[] {StructuredPostal.CONTENT_ITEM_TYPE, "data1", "1 Main St", "data2", "1"});
    }

    /** Taps the popup entries of a screen's action menu one after the other, confirming each shortcut dialog. */
    private void pin(Activity screen, int... labels) {
        for (int label : labels) {
            // The menu is opened afresh for every label because picking a popup entry closes it.
            shadowOf(screen).clickMenuItem(614);
            popup(app.getString(label));
            // Confirms repeatedly because one pin can raise more than one dialog. The next label
            // is handled only when none is showing.
            while (start.UserSteps.dialog() != null && start.UserSteps.dialog().isShowing()) {
                press(DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    /** The pinned shortcuts by their ids. */
    private HashMap<String, Intent> pinned() {
        // Shortcut ids are unique per app, so each shortcut gets its own key and none is lost to
        // an overwrite.
        HashMap<String, Intent> shortcuts = new HashMap<>();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            shortcuts.put(shortcut.getId(), shortcut.getIntent());
        }
        return shortcuts;
    }

    /** Starts a shortcut's intent as the launcher does and returns what it starts in turn. */
    private Intent launch(Intent shortcut) throws Exception {
        // Drains every activity started earlier, so the value returned below can only come from
        // this launch.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before
        }
        // The activity class is loaded from the shortcut's component name and built with a copy of
        // the intent. `asSubclass` throws if the named class is not an Activity.
        Activity trampoline = Robolectric.buildActivity(Class.forName(shortcut.getComponent().getClassName())
                .asSubclass(Activity.class), new Intent(shortcut)).setup().get();
        settle();
        // Every shortcut target must finish itself at once; a target that stays open fails here.
        assertTrue(trampoline.isFinishing());
        // Returns null when the target started nothing. The call shortcut is checked through the
        // telecom shadow instead of this value.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void contactShortcutsFromTheDetailOpenTheContactCallMailTextAndMap() throws Exception {
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, contact).setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        pin(detail, R.string.shortcutMenuName, R.string.shortcutCallMenuName, R.string.shortcutMailMenuName,
                R.string.shortcutSMSMenuName, R.string.shortcutAddressMenuName);
        HashMap<String, Intent> shortcuts = pinned();
        // One shortcut per menu entry. Their ids, read below, are the contact URI, the number plus
        // "Call", the mail address, the number plus "SMS" and the street line.
        assertEquals(5, shortcuts.size());

        Intent shown = launch(shortcuts.get(contact.toString()));
        assertEquals(ContactDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(contact, shown.getData());
        // The returned intent is ignored because the call shows up as the telecom shadow's last
        // outgoing call.
        launch(shortcuts.get("03-1111-2222Call"));
        assertEquals("tel:03-1111-2222", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall()
                .address.toString());
        Intent mail = launch(shortcuts.get("ann@example.com"));
        assertArrayEquals(new String[] {"ann@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent sms = launch(shortcuts.get("03-1111-2222SMS"));
        assertEquals("smsto:03-1111-2222", sms.getDataString());
        Intent map = launch(shortcuts.get("1 Main St"));
        // The street line goes into a geo query with 0,0 coordinates, so the map app searches for
        // the address text.
        assertEquals("geo:0,0?q=1 Main St", map.getDataString());
    }

    @Test
    public void contactAndCallShortcutsOfAContactWithAnUnreadablePhotoAreStillPinned() throws Exception {
        // The photo row holds bytes that are not an image. Pinning must still produce both
        // shortcuts even though no icon can be made from them.
        Uri bob = contact(app, "Bob", "Kim", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "03-3333-4444", "data2", "2"},
                new String[] {Photo.CONTENT_ITEM_TYPE, "data15", "not an image"});
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, bob).setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        pin(detail, R.string.shortcutMenuName, R.string.shortcutCallMenuName);
        HashMap<String, Intent> shortcuts = pinned();
        // The message lists the ids actually pinned, so a failure shows which shortcut is missing.
        assertEquals(shortcuts.keySet().toString(), 2, shortcuts.size());
        assertTrue(shortcuts.containsKey(bob.toString()));
        // The call shortcut carries the number in its CALL_NO extra.
        assertEquals("03-3333-4444", shortcuts.get("03-3333-4444Call").getStringExtra("CALL_NO"));
    }

    @Test
    public void dialShortcutPickerClosesWithAMessageForAContactWithoutNumbers() throws Exception {
        // This contact has a mail address but no number, so picking it must end with the message
        // below.
        contact(app, "Bob", "Kim", new String[] {Email.CONTENT_ITEM_TYPE, "data1", "bob@example.com", "data2", "1"});
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class,
                new Intent("jp.com.quavetia.shortcutx.ACTION_SHORTCUT").setClass(app, ContactPickerActivity.class))
                .setup().get();
        settle();
        choose(5);
        ContactListFragment list = (ContactListFragment) picker.getSupportFragmentManager().getFragments().get(0);
        // Waits until both contacts are listed: the one seeded in `setUp()` and this one.
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() == 2);
        // The list order is not fixed, so the row is chosen by id. If row 0 carries the `setUp()`
        // contact's id, the number-less contact is row 1; otherwise it is row 0.
        int bob = ((CallLogEntry) list.adapter.items.get(0)).contactId == ContentUris.parseId(contact) ? 1 : 0;
        list.listView.performItemClick(list.listView.getChildAt(bob), bob, bob);
        settle();
        assertEquals(app.getString(R.string.noDataForContactPickerMess), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void profileShortcutOpensTheProfile() throws Exception {
        // Only the profile carries a number here, which lets the assertion below tell that the
        // profile was shown.
        start.UserSteps.profile(app, "Me", "Self", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "090-0000-1111"});
        // The `PROFILE_FLAG` extra plus the profile URI open the detail screen on the profile
        // rather than on a contact.
        ContactDetailActivity profile = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, ContactsContract.Profile.CONTENT_URI).putExtra("PROFILE_FLAG", true)
                        .setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        pin(profile, R.string.shortcutMenuName);
        // The shortcut is keyed by the profile URI. The intent it starts is built into a second
        // detail screen to check what that screen loads.
        ContactDetailActivity shown = Robolectric.buildActivity(ContactDetailActivity.class,
                launch(pinned().get(ContactsContract.Profile.CONTENT_URI.toString()))).setup().get();
        settle();
        // Reads the first phone of the contact loaded by the fragment in `android.R.id.content`;
        // it must be the profile's number.
        assertEquals("090-0000-1111", ((ContactDetailFragment2) shown.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).contact.phones.get(0).number);
    }

    @Test
    public void groupAndFolderShortcutsMailTextAndOpenTheirMembers() throws Exception {
        ContentValues group = new ContentValues();
        group.put(ContactsContract.Groups.TITLE, "Family");
        group.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
        // The id of the new group is the last segment of the URI returned by the insert.
        long groupId = Long.parseLong(app.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, group)
                .getLastPathSegment());
        ContentValues member = new ContentValues();
        // The seeded contact's last path segment is used as the raw contact id, which links its
        // data rows into the group.
        member.put(GroupMembership.RAW_CONTACT_ID, Long.parseLong(contact.getLastPathSegment()));
        member.put(GroupMembership.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
        member.put(GroupMembership.GROUP_ROW_ID, groupId);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, member);

        // A single group is opened by ID and TITLE. Its three menu entries pin a mail, a text and
        // an open-group shortcut.
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, new Intent(app,
                GroupMemberActivity.class).putExtra("ID", groupId).putExtra("TITLE", "Family")).setup().get();
        settle();
        pin(members, R.string.groupMailShortcutText, R.string.groupSMShortcutText, R.string.addGroupShortcutMenu);
        // A folder is opened from `GROUP_ID_LIST`, here holding only the one group, and pins one
        // folder shortcut.
        GroupMemberActivity folder = Robolectric.buildActivity(GroupMemberActivity.class, new Intent(app,
                GroupMemberActivity.class).putExtra("GROUP_ID_LIST", new ArrayList<>(Arrays.asList(groupId)))
                .putExtra("TITLE", "Home")).setup().get();
        settle();
        pin(folder, R.string.addGroupFolderShortcutMenu);
        HashMap<String, Intent> shortcuts = pinned();
        assertEquals(shortcuts.keySet().toString(), 4, shortcuts.size());

        // The mail id is the title plus "GroupMail", the text id is the bare title and the open id
        // is "GROUP_ID_" plus the group id.
        Intent mail = launch(shortcuts.get("FamilyGroupMail"));
        assertArrayEquals(new String[] {"ann@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent sms = launch(shortcuts.get("Family"));
        assertEquals("smsto:03-1111-2222", sms.getDataString());
        Intent open = launch(shortcuts.get("GROUP_ID_" + groupId));
        assertEquals(groupId, open.getLongExtra("ID", 0));
        // The folder shortcut's id is not known, so it is found by its `GROUP_IDS` extra. The test
        // returns on the first match and fails below if there is none.
        for (String id : shortcuts.keySet()) {
            if (shortcuts.get(id).hasExtra("GROUP_IDS")) {
                assertArrayEquals(new long[] {groupId}, launch(shortcuts.get(id)).getLongArrayExtra("GROUP_IDS"));
                return;
            }
        }
        throw new AssertionError("no folder shortcut");
    }
}
