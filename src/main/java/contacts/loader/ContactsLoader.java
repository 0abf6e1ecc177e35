/*
 * Builds contact-derived Map results chosen by type: types 0 and 1 delegate to
 * ContactUtils.loadContactMap, type 2 builds a date-grouped list of contact events, and every
 * other type builds company directories from organization rows. Both built results come from
 * buildDataMap, which reads the Data table through the content resolver, merges rows into model
 * items, sorts them with SortComparator modes and returns a map whose DATA key holds the list. The
 * directory result also carries the sizes of its kana and other sections.
 */
package contacts.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.SortComparator;

import util.ContactUtils;

import app.model.BaseItem;
import jp.com.quavetia.contactsxpro.EventItem;
import app.model.ContactEntry2;
import app.model.DirectoryItem;

public final class ContactsLoader extends ContactLoader {

    /**
     * Selects the result kind; it is final, so one loader instance always produces the same kind.
     */
    public final int type;

    public ContactsLoader(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Drops the first five characters of a string of exactly ten, so "1990-04-15" becomes "04-15";
     * null and strings of any other length are returned unchanged. buildDataMap uses it to compare
     * events by month and day regardless of year.
     */
    public static String stripYear(String v) {
        if (v != null && v.length() == 10) {
            v = v.substring(5);
        }
        return v;
    }

    /**
     * Runs synchronously on the calling thread and performs two queries for type 2 and one for
     * every other type; each cursor is closed in a finally block, and a null cursor leaves that
     * pass empty.
     */
    public final HashMap buildDataMap() {
        HashMap map;
        Cursor cursor;
        switch (type) {
            case 2:
                ContentResolver cr = ContactsApplication.getInstance().getContentResolver();
                // Reads structured-name rows with the DataUris projection, so column indexes
                // follow that array: 0 lookup key, 1 phonetic given, 2 phonetic family, 3 row _ID,
                // 4 raw contact ID, 7 display name.
                cursor = cr.query(DataUris.dataUri, DataUris.dataProjection
                        , Data.MIMETYPE + "=?",
                        new String[]{StructuredName.CONTENT_ITEM_TYPE}
                        , null
                );
                map = new HashMap();
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String lookupKey = cursor.getString(0);

                            // Only the first name row seen for each lookup key is kept; later rows
                            // for the same contact are ignored.
                            if (!map.containsKey(lookupKey)) {

                                EventItem entry = new EventItem();

                                entry.phoneticFamily = ContactUtils.normalizeReading(cursor.getString(2));
                                entry.phoneticGiven = ContactUtils.normalizeReading(cursor.getString(1));
                                // Column 3 is the data row's _ID, so contactId here holds that ID.
                                entry.contactId = cursor.getInt(3);
                                entry.rawContactId = cursor.getInt(4);
                                entry.displayName = cursor.getString(7);

                                map.put(lookupKey, entry);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }

                // Second pass: every event row becomes its own EventItem, so a contact with two
                // events appears twice.
                cursor = cr.query(Data.CONTENT_URI
                        , new String[]{
                                Event.DATA1
                                , Event.DATA2
                                , Event.DATA3
                                , Event._ID
                                , Event.RAW_CONTACT_ID
                                , Contacts.LOOKUP_KEY
                                , Contacts.PHOTO_THUMBNAIL_URI
                        }
                        , Data.MIMETYPE + "=?"
                        , new String[]{Event.CONTENT_ITEM_TYPE}
                        , null
                );

                ArrayList list = new ArrayList();

                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String eventDate = cursor.getString(0);
                            int eventType = cursor.getInt(1);
                            String eventLabel = cursor.getString(2);
                            int contactId = cursor.getInt(3);
                            long rawContactId = cursor.getInt(4);
                            String lookupKey = cursor.getString(5);
                            String photoUri = cursor.getString(6);
                            // The lookup URI is built from the raw contact ID and lookup key; the
                            // null check keeps contactUri null when no URI comes back.
                            Uri lookupUri = Contacts.getLookupUri(rawContactId, lookupKey);

                            EventItem entry = new EventItem();
                            entry.date = eventDate;
                            entry.eventType = eventType;
                            entry.eventLabel = eventLabel;
                            entry.contactId = contactId;
                            entry.rawContactId = rawContactId;
                            entry.photoUri = photoUri;
                            if (lookupUri != null) {
                                entry.contactUri = lookupUri.toString();
                            }
                            // When a name row shares the lookup key, its phonetic names, IDs and
                            // display name replace the event's own IDs; events without a matching
                            // name row keep the event row's IDs and have no name.
                            EventItem entry2 = (EventItem) map.get(lookupKey);
                            if (entry2 != null) {
                                entry.phoneticFamily = entry2.phoneticFamily;
                                entry.phoneticGiven = entry2.phoneticGiven;
                                entry.contactId = entry2.contactId;
                                entry.rawContactId = entry2.rawContactId;
                                entry.displayName = entry2.displayName;
                            }

                            list.add(entry);
                        }
                    } finally {
                        cursor.close();
                    }

                }

