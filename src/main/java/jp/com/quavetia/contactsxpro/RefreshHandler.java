package jp.com.quavetia.contactsxpro;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose work depends on kind. Kind 0 is the worker of a QueryHandler: on the shared
 * background looper it runs the provider request in msg.obj (a ProviderRequest; msg.what is the
 * caller's token, msg.arg1 the operation, 3 = update) and posts the result back to the
 * QueryHandler with the same token and operation.
 */
public final class RefreshHandler extends Handler {
    public final Object owner;
    public final int kind;

    public RefreshHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                ContentResolver resolver = (ContentResolver) ((QueryHandler) owner).resolver.get();
                // The resolver is held weakly; once it is gone the request is dropped.
                if (resolver == null) {
                    return;
                }
                ProviderRequest args = (ProviderRequest) msg.obj;
                if (msg.arg1 == 3) {
                    args.payload = resolver.update(args.uri, args.values, args.selection, args.selectionArgs);
                }
                Message reply = args.callback.obtainMessage(msg.what);
                reply.obj = args;
                reply.arg1 = msg.arg1;
                reply.sendToTarget();
                return;
            }
        }
    }
}
