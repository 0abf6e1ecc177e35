/*
 * Brings one contact group's membership in line with a list of checked and unchecked entries, on
 * whatever thread runs it. run walks the list, queues a group-membership insert for each checked
 * contact not yet in the group and a delete for each unchecked contact that is, and applies them
 * all as one batch through the contacts provider. It then posts a follow-up to the main thread.
 * The membership map, account and group id are fixed at construction.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import util.ContactUtils;

public final class ContactGroupSyncTask implements Runnable {
    public final long groupId;
    /**
     * Bound to the main looper at construction, so the follow-up posted at the end of run executes
     * on the UI thread whatever thread run is on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List contacts;
    /**
     * May be null, in which case every checked entry is treated as not yet a member and nothing is
     * deleted.
     */
    public final HashMap existingMemberships;
    public final String accountType;
    public final String accountName;
    public final BackupDialogClickListener callback;

    public ContactGroupSyncTask(List list, HashMap hashMap, String str, String str2, long j, BackupDialogClickListener backupDialogClickListener) {
        this.contacts = list;
        this.existingMemberships = hashMap;
        this.accountType = str;
        this.accountName = str2;
        this.groupId = j;
        this.callback = backupDialogClickListener;
    }

    @Override
    public final void run() {
        // When the list or the application instance is missing, no provider work happens, but the
        // follow-up below is still posted.
        if (contacts != null && ContactsApplication.getInstance() != null) {
            ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
            int i = 0;
            while (i < contacts.size()) {
                // Checked and already a member, or unchecked and not a member, need no change;
                // only the two mismatched cases produce an operation.
                if (!((CallLogEntry) contacts.get(i)).checked || (existingMemberships != null && existingMemberships.containsKey(((CallLogEntry) contacts.get(i)).contactId))) {
                    // Example: an unchecked entry whose contact maps to 57 yields a delete with
                    // selection _id = "57".
                    if (existingMemberships != null && existingMemberships.containsKey(((CallLogEntry) contacts.get(i)).contactId) && (!((CallLogEntry) contacts.get(i)).checked)) {
                        // The existing map is keyed by the contact id and gives the data row _id
                        // to delete.
                        arrayList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{String.valueOf(existingMemberships.get(Long.valueOf(((CallLogEntry) contacts.get(i)).contactId)))}).build());
                    }
                } else {
                    // Defaults to the entry's own raw contact, which is used when the contact has
                    // one raw contact or none matches the group's account.
                    long j = ((CallLogEntry) contacts.get(i)).rawContactId;
                    ArrayList rawContacts = ContactUtils.getRawContacts(ContactsApplication.getInstance(), ((CallLogEntry) contacts.get(i)).contactId);
                    // The loop has no break, so the last matching raw contact wins; e.g. raw
                    // contacts 10 in another account and 11 and 12 in the group's account give 12.
                    if (rawContacts.size() > 1) {
                        // Prefer the raw contact that belongs to the group's account
                        for (int i2 = 0; i2 < rawContacts.size(); i2++) {
                            if (rawContacts.get(i2) != null && ContactUtils.isSameAccount(accountType, accountName, ((AccountEntry) rawContacts.get(i2)).accountType, ((AccountEntry) rawContacts.get(i2)).accountName)) {
                                j = ((AccountEntry) rawContacts.get(i2)).rawContactId;
                            }
                        }
                    }
                    // The group id goes into data1 as a string, the group row id column of a group
                    // membership row.
                    arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("raw_contact_id", Long.valueOf(j)).withValue("data1", String.valueOf(groupId)).build());
                }
                i++;
            }
            try {
                // All queued operations go in one applyBatch call; any exception is printed and
                // swallowed, so run continues to the post below after a failed batch.
                ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", arrayList);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Posted on every run, whether or not the batch ran or succeeded.
        handler.post(new com.bumptech.glide.q_2(this, 4));
    }
}
