/*
 * Forwards a call-log row's click to whatever listener the adapter holds at the moment of the
 * click.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final CallLogAdapter owner;

    public final CallLogViewHolder view;

    public DelegatingClickListener(CallLogAdapter owner, CallLogViewHolder view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = owner.itemClickListener;
        if (listener != null) {
            // Passes the holder's rowView, not the clicked view v; if the adapter's listener is
            // null the click is dropped.
            listener.onClick(view.rowView);
        }
    }

}
