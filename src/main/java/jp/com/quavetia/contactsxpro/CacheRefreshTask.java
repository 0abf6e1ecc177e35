/*
 * Runs one of several cache and call-screen jobs, chosen by the task number given at construction,
 * so one Runnable type can be posted for each. Cases 1 and 2 rebuild index maps from the
 * application's cachedAccounts and store them in settingsMap and settingsCache on the
 * ContactsApplication singleton. The default case writes those same two maps into INDEX_CACHE, and
 * case 3 writes colorMap and iconMap into INDEX_STARRED_CACHE. The writing cases read whatever
 * maps the singleton holds when they run, so running a build case first decides what gets stored.
 * Cases 5 and 6 act on the static CallActivity state instead.
 */
package jp.com.quavetia.contactsxpro;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.model.CallInfo;
import util.ContactUtils;
import app.database.IndexCacheDatabase;
import app.database.IndexStarredCacheDatabase;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import app.incall.CallManager;
import com.bumptech.glide.util.Util;

public final class CacheRefreshTask implements Runnable {
    /**
     * Selects the job in run; each of the values 0 to 6 has its own case, and any other value
     * falls to the default INDEX_CACHE rewrite.
     */
    public final int taskId;


    public CacheRefreshTask(int task) {

        this.taskId = task;
    }

