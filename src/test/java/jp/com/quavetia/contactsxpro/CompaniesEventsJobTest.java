/*
 * Opens the company list and the event list from MainActivity's navigation drawer, over contacts
 * built from PEOPLE plus organization and event rows that add attaches to them. The company test
 * filters the list, opens a company, and checks the members' order, the group mail intent and the
 * detail link. The event test checks that events are sorted by month and day with one header per
 * day, filters them by reading, and opens a contact's detail. Each new screen is built by hand
 * from the intent that the previous step recorded in MainScreen. Loading is asynchronous, so the
 * tests wait with until before reading adapter items.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.ContactEntry2;
import app.model.DirectoryItem;
import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;

/** Companies with their members, and the events list, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesEventsJobTest {

    /**
     * Each entry gives the family and given name, their readings, one phone, one mail address or
     * -, a flag and a group or -; 鈴木 has no mail address.
     */
    private static final String[] PEOPLE = {
            "contact 山田 太郎 ヤマダ タロウ 03-1234-5678 taro@example.com 0 -",
            "contact 佐藤 花子 サトウ ハナコ 090-1111-2222 hana@example.com 0 -",
            "contact 鈴木 一郎 スズキ イチロウ 080-3333-4444 - 0 -"};

    /**
     * Runs after every test to clear the preferences that MainScreen set up, so one test's
     * settings do not leak into the next.
     */
    @After
    public void forgetPreferences() throws Exception {
        MainScreen.forget();
    }

    /** Adds a data row of one kind to the contact whose family name is given. */
    private static void add(String family, String mimetype, String... columnsAndValues) {
        long rawContact;
        try (Cursor c = Host.app().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.Data.RAW_CONTACT_ID}, "data3=?", new String[] {family}, null)) {
            c.moveToFirst();
            rawContact = c.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContact);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        Host.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Triggers a drawer menu item as if it were tapped, and returns the intent that the item
     * started.
     */
    private static Intent drawer(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return MainScreen.started();
    }

    @Test
    public void companiesListTheirMembers() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        add("山田", Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme", Organization.TITLE, "Boss");
        add("佐藤", Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Acme");
        add("鈴木", Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, "Beta");
        OrganiListActivity list = Robolectric.buildActivity(OrganiListActivity.class, drawer(main, R.id.nav_company)).setup().get();
        OrganiListFragment companies = (OrganiListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // Acme, with two members, and Beta, with one, make exactly two company rows, listed in
        // name order.
        MainScreen.until(() -> companies.adapter.items != null && companies.adapter.items.size() == 2);
        assertEquals("Acme", ((DirectoryItem) companies.adapter.items.get(0)).name);
        assertEquals("Beta", ((DirectoryItem) companies.adapter.items.get(1)).name);
        // The filter ignores case, so "bet" keeps only Beta. Clearing it brings both rows back.
        companies.keywordInput.setText("bet");
        assertEquals(1, companies.adapter.items.size());
        companies.keywordInput.setText("");
        // The RecyclerView has to be measured and laid out before it has child views that can be
        // clicked.
        companies.recyclerView.measure(0, 0);
        companies.recyclerView.layout(0, 0, 1080, 1920);
        companies.recyclerView.getChildAt(0).performClick();

        Intent acme = MainScreen.started();
        assertEquals("Acme", acme.getStringExtra("COMPANY_NAME"));
        OrganiListMemberActivity screen = Robolectric.buildActivity(OrganiListMemberActivity.class, acme).setup().get();
        CompanyMemberFragment members = (CompanyMemberFragment) screen.getSupportFragmentManager().getFragments().get(0);
        MainScreen.until(() -> members.adapter.items != null && members.adapter.items.size() == 2);
        List<String> names = new ArrayList<>();
        for (Object member : members.adapter.items) {
            names.add(((ContactEntry2) member).displayName);
        }
        // The members are ordered by reading, so サトウ comes before ヤマダ.
        assertEquals(List.of("佐藤 花子", "山田 太郎"), names);
        // Action 1 starts a mail intent addressed to both Acme members, since both have a mail
        // address.
        members.onActionSelected(1);
        Intent mail = MainScreen.started();
        assertEquals(2, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        members.onItemClick(members.listView, members.listView.getChildAt(0), 0, 0);
        // Tapping the first member opens it by that member's lookup URI.
        assertEquals(((ContactEntry2) members.adapter.items.get(0)).lookupUri, MainScreen.started().getStringExtra("URI"));
    }

    @Test
    public void eventsComeInDateOrderUnderTheirDay() throws Exception {
        MainActivity main = MainScreen.open(null, PEOPLE);
        // Name order (佐藤, 山田, 鈴木) and year order differ from the month-day order.
        add("山田", Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1990-12-24", Event.TYPE, String.valueOf(Event.TYPE_BIRTHDAY));
        add("佐藤", Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1970-01-23", Event.TYPE, String.valueOf(Event.TYPE_BIRTHDAY));
        add("鈴木", Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1985-11-24", Event.TYPE, String.valueOf(Event.TYPE_BIRTHDAY));
        add("佐藤", Event.CONTENT_ITEM_TYPE, Event.START_DATE, "1980-12-24", Event.TYPE, String.valueOf(Event.TYPE_ANNIVERSARY));
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class, drawer(main, R.id.nav_event)).setup().get();
        EventListFragment events = (EventListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // Four events: three birthdays and 佐藤's anniversary.
        MainScreen.until(() -> events.adapter.items != null && events.adapter.items.size() == 4);
        List<String> rows = new ArrayList<>();
        for (Object item : events.adapter.items) {
            EventItem event = (EventItem) item;
            rows.add((event.showHeader ? "| " : "") + event.date + " " + event.displayName);
        }
        // The order follows month and day, not the year or the name. The two 12-24 events share
        // one header, so only the first of them is marked.
        assertEquals(List.of("| 1970-01-23 佐藤 花子", "| 1985-11-24 鈴木 一郎", "| 1990-12-24 山田 太郎", "1980-12-24 佐藤 花子"), rows);
        // The reading さとう matches both of 佐藤's events.
        events.keywordInput.setText("さとう");
        assertEquals(2, events.adapter.items.size());
        events.keywordInput.setText("");
        events.recyclerView.measure(0, 0);
        events.recyclerView.layout(0, 0, 1080, 1920);
        events.recyclerView.getChildAt(0).performClick();
        Intent detail = MainScreen.started();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the first event opens ContactDetailActivity with a lookup URI for the contact.
        assertTrue(detail.getStringExtra("URI").startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI.toString()));
    }
}