                ContactsApplication.getInstance();
                // The header loop below only starts a new group when neighbouring entries differ,
                // so entries with the same month and day must be adjacent after this sort to get
                // one header per group.
                Collections.sort(list, new SortComparator(5));
                ArrayList sortedList = new ArrayList();
                String preValue = null;
                // Flags the first entry of each run of equal month-day values: for dates
                // 1990-04-15, 1985-04-15 and 2000-05-01 in that order, the first and third get
                // showHeader while the second does not. Every entry is added, so sortedList has
                // the same items and order as list.
                for (int i = 0; i < list.size(); i++) {
                    String currentValue = stripYear(((EventItem) list.get(i)).date);
                    if (preValue == null) {
                        ((EventItem) list.get(i)).showHeader = true;
                        sortedList.add(list.get(i));
                    } else if (!preValue.equals(currentValue)) {
                        ((EventItem) list.get(i)).showHeader = true;
                        sortedList.add(list.get(i));
                    } else {
                        sortedList.add(list.get(i));
                    }
                    preValue = currentValue;
                }
                // A fresh map replaces the lookup-key map, so the type 2 result holds only the
                // DATA list.
                map = new HashMap();
                map.put("DATA", sortedList);
                return map;
            default:
                // Default branch: one organization row per entry, read as 0 _ID, 1 lookup key, 2
                // company, 3 department, 4 title, 5 raw contact ID.
                cursor = ContactsApplication.getInstance().getContentResolver().query(Data.CONTENT_URI,
                        new String[]{
                                Data._ID
                                , Data.LOOKUP_KEY
                                , Organization.COMPANY
                                , Organization.DEPARTMENT
                                , Organization.TITLE
                                , Data.RAW_CONTACT_ID
                        }
                        , Data.MIMETYPE + "=?"
                        , new String[]{Organization.CONTENT_ITEM_TYPE}
                        , null
                );
                map = new HashMap();

                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String lookupKey = cursor.getString(1);
                            String company = cursor.getString(2);
                            String department = cursor.getString(3);
                            String title = cursor.getString(4);
                            Uri lookupUri = Contacts.getLookupUri(cursor.getLong(5), lookupKey);
                            // Rows are grouped by exact company string; the first row for a
                            // company creates its DirectoryItem and later rows append to its
                            // children. HashMap accepts a null key, so rows with no company share
                            // a single directory whose name is null.
                            if (map.containsKey(company)) {

                                ContactEntry2 entry = new ContactEntry2();
                                entry.lookupKey = lookupKey;
                                entry.department = department;
                                entry.title = title;
                                if (lookupUri != null) {
                                    entry.lookupUri = lookupUri.toString();
                                }
                                ((DirectoryItem) map.get(company)).children.add(entry);
                            } else {
                                DirectoryItem directory = new DirectoryItem();
                                directory.name = company;

                                ArrayList children = new ArrayList();

                                ContactEntry2 entry = new ContactEntry2();
                                entry.lookupKey = lookupKey;
                                entry.department = department;
                                entry.title = title;
                                children.add(entry);
                                if (lookupUri != null) {
                                    entry.lookupUri = lookupUri.toString();
                                }
                                directory.children = children;
                                map.put(company, directory);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }

                System.currentTimeMillis();
                ContactsApplication context2 = ContactsApplication.getInstance();
                ArrayList dataList = new ArrayList(map.values());


