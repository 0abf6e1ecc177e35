/*
 * Tests the contacts page of MainActivity over the contacts in PEOPLE. The tests check how the
 * rows are sorted and what the section index holds in English and Japanese. They also check search
 * by name, reading, number and mail address, the search options, and the row's call, SMS, mail and
 * detail icons. The long-press menu is checked for dialling, starring, grouping and deleting, and
 * the multi-select delete for removing several contacts at once. The helper contacts switches to
 * page 1 and waits for items to load, and search types a keyword and reads back the names. Most
 * results are confirmed both in the adapter and through counts on the contacts provider.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;

/** The contacts tab with its index, search, row icons, row menu and multi-delete, on contacts the test makes. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    /**
     * The second-to-last field marks starred contacts, which are 山田 and 鈴木, and the last field
     * names a group. 家族 and 仕事 are the two groups that the grouping dialog lists.
     */
    private static final String[] PEOPLE = {
            "contact 山田 太郎 ヤマダ タロウ 03-1234-5678 taro@example.com 1 家族",
            "contact 佐藤 花子 サトウ ハナコ 090-1111-2222 - 0 仕事",
            "contact Smith John - - 555-0100 john@example.com 0 -",
            "contact 鈴木 一郎 スズキ イチロウ 080-3333-4444 - 1 仕事"};

    @After
    public void forgetPreferences() throws Exception {
        MainScreen.forget();
    }

    /**
     * Items load asynchronously after the page switch, so the helper waits until at least one row
     * exists.
     */
    private static ContactSearchFragment2 contacts(MainActivity main) throws InterruptedException {
        main.showPage(1);
        ContactSearchFragment2 list = main.getSearchFragment();
        MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() > 0);
        return list;
    }

    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            names.add(((CallLogEntry) row).name);
        }
        return names;
    }

    @Test
    public void listsByReadingWithTheAlphabetIndex() throws Exception {
        ContactSearchFragment2 list = contacts(MainScreen.open(null, PEOPLE));
        // Japanese names are sorted by reading (サトウ, スズキ, ヤマダ) ahead of Latin ones. John Smith
        // falls under J, so S has no rows and gives -1.
        assertEquals(List.of("佐藤 花子", "鈴木 一郎", "山田 太郎", "John Smith"), names(list.adapter.items));
        ContactListAdapter3 adapter = list.adapter;
        assertEquals("#ABCDEFGHIJKLMNOPQRSTUVWXYZ", adapter.sectionLabels);
        assertEquals(0, adapter.getPositionForSection(adapter.sectionLabels.indexOf('#')));
        assertEquals(3, adapter.getPositionForSection(adapter.sectionLabels.indexOf('J')));
        assertEquals(-1, adapter.getPositionForSection(adapter.sectionLabels.indexOf('S')));
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseIndexGoesByKanaRowThenOtherThenLatin() throws Exception {
        // 2号室 has no kana reading, so it falls under 他, between the kana rows and the Latin row 英.
        ContactSearchFragment2 list = contacts(MainScreen.open(null, PEOPLE[0], PEOPLE[1], PEOPLE[2],
                "contact - 2号室 - - 0311112222 - 0 -"));
        assertEquals(List.of("佐藤 花子", "山田 太郎", "2号室", "John Smith"), names(list.adapter.items));
        ContactListAdapter3 adapter = list.adapter;
        assertEquals("あかさたなはまやらわ他英", adapter.sectionLabels);
        assertEquals(0, adapter.getPositionForSection(adapter.sectionLabels.indexOf('さ')));
        assertEquals(1, adapter.getPositionForSection(adapter.sectionLabels.indexOf('や')));
        // か has no contact, and in this index a missing section returns -99, not the -1 of the
        // English index.
        assertEquals(-99, adapter.getPositionForSection(adapter.sectionLabels.indexOf('か')));
        assertEquals(2, adapter.getPositionForSection(adapter.sectionLabels.indexOf('他')));
        assertEquals(3, adapter.getPositionForSection(adapter.sectionLabels.indexOf('英')));
    }

    private static List<String> search(ContactSearchFragment2 list, String text) throws InterruptedException {
        list.keywordView.setText(text);
        Host.settle();
        // A null items list is read as no match, so the helper never throws on an empty result.
        return list.adapter.items == null ? List.of() : names(list.adapter.items);
    }

    @Test
    public void searchFindsByNameReadingNumberAndMail() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        ContactSearchFragment2 list = contacts(main);
        // Menu item 2 puts the list into search mode.
        Shadows.shadowOf(main).clickMenuItem(2);
        Host.settle();
        assertTrue(list.hasSearchMode());
        assertEquals(List.of("佐藤 花子"), search(list, "佐藤"));
        assertEquals(List.of("佐藤 花子"), search(list, "さとう"));
        assertEquals(List.of("鈴木 一郎"), search(list, "イチロウ"));
        // Number search matches digits inside the formatted number: 1111 is found in
        // 090-1111-2222.
        assertEquals(List.of("佐藤 花子"), search(list, "1111"));
        assertEquals(List.of("山田 太郎"), search(list, "taro@"));
        assertEquals(List.of(), search(list, "xyz"));
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        // The back key leaves search mode and brings back all four contacts.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(list.hasSearchMode());
        assertEquals(4, list.adapter.items.size());
    }

    @Test
    public void searchModesAndTargets() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        ContactSearchFragment2 list = contacts(main);
        list.showSearchLayout();
        // Matching is not only at the start of a word: とう is found in the middle of さとう.
        assertEquals(List.of("佐藤 花子"), search(list, "とう"));
        list.searchPhoneNumber = false;
        // With searchPhoneNumber off, a number that would otherwise match finds nothing.
        assertEquals(List.of(), search(list, "0901111"));
        // With searchFunction set to 1 and the preferences reloaded, the given-name reading たろう no
        // longer matches but the family reading やまだ still does.
        com.bumptech.glide.c_2.t("searchFunction", "1");
        ContactsApplication.getInstance().loadPreferences();
        assertEquals(List.of(), search(list, "たろう"));
        assertEquals(List.of("山田 太郎"), search(list, "やまだ"));
        // T9 matching runs over allItems. For example, 5646 is J-O-H-N on a phone keypad, so only
        // John Smith matches.
        list.t9Enabled = true;
        list.allItems = ContactsApplication.getInstance().cachedAccounts;
        assertEquals(List.of("佐藤 花子"), search(list, "34"));
        assertEquals(List.of("John Smith"), search(list, "5646"));
        assertEquals(List.of(), search(list, "84"));
    }

    /**
     * Counts the provider rows for a URI and selection. A null selection counts all rows.
     */
    private static int count(android.net.Uri uri, String selection) {
        try (Cursor c = Host.app().getContentResolver().query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void rowIconsCallTextMailAndOpenTheContact() throws Exception {
        ContactSearchFragment2 list = contacts(MainScreen.open(null, PEOPLE));
        View sato = list.listView.getChildAt(0);
        // Row 0 is 佐藤. The call goes out with the dashes removed: 090-1111-2222 becomes
        // tel:09011112222.
        sato.findViewById(R.id.phone).performClick();
        assertEquals("tel:09011112222", Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class))
                .getLastOutgoingCall().address.toString());
        sato.findViewById(R.id.sms).performClick();
        assertEquals("smsto:09011112222", MainScreen.started().getData().toString());
        // Row 3 is John Smith, the only row here with a mail address, and its mail icon starts a
        // SENDTO intent to that address.
        list.listView.getChildAt(3).findViewById(R.id.email).performClick();
        Intent mail = MainScreen.started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("john@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        list.listView.performItemClick(sato, 0, 0);
        Intent detail = MainScreen.started();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((CallLogEntry) list.adapter.items.get(0)).contactUri, detail.getStringExtra("URI"));
    }

    @Test
    public void rowMenuDialsStarsGroupsAndDeletes() throws Exception {
        ContactSearchFragment2 list = contacts(MainScreen.open(null, PEOPLE));
        list.onItemLongClick(list.listView, list.listView.getChildAt(0), 0, 0);
        // Choice 0 passes the bare number on in the callNumber extra.
        Host.choose(0);
        assertEquals("09011112222", MainScreen.started().getStringExtra("callNumber"));

        list.onItemLongClick(list.listView, list.listView.getChildAt(0), 0, 0);
        Host.choose(3);
        // Choice 3 stars 佐藤, so the two starred contacts from PEOPLE become three.
        assertEquals(3, count(ContactsContract.Contacts.CONTENT_URI, "starred=1"));

        list.onItemLongClick(list.listView, list.listView.getChildAt(0), 0, 0);
        Host.choose(4);
        android.widget.ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The group dialog lists the two groups that PEOPLE created. Picking the second and
        // confirming adds one more membership row, which makes four.
        assertEquals(2, groups.getCount());
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, count(ContactsContract.Data.CONTENT_URI, "mimetype='"
                + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'"));

        list.onItemLongClick(list.listView, list.listView.getChildAt(0), 0, 0);
        // Choice 2 deletes 佐藤 after confirmation, both from the provider and from the list.
        Host.choose(2);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        MainScreen.until(() -> list.adapter.items.size() == 3);
        assertEquals(3, count(ContactsContract.Contacts.CONTENT_URI, null));
        assertEquals(List.of("鈴木 一郎", "山田 太郎", "John Smith"), names(list.adapter.items));
    }

    @Test
    public void selectedContactsAreDeletedTogether() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        ContactSearchFragment2 list = contacts(main);
        // Menu item 13 turns on multi-select. Rows 0 and 3 are 佐藤 and John Smith, and the OK
        // button shows how many rows are ticked.
        Shadows.shadowOf(main).clickMenuItem(13);
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        list.listView.performItemClick(list.listView.getChildAt(3), 3, 3);
        assertEquals("OK(2)", list.okButton.getText().toString());
        list.okButton.performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        MainScreen.until(() -> list.adapter.items.size() == 2);
        assertEquals(List.of("鈴木 一郎", "山田 太郎"), names(list.adapter.items));
        assertEquals(2, count(ContactsContract.Contacts.CONTENT_URI, null));
        // After the delete, the activity stays on the contacts page.
        assertEquals(1, main.pageState);
    }
}
