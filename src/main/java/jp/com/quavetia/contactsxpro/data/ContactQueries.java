package jp.com.quavetia.contactsxpro.data;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Contacts provider queries of the backup screen.
 */
public final class ContactQueries {

    /**
     * Holds constants only and is never instantiated.
     */
    private ContactQueries() {
    }

    /** Every contact: column 0 the contact id, column 1 its lookup key. */
    public interface ContactsQuery {
        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
        /**
         * Readers take the columns by index, so new columns go at the end.
         */
        String[] PROJECTION = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY};
    }
}
