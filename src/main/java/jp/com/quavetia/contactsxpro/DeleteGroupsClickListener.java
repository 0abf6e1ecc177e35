/*
 * Deletes the contact groups of one account when the preference is clicked, using a single
 * provider operation run on the app executor.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import androidx.preference.Preference;

import java.util.ArrayList;

public final class DeleteGroupsClickListener implements Preference.OnPreferenceClickListener {
    public DeleteGroupsClickListener() {
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ArrayList arrayList = new ArrayList();
        // The selection matches groups whose account type and account name equal the two given
        // arguments.
        arrayList.add(ContentProviderOperation.newDelete(ContactsContract.Groups.CONTENT_URI).withSelection("account_type = ? AND account_name = ?", new String[]{"com.android.default.account.null", "本体"}).build());
        ContactsApplication.getInstance().executor.submit(new ContactTaskRunnable(14, arrayList));
        return false;
    }
}
