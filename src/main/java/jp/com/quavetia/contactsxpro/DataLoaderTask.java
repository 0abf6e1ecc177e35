/*
 * Runnable that loads font entries from PreferenceActivity.activity into fontEntries, then posts a
 * ChoiceDialogTask built with itself to the main thread, where that task can read the loaded
 * array.
 */
package jp.com.quavetia.contactsxpro;

import app.model.FontEntry;
import android.os.Handler;
import android.os.Looper;

import util.ContactUtils;

public final class DataLoaderTask implements Runnable {

    public FontEntry[] fontEntries = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Marker2 owner;

    public DataLoaderTask(DialogHolder dlHolder) {
        this.owner = dlHolder;
    }

    @Override
    public final void run() {
        fontEntries = ContactUtils.loadFontEntries(PreferenceActivity.activity);
        handler.post(new ChoiceDialogTask(this));
    }
}
