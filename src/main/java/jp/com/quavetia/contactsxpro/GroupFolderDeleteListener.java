/*
 * Handles a button press in a folder deletion dialog. In mode 0, if the group fragment is still
 * attached to an activity, it updates the child rows of the folder at the listener's position,
 * deletes that folder's row from GROUP_FOLDER by _id, refreshes folder data and reloads the group
 * list. Any other mode only dismisses the dialog, and mode 0 dismisses it too, whether or not the
 * fragment is attached.
 */
package jp.com.quavetia.contactsxpro;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import app.database.GroupFolderDatabase;
import util.ContactUtils;

public final class GroupFolderDeleteListener implements View.OnClickListener {

    public final int mode;
    public final DialogShowListener2 holder;

    public GroupFolderDeleteListener(final DialogShowListener2 dialogShowListener, final int mode) {
        this.mode = mode;
        this.holder = dialogShowListener;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param v The button that was clicked.
     */
    @Override
    public void onClick(final View v) {

        switch (mode) {
            case 0 -> {

                // For mode 0, holder.data must hold a FolderDialogClickListener, or this cast
                // throws ClassCastException.
                final FolderDialogClickListener folderListener = (FolderDialogClickListener) holder.data;

                final var childRows = (ArrayList) folderListener.owner.groupFragment.childRows.get(folderListener.position);

                if (folderListener.owner.groupFragment.getActivity() != null) {


                    ContactUtils.updateChildRows(ContactsApplication.getInstance(), childRows);

                    final long _id = folderListener.folderId;

                    final SQLiteDatabase db = GroupFolderDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();

                    final String sql = "DELETE FROM GROUP_FOLDER WHERE _id='" + _id + "';";

                    // A failed delete is only logged; refreshGroupFolders and reloadGroups still
                    // run afterwards.
                    try {
                        db.execSQL(sql);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                    ContactUtils.refreshGroupFolders(ContactsApplication.getInstance());

                    folderListener.owner.groupFragment.reloadGroups();
                }
                holder.dialog.dismiss();
            }
            default -> holder.dialog.dismiss();
        }
    }
}
