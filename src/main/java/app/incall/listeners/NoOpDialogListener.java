/*
 * A dialog button listener that does nothing; the kind passed to its constructor is ignored.
 */
package app.incall.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(int kind) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
