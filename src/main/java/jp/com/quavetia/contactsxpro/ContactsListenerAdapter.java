/*
 * Relays account results to a ContactSearchFragment2. A null or empty list only restarts the
 * contacts loader. Otherwise the list is stored in cachedAccounts, then loadContacts and a loader
 * restart follow, but only while the application instance exists.
 */
package jp.com.quavetia.contactsxpro;

import java.util.List;

public final class ContactsListenerAdapter implements ListResultCallback3, DoneCallback {
	public final ContactSearchFragment2 fragment;

	public ContactsListenerAdapter(ContactSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDone() {
		this.fragment.restartContactsLoader();
	}

	@Override
	public void onResult(List accounts) {
		if ((accounts == null) || (accounts.size() == 0)) {
			this.fragment.restartContactsLoader();
			return;
		}
		if (ContactsApplication.getInstance() != null) {
			ContactsApplication.getInstance().cachedAccounts = accounts;
			this.fragment.loadContacts();
			this.fragment.restartContactsLoader();
		}
	}
}
