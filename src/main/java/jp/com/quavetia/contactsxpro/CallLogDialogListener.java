/*
 * Turns a two-item dialog choice into a GroupListFragment action. Item 0 opens the
 * remove-from-folder dialog with the two indices, and item 1 opens the edit-system-group-name
 * dialog with the stored string and long.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class CallLogDialogListener implements DialogInterface.OnClickListener {
    public final long dateMillis;
    public final int index1;
    public final int index2;
    public final GroupListFragment fragment;
    public final String number;

    public CallLogDialogListener(GroupListFragment fragment, int i, int i2, String str, long j) {
        this.fragment = fragment;
        this.index1 = i;
        this.index2 = i2;
        this.number = str;
        this.dateMillis = j;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                GroupListFragment.showRemoveFromFolderDialog(this.fragment, this.index1, this.index2);
                break;
            case 1:
                GroupListFragment.showEditSystemGroupNameDialog(this.fragment, this.number, this.dateMillis);
                break;
        }
        // This runs for every which value, so indices other than 0 and 1 just close the dialog.
        dialog.dismiss();
    }
}
