/*
 * Passes long clicks on to the adapter's itemLongClickListener, reading it at click time so it can
 * be set after the rows are bound; when none is set, it returns true and consumes the click.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

public final class LongClickForwarder implements View.OnLongClickListener {
        public final CallLogAdapter owner;
        public LongClickForwarder(CallLogAdapter cla){
            owner = cla;
        }
        @Override
        public boolean onLongClick(View v) {
            View.OnLongClickListener l= owner.itemLongClickListener;
            if (l != null) {
                return l.onLongClick(v);
            }
            return true;
        }
    }
