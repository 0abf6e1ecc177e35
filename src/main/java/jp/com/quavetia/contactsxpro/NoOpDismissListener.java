package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

/** Dialog dismiss listener that does nothing. */
public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) { /* intentionally empty */ }
}
