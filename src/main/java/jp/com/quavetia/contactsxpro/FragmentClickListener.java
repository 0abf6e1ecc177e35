/*
 * Dispatches clicks in SearchFragment2 by action code. Code 0 closes the activity with its exit
 * transition. Code 1 shows a blocking dialog and submits a ContactGroupSyncTask, built from the
 * fragment's selection state, to the shared executor. Code 2 clears the search box, and any other
 * code reapplies the filter with the current searchText.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.ThemedDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class FragmentClickListener implements View.OnClickListener {
    public final SearchFragment2 fragment;
    public final int action;

    public FragmentClickListener(SearchFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((AppCompatActivity) fragment.getActivity()).finishAfterTransition();
                break;
            case 1:
                // Skipped when the fragment is detached, since the dialog and its listener need
                // the activity as context.
                if (fragment.getActivity() != null) {
                    AlertDialog dialog = new ThemedDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All)).create();
                    // The dialog cannot be cancelled, so it stays up until the BackupDialogClickListener
                    // closes it when ContactGroupSyncTask finishes.
                    dialog.setCancelable(false);
                    dialog.show();
                    ContactGroupSyncTask contactSearchTask = new ContactGroupSyncTask(fragment.allItems, fragment.contactIds,
                            fragment.accountType2, fragment.accountName2, fragment.groupId,
                            new BackupDialogClickListener(fragment.getActivity(), dialog, 0));
                    // The sync runs off the UI thread; the dialog is shown first, so it is already
                    // up when the task ends.
                    ContactsApplication.getInstance().executor.submit(contactSearchTask);
                }
                break;
            case 2:
                fragment.searchBox.setText("");
                break;
            default:
                SearchFragment2.applyFilter(fragment, fragment.searchText);
                break;
        }
    }
}
