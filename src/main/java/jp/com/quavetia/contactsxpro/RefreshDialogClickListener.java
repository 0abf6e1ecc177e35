/*
 * Dialog button handler for the starred tab. In any mode other than 0, it unstars the selected
 * entries, restores MainActivity's tabs and page state, leaves edit and multi-select mode, and
 * refreshes the list and contacts; mode 0 does nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import util.ContactUtils;

public final class RefreshDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StarredTabFragment fragment;

    public RefreshDialogClickListener(StarredTabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: break;
            default: {
                final StarredTabFragment f = fragment;
                try {
                    f.unstarSelected();
                    // Tab and page restoration only happens when the fragment is hosted by
                    // MainActivity.
                    if (f.getActivity() instanceof MainActivity) {
                        ((MainActivity) f.getActivity()).pageState = 1;
                        ((MainActivity) f.getActivity()).setTabLayoutVisible(true);
                    }
                    f.exitEditMode();
                    f.multiSelectMode = false;
                    if (f.adapter != null) {
                        f.adapter.notifyDataSetChanged();
                    }
                    ContactUtils.refreshContacts(f.getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
