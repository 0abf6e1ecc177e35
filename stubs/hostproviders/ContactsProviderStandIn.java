/*
 * Keeps every row in an in-memory SQLite database, so nothing outlives the provider object, unlike
 * the host's on-disk store; only display photos go to files under the app's files directory. No
 * contacts permission is checked, unlike the host, which asks for READ_CONTACTS on reads and
 * WRITE_CONTACTS on writes.
 */
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for the host's contacts provider (authority com.android.contacts, android.provider.ContactsContract), which
 * Robolectric does not have. A small SQLite store of what is inserted, answering the app's queries, projections and
 * selections from those rows; it holds no rows of its own.
 *
 * <p>Served: contacts (/#, /lookup/KEY[/#], /#/photo, /as_vcard/KEY), raw_contacts (/#, /#/data, /#/display_photo),
 * data (/#, /phones, /emails), phone_lookup/NUMBER, groups (/#), groups_summary, profile (/data, /raw_contacts),
 * display_photo/#, photo_dimensions. Selections and sort orders go to SQLite as given, over the documented column names.
 *
 * <p>Aggregation is kept simple: each raw contact is its own contact, under the same id. Its display name comes from
 * its data as the host picks it (structured name, phonetic name, nickname, organization, phone, email); the sort key
 * is the phonetic name when there is one. Deleting a contact or raw contact marks it deleted and deleting a group
 * marks it deleted and drops its memberships, as for a caller that is no sync adapter; with caller_is_syncadapter the
 * rows go.
 */
public class ContactsProviderStandIn extends ContentProvider {

    static final String AUTHORITY = ContactsContract.AUTHORITY;
    static final String BASE = "content://" + AUTHORITY + "/";
    /** The largest display photo and thumbnail sides this provider reports (photo_dimensions). */
    public static final int DISPLAY_MAX_DIM = 720;
    public static final int THUMBNAIL_MAX_DIM = 96;

    static final int CONTACTS = 1, CONTACTS_ID = 2, CONTACTS_LOOKUP = 3, CONTACTS_LOOKUP_ID = 4, CONTACTS_PHOTO = 5,
            CONTACTS_VCARD = 6, RAW_CONTACTS = 10, RAW_CONTACTS_ID = 11, RAW_CONTACTS_DATA = 12,
            RAW_CONTACTS_DISPLAY_PHOTO = 13, DATA = 20, DATA_ID = 21, PHONES = 22, PHONES_ID = 23, EMAILS = 24,
            EMAILS_ID = 25, PHONE_LOOKUP = 30, GROUPS = 40, GROUPS_ID = 41, GROUPS_SUMMARY = 42, PROFILE = 50,
            DISPLAY_PHOTO = 60, PHOTO_DIMENSIONS = 61;
    /** Added to a code for the same path under profile/. */
    static final int IN_PROFILE = 100;

    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"contacts", "contacts/#", "contacts/lookup/*", "contacts/lookup/*/#", "contacts/#/photo",
                "contacts/as_vcard/*", "raw_contacts", "raw_contacts/#", "raw_contacts/#/data",
                "raw_contacts/#/display_photo", "data", "data/#", "data/phones", "data/phones/#", "data/emails",
                "data/emails/#", "phone_lookup/*", "groups", "groups/#", "groups_summary", "profile", "display_photo/#",
                "photo_dimensions"};
        int[] codes = {CONTACTS, CONTACTS_ID, CONTACTS_LOOKUP, CONTACTS_LOOKUP_ID, CONTACTS_PHOTO, CONTACTS_VCARD,
                RAW_CONTACTS, RAW_CONTACTS_ID, RAW_CONTACTS_DATA, RAW_CONTACTS_DISPLAY_PHOTO, DATA, DATA_ID, PHONES,
                PHONES_ID, EMAILS, EMAILS_ID, PHONE_LOOKUP, GROUPS, GROUPS_ID, GROUPS_SUMMARY, PROFILE, DISPLAY_PHOTO,
                PHOTO_DIMENSIONS};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(AUTHORITY, paths[i], codes[i]);
            if (paths[i].startsWith("raw_contacts") || paths[i].equals("data") || paths[i].equals("data/#")) {
                MATCHER.addURI(AUTHORITY, "profile/" + paths[i], codes[i] + IN_PROFILE);
            }
        }
    }

    /** The name parts of a structured name row: given, family, prefix, middle, suffix. */
    static final String[] NAME_PARTS = {"data2", "data3", "data4", "data5", "data6"};

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Raw contacts lack the host's sync columns (sourceid, version, sync1 to sync4) and
        // aggregation_mode, so writing or asking for one fails in SQLite.
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " is_profile INTEGER NOT NULL DEFAULT 0, account_name TEXT, account_type TEXT,"
                + " deleted INTEGER NOT NULL DEFAULT 0, dirty INTEGER NOT NULL DEFAULT 1,"
                + " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
                + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, display_name TEXT,"
                + " display_name_source INTEGER NOT NULL DEFAULT 0, phonetic_name TEXT, sort_key TEXT,"
                + " photo_id INTEGER, photo_file_id INTEGER)");
        StringBuilder dataColumns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            dataColumns.append(", data").append(i).append(" TEXT");
        }
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                + " is_super_primary INTEGER NOT NULL DEFAULT 0" + dataColumns + ", data15 BLOB)");
        // Groups lack the host's should_sync, auto_add, favorites and sourceid columns.
        db.execSQL("CREATE TABLE contact_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, title TEXT, notes TEXT, system_id TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
                + " dirty INTEGER NOT NULL DEFAULT 1, group_visible INTEGER NOT NULL DEFAULT 0,"
                + " group_is_read_only INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE photo_files (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER)");
        String photoUri = "CASE WHEN r.photo_file_id IS NOT NULL THEN '" + BASE + "display_photo/' || r.photo_file_id"
                + " WHEN r.photo_id IS NOT NULL THEN '" + BASE + "contacts/' || r._id || '/photo' END AS photo_uri,"
                + " CASE WHEN r.photo_id IS NOT NULL THEN '" + BASE + "contacts/' || r._id || '/photo' END"
                + " AS photo_thumb_uri";
        // Contact rows carry only these columns and _id. Host columns such as has_phone_number or
        // in_visible_group are absent, so a projection, selection or sort order that names one
        // fails in SQLite.
        String contactColumns = "'0r' || r._id AS lookup, r.display_name AS display_name,"
                + " r.display_name_source AS display_name_source, r.phonetic_name AS phonetic_name,"
                + " r.sort_key AS sort_key, r.starred AS starred, r.custom_ringtone AS custom_ringtone,"
                + " r.send_to_voicemail AS send_to_voicemail, r.photo_id AS photo_id,"
                + " r.photo_file_id AS photo_file_id, " + photoUri;
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            data.append(", d.data").append(i).append(" AS data").append(i);
        }
        for (int profile = 0; profile <= 1; profile++) {
            db.execSQL("CREATE VIEW view_contacts_" + profile + " AS SELECT r._id AS _id, " + contactColumns
                    + " FROM raw_contacts r WHERE r.deleted = 0 AND r.is_profile = " + profile);
            db.execSQL("CREATE VIEW view_raw_contacts_" + profile + " AS SELECT r._id AS _id, r._id AS contact_id,"
                    + " r.account_name AS account_name, r.account_type AS account_type, r.deleted AS deleted,"
                    + " r.dirty AS dirty, r.starred AS starred, r.custom_ringtone AS custom_ringtone,"
                    + " r.send_to_voicemail AS send_to_voicemail, r.display_name AS display_name,"
                    + " r.display_name_source AS display_name_source, r.phonetic_name AS phonetic_name,"
                    + " r.sort_key AS sort_key FROM raw_contacts r WHERE r.is_profile = " + profile);
            db.execSQL("CREATE VIEW view_data_" + profile + " AS SELECT d._id AS _id,"
                    + " d.raw_contact_id AS raw_contact_id, r._id AS contact_id, d.mimetype AS mimetype,"
                    + " d.is_primary AS is_primary, d.is_super_primary AS is_super_primary" + data
                    + ", r.account_name AS account_name, r.account_type AS account_type, " + contactColumns
                    + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                    + " WHERE r.deleted = 0 AND r.is_profile = " + profile);
        }
        db.execSQL("CREATE VIEW view_phone_lookup AS SELECT r._id AS _id, " + contactColumns
                + ", d._id AS data_id, d.data1 AS number, d.data2 AS type, d.data3 AS label,"
                + " d.data4 AS normalized_number FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE r.deleted = 0 AND r.is_profile = 0 AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        // The summary carries only summ_count, not the host's summ_phones.
        db.execSQL("CREATE VIEW view_groups_summary AS SELECT g.*, (SELECT COUNT(DISTINCT r._id) FROM data d"
                + " JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE r.deleted = 0"
                + " AND d.mimetype = '" + GroupMembership.CONTENT_ITEM_TYPE + "' AND d.data1 = g._id) AS summ_count"
                + " FROM contact_groups g");
        return true;
    }

    // ---- query ----

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = MATCHER.match(uri);
        boolean profile = code >= IN_PROFILE;
        String table;
        String where = null;
        String[] args = null;
        switch (code % IN_PROFILE) {
            case CONTACTS:
            case PROFILE:
                table = "view_contacts_" + (code == PROFILE ? 1 : 0);
                break;
            case CONTACTS_ID:
            case CONTACTS_LOOKUP:
            case CONTACTS_LOOKUP_ID:
                long contactId = contactId(uri);
                table = "view_contacts_" + ("1".equals(stringOf("SELECT is_profile FROM raw_contacts WHERE _id = ?",
                        contactId)) ? 1 : 0);
                where = "_id = ?";
                args = new String[]{String.valueOf(contactId)};
                break;
            case RAW_CONTACTS:
                table = "view_raw_contacts_" + (profile ? 1 : 0);
                break;
            case RAW_CONTACTS_ID:
                table = "view_raw_contacts_" + (profile ? 1 : 0);
                where = "_id = ?";
                args = new String[]{uri.getPathSegments().get(profile ? 2 : 1)};
                break;
            case RAW_CONTACTS_DATA:
                table = "view_data_" + (profile ? 1 : 0);
                where = "raw_contact_id = ?";
                args = new String[]{uri.getPathSegments().get(profile ? 2 : 1)};
                break;
            case DATA:
            case DATA_ID:
            case PHONES:
            case PHONES_ID:
            case EMAILS:
            case EMAILS_ID:
                table = "view_data_" + (profile ? 1 : 0);
                String[] w = dataWhere(uri, code);
                where = w[0];
                args = Arrays.copyOfRange(w, 1, w.length);
                break;
            case PHONE_LOOKUP:
                table = "view_phone_lookup";
                String[] lookup = phoneLookupWhere(uri.getLastPathSegment());
                where = lookup[0];
                args = Arrays.copyOfRange(lookup, 1, lookup.length);
                break;
            case GROUPS:
                table = "contact_groups";
                break;
            case GROUPS_ID:
                table = "contact_groups";
                where = "_id = ?";
                args = new String[]{uri.getLastPathSegment()};
                break;
            case GROUPS_SUMMARY:
                table = "view_groups_summary";
                break;
            case PHOTO_DIMENSIONS:
                return photoDimensions(projection);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = db.query(table, projection, and(where, selection), concat(args, selectionArgs), null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** The selection of a data URI: its row id, its kind of data. Element 0 is the clause, the rest its arguments. */
    static String[] dataWhere(Uri uri, int code) {
        switch (code % IN_PROFILE) {
            case DATA_ID:
                return new String[]{"_id = ?", uri.getLastPathSegment()};
            case PHONES:
                return new String[]{"mimetype = ?", Phone.CONTENT_ITEM_TYPE};
            case PHONES_ID:
                return new String[]{"mimetype = ? AND _id = ?", Phone.CONTENT_ITEM_TYPE, uri.getLastPathSegment()};
            case EMAILS:
                return new String[]{"mimetype = ?", Email.CONTENT_ITEM_TYPE};
            case EMAILS_ID:
                return new String[]{"mimetype = ? AND _id = ?", Email.CONTENT_ITEM_TYPE, uri.getLastPathSegment()};
            default:
                return new String[]{null};
        }
    }

    /**
     * The phone rows whose number is the same number as the one asked, compared the loose way the host does. Element 0
     * is the clause, the rest its arguments.
     */
    final String[] phoneLookupWhere(String number) {
        ArrayList<String> where = new ArrayList<>();
        where.add("");
        try (Cursor c = db.rawQuery("SELECT data_id, number FROM view_phone_lookup", null)) {
            while (c.moveToNext()) {
                if (!TextUtils.isEmpty(c.getString(1)) && PhoneNumberUtils.compare(number, c.getString(1))) {
                    where.add(c.getString(0));
                }
            }
        }
        String marks = TextUtils.join(",", Collections.nCopies(where.size() - 1, "?"));
        where.set(0, "data_id IN (" + marks + ")");
        return where.toArray(new String[0]);
    }

    static Cursor photoDimensions(String[] projection) {
        String[] columns = projection != null ? projection
                : new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM,
                ContactsContract.DisplayPhoto.THUMBNAIL_MAX_DIM};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Both sizes are fixed here, while the host picks its display photo size from the
            // device's memory.
            row[i] = ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM.equals(columns[i]) ? DISPLAY_MAX_DIM
                    : ContactsContract.DisplayPhoto.THUMBNAIL_MAX_DIM.equals(columns[i]) ? THUMBNAIL_MAX_DIM : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    /**
     * The contact (the profile's too) a contacts/# or contacts/lookup/KEY[/#] URI names, or -1. The key decides when it
     * and the id differ.
     */
    final long contactId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!"lookup".equals(segments.get(1))) {
            return Long.parseLong(segments.get(1));
        }
        String key = segments.get(2);
        for (int profile = 0; profile <= 1; profile++) {
            String view = "view_contacts_" + profile;
            if (segments.size() > 3 && count(view, "_id = ? AND lookup = ?", segments.get(3), key) > 0) {
                return Long.parseLong(segments.get(3));
            }
            try (Cursor c = db.query(view, new String[]{"_id"}, "lookup = ?", new String[]{key}, null, null, null)) {
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            }
        }
        return -1;
    }

    // ---- insert ----

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = MATCHER.match(uri);
        boolean profile = code >= IN_PROFILE;
        ContentValues v = values != null ? new ContentValues(values) : new ContentValues();
        long id;
        db.beginTransaction();
        try {
            switch (code % IN_PROFILE) {
                case RAW_CONTACTS:
                    // Profile raw contacts take ids from the same sequence as the others.
                    // ContactsContract.isProfileId expects ids from Profile.MIN_ID up, so it is
                    // false for them here, unlike on the host.
                    v.put("is_profile", profile ? 1 : 0);
                    id = db.insertOrThrow("raw_contacts", null, v);
                    break;
                case DATA:
                    id = insertData(v);
                    break;
                case GROUPS:
                    id = db.insertOrThrow("contact_groups", null, v);
                    break;
                default:
                    throw new IllegalArgumentException("Cannot insert into " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged();
        return ContentUris.withAppendedId(uri, id);
    }

    final long insertData(ContentValues v) {
        String mimetype = v.getAsString(ContactsContract.Data.MIMETYPE);
        Long rawContactId = v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
        if (mimetype == null || rawContactId == null) {
            throw new IllegalArgumentException("mimetype and raw_contact_id are required");
        }
        if (v.containsKey(Photo.PHOTO) && v.getAsByteArray(Photo.PHOTO) == null) {
            v.putNull(Photo.PHOTO_FILE_ID);
        }
        // Phone rows get no normalized number (data4) here, unlike the host, which derives one
        // from data1; phone_lookup's normalized_number is whatever the caller wrote.
        long id = db.insertOrThrow("data", null, v);
        fixRow(id, mimetype, rawContactId, v);
        refreshRawContact(rawContactId);
        return id;
    }

    // ---- update ----

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = MATCHER.match(uri);
        boolean profile = code >= IN_PROFILE;
        int count;
        db.beginTransaction();
        try {
            switch (code % IN_PROFILE) {
                case CONTACTS:
                case PROFILE:
                    count = updateContacts(contactIds("view_contacts_" + (code == PROFILE ? 1 : 0), selection,
                            selectionArgs), values);
                    break;
                case CONTACTS_ID:
                case CONTACTS_LOOKUP:
                case CONTACTS_LOOKUP_ID:
                    // As on the host, a contact URI with an id or key names its contact; a selection is not applied.
                    long contactId = contactId(uri);
                    count = contactId < 0 ? 0 : updateContacts(new long[]{contactId}, values);
                    break;
                case RAW_CONTACTS:
                case RAW_CONTACTS_ID:
                    String where = code % IN_PROFILE == RAW_CONTACTS ? selection : and("_id = ?", selection);
                    String[] args = code % IN_PROFILE == RAW_CONTACTS ? selectionArgs
                            : concat(new String[]{uri.getPathSegments().get(profile ? 2 : 1)}, selectionArgs);
                    count = db.update("raw_contacts", values, inView("view_raw_contacts_" + (profile ? 1 : 0), where),
                            args);
                    break;
                case DATA:
                case DATA_ID:
                case PHONES:
                case PHONES_ID:
                case EMAILS:
                case EMAILS_ID:
                    String[] w = dataWhere(uri, code);
                    count = updateData("view_data_" + (profile ? 1 : 0), and(w[0], selection),
                            concat(Arrays.copyOfRange(w, 1, w.length), selectionArgs), values);
                    break;
                case GROUPS:
                    count = db.update("contact_groups", values, selection, selectionArgs);
                    break;
                case GROUPS_ID:
                    count = db.update("contact_groups", values, and("_id = ?", selection),
                            concat(new String[]{uri.getLastPathSegment()}, selectionArgs));
                    break;
                default:
                    throw new IllegalArgumentException("Cannot update " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    /** The contact options (starred, ringtone, send to voicemail) of the given contacts. */
    final int updateContacts(long[] contactIds, ContentValues values) {
        ContentValues options = new ContentValues();
        for (String key : new String[]{"starred", "custom_ringtone", "send_to_voicemail"}) {
            if (values.containsKey(key)) {
                Object value = values.get(key);
                if (value instanceof Boolean) {
                    options.put(key, (Boolean) value ? 1 : 0);
                } else {
                    options.put(key, value == null ? null : value.toString());
                }
            }
        }
        int count = 0;
        for (long id : contactIds) {
            if (options.size() > 0) {
                count += db.update("raw_contacts", options, "_id = ?", new String[]{String.valueOf(id)});
            } else {
                count += count("raw_contacts", "_id = ?", String.valueOf(id));
            }
        }
        return count;
    }

    final int updateData(String view, String where, String[] args, ContentValues values) {
        ContentValues v = new ContentValues(values);
        if (v.containsKey(Photo.PHOTO) && v.getAsByteArray(Photo.PHOTO) == null) {
            v.putNull(Photo.PHOTO_FILE_ID);
        }
        LinkedHashSet<Long> touched = new LinkedHashSet<>();
        ArrayList<long[]> rows = new ArrayList<>();
        try (Cursor c = db.query(view, new String[]{"_id", "raw_contact_id"}, where, args, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(new long[]{c.getLong(0), c.getLong(1)});
            }
        }
        for (long[] row : rows) {
            db.update("data", v, "_id = ?", new String[]{String.valueOf(row[0])});
            String mimetype = null;
            long rawContactId = row[1];
            try (Cursor c = db.rawQuery("SELECT mimetype, raw_contact_id FROM data WHERE _id = ?",
                    new String[]{String.valueOf(row[0])})) {
                if (c.moveToFirst()) {
                    mimetype = c.getString(0);
                    rawContactId = c.getLong(1);
                }
            }
            fixRow(row[0], mimetype, rawContactId, v);
            touched.add(row[1]);
            touched.add(rawContactId);
        }
        for (long rawContactId : touched) {
            refreshRawContact(rawContactId);
        }
        return rows.size();
    }

    /**
     * What the host derives when a data row is written: a structured name's display name from its parts or its parts
     * from the display name, and one primary row of a kind per raw contact.
     */
    final void fixRow(long id, String mimetype, long rawContactId, ContentValues written) {
        String[] rowArgs = {String.valueOf(id)};
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
            boolean partsWritten = false;
            for (String part : NAME_PARTS) {
                partsWritten |= written.containsKey(part);
            }
            if (partsWritten && !written.containsKey(StructuredName.DISPLAY_NAME)) {
                try (Cursor c = db.rawQuery("SELECT data4, data2, data5, data3, data6 FROM data WHERE _id = ?",
                        rowArgs)) {
                    if (c.moveToFirst()) {
                        ContentValues name = new ContentValues();
                        name.put(StructuredName.DISPLAY_NAME, joinName(c.getString(0), c.getString(1),
                                c.getString(2), c.getString(3), c.getString(4)));
                        db.update("data", name, "_id = ?", rowArgs);
                    }
                }
            } else if (!partsWritten && written.containsKey(StructuredName.DISPLAY_NAME)) {
                db.update("data", splitName(written.getAsString(StructuredName.DISPLAY_NAME)), "_id = ?", rowArgs);
            }
        }
        if (isSet(written.get(ContactsContract.Data.IS_SUPER_PRIMARY))
                || isSet(written.get(ContactsContract.Data.IS_PRIMARY))) {
            boolean superPrimary = isSet(written.get(ContactsContract.Data.IS_SUPER_PRIMARY));
            db.execSQL("UPDATE data SET is_primary = 1" + (superPrimary ? ", is_super_primary = 1" : "")
                    + " WHERE _id = ?", new Object[]{id});
            db.execSQL("UPDATE data SET is_primary = 0, is_super_primary = 0"
                            + " WHERE raw_contact_id = ? AND mimetype = ? AND _id <> ?",
                    new Object[]{rawContactId, mimetype, id});
        }
    }

    static boolean isSet(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && !"0".equals(value.toString()) && !"false".equalsIgnoreCase(value.toString());
    }

    /** Family name first without a given-first order for names in CJK script, the Western order otherwise. */
    static String joinName(String prefix, String given, String middle, String family, String suffix) {
        String[] parts = isCjk(given) || isCjk(family) || isCjk(middle)
                ? new String[]{prefix, family, middle, given, suffix}
                : new String[]{prefix, given, middle, family, suffix};
        StringBuilder name = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                name.append(name.length() > 0 ? " " : "").append(part.trim());
            }
        }
        return name.length() > 0 ? name.toString() : null;
    }

    /** A display name cut at its spaces: family first in CJK script, given first otherwise; one word is a given name. */
    static ContentValues splitName(String displayName) {
        // Unlike the host's name splitter, this recognises no prefix or suffix such as Dr. or Jr.,
        // and a Chinese name with no spaces stays whole as the given name.
        ContentValues parts = new ContentValues();
        String[] words = displayName == null ? new String[0] : displayName.trim().split("[\\s\u3000]+");
        if (words.length == 0 || words[0].isEmpty()) {
            return parts;
        }
        if (words.length == 1) {
            parts.put(StructuredName.GIVEN_NAME, words[0]);
        } else if (isCjk(displayName)) {
            parts.put(StructuredName.FAMILY_NAME, words[0]);
            parts.put(StructuredName.GIVEN_NAME, TextUtils.join(" ", Arrays.copyOfRange(words, 1, words.length)));
        } else {
            parts.put(StructuredName.GIVEN_NAME, words[0]);
            parts.put(StructuredName.FAMILY_NAME, words[words.length - 1]);
            if (words.length > 2) {
                parts.put(StructuredName.MIDDLE_NAME,
                        TextUtils.join(" ", Arrays.copyOfRange(words, 1, words.length - 1)));
            }
        }
        return parts;
    }

    static boolean isCjk(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
                if (script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                        || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Recomputes what a raw contact (its own contact) shows: display name and its source, phonetic name, sort key, photo. */
    final void refreshRawContact(long rawContactId) {
        String name = null;
        String phonetic = null;
        int source = 0;
        Long photoId = null;
        String photoFileId = null;
        try (Cursor c = db.rawQuery("SELECT mimetype, data1, data4, data7, data8, data9, _id, data14,"
                        + " data15 IS NOT NULL FROM data WHERE raw_contact_id = ?"
                        + " ORDER BY is_super_primary DESC, is_primary DESC, _id",
                new String[]{String.valueOf(rawContactId)})) {
            while (c.moveToNext()) {
                String mimetype = c.getString(0);
                String data1 = c.getString(1);
                int rank = 0;
                String value = data1;
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String reading = joinName(null, c.getString(3), c.getString(4), c.getString(5), null);
                    if (phonetic == null) {
                        phonetic = reading;
                    }
                    rank = !TextUtils.isEmpty(data1) ? 40 : 37;
                    value = !TextUtils.isEmpty(data1) ? data1 : reading;
                } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    rank = 35;
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    rank = 30;
                    value = !TextUtils.isEmpty(data1) ? data1 : c.getString(2);
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    rank = 20;
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    rank = 10;
                } else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype) && photoId == null
                        && (!c.isNull(7) || c.getInt(8) == 1)) {
                    photoId = c.getLong(6);
                    photoFileId = c.getString(7);
                }
                if (rank > source && !TextUtils.isEmpty(value)) {
                    source = rank;
                    name = value;
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("display_name_source", source);
        values.put("phonetic_name", phonetic);
        // The sort key is taken as it is, while the host derives it by locale, for instance
        // spelling Chinese names out in pinyin.
        values.put("sort_key", !TextUtils.isEmpty(phonetic) ? phonetic : name);
        values.put("photo_id", photoId);
        values.put("photo_file_id", photoFileId);
        // Set on every data change, also for a caller passing caller_is_syncadapter, whose changes
        // the host does not mark dirty.
        values.put("dirty", 1);
        db.update("raw_contacts", values, "_id = ?", new String[]{String.valueOf(rawContactId)});
    }

    // ---- delete ----

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = MATCHER.match(uri);
        boolean profile = code >= IN_PROFILE;
        boolean syncAdapter = "true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER));
        int count = 0;
        db.beginTransaction();
        try {
            switch (code % IN_PROFILE) {
                case CONTACTS_ID:
                case CONTACTS_LOOKUP:
                case CONTACTS_LOOKUP_ID:
                    long contactId = contactId(uri);
                    count = contactId < 0 ? 0 : deleteRawContacts(new long[]{contactId}, syncAdapter);
                    break;
                case RAW_CONTACTS:
                    count = deleteRawContacts(contactIds("view_raw_contacts_" + (profile ? 1 : 0),
                            and("deleted = 0", selection), selectionArgs), syncAdapter);
                    break;
                case RAW_CONTACTS_ID:
                    count = deleteRawContacts(contactIds("view_raw_contacts_" + (profile ? 1 : 0),
                            and("_id = ?", selection), concat(new String[]{uri.getPathSegments().get(profile ? 2 : 1)},
                                    selectionArgs)), syncAdapter);
                    break;
                case DATA:
                case DATA_ID:
                case PHONES:
                case PHONES_ID:
                case EMAILS:
                case EMAILS_ID:
                    String[] w = dataWhere(uri, code);
                    LinkedHashSet<Long> touched = new LinkedHashSet<>();
                    ArrayList<String> ids = new ArrayList<>();
                    try (Cursor c = db.query("view_data_" + (profile ? 1 : 0), new String[]{"_id", "raw_contact_id"},
                            and(w[0], selection), concat(Arrays.copyOfRange(w, 1, w.length), selectionArgs), null,
                            null, null)) {
                        while (c.moveToNext()) {
                            ids.add(c.getString(0));
                            touched.add(c.getLong(1));
                        }
                    }
                    for (String id : ids) {
                        count += db.delete("data", "_id = ?", new String[]{id});
                    }
                    for (long rawContactId : touched) {
                        refreshRawContact(rawContactId);
                    }
                    break;
                case GROUPS:
                case GROUPS_ID:
                    String where = code == GROUPS ? selection : and("_id = ?", selection);
                    String[] args = code == GROUPS ? selectionArgs
                            : concat(new String[]{uri.getLastPathSegment()}, selectionArgs);
                    for (long groupId : contactIds("contact_groups", where, args)) {
                        String[] group = {String.valueOf(groupId)};
                        db.delete("data", "mimetype = ? AND data1 = ?",
                                new String[]{GroupMembership.CONTENT_ITEM_TYPE, group[0]});
                        if (syncAdapter) {
                            count += db.delete("contact_groups", "_id = ?", group);
                        } else {
                            db.execSQL("UPDATE contact_groups SET deleted = 1, dirty = 1 WHERE _id = ?", group);
                            count++;
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Cannot delete " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    final int deleteRawContacts(long[] rawContactIds, boolean syncAdapter) {
        int count = 0;
        for (long id : rawContactIds) {
            String[] args = {String.valueOf(id)};
            if (syncAdapter) {
                db.delete("data", "raw_contact_id = ?", args);
                count += db.delete("raw_contacts", "_id = ?", args);
            } else {
                count += db.update("raw_contacts", deletedValues(), "_id = ? AND deleted = 0", args);
            }
        }
        return count;
    }

    static ContentValues deletedValues() {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        values.put("dirty", 1);
        return values;
    }

    // ---- batches ----

    /** A batch is one transaction, as on the host: it stands or falls whole. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    // ---- files: photos and vCards ----

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int code = MATCHER.match(uri);
        switch (code % IN_PROFILE) {
            case RAW_CONTACTS_DISPLAY_PHOTO:
                long rawContactId = Long.parseLong(uri.getPathSegments().get(code >= IN_PROFILE ? 2 : 1));
                if (mode.contains("w")) {
                    // The photo row and file id are written as soon as the file opens, before any
                    // bytes arrive. The host reads the image through a pipe and only then stores
                    // it, scaled, with a thumbnail in the photo row's data15.
                    return ParcelFileDescriptor.open(newDisplayPhoto(rawContactId), ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                }
                return openPhotoFile(stringOf("SELECT photo_file_id FROM raw_contacts WHERE _id = ?", rawContactId));
            case DISPLAY_PHOTO:
                return openPhotoFile(uri.getLastPathSegment());
            case CONTACTS_PHOTO:
                long contactId = Long.parseLong(uri.getPathSegments().get(1));
                try (Cursor c = db.rawQuery("SELECT d.data15, d.data14 FROM raw_contacts r JOIN data d"
                        + " ON d._id = r.photo_id WHERE r._id = ?", new String[]{String.valueOf(contactId)})) {
                    if (c.moveToFirst() && !c.isNull(0)) {
                        return openBytes(c.getBlob(0));
                    }
                    // With no thumbnail bytes, the display photo file is served instead; the host
                    // serves only the photo row's thumbnail bytes here.
                    return openPhotoFile(c.getCount() > 0 ? c.getString(1) : null);
                }
            case CONTACTS_VCARD:
                Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        uri.getLastPathSegment());
                long id = contactId(contact);
                if (id < 0) {
                    throw new FileNotFoundException("No contact for " + uri);
                }
                try {
                    return openBytes(vCard(id).getBytes("UTF-8"));
                } catch (IOException e) {
                    throw new FileNotFoundException(e.toString());
                }
            default:
                throw new FileNotFoundException("No file at " + uri);
        }
    }

    /** A new display photo file of the raw contact, named by its photo row (added when it has none). */
    final File newDisplayPhoto(long rawContactId) {
        db.beginTransaction();
        try {
            ContentValues file = new ContentValues();
            file.put("raw_contact_id", rawContactId);
            long fileId = db.insertOrThrow("photo_files", null, file);
            String photoRow = stringOf("SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = ?"
                    + " ORDER BY is_super_primary DESC, _id", String.valueOf(rawContactId), Photo.CONTENT_ITEM_TYPE);
            ContentValues values = new ContentValues();
            values.put(Photo.PHOTO_FILE_ID, fileId);
            values.putNull(Photo.PHOTO);
            if (photoRow == null) {
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.Data.IS_PRIMARY, 1);
                values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
                db.insertOrThrow("data", null, values);
            } else {
                db.update("data", values, "_id = ?", new String[]{photoRow});
            }
            refreshRawContact(rawContactId);
            db.setTransactionSuccessful();
            notifyChanged();
            return photoFile(String.valueOf(fileId));
        } finally {
            db.endTransaction();
        }
    }

    final File photoFile(String fileId) {
        File dir = new File(getContext().getFilesDir(), "host_contacts_photos");
        dir.mkdirs();
        return new File(dir, fileId);
    }

    final ParcelFileDescriptor openPhotoFile(String fileId) throws FileNotFoundException {
        if (fileId == null || !photoFile(fileId).exists()) {
            throw new FileNotFoundException("No photo " + fileId);
        }
        return ParcelFileDescriptor.open(photoFile(fileId), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    final ParcelFileDescriptor openBytes(byte[] bytes) throws FileNotFoundException {
        try {
            File file = File.createTempFile("host_contacts", null, getContext().getCacheDir());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /** The contact (or the profile) as a vCard 3.0: names, phones, emails, addresses, organization, note, websites, birthday. */
    final String vCard(long contactId) {
        // The host's card also carries photos and other kinds of data, such as IM addresses; this
        // one carries only the kinds listed.
        StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        String displayName = stringOf("SELECT display_name FROM raw_contacts WHERE _id = ?", contactId);
        card.append("FN:").append(escape(displayName)).append("\r\n");
        String view = "view_data_" + stringOf("SELECT is_profile FROM raw_contacts WHERE _id = ?", contactId);
        try (Cursor c = db.query(view, new String[]{"mimetype", "data1", "data2", "data3", "data4", "data5",
                        "data6", "data7", "data8", "data9", "data10"}, "contact_id = ?",
                new String[]{String.valueOf(contactId)}, null, null, "raw_contact_id, _id")) {
            while (c.moveToNext()) {
                String mimetype = c.getString(0);
                int type = c.isNull(2) ? 0 : c.getInt(2);
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    card.append("N:").append(escape(c.getString(3))).append(';').append(escape(c.getString(2)))
                            .append(';').append(escape(c.getString(5))).append(';').append(escape(c.getString(4)))
                            .append(';').append(escape(c.getString(6))).append("\r\n");
                    line(card, "X-PHONETIC-LAST-NAME", c.getString(9));
                    line(card, "X-PHONETIC-FIRST-NAME", c.getString(7));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String[] types = {"VOICE", "HOME", "CELL", "WORK", "WORK,FAX", "HOME,FAX", "PAGER"};
                    line(card, "TEL;TYPE=" + (type > 0 && type < types.length ? types[type] : "VOICE"),
                            c.getString(1));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String[] types = {"INTERNET", "HOME", "WORK", "INTERNET", "CELL"};
                    line(card, "EMAIL;TYPE=" + (type > 0 && type < types.length ? types[type] : "INTERNET"),
                            c.getString(1));
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String street = c.getString(4);
                    if (TextUtils.isEmpty(street) && TextUtils.isEmpty(c.getString(7))) {
                        street = c.getString(1);
                    }
                    card.append("ADR").append(type == 1 ? ";TYPE=HOME" : type == 2 ? ";TYPE=WORK" : "").append(':')
                            .append(escape(c.getString(5))).append(';').append(escape(c.getString(6))).append(';')
                            .append(escape(street)).append(';').append(escape(c.getString(7))).append(';')
                            .append(escape(c.getString(8))).append(';').append(escape(c.getString(9))).append(';')
                            .append(escape(c.getString(10))).append("\r\n");
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (!TextUtils.isEmpty(c.getString(1)) || !TextUtils.isEmpty(c.getString(5))) {
                        card.append("ORG:").append(escape(c.getString(1)))
                                .append(TextUtils.isEmpty(c.getString(5)) ? "" : ";" + escape(c.getString(5)))
                                .append("\r\n");
                    }
                    line(card, "TITLE", c.getString(4));
                } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    line(card, "NICKNAME", c.getString(1));
                } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    line(card, "NOTE", c.getString(1));
                } else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    line(card, "URL", c.getString(1));
                } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype) && type == Event.TYPE_BIRTHDAY) {
                    line(card, "BDAY", c.getString(1));
                }
            }
        }
        return card.append("END:VCARD\r\n").toString();
    }

    static void line(StringBuilder card, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            card.append(name).append(':').append(escape(value)).append("\r\n");
        }
    }

    static String escape(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\r\n", "\\n").replace("\n", "\\n");
    }

    // ---- helpers ----

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri) % IN_PROFILE) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACTS_ID:
            case CONTACTS_LOOKUP:
            case CONTACTS_LOOKUP_ID:
            case PROFILE:
                return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case CONTACTS_VCARD:
                return ContactsContract.Contacts.CONTENT_VCARD_TYPE;
            case RAW_CONTACTS:
                return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACTS_ID:
                return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case DATA_ID:
            case PHONES_ID:
            case EMAILS_ID:
                return stringOf("SELECT mimetype FROM data WHERE _id = ?", Long.parseLong(uri.getLastPathSegment()));
            case GROUPS:
                return ContactsContract.Groups.CONTENT_TYPE;
            case GROUPS_ID:
                return ContactsContract.Groups.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /** The ids of the rows of a table or view that a selection keeps. */
    final long[] contactIds(String table, String selection, String[] args) {
        try (Cursor c = db.query(table, new String[]{"_id"}, selection, args, null, null, null)) {
            long[] ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                ids[i] = c.getLong(0);
            }
            return ids;
        }
    }

    final int count(String table, String selection, String... args) {
        try (Cursor c = db.query(table, new String[]{"_id"}, selection, args, null, null, null)) {
            return c.getCount();
        }
    }

    final String stringOf(String sql, Object... args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        try (Cursor c = db.rawQuery(sql, strings)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Rows of a table whose id the view keeps under the selection. */
    static String inView(String view, String selection) {
        return "_id IN (SELECT _id FROM " + view + (TextUtils.isEmpty(selection) ? "" : " WHERE " + selection) + ")";
    }

    static String and(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : "(" + first + ") AND (" + second + ")";
    }

    static String[] concat(String[] first, String[] second) {
        if (first == null || first.length == 0) {
            return second;
        }
        if (second == null || second.length == 0) {
            return first;
        }
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** Tells the observers of each collection of this provider, as the host tells those of its authority. */
    final void notifyChanged() {
        for (Uri uri : new Uri[]{ContactsContract.AUTHORITY_URI, ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.RawContacts.CONTENT_URI, ContactsContract.Data.CONTENT_URI,
                ContactsContract.Groups.CONTENT_URI, ContactsContract.Profile.CONTENT_URI}) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
