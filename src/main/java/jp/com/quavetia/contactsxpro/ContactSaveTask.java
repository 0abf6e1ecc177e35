/*
 * Runs one of two contacts provider jobs as a Runnable, then posts a follow-up to the main thread.
 * The first constructor sets state 0: run applies the given batch, writes a photo to the first
 * result's Uri, resolves the contact lookup Uri into lookupUri, and applies a second batch for
 * ringtone and starred. The other constructors set state 1: run inserts one group row for the
 * account, titled with lookupUri. The Object fields are shared by both modes, so what each holds
 * depends on state.
 */
package jp.com.quavetia.contactsxpro;

import app.action.MultiActionHandler;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.ShareInfo;

import util.ContactUtils;
import app.contacts.dialog.ErrorToastThread;

public final class ContactSaveTask implements Runnable {
    /**
     * In state 0 this holds the MultiActionHandler from the first constructor. In state 1 it holds
     * the AccountEntry that owns the new group.
     */
    public final Object account;
    /**
     * Bound to the main Looper, so follow-ups reach the UI thread whichever thread runs this task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In state 0 this is the list of ContentProviderOperations to apply. In state 1 it is the
     * ActivityCallbacks passed in.
     */
    public final Object operations;
    /**
     * 0 selects the contact save path and 1 the group insert path. Only the constructors set it.
     */
    public int state = 0;
    /**
     * In state 1 this holds the group title from construction. In state 0 it stays null unless a
     * contact lookup Uri is resolved.
     */
    public String lookupUri = null;
    /**
     * In state 0 this is the AccountEntry2 whose playlists hold the photo and ringtone entries. In
     * state 1 it is replaced by the group insert's result array once that batch succeeds.
     */
    public Serializable contactData;

    public ContactSaveTask(MultiActionHandler contactData, ArrayList<?> arrayList, AccountEntry2 arrayList2) {
        this.account = contactData;
        this.operations = arrayList;
        this.contactData = arrayList2;
    }

    public ContactSaveTask(AccountEntry accountEntry, String title, ActivityCallbacks callback, int i) {
        this(accountEntry, title, callback);
    }

    public ContactSaveTask(AccountEntry accountEntry, String title, ActivityCallbacks callback) {
        this.state = 1;
        this.account = accountEntry;
        this.lookupUri = title;
        this.operations = callback;
    }

    /**
     * Returns the first non-null playlist entry with a non-empty password, which run parses as the
     * photo source Uri. Returns null when contactData or its list is null or empty, or when no
     * entry qualifies. For example, entries [a with empty password, b with a password set] return
     * b.
     */
    public final ShareInfo getPhotoEntry() {
        if (!(((AccountEntry2) this.contactData) == null || ((AccountEntry2) this.contactData).playlists == null || ((AccountEntry2) this.contactData).playlists.isEmpty())) {
            for (int i = 0; i < ((AccountEntry2) this.contactData).playlists.size(); i++) {
                if (!(((AccountEntry2) this.contactData).playlists.get(i) == null || TextUtils.isEmpty(((AccountEntry2) this.contactData).playlists.get(i).password))) {
                    return ((AccountEntry2) this.contactData).playlists.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getPhotoEntry but keyed on host, whose value run stores as the contact's custom
     * ringtone.
     */
    public final ShareInfo getRingtoneEntry() {
        if (!(((AccountEntry2) this.contactData) == null || ((AccountEntry2) this.contactData).playlists == null || ((AccountEntry2) this.contactData).playlists.isEmpty())) {
            for (int i = 0; i < ((AccountEntry2) this.contactData).playlists.size(); i++) {
                if (!(((AccountEntry2) this.contactData).playlists.get(i) == null || TextUtils.isEmpty(((AccountEntry2) this.contactData).playlists.get(i).host))) {
                    return ((AccountEntry2) this.contactData).playlists.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 0:
                if (ContactsApplication.getInstance() != null) {
                    ContentProviderResult[] applyBatch;
                    try {
                        // A failure here or in any later step jumps to the catch below and skips
                        // the remaining steps.
                        applyBatch = ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", (ArrayList) this.operations);
                        if (applyBatch != null && applyBatch.length > 0) {
                            Uri lookupContact;
                            // Only the first result's Uri is used as the base for the photo,
                            // lookup and follow-up updates, so the first operation in the list
                            // must be the one that creates the contact.
                            if (applyBatch[0].uri != null) {
                                ShareInfo photoEntry = getPhotoEntry();
                                if (photoEntry != null) {
                                    // The photo goes to the display_photo sub-path before the
                                    // lookup runs, so it is written even when no lookup Uri is
                                    // found.
                                    lookupContact = Uri.withAppendedPath(applyBatch[0].uri, "display_photo");
                                    ContactEditFragment.writePhotoToUri(ContactsApplication.getInstance(), Uri.parse(photoEntry.password), lookupContact);
                                }
                                lookupContact = ContactsContract.RawContacts.getContactLookupUri(ContactsApplication.getInstance().getContentResolver(), applyBatch[0].uri);
                                if (lookupContact != null) {
                                    this.lookupUri = String.valueOf(lookupContact);
                                    // These updates target the lookup Uri, which exists only after
                                    // the first batch, so they go in a separate batch.
                                    ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
                                    photoEntry = getRingtoneEntry();
                                    if (photoEntry != null) {
                                        arrayList.add(ContentProviderOperation.newUpdate(lookupContact).withValue("custom_ringtone", photoEntry.host).build());
                                    }
                                    if (ContactUtils.isStarred((AccountEntry2) this.contactData)) {
                                        arrayList.add(ContentProviderOperation.newUpdate(lookupContact).withValue("starred", Boolean.TRUE).build());
                                    }
                                    // Skips the second provider call when there is neither a
                                    // ringtone nor a star to set.
                                    if (arrayList.size() > 0) {
                                        ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", arrayList);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors are logged and reported through ErrorToastThread with code 1. The
                        // main-thread follow-up below still runs.
                        new ErrorToastThread(1).start();
                    }
                    // Posted whether or not the save succeeded, but only when the application
                    // instance exists.
                    this.handler.post(new com.bumptech.glide.q_2(this, 2));
                }
                return;
            default:
                if (ContactsApplication.getInstance() != null) {
                    ArrayList<ContentProviderOperation> arrayList2 = new ArrayList<>();
                    // Builds one insert into the Groups table with the account name and type,
                    // group_visible 1, and the title held in lookupUri.
                    ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI);
                    newInsert.withValue("account_name", ((AccountEntry) this.account).accountName).withValue("account_type", ((AccountEntry) this.account).accountType).withValue("group_visible", Integer.valueOf(1)).withValue("title", this.lookupUri);
                    arrayList2.add(newInsert.build());
                    try {
                        // If the batch throws, contactData keeps its previous value.
                        contactData = ContactsApplication.getInstance().getContentResolver().applyBatch("com.android.contacts", arrayList2);
                    } catch (Exception e2) {
                        ContactUtils.handleError();
                        e2.printStackTrace();
                    }
                }
                // Unlike state 0, this follow-up is posted even when the application instance is
                // null.
                this.handler.post(new ContactDbTask(this, 9));
                return;
        }
    }
}
