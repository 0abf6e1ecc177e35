/*
 * Reads the cached index rows for one folder and hands them to the main thread. run queries
 * INDEX_GROUP_FOLDER_CACHE on whatever thread calls it and splits rows by TYPE into two
 * name-to-number maps: type 0 goes under INDEX_MAP and type 1 under INDEX_MEMBER_MAP. It then
 * posts a BackgroundTask carrying this loader and the outer map to the main looper. The database
 * helper is a shared instance that is created on first use under the class lock.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.database.IndexGroupFolderCacheDatabase;

public final class IndexCacheLoader implements Runnable {
    public final long folderId;
    /**
     * Bound to the main looper, so the posted task runs on the UI thread whichever thread calls
     * run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final IndexListener callback;

    public IndexCacheLoader(long j, IndexListener indexListener) {
        this.folderId = j;
        this.callback = indexListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap hashMap = new HashMap();
        // Without an application instance nothing is queried and nothing is posted.
        if (ContactsApplication.getInstance() != null) {
            ContactsApplication application = ContactsApplication.getInstance();
            SQLiteOpenHelper database;
            // Lazily create the shared cache database helper
            synchronized (IndexGroupFolderCacheDatabase.class) {
                // Holding the class lock means loaders running at once create only one helper.
                if (IndexGroupFolderCacheDatabase.instance == null) {
                    IndexGroupFolderCacheDatabase.instance = new IndexGroupFolderCacheDatabase(application);
                }
                database = IndexGroupFolderCacheDatabase.instance;
            }
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            // folderId is a long, so it is inserted as a plain number; for example 42 gives "...
            // WHERE FOLDER_ID=42".
            String str = "SELECT INDEX_NAME, INDEX_NO, TYPE FROM INDEX_GROUP_FOLDER_CACHE WHERE FOLDER_ID=" + this.folderId;
            HashMap hashMap2 = new HashMap();
            HashMap hashMap3 = new HashMap();
            Cursor cursor = null;
            try {
                cursor = writableDatabase.rawQuery(str, null);
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    int i = cursor.getInt(1);
                    int i2 = cursor.getInt(2);
                    // Rows with any other TYPE are skipped. A repeated INDEX_NAME within one type
                    // keeps the last row's INDEX_NO, because put overwrites.
                    if (i2 == 0) {
                        hashMap2.put(string, Integer.valueOf(i));
                    } else if (i2 == 1) {
                        hashMap3.put(string, Integer.valueOf(i));
                    }
                }
            } finally {
                // Closes the cursor even if reading a row throws.
                cursor.close();
            }
            hashMap.put("INDEX_MAP", hashMap2);
            hashMap.put("INDEX_MEMBER_MAP", hashMap3);
            // The posted task gets this loader, so it can reach the callback on the main thread.
            this.handler.post(new BackgroundTask(9, this, hashMap));
        }
    }
}
