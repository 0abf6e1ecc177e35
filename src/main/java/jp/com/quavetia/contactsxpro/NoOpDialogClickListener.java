/*
 * Dialog click listener whose onClick does nothing, whichever button is pressed.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
