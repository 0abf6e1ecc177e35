/*
 * Data table URI and an eleven-column projection for structured-name rows. ContactsLoader reads
 * that query by position (columns 0, 1, 2, 3, 4 and 7), so reordering or inserting columns before
 * index 8 changes what it reads.
 */
package contacts.loader;

import android.net.Uri;
import android.provider.ContactsContract;

public interface DataUris {

    Uri dataUri = ContactsContract.Data.CONTENT_URI;
    String[] dataProjection = {
            ContactsContract.Contacts.LOOKUP_KEY
            , ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME
            , ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME
            , ContactsContract.CommonDataKinds.StructuredName._ID
            , ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID
            , ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
            , ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME
            , ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME
            , ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME
            , ContactsContract.RawContacts.ACCOUNT_TYPE
            , ContactsContract.RawContacts.ACCOUNT_NAME
    };
}
