/*
 * Applies a picked ringtone to every contact in a ContactListFragment. It builds
 * ContentProviderOperation updates that set RawContacts.CUSTOM_RINGTONE to the picked URI, then
 * hands them to the application executor as ContactTaskRunnable tasks with code 12. Mode 0 reads
 * the URI from RingtoneManager's picked-URI extra and splits the updates into batches of at most
 * 400. Any other mode reads the result intent's data URI and submits a single batch. Nothing is
 * submitted unless the result is RESULT_OK with a non-null intent and URI.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import app.model.ContactEntry;

/**
 * コンタクトの着信音選択後のActivityResultCallback。
 */
public final class RingtonePickResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int mode;
    public final ContactListFragment owner;

    public RingtonePickResultCallback(ContactListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        switch (mode) {
            case 0:
                ContactListFragment f0 = owner;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    if (activityResult.getData() != null) {
                        Uri uri = activityResult.getData().getParcelableExtra(
                                RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        if (uri != null) {
                            String ringtoneUri = uri.toString();
                            final ArrayList<ArrayList<ContentProviderOperation>> split = new ArrayList<ArrayList<ContentProviderOperation>>();
                            ArrayList<ContentProviderOperation> ops = null;
                            if (f0.allItems != null) {
                                for (int i = 0; i < f0.allItems.size(); i++) {
                                    // A new batch starts at every multiple of 400, including i =
                                    // 0, so ops is never null when first used; for example, 1000
                                    // contacts give batches of 400, 400 and 200, submitted as
                                    // three tasks.
                                    if (i % 400 == 0) {
                                        ops = new ArrayList<ContentProviderOperation>(400);
                                        split.add(ops);
                                    }
                                    // Each entry's contactUri is parsed as the row to update;
                                    // every item must be a ContactEntry or the cast throws.
                                    ops.add(ContentProviderOperation.newUpdate(Uri.parse(((ContactEntry) f0.allItems.get(i)).contactUri))
                                            .withValue(
                                                    ContactsContract.RawContacts.CUSTOM_RINGTONE,
                                                    ringtoneUri)
                                            .build());
                                }

                                for (int i = 0; i < split.size(); i++) {
                                    ContactsApplication app = ContactsApplication.getInstance();
                                    // If the application instance is not available, that batch is
                                    // dropped without notice.
                                    if (app != null) {
                                        app.executor
                                                .submit(new ContactTaskRunnable(
                                                        12,
                                                        split.get(i)));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                ContactListFragment f1 = owner;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    if (activityResult.getData() != null) {
                        // Here the URI comes from the intent's data rather than the ringtone
                        // extra, so a result carrying only that extra is ignored in this mode.
                        Uri uri = activityResult.getData().getData();
                        if (uri != null) {
                            String ringtoneUri = uri.toString();
                            final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                            if (f1.allItems != null) {
                                for (int i = 0; i < f1.allItems.size(); i++) {
                                    ops.add(ContentProviderOperation.newUpdate(Uri.parse(((ContactEntry) f1.allItems.get(i)).contactUri))
                                            .withValue(
                                                    ContactsContract.RawContacts.CUSTOM_RINGTONE,
                                                    ringtoneUri)
                                            .build());
                                }
                            }
                            // Unlike mode 0, the task is submitted even when allItems is null,
                            // carrying an empty operation list, and no 400-entry split is applied.
                            ContactsApplication app = ContactsApplication.getInstance();
                            if (app != null) {
                                app.executor
                                        .submit(new ContactTaskRunnable(
                                                12,
                                                ops));
                            }
                        }
                    }
                }
        }
    }
}
