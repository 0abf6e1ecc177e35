package calllog;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.model.CallerInfo;
import contact.MissedCall;
import contact.NumberHelper;
import jp.com.quavetia.contactsx.R;

/**
 * The missed calls behind the missed-call notifications: the new, unread ones in the call log,
 * who each caller is, and marking them read once the notification is dismissed or acted on.
 */
public final class MissedCallRepository {
    public final Context context;
    public final ContentResolver resolver;
    public final NumberHelper numberHelper;
    public final String countryIso;

    public MissedCallRepository(Context context, ContentResolver resolver, NumberHelper numberHelper, String countryIso) {
        this.context = context;
        this.resolver = resolver;
        this.numberHelper = numberHelper;
        this.countryIso = countryIso;
    }

    /**
     * The new missed calls not read yet, newest first. Null when the call log cannot be read (no
     * permission or no provider), so the caller falls back to the count Telecom sent.
     */
    public List getMissedCalls() {
        // Checking first returns null without a query that would throw SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String[] projection = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.NUMBER_PRESENTATION,
                CallLog.Calls.COUNTRY_ISO, CallLog.Calls.DATE};
        // IS_READ IS NULL counts as unread, so rows never marked either way still notify.
        String selection = CallLog.Calls.NEW + " = 1 AND " + CallLog.Calls.TYPE + " = ? AND ("
                + CallLog.Calls.IS_READ + " IS NULL OR " + CallLog.Calls.IS_READ + " = 0)";
        String[] selectionArgs = {String.valueOf(CallLog.Calls.MISSED_TYPE)};
        // try-with-resources closes the cursor on every return path, including the catch.
        try (Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, CallLog.Calls.DEFAULT_SORT_ORDER)) {
            if (cursor == null) {
                return null;
            }
            ArrayList<MissedCall> missedCalls = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Each call keeps its own row URI, so clearMissedCalls can clear it alone.
                Uri uri = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, cursor.getLong(0));
                // The indexes follow the projection order: 0 is id, 1 number, 2 presentation, 3
                // country, 4 date.
                missedCalls.add(new MissedCall(uri, cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getLong(4)));
            }
            return missedCalls;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Who called: a withheld or unknown caller and a payphone get their words, a number in the
     * contacts the contact, any other number its formatted self as the name.
     */
    public CallerInfo getContactInfo(int presentation, String number, String callCountryIso) {
        // Tested before the ALLOWED check. A payphone is not ALLOWED and would otherwise get the
        // unknown text.
        if (presentation == CallLog.Calls.PRESENTATION_PAYPHONE) {
            return namedCaller(number, context.getString(R.string.payphone));
        }
        // Restricted and unknown presentations, and an allowed but empty number, all show
        // unknownNumber.
        if (presentation != CallLog.Calls.PRESENTATION_ALLOWED || TextUtils.isEmpty(number)) {
            return namedCaller(number, context.getString(R.string.unknownNumber));
        }
        // name is read straight after, so this lookup is relied on to return a CallerInfo.
        CallerInfo callerInfo = com.bumptech.glide.c_2.e(context, number);
        if (TextUtils.isEmpty(callerInfo.name)) {
            // The call's own country ISO comes first, the helper's default country second.
            String iso = !TextUtils.isEmpty(callCountryIso) ? callCountryIso : numberHelper.countryIso;
            String formatted = PhoneNumberUtils.formatNumber(number, iso);
            // When formatting gives nothing, the raw number is used as the name.
            callerInfo.name = TextUtils.isEmpty(formatted) ? number : formatted;
        }
        return callerInfo;
    }

    private CallerInfo namedCaller(String number, String name) {
        CallerInfo callerInfo = new CallerInfo();
        callerInfo.phoneNumber = number;
        callerInfo.name = name;
        // The word also serves as displayName, while phoneNumber keeps the raw number.
        callerInfo.displayName = name;
        return callerInfo;
    }

    /** Marks the missed call at uri, or every new missed call when uri is null, as read and no longer new. */
    public static void clearMissedCalls(Context context, Uri uri) {
        // Both flags are set, so the call drops out of the NEW and the IS_READ tests in
        // getMissedCalls.
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NEW, 0);
        values.put(CallLog.Calls.IS_READ, 1);
        // This where also applies with a single uri, so a row that is not a new missed call is
        // left untouched.
        String where = CallLog.Calls.NEW + " = 1 AND " + CallLog.Calls.TYPE + " = ?";
        String[] whereArgs = {String.valueOf(CallLog.Calls.MISSED_TYPE)};
        try {
            // A null uri updates the whole table, limited to new missed calls by where.
            context.getContentResolver().update(uri != null ? uri : CallLog.Calls.CONTENT_URI, values, where, whereArgs);
        } catch (RuntimeException e) {
            // No WRITE_CALL_LOG permission: the calls stay new.
            e.printStackTrace();
        }
    }
}
