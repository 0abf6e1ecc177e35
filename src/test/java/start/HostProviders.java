package start;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.PhoneLookup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import hostproviders.CallLogProviderStandIn;
import hostproviders.ContactsProviderStandIn;

/**
 * The host's contacts and call-log providers in a Robolectric run: the stand-ins of stubs/hostproviders under the
 * real authorities, filled (by the start) from the input file the run names.
 */
public final class HostProviders {

    /**
     * Only static members; never instantiated.
     */
    private HostProviders() {
    }

    /**
     * Registers both stand-ins, each with an empty store, under ContactsContract.AUTHORITY and CallLog.AUTHORITY; the
     * host has no sync adapters (contacts stay on the phone).
     */
    public static void register() {
        // An empty array, not null: the host reports no sync adapters at all.
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[0]);
        // Each call registers a new provider with an empty store under the real authority,
        // replacing the previous test's rows.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProviderStandIn.class, CallLog.AUTHORITY);
        // Each test is a new process: the app takes its preferences handle and opens its databases again.
        com.bumptech.glide.c_2.a = null;
        try {
            // Lists the class files beside PrefixDatabase; this works only while test classes are
            // loaded from a directory, not a jar.
            for (String helper : new java.io.File(app.database.PrefixDatabase.class.getResource("PrefixDatabase.class")
                    .toURI()).getParentFile().list()) {
                try {
                    // Nulling each public static instance field makes the next getInstance open
                    // its database in this test's data directory; a class without one is skipped.
                    Class.forName("app.database." + helper.replace(".class", "")).getField("instance").set(null, null);
                } catch (NoSuchFieldException notAHelper) {
                    // a class of the package that holds no database
                }
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            // Any other reflection failure stops the run rather than letting it reach databases
            // opened for an earlier test.
            throw new AssertionError(e);
        }
        // Each test has its own data directory, and FileProvider keeps the first one's paths in a static cache.
        try {
            // sCache is private, hence the reflection; cleared so file paths resolve against the
            // current data directory.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds the contacts and calls of the file the system property {@code start.contacts} names (nothing without it),
     * through the content resolver as the app writes them. One tab-separated record a line:
     * {@code contact FAMILY GIVEN PHONETIC_FAMILY PHONETIC_GIVEN PHONE EMAIL STARRED(0/1) GROUP} and
     * {@code call NUMBER TYPE(CallLog.Calls type) MINUTES_AGO DURATION_SECONDS}; empty fields are left out.
     */
    public static void fillSample(Context context) throws Exception {
        // A missing or empty property adds nothing, so a plain register leaves both stores empty.
        String input = System.getProperty("start.contacts", "");
        if (input.isEmpty()) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        HashMap<String, Long> groups = new HashMap<>();
        for (String line : Files.readAllLines(new File(input).toPath(), StandardCharsets.UTF_8)) {
            // Nine extra tabs and the -1 limit keep every index up to 8 present even for a short
            // line: "call\t0312345678\t3\t5" gives f[4] "". A line whose first field is neither
            // keyword is skipped.
            String[] f = (line + "\t\t\t\t\t\t\t\t\t").split("\t", -1);
            if (f[0].equals("contact")) {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
                // Each name part is added even when empty, as null through value().
                ops.add(data(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.FAMILY_NAME, value(f[1]))
                        .withValue(StructuredName.GIVEN_NAME, value(f[2]))
                        .withValue(StructuredName.PHONETIC_FAMILY_NAME, value(f[3]))
                        .withValue(StructuredName.PHONETIC_GIVEN_NAME, value(f[4])).build());
                if (!f[5].isEmpty()) {
                    ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, f[5])
                            .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
                }
                if (!f[6].isEmpty()) {
                    ops.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, f[6])
                            .withValue(Email.TYPE, Email.TYPE_HOME).build());
                }
                // Groups are keyed by title within one fill, so contacts naming the same group
                // share one group row.
                if (!f[8].isEmpty()) {
                    if (!groups.containsKey(f[8])) {
                        ContentValues group = new ContentValues();
                        group.put(ContactsContract.Groups.TITLE, f[8]);
                        group.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
                        Uri uri = resolver.insert(ContactsContract.Groups.CONTENT_URI, group);
                        // The new group's id is the last segment of the uri the insert returns.
                        groups.put(f[8], Long.parseLong(uri.getLastPathSegment()));
                    }
                    ops.add(data(GroupMembership.CONTENT_ITEM_TYPE)
                            .withValue(GroupMembership.GROUP_ROW_ID, groups.get(f[8])).build());
                }
                // Result 0 is again the raw contact, since every data() row back-references
                // operation 0.
                Uri rawContact = resolver.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri;
                // Starring is done after the batch because it needs the raw contact's uri to reach
                // its contact; only "1" stars.
                if (f[7].equals("1")) {
                    ContentValues starred = new ContentValues();
                    starred.put(ContactsContract.Contacts.STARRED, 1);
                    resolver.update(ContactsContract.RawContacts.getContactLookupUri(resolver, rawContact), starred,
                            null, null);
                }
            } else if (f[0].equals("call")) {
                ContentValues call = new ContentValues();
                call.put(CallLog.Calls.NUMBER, f[1]);
                // TYPE and MINUTES_AGO must be filled: an empty one throws NumberFormatException
                // and ends the fill.
                call.put(CallLog.Calls.TYPE, Integer.parseInt(f[2]));
                // Minutes back from now: 90 gives 5,400,000 ms earlier.
                call.put(CallLog.Calls.DATE, System.currentTimeMillis() - Long.parseLong(f[3]) * 60000L);
                call.put(CallLog.Calls.DURATION, f[4].isEmpty() ? 0 : Integer.parseInt(f[4]));
                // Only a missed call is marked new; the text is compared exactly, so "03" would
                // not count as missed.
                call.put(CallLog.Calls.NEW, f[2].equals(String.valueOf(CallLog.Calls.MISSED_TYPE)) ? 1 : 0);
                // As the host logs a call: with the name and number type of the contact that has the number.
                try (Cursor known = resolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, f[1]),
                        new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE}, null, null, null)) {
                    // A number with no contact is logged without a cached name or number type.
                    if (known != null && known.moveToFirst()) {
                        call.put(CallLog.Calls.CACHED_NAME, known.getString(0));
                        call.put(CallLog.Calls.CACHED_NUMBER_TYPE, known.getInt(1));
                    }
                }
                resolver.insert(CallLog.Calls.CONTENT_URI, call);
            }
        }
    }

    /**
     * Every row built here refers to operation 0, so it must go into a batch whose first operation
     * inserts the raw contact.
     */
    private static ContentProviderOperation.Builder data(String mimetype) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimetype);
    }

    /**
     * An empty field is passed as null rather than as an empty string.
     */
    private static String value(String field) {
        return field.isEmpty() ? null : field;
    }
}
