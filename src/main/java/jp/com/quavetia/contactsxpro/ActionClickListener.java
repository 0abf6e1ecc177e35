/*
 * Handles clicks on the contact-search screen's action buttons, with the code fixed at
 * construction choosing the behavior. Code 0 asks for confirmation before deleting the selected
 * contacts and hands the answer to RefreshClickListener, with 1 for OK and 0 for cancel. Code 1
 * empties the search box, code 2 reruns the filter with the fragment's current keyword, and any
 * other code leaves selection mode.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class ActionClickListener implements View.OnClickListener {

        /**
         * Read by onClick to choose a branch; the meaning of each value is given in the switch.
         */
        public final int action;
        public final ContactSearchFragment2 fragment;

        public ActionClickListener(ContactSearchFragment2 f,int a) {
            action=a;
            fragment=f;
        }
        @Override
        public void onClick(View v) {
            switch (action){
                case 0:// confirm deletion of the selected contacts
                    // With nothing selected the click does nothing and no dialog appears.
                    if (fragment.hasSelection()) {
                        final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                        builder.setTitleText(fragment.getString(R.string.deleteContactPrompt));
                        builder.setMessageText(fragment.getString(R.string.deleteContactsConfirmText));
                        builder.setPositiveButton("OK", new RefreshClickListener(fragment,1)
                        ).setNegativeButton(fragment.getString(R.string.noCallText), new RefreshClickListener(fragment,0));
                        builder.create().show();
                    }
                    break;
                // Placing default before cases 1 and 2 does not change matching: those codes still
                // reach their own labels, and each branch ends in break.
                default:
                    // The cast is guarded, so in a host other than MainActivity only the selection
                    // buttons are hidden.
                    if (fragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) fragment.getActivity()).pageState = 1;
                        ((MainActivity) fragment.getActivity()).setTabLayoutVisible(true);
                    }
                    fragment.hideSelectionButtons();
                    break;
                case 1:// clear searchbox
                    fragment.keywordView.setText("");
                    break;
                case 2:
                    final AutoCompleteTextView searchBox=fragment.keywordView;
                        fragment.filterContacts(fragment.keyword);
                    break;
            }
        }
    }
