/*
 * Sends content-provider work to a shared background thread. The first instance starts one
 * HandlerThread named "AsyncQueryWorker" and keeps its looper in a static field that every later
 * instance reuses. Each instance gets its own RefreshHandler on that looper. startUpdate packs the
 * request into a ProviderRequest with this handler as its callback. handleMessage runs on the
 * looper of the thread that built the handler and unpacks the payload by operation code.
 */
package jp.com.quavetia.contactsxpro;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class QueryHandler extends Handler {
        /**
         * Held weakly so that this handler does not keep the ContentResolver alive.
         */
        public final WeakReference resolver;
        public static Looper looper;
        public final RefreshHandler worker;

        public QueryHandler(final ContentResolver cr) {
            resolver = new WeakReference(cr);
            // Locking on AsyncQueryHandler.class means concurrent first constructions create one
            // thread, not two.
            synchronized (AsyncQueryHandler.class) {
                if (looper == null) {
                    HandlerThread thread = new HandlerThread("AsyncQueryWorker");
                    thread.start();

                    looper = thread.getLooper();
                }
            }
            worker = new RefreshHandler(this, looper, 0);
        }
        /**
         * Updates the rows on the worker thread (operation 3); the count comes back to
         * handleMessage with the same token, cookie in extra.
         */
        public final void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            Message msg = worker.obtainMessage(token);
            // arg1 carries the operation code, and the token goes into msg.what.
            msg.arg1 = 3;
            ProviderRequest args = new ProviderRequest();
            args.callback = this;
            args.uri = uri;
            args.extra = cookie;
            args.values = values;
            args.selection = selection;
            args.selectionArgs = selectionArgs;
            msg.obj = args;
            worker.sendMessage(msg);
        }

        @Override public void handleMessage(Message msg) {
            ProviderRequest args = (ProviderRequest) msg.obj;
            Object o;
            // The switch reads the operation code from arg1: 1 expects a Cursor payload, 2 a Uri,
            // and 3 and 4 an Integer count.
            int token = msg.arg1;
            switch (token) {
                case 1:
                    o = args.extra;
                    Cursor c = (Cursor)(args.payload);
                    break;
                case 2:
                    o = args.extra;
                    Uri u = (Uri) args.payload;
                    break;
                case 3:
                    o = args.extra;
                    int inserted = ((Integer) args.payload).intValue();
                    break;
                case 4:
                    o = args.extra;
                    int deleted = ((Integer) args.payload).intValue();
                    break;
            }
        }
    }