                for (int i = 0; i < dataList.size(); i++) {
                    DirectoryItem item = (DirectoryItem) dataList.get(i);
                    BaseItem baseItem = (BaseItem) dataList.get(i);
                    // The sort key is the company name (empty when null), passed through
                    // normalizeText and toPhoneticKey, upper-cased in the locale from
                    // ContactUtils.getLocale, then handed to logKey.
                    StringBuilder builder = new StringBuilder();
                    String value = baseItem.name;
                    if (value != null) {
                        builder.append(value);
                    }
                    item.parentPath = ContactUtils.normalizeText(builder.toString());
                    item.parentPath = ContactUtils.toPhoneticKey(item.parentPath);
                    item.parentPath = item.parentPath.toUpperCase(ContactUtils.getLocale(context2));
                    ContactUtils.logKey(((DirectoryItem) dataList.get(i)).parentPath);
                }

                ArrayList dataList2 = new ArrayList();
                for (int i = 0; i < dataList.size(); i++) {
                    // Latin section: directories whose key is non-empty and starts with a
                    // character isLatinLetter accepts.
                    if (((DirectoryItem) dataList.get(i)).parentPath != null && (!TextUtils.isEmpty(((DirectoryItem) dataList.get(i)).parentPath))) {
                        if (ContactUtils.isLatinLetter(((DirectoryItem) dataList.get(i)).parentPath.charAt(0))) {
                            dataList2.add((DirectoryItem) dataList.get(i));
                        }
                    }
                }


                // removeAll takes the Latin directories out of dataList before the kana scan, so
                // that scan only sees the remaining directories.
                dataList.removeAll(dataList2);
                Collections.sort(dataList2, new SortComparator(6));
                ArrayList dataList3 = new ArrayList();
                // Kana section: remaining directories whose key starts with a character isKana
                // accepts; empty or null keys stay in dataList with everything else.
                for (int i = 0; i < dataList.size(); i++) {
                    if (((DirectoryItem) dataList.get(i)).parentPath != null &&
                            (!TextUtils.isEmpty(((DirectoryItem) dataList.get(i)).parentPath))) {
                        if (ContactUtils.isKana(((DirectoryItem) dataList.get(i)).parentPath.charAt(0))) {
                            dataList3.add((DirectoryItem) dataList.get(i));
                        }
                    }
                }


                dataList.removeAll(dataList3);
                // Section sizes are taken after the splits: kList counts kana directories and
                // vList the rest that are neither kana nor Latin.
                int kList = dataList3.size();
                Collections.sort(dataList3, new SortComparator(7));
                int vList = dataList.size();
                Collections.sort(dataList, new SortComparator(8));
                // Final order is kana, then the rest, then Latin. With 2 kana, 3 other and 1 Latin
                // directory, DATA holds 6 items, J_LIST_SIZE is 2, O_LIST_SIZE is 3 and the Latin
                // section starts at index 5.
                dataList.addAll(0, dataList3);
                dataList.addAll(dataList2);
                HashMap result4 = new HashMap();
                result4.put("DATA", dataList);
                result4.put("J_LIST_SIZE", Integer.valueOf(kList));
                result4.put("O_LIST_SIZE", Integer.valueOf(vList));
                return result4;
        }


    }

    /**
     * Types 0 and 1 differ only in the second boolean passed to loadContactMap; type 2 and all
     * other values go to buildDataMap, whose default branch covers every type except 2.
     */
    public final Map loadData() {
        switch (type) {
            case 0:
                return ContactUtils.loadContactMap(
                        ContactsApplication.getInstance()
                        , false
                        , false
                        , 0L, false, null
                );
            case 1:
                return ContactUtils.loadContactMap(
                        ContactsApplication.getInstance()
                        , true
                        , false
                        , 0L, false, null
                );
            case 2:
                return buildDataMap();
            default:
                return buildDataMap();
        }



    }

    /**
     * Every branch calls loadData, which does the real dispatch on type; the returned Map goes
     * through ContactLoader.deliverResult.
     */
    @Override
    public final Object loadInBackground() {
        switch (type) {
            case 0:
                return loadData();
            case 1:
                return loadData();
            case 2:
                return loadData();
            default:
                return loadData();
        }

    }
}
