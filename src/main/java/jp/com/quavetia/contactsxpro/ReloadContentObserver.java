/*
 * Reacts to content changes for one of three fragments, chosen by which. Cases 0 and 1 restart
 * loader 0 on a ContactDetailFragment2 or a ContactDetailFragment. Any other value reschedules a
 * CallLogFragment's retryAction on its mainHandler. The fragment must be the type that which
 * expects, or the cast throws ClassCastException.
 */
package jp.com.quavetia.contactsxpro;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

public final class ReloadContentObserver extends ContentObserver {
    public final int which;
    public final Fragment fragment;

    public ReloadContentObserver(final Fragment fragment, final Handler handler, final int which) {
        super(handler);
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.which) {
        case 0:
            super.onChange(selfChange);
            final ContactDetailFragment2 host = (ContactDetailFragment2) this.fragment;
            try {
                // An IllegalStateException from restarting is printed and dropped, so this
                // notification reloads nothing and the observer stays registered.
                LoaderManager.getInstance(host).restartLoader(0, null, host);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            break;

        case 1:
            super.onChange(selfChange);
            final ContactDetailFragment ct = (ContactDetailFragment) this.fragment;
            try {
                // Same restart as case 0, with the loader manager obtained through the fragment
                // itself.
                ct.getLoaderManager().restartLoader(0, null, ct);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            break;

        default:
            super.onChange(selfChange);
            final CallLogFragment cs = (CallLogFragment) this.fragment;
            final Handler handler = cs.mainHandler;
            final com.bumptech.glide.q_2 retryAction = cs.retryAction;
            // Removing the pending run before posting again coalesces bursts. Changes arriving 50
            // ms apart keep pushing the run back, and it fires once, 200 ms after the last one.
            handler.removeCallbacks(retryAction);
            handler.postDelayed(retryAction, 200L);
            break;
        }
    }
}
