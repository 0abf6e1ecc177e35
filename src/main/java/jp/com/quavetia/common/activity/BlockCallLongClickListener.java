/*
 * Handles a long press on a block-call row by showing a dialog titled with the entry's label whose
 * single item is the delete-block-call string. The chosen item goes to DialogCancelListener with
 * mode 1.
 */
package jp.com.quavetia.common.activity;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;
import app.model.ConnectionConfig;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;

public final class BlockCallLongClickListener implements android.view.View.OnLongClickListener {

    public final BlockCallListAdapter adapter;
    public final ConnectionConfig entry;

    public BlockCallLongClickListener(BlockCallListAdapter adapter, ConnectionConfig entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final boolean onLongClick(View view) {
        CharSequence[] sequences = new CharSequence[1];
        sequences[0] = ((BlockCallActivity)adapter.activity).getString(R.string.deleteBlockCall);
        // The item adapter and the dialog theme both come from the BlockCallActivity held by the
        // list adapter, so this listener needs a mode 0 adapter.
        CharSequenceArrayAdapter adapter1 = new CharSequenceArrayAdapter((BlockCallActivity)adapter.activity, 0, sequences);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper((BlockCallActivity)adapter.activity, R.style.AppMaterialTheme_All));
        builder.setTitle(entry.label);
        builder.setSingleChoiceItems(adapter1, R.layout.simple_list_item, new DialogCancelListener(this, 1));
        builder.create().show();
        // Returning true consumes the long press, so the row's ordinary click listener, which
        // opens the detail screen, does not also fire.
        return true;
    }
}
