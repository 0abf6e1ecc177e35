/*
 * Receives a loaded list, stores it as the application's pendingAccounts and then calls
 * onCallLogsLoaded on the CallLogFragment. Both mode branches do the same thing, and the list is
 * stored before the fragment is notified, so it is already in place when the fragment reacts.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;

public final class ListLoadCallback implements ListResultCallback2 {

    public final int mode;

    public final CallLogFragment loader;

    public ListLoadCallback(CallLogFragment fragment, int mode) {
        this.mode = mode;
        loader = fragment;
    }

    @Override
    public final void onResult(ArrayList result) {
        switch(mode) {
            case 0 :
                ContactsApplication.getInstance().pendingAccounts = result;
                loader.onCallLogsLoaded();
                break;
            default :
                ContactsApplication.getInstance().pendingAccounts = result;
                loader.onCallLogsLoaded();
                break;
        }
    }
}
