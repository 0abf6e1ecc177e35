/*
 * Handles two edit-mode buttons of the starred tab, chosen by the action number. Action 0 leaves
 * edit mode, first restoring MainActivity's tab bar. Any other action shows a confirmation dialog
 * whose OK and negative buttons both go to RefreshDialogClickListener, with modes 1 and 0.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class ClickActionListener implements View.OnClickListener{
    public final int action;

    public final StarredTabFragment fragment;


    public ClickActionListener(StarredTabFragment starredTabFragment,int i) {
        action = i;
        this.fragment = starredTabFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(action){
            case 0:
                // The instanceof check keeps other host activities out of the tab-bar reset.
                // pageState is set to 1 before the tab layout is shown again.
                if(fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).pageState = 1;
                    ((MainActivity) fragment.getActivity()).setTabLayoutVisible(true);
                }
                fragment.exitEditMode();
                break;
            default:
                // With no row selected the confirmation dialog is not shown at all.
                if(fragment.hasSelection()){
                    AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                    builder.setTitleText(fragment.getString(R.string.showTitleBarConfirmationTitle));
                    builder.setMessageText(fragment.getString(R.string.removeStarContactsConfirmText));
                    builder.setPositiveButton("OK", new RefreshDialogClickListener(fragment, 1)).setNegativeButton(fragment.getString(R.string.noCallText), new RefreshDialogClickListener(fragment, 0));
                    builder.create().show();
                }
        }
    }
}
