package jp.com.quavetia.contactsxpro;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose work depends on kind. Kind 0 is the worker of a QueryHandler: on the shared
 * background looper it runs the provider request in msg.obj (a ProviderRequest; msg.what is the
 * caller's token, msg.arg1 the operation: 1 query, 2 insert, 3 update, 4 delete) and posts the
 * result back to the QueryHandler with the same token and operation. The one-argument form (kind 1)
 * runs on the main looper for ProximitySensorManager's delayed reports. The index bars (2, 3)
 * make one without keeping it, so nothing is ever posted to those.
 */
public final class RefreshHandler extends Handler {
    public final Object owner;
    public final int kind;

    public RefreshHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    public RefreshHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = 1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                // Kind 0 requires owner to be a QueryHandler; any other owner fails this cast.
                ContentResolver resolver = (ContentResolver) ((QueryHandler) owner).resolver.get();
                // The resolver is held weakly; once it is gone the request is dropped.
                if (resolver == null) {
                    return;
                }
                ProviderRequest args = (ProviderRequest) msg.obj;
                try {
                    // An operation outside 1 to 4 leaves payload as it was but still sends a
                    // reply.
                    switch (msg.arg1) {
                        case 1:
                            // A null projection and sort order ask for all columns in the
                            // provider's default order.
                            args.payload = resolver.query(args.uri, null, args.selection, args.selectionArgs, null);
                            break;
                        case 2:
                            args.payload = resolver.insert(args.uri, args.values);
                            break;
                        case 3:
                            args.payload = resolver.update(args.uri, args.values, args.selection, args.selectionArgs);
                            break;
                        case 4:
                            args.payload = resolver.delete(args.uri, args.selection, args.selectionArgs);
                            break;
                    }
                } catch (Exception e) {
                    // A failed request is answered with no rows changed.
                    e.printStackTrace();
                    // Query and insert failures give null, in place of a Cursor or Uri; update and
                    // delete failures give the count 0.
                    args.payload = msg.arg1 >= 3 ? Integer.valueOf(0) : null;
                }
                // The reply carries the same ProviderRequest, so the caller gets its uri and
                // selection back next to the payload.
                Message reply = args.callback.obtainMessage(msg.what);
                reply.obj = args;
                reply.arg1 = msg.arg1;
                reply.sendToTarget();
                return;
            }
            case 1: {
                // Message 1234: the position the sensor listener reported has held for its delay.
                app.incall.ProximitySensorManager manager = (app.incall.ProximitySensorManager) owner;
                // lastReading and callback are read and used under the manager's lock, so no
                // change made under that lock can interleave.
                synchronized (manager) {
                    manager.lastReading = manager.reading;
                    if (manager.callback != null) {
                        manager.callback.onOrientationChanged(manager.lastReading);
                    }
                }
                return;
            }
            default:
                // Kinds 2 and 3 land here, where Handler's default does nothing.
                super.handleMessage(msg);
        }
    }
}
