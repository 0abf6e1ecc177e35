/*
 * Receives contact-list loading results for a backup contact selection fragment. onResult installs
 * a new non-null list into the fragment and its adapter and redraws the list's indexer. onComplete
 * redraws the indexer outside search mode and hides the progress indicator.
 */
package jp.com.quavetia.contactsxpro;

import java.util.List;

import util.ContactUtils;

public final class ContactListRefresher implements CompletionCallback, ListResultCallback3 {
    public final SelectBackupContactsFragment listHolder;

    public ContactListRefresher(SelectBackupContactsFragment selectBackupContactsFragment) {
        this.listHolder = selectBackupContactsFragment;
    }

    @Override
    public final void onComplete() {
        // Ends before any UI work, including hiding the progress indicator, while the
        // application's settings map is null.
        if (ContactsApplication.getInstance().settingsMap == null) {
            return;
        }
        if (!(listHolder.listView == null || listHolder.hasSearchMode())) {
            listHolder.listView.showIndexerFor(listHolder.listener);
            listHolder.listView.invalidate();
        }
        if (ContactsApplication.getInstance() != null) {
            ContactUtils.hideProgress();
        }
    }

    @Override
    public final void onResult(List list) {
        if (ContactsApplication.getInstance() == null || list == null) {
            return;
        }
        // The fragment's full list and the adapter receive the same list object, so both start out
        // identical.
        listHolder.allItems = list;
        listHolder.adapter.setItems(list);
        if (listHolder.listView != null) {
            listHolder.listView.showIndexerFor(listHolder.listener);
            listHolder.listView.invalidate();
        }
        listHolder.hideKeyboard();
    }

}
