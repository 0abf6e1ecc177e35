/*
 * Handles taps on a block-call row. Mode 0, set on the delete area, asks for confirmation before
 * deleting the entry; any other mode, set on the row itself, opens BlockCallDetailActivity for the
 * entry. Both paths take the BlockCallActivity from the adapter's activity field.
 */
package jp.com.quavetia.common.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.model.ConnectionConfig;
import util.ContactUtils;
import jp.com.quavetia.contactsx.R;

public final class BlockCallRowClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final BlockCallListAdapter adapter;
    public final ConnectionConfig entry;

    public BlockCallRowClickListener(BlockCallListAdapter adapter, ConnectionConfig entry, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // A null entry makes the delete tap do nothing. OK hands the entry to
                // BlockDialogClickListener mode 1, which deletes it by version and installs a new
                // adapter; the negative button goes to DialogCancelListener mode 2.
                if (entry != null) {
                    MaterialAlertDialogBuilder builder = ContactUtils.createDialogBuilder((BlockCallActivity)adapter.activity, ((BlockCallActivity)adapter.activity).callingActivityName);
                    builder.setTitle(((BlockCallActivity)adapter.activity).getString(R.string.deleteBlockCallTitle));
                    builder.setMessage(((BlockCallActivity)adapter.activity).getConfirmDeleteMessage(entry)).setPositiveButton("OK", new BlockDialogClickListener(adapter, entry, 1)).setNegativeButton(((BlockCallActivity)adapter.activity).getString(R.string.noCallText), new DialogCancelListener(adapter, 2));
                    builder.create().show();
                }
            break;
            default:
                Intent intent = new Intent((BlockCallActivity)adapter.activity, BlockCallDetailActivity.class);
                // ConnectionConfig is accepted where BlockDialogClickListener requires a
                // Serializable, so this putExtra stores it as a Serializable extra. The caller
                // name is forwarded unchanged to the detail screen.
                intent.putExtra("KEY_BLOCK_DETAIL_BEAN", entry);
                intent.putExtra("callingActivityName", ((BlockCallActivity)adapter.activity).callingActivityName);
                ((BlockCallActivity)adapter.activity).startActivity(intent);
                ((BlockCallActivity)adapter.activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            break;
        }
    }
}
