/*
 * Exercises the group tab of MainActivity together with the group-order, folder-order and member
 * screens that it starts. Each test opens the main screen with the three PEOPLE contacts and
 * switches to the group tab. It then drives the tab through long-press menus, dialog choices and
 * activities built from the intents the tab started. Results are checked in three places: the
 * titles the tab shows after a reload, the Groups table of the contacts provider, and the
 * GROUP_INFO table of the app's group order database. Preferences are cleared after every test so
 * that settings don't carry over.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import net.margaritov.preference.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;

/** The group tab, new groups and folders, a group's menu, visibility, order, folder membership, members. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    /**
     * 山田 太郎 is in Family, while 佐藤 花子 and 鈴木 一郎 are in Work. The tab therefore starts with Family
     * and Work, and Work holds two members.
     */
    private static final String[] PEOPLE = {
            "contact 山田 太郎 ヤマダ タロウ 03-1234-5678 taro@example.com 1 Family",
            "contact 佐藤 花子 サトウ ハナコ 090-1111-2222 - 0 Work",
            "contact 鈴木 一郎 スズキ イチロウ 080-3333-4444 - 0 Work"};

    @After
    public void forgetPreferences() throws Exception {
        // Runs after every test, whatever its outcome.
        MainScreen.forget();
    }

    /**
     * Page 0 is the group tab. The helper waits until at least one group row has loaded, so it
     * needs a seeded group.
     */
    private static GroupListFragment groups(MainActivity main) throws InterruptedException {
        main.showPage(0);
        GroupListFragment tab = main.getGroupFragment();
        MainScreen.until(() -> tab.groupRows != null && !tab.groupRows.isEmpty());
        return tab;
    }

    /**
     * Reloads the tab and flattens it to one string per top row: the row's title, then '/' and
     * each child title. For example, a folder Office holding Family and Work gives
     * Office/Family/Work.
     */
    private static List<String> titles(GroupListFragment tab) throws InterruptedException {
        tab.reloadGroups();
        Host.settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.groupRows.size(); i++) {
            StringBuilder row = new StringBuilder((String) tab.groupRows.get(i).get("title"));
            // childRows is indexed in step with groupRows. A row without children contributes just
            // its own title.
            for (Object child : (List<?>) tab.childRows.get(i)) {
                row.append('/').append(((Map<?, ?>) child).get("title"));
            }
            titles.add(row.toString());
        }
        return titles;
    }

    /**
     * The long-click listener takes a flat list position, so the group index is packed and
     * converted first. No row view is passed, and item picks an entry of the menu that opens.
     */
    private static void longPress(GroupListFragment tab, int row, int item) throws InterruptedException {
        int flat = tab.listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(row));
        new GroupLongClickListener(tab).onItemLongClick(tab.listView, null, flat, 0);
        Host.choose(item);
    }

    /** Ticks row {@code row} of the check list in the dialog on top. */
    private static void tick(int row) throws InterruptedException {
        Host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(row).performClick();
    }

    /** Icon {@code n} of row {@code row} in the icon chooser {@code chooser}. */
    private static View icon(android.app.Dialog chooser, int row, int n) {
        // The chooser's custom panel holds the icon list as its first child.
        ListView icons = (ListView) ((ViewGroup) chooser.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Measuring the list and laying it out at a full-screen size makes it create its row
        // views. Before layout, getChildAt has no rows to return.
        icons.measure(0, 0);
        icons.layout(0, 0, 1080, 1920);
        // n counts from 1, so the third icon of a row is child 2.
        return ((ViewGroup) icons.getChildAt(row)).getChildAt(n - 1);
    }

    private static void type(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /**
     * Returns titles from the contacts provider sorted by title and printed as a list such as
     * [Family, Work]. selection filters the rows, for example with group_visible=1 or deleted=0.
     */
    private static String groupsInHost(String selection) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = Host.app().getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] {ContactsContract.Groups.TITLE}, selection, null, ContactsContract.Groups.TITLE)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles.toString();
    }

    @Test
    public void groupsAndFoldersAreCreated() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        assertEquals(List.of("Family", "Work"), titles(tab));
        main.findViewById(androidx.appcompat.R.id.add).performClick();
        // Choosing the first entry twice leads to the new-group dialog. Confirming it with no name
        // only shows the empty-group toast, and the provider still holds just Family and Work.
        Host.choose(0);
        Host.choose(0);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.emptyGroupMessage), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("[Family, Work]", groupsInHost(null));
        // The name dialog is still on top after the refused confirm, so it can be filled in and
        // confirmed again.
        type(R.id.groupName, "Friends");
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // The icon button offers a choice first. Its first entry opens the icon chooser, which
        // main.activeDialog holds.
        add.findViewById(R.id.groupIcon).performClick();
        Host.choose(0);
        // Picks the third icon of the second row, which the tab later reports as iconNo 8.
        icon(main.activeDialog, 1, 3).performClick();
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("[Family, Friends, Work]", groupsInHost(null));
        // The second entry of the add menu creates a folder instead of a group.
        main.findViewById(androidx.appcompat.R.id.add).performClick();
        Host.choose(1);
        type(R.id.folderName, "Office");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // The new folder comes first and the new group Friends precedes Family and Work, so the
        // tab's order is not alphabetical.
        assertEquals(List.of("Office", "Friends", "Family", "Work"), titles(tab));
        assertEquals(8, tab.groupRows.get(1).get("iconNo"));
    }

    @Test
    public void groupIsRenamedHiddenAndDeleted() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        // Row 0 is Family. Item 0 of a group's long-press menu renames it and can also change its
        // icon.
        longPress(tab, 0, 0);
        type(R.id.edittext, "Home");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.groupIcon).performClick();
        Host.choose(0);
        icon(tab.dialog, 1, 3).performClick();
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals("[Home, Work]", groupsInHost(null));
        assertEquals(List.of("Home", "Work"), titles(tab));
        assertEquals(8, tab.groupRows.get(0).get("iconNo"));

        // Menu item 8 with row 0 ticked and confirmed leaves only Work visible. Home is hidden in
        // the provider and drops out of the tab.
        Shadows.shadowOf(main).clickMenuItem(8);
        tick(0);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Work]", groupsInHost("group_visible=1"));
        assertEquals(List.of("Work"), titles(tab));

        // With Home hidden, row 0 is now Work. Item 1 with a confirmation marks Work deleted, so
        // Home is the only undeleted group and the tab shows nothing.
        longPress(tab, 0, 1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Home]", groupsInHost("deleted=0"));
        assertTrue(titles(tab).isEmpty());
    }

    /** The GROUP_INFO rows in their order: "GROUP_ID ICON_NO ICON_COLOR". */
    private static List<String> groupInfo() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.database.GroupOrderDatabase.getInstance(Host.app()).getReadableDatabase().rawQuery(
                "SELECT GROUP_ID, ICON_NO, ICON_COLOR FROM GROUP_INFO ORDER BY NO", null)) {
            while (c.moveToNext()) {
                // A row prints as, for example, 12 2 -16776961 for group id 12 with icon 2 in
                // blue.
                rows.add(c.getLong(0) + " " + c.getInt(1) + " " + c.getInt(2));
            }
        }
        return rows;
    }

    @Test
    public void iconAndColourEditChangesOnlyThatGroup() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        // Menu item 7 opens the order screen. Confirming it unchanged gives GROUP_INFO one row per
        // group, which is saved as a snapshot to compare against.
        Shadows.shadowOf(main).clickMenuItem(7);
        Robolectric.buildActivity(GroupOrderActivity.class, MainScreen.started()).setup().get().findViewById(R.id.ok).performClick();
        titles(tab);
        List<String> saved = groupInfo();
        // Row 1 is Work. Its provider id is kept to build the expected GROUP_INFO row.
        Object work = tab.groupRows.get(1).get("groupid");
        longPress(tab, 1, 0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.groupIcon).performClick();
        // The first entry of the icon button's choice opens the icon chooser. The second entry,
        // used next, opens a colour picker.
        Host.choose(0);
        icon(tab.dialog, 0, 2).performClick();
        edit.findViewById(R.id.groupIcon).performClick();
        Host.choose(1);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((ColorPickerView) picker.findViewById(R.id.color_picker_view)).setColor(Color.BLUE, true);
        picker.findViewById(R.id.new_color_panel).performClick();
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // Only Work's row changes, to its id, icon 2 and Color.BLUE as an int. Family's row stays
        // identical to the snapshot.
        assertEquals(List.of(saved.get(0), work + " 2 " + Color.BLUE), groupInfo());
        assertEquals(List.of("Family", "Work"), titles(tab));
        assertEquals(2, tab.groupRows.get(1).get("iconNo"));
        assertEquals(Color.BLUE, tab.groupRows.get(1).get("iconColor"));
    }

    @Test
    public void systemGroupKeepsTheNameGivenInTheApp() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        // A group with a SYSTEM_ID is inserted directly into the provider, and the tab lists it
        // alongside the app's groups.
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Groups.TITLE, "Starred in Android");
        starred.put(ContactsContract.Groups.SYSTEM_ID, "Starred in Android");
        starred.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
        Host.app().getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, starred);
        GroupListFragment tab = groups(main);
        assertEquals(List.of("Family", "Starred in Android", "Work"), titles(tab));
        longPress(tab, 1, 0);
        // Renaming this system group is refused with a toast while systemGroupNameKey is not set.
        assertEquals(main.getString(R.string.systemGroupChangeNameErrorMess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With systemGroupNameKey set to true, the same long press opens the rename dialog, and
        // the tab then shows the new name.
        com.bumptech.glide.c_2.u("systemGroupNameKey", true);
        longPress(tab, 1, 0);
        type(R.id.edittext, "Favourites");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Family", "Favourites", "Work"), titles(tab));
    }

    @Test
    public void groupOrderIsSavedAndSortedByName() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        Shadows.shadowOf(main).clickMenuItem(7);
        GroupOrderActivity order = Robolectric.buildActivity(GroupOrderActivity.class, MainScreen.started()).setup().get();
        // The order screen lists the groups in their current order.
        assertEquals(List.of("Family", "Work"), order.titles);
        // Dropping position 1 at position 0 moves Work ahead of Family. OK saves that order and
        // finishes the screen.
        order.dropListener.drop(1, 0);
        order.findViewById(R.id.ok).performClick();
        assertTrue(order.isFinishing());
        assertEquals(List.of("Work", "Family"), titles(tab));

        // Menu item 21 starts the same screen with groupSortOrder true, and that screen lists the
        // groups by name. Confirming it puts Family before Work in the tab again.
        Shadows.shadowOf(main).clickMenuItem(21);
        Intent sort = MainScreen.started();
        assertTrue(sort.getBooleanExtra("groupSortOrder", false));
        GroupOrderActivity byName = Robolectric.buildActivity(GroupOrderActivity.class, sort).setup().get();
        assertEquals(List.of("Family", "Work"), byName.titles);
        byName.findViewById(R.id.ok).performClick();
        assertEquals(List.of("Family", "Work"), titles(tab));
    }

    @Test
    public void foldersHoldTheGroupsAddedToThem() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        main.findViewById(androidx.appcompat.R.id.add).performClick();
        Host.choose(1);
        type(R.id.folderName, "Office");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // For a folder, item 1 of the long-press menu opens a check list of groups. Ticking rows 0
        // and 1 and confirming puts Family and Work into Office.
        longPress(tab, 0, 1);
        tick(0);
        tick(1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Office/Family/Work"), titles(tab));
        // Item 3 opens the folder's own order screen. Dropping position 1 at position 0 swaps its
        // two groups.
        longPress(tab, 0, 3);
        FolderGroupOrderActivity order = Robolectric.buildActivity(FolderGroupOrderActivity.class, MainScreen.started()).setup().get();
        order.dropListener.drop(1, 0);
        order.findViewById(R.id.ok).performClick();
        // Item 4 renames the folder, so the tab then shows Desk/Work/Family.
        longPress(tab, 0, 4);
        type(R.id.edittext, "Desk");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Desk/Work/Family"), titles(tab));

        // Item 0 starts the member screen for the whole folder, with the title Desk and the ids of
        // both its groups.
        longPress(tab, 0, 0);
        Intent members = MainScreen.started();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("Desk", members.getStringExtra("TITLE"));
        assertEquals(2, ((List<?>) members.getSerializableExtra("GROUP_ID_LIST")).size());

        // Item 2 opens a check list of the folder's groups. Ticking row 0, which is Work, takes it
        // out, and Work returns as a top row.
        longPress(tab, 0, 2);
        tick(0);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Desk/Family", "Work"), titles(tab));
        // Menu item 26 collapses the folder row and menu item 25 expands it again. Each state is
        // checked after a reload.
        Shadows.shadowOf(main).clickMenuItem(26);
        titles(tab);
        assertFalse(tab.listView.isGroupExpanded(0));
        Shadows.shadowOf(main).clickMenuItem(25);
        titles(tab);
        assertTrue(tab.listView.isGroupExpanded(0));
        // A child is addressed by its packed child position. Choosing entry 2 and confirming takes
        // Family out of the folder, which leaves Desk empty.
        int child = tab.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        new GroupLongClickListener(tab).onItemLongClick(tab.listView, null, child, 0);
        Host.choose(2);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Desk", "Family", "Work"), titles(tab));
        // Item 5 with a confirmation deletes the now empty folder, leaving only the two groups.
        longPress(tab, 0, 5);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Family", "Work"), titles(tab));
    }

    @Test
    public void membersAreAddedAndRemoved() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        GroupListFragment tab = groups(main);
        // Clicking row 1, which is Work, starts its member screen. That screen is built from the
        // started intent and must list Work's two members.
        tab.listView.performItemClick(tab.listView.getChildAt(1), 1, 1);
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class, MainScreen.started()).setup().get();
        GroupMemberFragment work = (GroupMemberFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        MainScreen.until(() -> work.adapter.items != null && work.adapter.items.size() == 2);

        // After action 11, tapping row 0 and then OK takes 佐藤 花子 out of Work, leaving 鈴木 一郎.
        work.handleMenuAction(11);
        work.listView.performItemClick(work.listView.getChildAt(0), 0, 0);
        work.okButton.performClick();
        MainScreen.until(() -> work.adapter.items.size() == 1);
        assertEquals("鈴木 一郎", ((CallLogEntry) work.adapter.items.get(0)).name);

        // Action 16 starts the add-member screen, which lists all three contacts. Its OK button
        // already reads OK(1) before any tap, and tapping row 2 adds 山田 太郎.
        work.handleMenuAction(16);
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class, MainScreen.started()).setup().get();
        SearchFragment2 picker = (SearchFragment2) add.getSupportFragmentManager().getFragments().get(0);
        MainScreen.until(() -> picker.adapter.items != null && picker.adapter.items.size() == 3);
        assertEquals("OK(1)", picker.okButton.getText().toString());
        picker.listView.performItemClick(picker.listView.getChildAt(2), 2, 2);
        picker.okButton.performClick();
        MainScreen.until(add::isFinishing);
        // The member list is reloaded explicitly once the add screen has finished.
        work.restartLoader2();
        MainScreen.until(() -> work.adapter.items.size() == 2);
        assertEquals("山田 太郎", ((CallLogEntry) work.adapter.items.get(1)).name);
        // Action 5, once confirmed, starts one SMS to both members. Their numbers appear without
        // hyphens, joined by ';' in list order: 08033334444 then 0312345678.
        work.handleMenuAction(5);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("smsto:08033334444;0312345678", MainScreen.started().getData().toString());

        // Action 12 followed by the first entry starts the platform ringtone picker. Feeding back
        // a picked URI sets that ringtone on both members, hence two equal rows in the provider.
        work.handleMenuAction(12);
        Host.choose(0);
        Intent picker2 = MainScreen.started();
        assertEquals(android.media.RingtoneManager.ACTION_RINGTONE_PICKER, picker2.getAction());
        Shadows.shadowOf(screen).receiveResult(picker2, android.app.Activity.RESULT_OK, new Intent().putExtra(
                android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, android.net.Uri.parse("content://media/ring/7")));
        MainScreen.until(() -> ringtones().equals(List.of("content://media/ring/7", "content://media/ring/7")));

        // Actions 11 and 28 followed by OK remove every remaining member. Work stays as a group
        // with a count of 0.
        work.handleMenuAction(11);
        work.handleMenuAction(28);
        work.okButton.performClick();
        MainScreen.until(() -> work.adapter.items == null || work.adapter.items.isEmpty());
        assertEquals(List.of("Family", "Work"), titles(tab));
        assertEquals("0", String.valueOf(tab.groupRows.get(1).get("count")));
    }

    /**
     * Returns the custom ringtones of all contacts that have one, in the provider's order.
     */
    private static List<String> ringtones() {
        List<String> tones = new ArrayList<>();
        try (Cursor c = Host.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.CUSTOM_RINGTONE}, "custom_ringtone IS NOT NULL", null, null)) {
            while (c.moveToNext()) {
                tones.add(c.getString(0));
            }
        }
        return tones;
    }
}
