/*
 * A dialog click listener with an empty onClick, so the clicks it receives have no effect of their
 * own.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpClickListener3 implements DialogInterface.OnClickListener {

    public NoOpClickListener3() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
