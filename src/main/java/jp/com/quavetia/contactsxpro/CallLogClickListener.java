/*
 * Handles three buttons on the call log screen, chosen by the type passed in. Type 0 calls
 * requestDefaultDialer on MainActivity with the fragment's activityLauncher, and type 1 leaves
 * delete mode. Any other type asks for confirmation before deleting the checked call log entries.
 * The fragment can be hosted by MainActivity or SelectCallLogsDeleteActivity, so each branch
 * checks the host type before casting. Checked entries are read from the pendingAccounts list held
 * on the application instance.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ActivityNotFoundException;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;

import util.ContactUtils;

public final class CallLogClickListener implements View.OnClickListener {
    public final int type;
    public final CallLogFragment fragment;

    public CallLogClickListener(CallLogFragment callLogFragment, int i) {
        this.type = i;
        this.fragment = callLogFragment;
    }

    @Override
    public final void onClick(View view) {
        CallLogFragment callLogFragment = this.fragment;
        switch (this.type) {
            case 0:
                try {
                    // Outside MainActivity, type 0 does nothing.
                    if (callLogFragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) callLogFragment.getActivity()).requestDefaultDialer(callLogFragment.activityLauncher);
                    }
                } catch (ActivityNotFoundException e) {
                    // Thrown when no activity can handle the request, and reported as a toast.
                    ContactUtils.showToast(callLogFragment.getActivity(), callLogFragment.getString(R.string.noCallAppMess));
                    e.printStackTrace();
                }
                return;
            case 1:
                // In MainActivity, leaving delete mode sets pageState back to 1 and shows the tabs
                // again before resetDeleteMode runs.
                if (callLogFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) callLogFragment.getActivity()).pageState = 1;
                    ((MainActivity) callLogFragment.getActivity()).setTabLayoutVisible(true);
                    callLogFragment.resetDeleteMode();
                } else if (callLogFragment.getActivity() instanceof SelectCallLogsDeleteActivity) {
                    callLogFragment.getActivity().finish();
                    callLogFragment.getActivity().overridePendingTransition(0, 17432577);
                }
                return;
            default:
                // Both null checks make the button do nothing when the application instance or its
                // list is missing.
                if (ContactsApplication.getInstance() != null) {
                    if (ContactsApplication.getInstance().pendingAccounts != null) {
                        ArrayList arrayList = new ArrayList<>();
                        int i = 0;
                        // Collects the ids of checked entries as strings. For example, entries
                        // with ids 5, 8 and 9 where only 5 and 9 are checked give ["5", "9"].
                        while (i < ContactsApplication.getInstance().pendingAccounts.size()) {
                            if (ContactsApplication.getInstance().pendingAccounts.get(i).isChecked()) {
                                arrayList.add(String.valueOf(ContactsApplication.getInstance().pendingAccounts.get(i).getId()));
                            }
                            i++;
                        }
                        // With nothing checked, the button does nothing and no dialog appears.
                        if (arrayList.size() <= 0) {
                            return;
                        }
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(callLogFragment.getActivity(), R.style.AppMaterialTheme_All));
                        alertDialogBuilder.setTitle(callLogFragment.getString(R.string.deleteCallLogPrompt));
                        alertDialogBuilder.setMessage(callLogFragment.getString(R.string.deleteCallLog));
                        // The positive button passes code 17 and the collected id list to
                        // ActionClickListener2. The negative button goes to CallLogClearListener
                        // with type 0.
                        alertDialogBuilder.setPositiveButton("OK", new ActionClickListener2(17, callLogFragment, arrayList));
                        alertDialogBuilder.setNegativeButton(callLogFragment.getString(R.string.noCallText), new CallLogClearListener(callLogFragment, 0));
                        alertDialogBuilder.create().show();
                        return;
                    }
                }
                return;
        }
    }
}
