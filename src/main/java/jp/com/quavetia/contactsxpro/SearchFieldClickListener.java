/*
 * Click listener for the organization list's search controls: mode 0 empties the keyword field and
 * clears match highlights, and any other mode applies the fragment's stored query as a filter.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

public final class SearchFieldClickListener implements View.OnClickListener {
    public final int mode;
    public final OrganiListFragment owner;

    public SearchFieldClickListener(OrganiListFragment organiListFragment, int i) {
        this.mode = i;
        this.owner = organiListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.keywordInput.setText("");
                OrganiListFragment.clearMatchHighlights(owner);
                return;
            default:
                OrganiListFragment.applyFilter(owner, owner.query);
                return;
        }
    }
}
