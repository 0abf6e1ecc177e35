/*
 * Refreshes a GroupMemberAddFragment after contact loading. onResult installs a newly loaded list
 * into the fragment and its adapter. onComplete redraws the alphabet indexer and notifies
 * ContactUtils once loading finishes. Both callbacks act only on the presenter passed to the
 * constructor.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import java.util.List;

import jp.com.quavetia.common.view.IndexableListView;

public final class ContactListUpdater implements CompletionCallback, ListResultCallback3 {
    @Override
    public final void onComplete() {
        if (ContactsApplication.getInstance().settingsMap != null) {
            // Indexer refresh is skipped while the fragment is in search mode or has no list view,
            // but the ContactUtils notification still runs.
            GroupMemberAddFragment listAdapterContact = this.presenter;
            if (listAdapterContact.listView != null && !listAdapterContact.hasSearchMode()) {
                listAdapterContact.listView.showIndexerFor(listAdapterContact.listener);
                listAdapterContact.listView.invalidate();
            }
            if (ContactsApplication.getInstance() != null) {
                ContactUtils.onListUpdated();
            }
        }
    }

    @Override
    public final void onResult(List list) {
        if (ContactsApplication.getInstance() != null && list != null) {
            final GroupMemberAddFragment presenter = this.presenter;
            // allItems is assigned first so that the selection count and the adapter both receive
            // the new list.
            presenter.allItems = list;
            int scrollY = GroupMemberAddFragment.savedScrollY;

            presenter.updateSelectionCount(list);
            // list update method call
            presenter.adapter.setItems(presenter.allItems);


            IndexableListView listView = presenter.listView;
            if (listView != null) {
                listView.showIndexerFor(presenter.listener);
                presenter.listView.invalidate();
            }
            presenter.refreshBaseLayout();
        }
    }

    public ContactListUpdater(GroupMemberAddFragment listAdapterContact) {
        this.presenter = listAdapterContact;
    }

    public final GroupMemberAddFragment presenter;
}
