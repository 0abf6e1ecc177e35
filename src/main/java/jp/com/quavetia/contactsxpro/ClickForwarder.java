package jp.com.quavetia.contactsxpro;

import android.view.View;

/**
 * Forwards a row click to the adapter's current click listener, read at click time.
 */
public final class ClickForwarder implements View.OnClickListener {
    public final CallLogAdapter owner;

    public ClickForwarder(CallLogAdapter cla) {
        owner = cla;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on every click, so replacing owner's listener later takes effect
        // without rebuilding this forwarder.
        View.OnClickListener l = owner.itemClickListener;
        if (l != null) {
            l.onClick(v);
        }
    }
}
