/*
 * Handles a click on one of the event list's search-bar buttons. Action 0 empties the keyword
 * field and clears highlights, and any other action reruns filterEvents with the host's keyword.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * 検索バーのボタンクリックリスナー。
 */
public final class SearchClearClickListener implements View.OnClickListener {

    public final int action;
    public final EventListFragment host;

    public SearchClearClickListener(EventListFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        EventListFragment host = this.host;
        switch (action) {
            case 0:
                // The field is emptied before the highlights are cleared, so both reflect the
                // empty search together.
                host.keywordInput.setText("");
                EventListFragment.clearHighlights(host);
                break;
            default:
                AutoCompleteTextView autoCompleteTextView = host.keywordInput;
                // The filter uses host.keyword; the field's current text is not read here.
                EventListFragment.filterEvents(host, host.keyword);
                break;
        }
    }
}
