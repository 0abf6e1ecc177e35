/*
 * Writes a contact list to a content URI as a Java-serialized ArrayList. A failure is reported
 * through the listener and a toast. A follow-up runnable is then posted to the main thread,
 * whether or not the write worked.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

public final class ContactsExportTask implements Runnable {
    public final ArrayList contacts;
    public final Uri uri;
    public final BackupDialogClickListener listener;
    /**
     * Bound to the main looper at construction, so the final post runs on the UI thread whichever
     * thread calls run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ContactsExportTask(final ArrayList contacts, final Uri uri, final BackupDialogClickListener listener) {
        this.contacts = contacts;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void run() {
        BufferedWriter bw = null;
        OutputStream os = null;
        final ContactsApplication ca = ContactsApplication.getInstance();
        try {
            os = ContactsApplication.getInstance().getContentResolver().openOutputStream(uri);
            // Closing this writer in finally also closes os, which the serialization below writes
            // through.
            bw = new BufferedWriter(new OutputStreamWriter(os, "SHIFT_JIS"));
            if (os != null && contacts != null) {
                // Every element of contacts must be Serializable, or writeObject throws and the
                // catch reports the error. With null contacts nothing is written, but the stream
                // is still closed.
                new ObjectOutputStream(os).writeObject(contacts);
            }
        } catch (final Exception ex) {
            if (listener != null) {
                // Button code 0 goes to the listener on any failure, including a URI that cannot
                // be opened.
                listener.onDialogButton(0);
            }
            ContactUtils.showToast(ca, ca.getString(R.string.errorMessage));
            ex.printStackTrace();
        }finally{
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (final IOException ex2) {
                ex2.printStackTrace();
            }
        }

        // Posted after success and failure alike.
        handler.post(new com.bumptech.glide.q_2(this, 8));
    }
}
