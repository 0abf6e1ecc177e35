/*
 * On a preference click, deletes the rows addressed by the profile raw-contacts URI through a
 * one-operation ContentProvider batch, using the fragment's activity's resolver.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import androidx.preference.Preference;

import java.util.ArrayList;

public final class DeleteContactsClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.TestFragment tm;

    public DeleteContactsClickListener(final PreferenceActivity.TestFragment tm) {
        this.tm = tm;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        // No selection is set, so the delete covers every row that the profile raw-contacts URI
        // addresses.
        operationList.add(ContentProviderOperation.newDelete(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI).build());
        try {
            // getActivity() must be non-null here, so the fragment has to be attached when the
            // click arrives.
            tm.getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
