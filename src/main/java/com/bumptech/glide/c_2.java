package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.model.CallInfo;
import app.model.CallerInfo;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import util.ContactUtils;

/**
 * The app's settings (the default SharedPreferences) and its caller lookups: who a number
 * belongs to in the contacts, and the contact's organisation.
 */
public final class c_2 {

    /** The settings; MainActivity sets it at start, h() otherwise opens them on first use. */
    public static SharedPreferences a;

    /** Second-level index rows of the kana sections あ か さ た な は ま や ら わ 他 英. */
    public static final String[] d = {
            "あいうえお", "かきくけこ", "さしすせそ", "たちつてと", "なにぬねの", "はひふへほ",
            "まみむめも", "やゆよ", "らりるれろ", "わをん", "他", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    };

    /** Preference key of the folders left expanded in the group list. */
    public static final String OPEN_FOLDER_KEY = "OPEN_FOLDER_ID_SAVE_KEY";

    /**
     * Opens the default preferences of the application on first use. A value already in a is kept,
     * whatever set it.
     */
    public static SharedPreferences h() {
        if (a == null) {
            a = PreferenceManager.getDefaultSharedPreferences(ContactsApplication.getInstance());
        }
        return a;
    }

    /** A boolean setting, def when unset. */
    public static boolean q(String key, boolean def) {
        return h().getBoolean(key, def);
    }

    /** A string setting, def when unset. */
    public static String p(String key, String def) {
        return h().getString(key, def);
    }

    /** An int setting (a colour, a size, a font index), def when unset. The default comes first. */
    public static Integer o(int def, String key) {
        // The int read is autoboxed, so the result is never null.
        return h().getInt(key, def);
    }

    public static void s(String key, int value) {
        // apply writes to disk in the background, and the new value is readable at once through
        // h().
        h().edit().putInt(key, value).apply();
    }

    public static void t(String key, String value) {
        h().edit().putString(key, value).apply();
    }

    public static void u(String key, boolean value) {
        h().edit().putBoolean(key, value).apply();
    }

    /** Writes every entry in one edit: String, Boolean, Integer, Long and Float values. */
    public static void w(Map<String, ?> values) {
        SharedPreferences.Editor editor = h().edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value == null) {
                // A null value removes the key instead of storing anything.
                editor.remove(entry.getKey());
            } else {
                // Any other type, a Set included, is stored as its toString() text.
                editor.putString(entry.getKey(), value.toString());
            }
        }
        // One apply for all entries, so they are committed together.
        editor.apply();
    }

    /** Saves the ids of the expanded folders (GroupListFragment reads them back at start). */
    public static void v(ArrayList folderIds) {
        // Ids are stored as strings, so duplicates collapse and order is lost. A null list saves
        // an empty set.
        Set<String> ids = new HashSet<>();
        if (folderIds != null) {
            for (Object id : folderIds) {
                ids.add(String.valueOf(id));
            }
        }
        // A fresh set is built on each call, since the set given to putStringSet must not be
        // changed afterwards.
        h().edit().putStringSet(OPEN_FOLDER_KEY, ids).apply();
    }

    /** Who the caller of a telecom call is; an empty CallerInfo without a call. */
    public static CallerInfo g(Context context, CallInfo callInfo) {
        if (callInfo == null || callInfo.call == null) {
            return new CallerInfo();
        }
        CallerInfo callerInfo = f(context, callInfo.call.getDetails());
        // Organisations are looked up only for a matched contact, and an unmatched number leaves
        // organizations unset.
        if (!TextUtils.isEmpty(callerInfo.lookupKey)) {
            callerInfo.organizations = k(context,
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, callerInfo.lookupKey));
        }
        return callerInfo;
    }

    /** Who the number in the call's handle belongs to; a hidden number gives "unknown". */
    public static CallerInfo f(Context context, Call.Details details) {
        Uri handle = details != null ? details.getHandle() : null;
        // For a tel: handle the scheme-specific part is the bare number, so tel:123 gives 123.
        String number = handle != null ? handle.getSchemeSpecificPart() : null;
        return e(context, number);
    }

    /**
     * Looks the number up in the contacts. Without a match only the number fields are set:
     * displayName holds the number formatted for the current country.
     */
    public static CallerInfo e(Context context, String number) {
        CallerInfo callerInfo = new CallerInfo();
        String countryIso = ContactUtils.getCountryIso(context);
        callerInfo.phoneNumber = number;
        callerInfo.countryCode = countryIso;
        if (TextUtils.isEmpty(number)) {
            callerInfo.displayName = context.getString(R.string.unknownNumber);
            return callerInfo;
        }
        // formatNumber returns null when it cannot format the number, and the raw number is shown
        // then.
        String formatted = PhoneNumberUtils.formatNumber(number, countryIso);
        callerInfo.displayName = formatted != null ? formatted : number;
        // The number is URI-encoded so that characters such as '#' stay inside the path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.LOOKUP_KEY,
                ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL,
                ContactsContract.PhoneLookup.PHOTO_URI
        };
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // When several contacts share the number, only the first row is used.
            if (cursor != null && cursor.moveToFirst()) {
                callerInfo.name = cursor.getString(0);
                callerInfo.lookupKey = cursor.getString(1);
                callerInfo.type = cursor.getInt(2);
                callerInfo.label = cursor.getString(3);
                callerInfo.photoUri = cursor.getString(4);
            }
        } catch (RuntimeException e) {
            // No contacts permission or provider: the caller stays unknown.
            e.printStackTrace();
        }
        return callerInfo;
    }

    /**
     * The organisations of the contact behind a lookup URI, one "company title" per line; null
     * when it has none or cannot be found.
     */
    public static String k(Context context, Uri lookupUri) {
        ContentResolver resolver = context.getContentResolver();
        StringBuilder text = new StringBuilder();
        try {
            Uri contactUri = ContactsContract.Contacts.lookupContact(resolver, lookupUri);
            if (contactUri == null) {
                return null;
            }
            // The contact id is the last path segment of the resolved contact URI.
            String contactId = contactUri.getLastPathSegment();
            try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Organization.COMPANY,
                            ContactsContract.CommonDataKinds.Organization.TITLE},
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                    null)) {
                while (cursor != null && cursor.moveToNext()) {
                    // Rows with neither company nor title are skipped, so no blank lines appear.
                    // Rows (Shop, Clerk) and (null, Chair) give "Shop Clerk\nChair".
                    String line = join(cursor.getString(0), cursor.getString(1));
                    if (!line.isEmpty()) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(line);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return text.length() == 0 ? null : text.toString();
    }

    /** The organisation line shown under the caller's name; null without one. */
    public static String l(CallerInfo callerInfo) {
        // An empty organisation string is returned as null, just like a missing one.
        if (callerInfo == null || TextUtils.isEmpty(callerInfo.organizations)) {
            return null;
        }
        return callerInfo.organizations;
    }

    private static String join(String company, String title) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(company)) {
            sb.append(company);
        }
        if (!TextUtils.isEmpty(title)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(title);
        }
        return sb.toString();
    }
}
