package calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Date;

import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

/**
 * Loader of the history tab: the system call log (CallLog.Calls), newest first, one CallHistoryBean
 * a row. The provider answers only while the app may read the call log (the default dialer); a
 * refusal gives an empty list.
 */
public final class CallLogLoader extends AsyncTaskLoader<ArrayList<CallHistoryBean>> {

    /**
     * The cursor indexes in loadInBackground follow this column order. Add or move columns in both
     * places.
     */
    public static final String[] PROJECTION = {
            CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
            CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_NUMBER_TYPE,
            CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.NUMBER_PRESENTATION,
            CallLog.Calls.PHONE_ACCOUNT_ID, CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME,
            CallLog.Calls.COUNTRY_ISO, CallLog.Calls.IS_READ};

    public CallLogLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Always reloads, since no earlier result is kept, so each start reads the call log
        // afresh.
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        // Stops a running load. The next start begins again from scratch.
        cancelLoad();
    }

    @Override
    public ArrayList<CallHistoryBean> loadInBackground() {
        // Never null: a refusal or a missing provider returns this list empty.
        ArrayList<CallHistoryBean> calls = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, null, null,
                    CallLog.Calls.DATE + " DESC");
            // A null cursor, when there is no provider, ends the loop at once.
            while (cursor != null && cursor.moveToNext()) {
                CallHistoryBean bean = new CallHistoryBean();
                bean.setId(cursor.getLong(0));
                // The number as the provider holds it; deletes by number use this form.
                bean.setNumber(cursor.getString(1));
                // The same raw value is kept apart, so it survives any later conversion of number.
                bean.setNumberBeforeConversion(cursor.getString(1));
                bean.setCachedName(cursor.getString(2));
                bean.setType(cursor.getInt(3));
                bean.setDate(new Date(cursor.getLong(4)));
                bean.setDuration(cursor.getInt(5));
                bean.setNumberType(cursor.getInt(6));
                bean.setNumberLabel(cursor.getString(7));
                bean.setPresentation(cursor.getInt(8));
                bean.setPhoneAccountId(cursor.getString(9));
                bean.setComponentName(cursor.getString(10));
                bean.setCountryIso(cursor.getString(11));
                // Any nonzero IS_READ counts as read.
                bean.setRead(cursor.getInt(12) != 0);
                calls.add(bean);
            }
        } catch (SecurityException e) {
            // Not the default dialer (no READ_CALL_LOG): nothing to show.
            e.printStackTrace();
        } finally {
            // Runs even when a row throws midway, so the cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return calls;
    }
}
