/*
 * Checks the app's caller-name lookup and call-history loading against the host's contacts and
 * call-log providers, registered freshly by HostProviders.register. One contact is inserted in a
 * single batch, looked up by a number written without dashes, then deleted. Between those steps,
 * one missed call goes into the log and is read back through CallLogLoader.
 */
package lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import calllog.CallLogLoader;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import start.HostProviders;

/**
 * Who called: a contact saved the way the editor saves one is found by its number written another way, a call put
 * in the log shows in the history, and a deleted contact no longer names the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerLookupTest {

    @Test
    public void savedContactNamesTheCallerUntilDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers both providers with empty stores, so the history below holds exactly the one
        // call this test inserts.
        HostProviders.register();
        ContentResolver resolver = app.getContentResolver();

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        // Back reference 0 takes the raw contact id from the first operation's result, tying the
        // name row to that raw contact.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, "太郎")
                .withValue(StructuredName.FAMILY_NAME, "山田").build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, "03-1234-5678")
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        // Keeps the first result's URI, the raw contact, so the same contact can be deleted at the
        // end.
        Uri rawContact = resolver.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri;

        ContactLookupHelper lookup = ContactLookupHelper.fromContext(app);
        // The number is stored as "03-1234-5678" but asked for as "0312345678", and the expected
        // name puts the family name first.
        assertEquals("山田 太郎", lookup.doInBackground(new Pair<Object, String>(null, "0312345678")));
        assertNull(lookup.doInBackground(new Pair<Object, String>(null, "0398765432")));

        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "03-1234-5678");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.DURATION, 0);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        // NEW is 1, so the loaded call is expected to be unread.
        call.put(CallLog.Calls.NEW, 1);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        ArrayList<CallHistoryBean> calls = new CallLogLoader(app).loadInBackground();
        assertEquals(1, calls.size());
        assertEquals("03-1234-5678", calls.get(0).getNumber());
        assertEquals(CallLog.Calls.MISSED_TYPE, calls.get(0).getType());
        assertFalse(calls.get(0).isRead());

        // Turns the raw contact URI into its contact's lookup URI and deletes that contact, after
        // which the same number must name no one.
        resolver.delete(ContactsContract.RawContacts.getContactLookupUri(resolver, rawContact), null, null);
        assertNull(lookup.doInBackground(new Pair<Object, String>(null, "0312345678")));
    }
}
