/*
 * Holds the contacts content URI and a five-column projection (ID, lookup key, display name,
 * thumbnail URI, starred); projection is filled once by buildProjection when the interface
 * initialises and lists the same columns, in the same order, as defaultProjection.
 */
package contacts.loader;

import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

public interface ContactColumns {

    Uri uri = ContactsContract.Contacts.CONTENT_URI;

    String[] projection = buildProjection();

    static String[] buildProjection() {
        Uri uri = Contacts.CONTENT_FILTER_URI;
        return new String[]{
                Contacts._ID
                , Contacts.LOOKUP_KEY
                , Contacts.DISPLAY_NAME
                , Contacts.PHOTO_THUMBNAIL_URI
                , Contacts.STARRED
        };
    }

    String[] defaultProjection = new String[]{
            Contacts._ID
            , Contacts.LOOKUP_KEY
            , Contacts.DISPLAY_NAME
            , Contacts.PHOTO_THUMBNAIL_URI
            , Contacts.STARRED
    };


}
