/*
 * Dialog click listener that ignores both the dialog and the button it receives.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface p1, int p2) { /* intentionally empty */ }
}