    @Override
    public final void run() {

        switch (taskId) {
            case 0:
                com.bumptech.glide.Glide glideInstance = com.bumptech.glide.Glide.get(ContactsApplication.getInstance());
                // The check comes after Glide.get, so the instance is still obtained when this
                // then throws on the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glideInstance.clearDiskCache();
                final com.bumptech.glide.Glide glideInstance2 = com.bumptech.glide.Glide.get(ContactsApplication.getInstance());
                // The memory trims that follow must run on the main thread, while the disk clear
                // above must not. So the memory clear is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Util.assertMainThread();
                        glideInstance2.clearMemory();
                    }
                });
                break;
            case 1:
                // Skipped when the application or its cachedAccounts is null, which leaves
                // settingsMap as it was.
                if (!(ContactsApplication.getInstance() == null || ContactsApplication.getInstance().cachedAccounts == null)) {
                    HashMap hashMap = ContactUtils.buildIndexMap(ContactsApplication.getInstance(), ContactsApplication.getInstance().cachedAccounts);
                    if (ContactsApplication.getInstance() != null) {
                        ContactsApplication.getInstance().settingsMap = hashMap;
                        return;
                    }
                    return;
                }
                break;
            case 2:
                if (!(ContactsApplication.getInstance() == null || ContactsApplication.getInstance().cachedAccounts == null)) {
                    // Builds the main map for the current searchMode and backgroundMode and,
                    // separately, the starred map; both are assigned together, so settingsMap and
                    // settingsCache come from the same account list.
                    HashMap hashMap2 = ContactUtils.buildIndexMapForMode(ContactsApplication.getInstance().searchMode, ContactsApplication.getInstance().backgroundMode, ContactsApplication.getInstance(), ContactsApplication.getInstance().cachedAccounts);
                    HashMap hashMap3 = ContactUtils.buildStarredIndexMap(ContactsApplication.getInstance(), ContactsApplication.getInstance().cachedAccounts);
                    if (ContactsApplication.getInstance() != null) {
                        ContactsApplication.getInstance().settingsMap = hashMap2;
                        ContactsApplication.getInstance().settingsCache = hashMap3;
                        return;
                    }
                    return;
                }
                break;
            case 3:
                ContactsApplication application2 = ContactsApplication.getInstance();
                int i = StarredTabFragment.savedScrollY;
                SQLiteDatabase writableDatabase = IndexStarredCacheDatabase.getInstance(application2).getWritableDatabase();
                try {
                    // A failed delete is swallowed so that the inserts below still run.
                    writableDatabase.execSQL("DELETE FROM INDEX_STARRED_CACHE");
                } catch (Exception e) {
                } catch (Throwable th) {
                    throw th;
                }
                SQLiteDatabase writableDatabase2 = IndexStarredCacheDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
                // A null map adds no rows for its TYPE.
                if (ContactsApplication.getInstance().colorMap != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) ContactsApplication.getInstance().colorMap.entrySet()) {
                        // Each colorMap entry becomes one row, with the key passed through
                        // ContactUtils.quote as INDEX_NAME, the value as INDEX_NO and TYPE 0;
                        // iconMap entries below get TYPE 1. For example, key A mapped to 3 in
                        // colorMap is stored as A, 3, 0.
                        writableDatabase2.execSQL("INSERT INTO INDEX_STARRED_CACHE(INDEX_NAME, INDEX_NO, TYPE)VALUES(" + ContactUtils.quote((String) entry.getKey()) + ", " + entry.getValue() + ", 0);");
                    }
                }
                if (ContactsApplication.getInstance().iconMap != null) {
                    for (Map.Entry entry2 : (Set<Map.Entry>) ContactsApplication.getInstance().iconMap.entrySet()) {
                        writableDatabase2.execSQL("INSERT INTO INDEX_STARRED_CACHE(INDEX_NAME, INDEX_NO, TYPE)VALUES(" + ContactUtils.quote((String) entry2.getKey()) + ", " + entry2.getValue() + ", 1);");
                    }
                }
                break;
            case 4:
                CallLogFragment.rewriteCallLogDatabase();
                break;
            case 5:
                // Touches views, so this case needs to run on the thread that owns the call
                // screen's views.
                CallActivity.callingDurationView.setText("");
                // Falls back to the last call when no call is active; if both are null,
                // updateCallUi receives null.
                CallActivity.currentCall = CallManager.getActiveCall();
                if (CallActivity.currentCall == null) {
                    CallActivity.currentCall = CallManager.getLastCall();
                }
                CallActivity.updateCallUi(CallActivity.currentCall);
                CallInfo call = CallActivity.currentCall;
                // The incoming-call notification is rebuilt only for a non-null call in state 4.
                if (call != null && call.state == 4) {
                    com.bumptech.glide.AdsEnabledChecker.buildIncomingCallNotification(CallActivity.instance, CallActivity.currentCall, true);
                    return;
                }
                return;
            case 6:
                // Relies on CallActivity.instance being set, since it is dereferenced without a
                // null check.
                CallActivity.instance.finish();
                break;
            default:
                ContactsApplication application = ContactsApplication.getInstance();
                char[] chars = ContactUtils.chars;
                SQLiteDatabase writableDatabase3 = IndexCacheDatabase.getInstance(application).getWritableDatabase();
                try {
                    // A failed delete is swallowed so that the inserts below still run.
                    writableDatabase3.execSQL("DELETE FROM INDEX_CACHE");
                } catch (Exception e2) {
                } catch (Throwable th2) {
                    throw th2;
                }
                SQLiteDatabase writableDatabase4 = IndexCacheDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
                if (ContactsApplication.getInstance().settingsMap != null) {
                    // Writes settingsMap as TYPE 0 rows and settingsCache as TYPE 1 rows, the same
                    // layout that case 3 uses for the starred table.
                    for (Map.Entry entry3 : (Set<Map.Entry>) ContactsApplication.getInstance().settingsMap.entrySet()) {
                        writableDatabase4.execSQL("INSERT INTO INDEX_CACHE(INDEX_NAME, INDEX_NO, TYPE)VALUES(" + ContactUtils.quote((String) entry3.getKey()) + ", " + entry3.getValue() + ", 0);");
                    }
                }
                if (ContactsApplication.getInstance().settingsCache != null) {
                    for (Map.Entry entry4 : (Set<Map.Entry>) ContactsApplication.getInstance().settingsCache.entrySet()) {
                        writableDatabase4.execSQL("INSERT INTO INDEX_CACHE(INDEX_NAME, INDEX_NO, TYPE)VALUES(" + ContactUtils.quote((String) entry4.getKey()) + ", " + entry4.getValue() + ", 1);");
                    }
                }
                break;
        }
    }
}
