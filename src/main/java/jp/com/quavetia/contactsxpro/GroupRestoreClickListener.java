/*
 * On a preference click, sends a one-operation batch to the contacts provider that sets DELETED
 * back to 0 for one group row. Remote and operation failures are only printed, and false is
 * returned so the click is reported as not handled.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import androidx.preference.Preference;

import java.util.ArrayList;

public final class GroupRestoreClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {

        // Clears the deleted flag of the group with row id 78.
        final ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        operationList.add(ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI).withSelection(ContactsContract.Groups._ID + " = ?", new String[]{String.valueOf(78)}).withValue(ContactsContract.Groups.DELETED, "0").build());
        try {

            // An update whose selection matches no row changes nothing and does not throw.
            ContactsApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        }catch (OperationApplicationException e){
            e.printStackTrace();
        }catch (RemoteException e){
            e.printStackTrace();
        }

        return false;
    }
}
