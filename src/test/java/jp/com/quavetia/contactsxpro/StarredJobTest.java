/*
 * Exercises the favourites tab against three seeded people, two of them starred, and checks each
 * change against the provider's starred rows. `favourites()` switches to page 2 and waits until
 * the tab has loaded the expected number of entries before returning it. `starred()` reads the
 * names of starred contacts back in display-name order, so the expected lists are sorted by name.
 * Preferences are forgotten after every test so one test's settings cannot reach the next.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import jobs.Host;
import jobs.MainScreen;

/** The favourites tab, leaving it in unstar mode, adding from the picker, SMS and mail to all favourites. */
@RunWith(RobolectricTestRunner.class)
public class StarredJobTest {

    /**
     * Two lines carry 1 and one carries 0 in the field before the last; the tests start from
     * exactly two favourites.
     */
    private static final String[] PEOPLE = {
            "contact 山田 太郎 ヤマダ タロウ 03-1234-5678 taro@example.com 1 -",
            "contact 佐藤 花子 サトウ ハナコ 090-1111-2222 hana@example.com 0 -",
            "contact 鈴木 一郎 スズキ イチロウ 080-3333-4444 ichi@example.com 1 -"};

    @After
    public void forgetPreferences() throws Exception {
        MainScreen.forget();
    }

    private static StarredTabFragment favourites(MainActivity main, int size) throws InterruptedException {
        main.showPage(2);
        StarredTabFragment tab = main.getStarFragment();
        // Polls until the tab has loaded exactly `size` entries, so callers never read a
        // half-filled list.
        MainScreen.until(() -> tab.allItems != null && tab.allItems.size() == size);
        return tab;
    }

    private static List<String> starred() {
        List<String> names = new ArrayList<>();
        try (Cursor c = Host.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts.DISPLAY_NAME}, "starred=1", null, "display_name")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void favouritesAreListedAndUnstarred() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        StarredTabFragment tab = favourites(main, 2);
        assertEquals("鈴木 一郎", ((CallLogEntry) tab.adapter.items.get(0)).name);
        // Entering unstar mode, selecting the first row, pressing OK and confirming must remove
        // exactly that person's star.
        Shadows.shadowOf(main).clickMenuItem(6);
        tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0);
        tab.okButton.performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Waits for the reload, since the removal is only visible after the tab refreshes.
        MainScreen.until(() -> tab.allItems != null && tab.allItems.size() == 1);
        assertEquals("山田 太郎", ((CallLogEntry) tab.adapter.items.get(0)).name);
        // The provider must agree with the tab.
        assertEquals(List.of("山田 太郎"), starred());
    }

    @Test
    public void favouritesAreAddedFromTheContacts() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        favourites(main, 2);
        main.findViewById(androidx.appcompat.R.id.add).performClick();
        Intent add = MainScreen.started();
        // The add button only records an intent, so the picker screen is built from it by hand.
        AddStarredMemberActivity screen = Robolectric.buildActivity(AddStarredMemberActivity.class, add).setup().get();
        GroupMemberAddFragment picker = (GroupMemberAddFragment) screen.getSupportFragmentManager().getFragments().get(0);
        MainScreen.until(() -> picker.adapter.items != null && picker.adapter.items.size() == 3);
        // The OK label already counts the two existing favourites, so they start out selected.
        assertEquals("OK(2)", picker.okButton.getText().toString());
        picker.listView.performItemClick(picker.listView.getChildAt(0), 0, 0);
        picker.okButton.performClick();
        // Waits for the screen to close before reading the provider, so the star written on OK is
        // in place.
        MainScreen.until(screen::isFinishing);
        assertEquals(List.of("佐藤 花子", "山田 太郎", "鈴木 一郎"), starred());
    }

    @Test
    public void allFavouritesGetOneTextAndOneMail() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        favourites(main, 2);
        Shadows.shadowOf(main).clickMenuItem(5);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Numbers are joined with ";" in list order with hyphens removed: "080-3333-4444" becomes
        // "08033334444".
        assertEquals("smsto:08033334444;0312345678", MainScreen.started().getData().toString());
        Shadows.shadowOf(main).clickMenuItem(1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent mail = MainScreen.started();
        // The addresses follow the same list order as the text message's numbers.
        assertEquals(List.of("ichi@example.com", "taro@example.com"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
