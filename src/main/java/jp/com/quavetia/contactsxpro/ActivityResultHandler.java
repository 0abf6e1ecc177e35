/*
 * Routes activity results back into a ContactEditFragment, one handler per launcher, with mode
 * choosing the branch. Mode 0 takes a picked or captured image, copies a picked one to a temporary
 * URI and launches a crop intent through the fragment's cropLauncher. Mode 1 hands the returned
 * intent to the fragment's onReceive. Mode 2 and every other mode read a chosen ringtone URI and
 * show its title in the fragment's titleView. On the detail fragments they also queue an update of
 * the contact's custom_ringtone column on the application executor.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult: 0 crops an image, 1 forwards the intent, 2 reads the
     * ringtone picker's extra, and anything else reads a URI from the result's data.
     */
    public final int mode;
    public final ContactEditFragment owner;

    public ActivityResultHandler(ContactEditFragment contactEditFragment, int i) {
        this.mode = i;
        this.owner = contactEditFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ContactEditFragment contactEditFragment = this.owner;
        switch (this.mode) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK; a cancelled or failed result falls through to the
                // final return and nothing is launched.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    Uri sourceUri;
                    boolean picked;
                    // A URI in the returned intent means the image was picked; without one the
                    // source is the URI from GlideUtils.getTempUri, and no copy is made.
                    if (data != null && data.getData() != null) {
                        sourceUri = data.getData();
                        picked = true;
                    } else {
                        sourceUri = com.bumptech.glide.GlideUtils.getTempUri(contactEditFragment.getActivity());
                        picked = false;
                    }
                    if (picked) {
                        Uri copyUri = com.bumptech.glide.GlideUtils.getTempCropUri(contactEditFragment.getActivity());
                        try {
                            // Picked content is copied to the URI from getTempCropUri and the crop
                            // then reads that copy; a false return or a SecurityException drops
                            // the whole result without cropping.
                            if (!com.bumptech.glide.GlideUtils.copyUri(contactEditFragment.getActivity(), sourceUri, copyUri)) {
                                return;
                            }
                            sourceUri = copyUri;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    // Crop the image to a square of the photo size
                    Uri outputUri = contactEditFragment.photoUri;
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(sourceUri, "image/*");
                    // The fragment's photoUri is handed to grantOutputUri together with the intent
                    // as the crop destination.
                    com.bumptech.glide.GlideUtils.grantOutputUri(intent, outputUri);
                    // photoDimension sets both outputX and outputY, so with the 1:1 aspect a size
                    // of 256 asks for a 256 by 256 result.
                    int size = contactEditFragment.photoDimension;
                    intent.putExtra("crop", "true");
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", size);
                    intent.putExtra("outputY", size);
                    // If no activity handles the crop action, the exception is printed and nothing
                    // is written to photoUri by this code.
                    try {
                        contactEditFragment.cropLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                // Only a successful result carrying an intent is forwarded, so onReceive never
                // gets a null intent from here.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    contactEditFragment.onReceive(contactEditFragment.getActivity(), result.getData());
                }
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == -1 && result.getData() != null) {
                    // The ringtone picker returns its choice in an extra rather than in the
                    // intent's data URI.
                    Uri pickedUri = (Uri) result.getData()
                            .getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                    // ringtoneUri is overwritten before the null check, so a result without the
                    // extra clears the fragment's ringtone while titleView and the stored contact
                    // stay as they were.
                    contactEditFragment.ringtoneUri = pickedUri;
                    if (pickedUri != null) {
                        String uriString = pickedUri.toString();
                        // When getRingtone returns null, neither the title nor the contact is
                        // changed, though ringtoneUri already holds the new URI.
                        Ringtone ringtone = RingtoneManager.getRingtone(contactEditFragment.getActivity(), contactEditFragment.ringtoneUri);
                        if (ringtone != null) {
                            if (contactEditFragment.titleView != null) {
                                String title = ringtone.getTitle(contactEditFragment.getActivity());
                                contactEditFragment.titleView.setText(title);
                                contactEditFragment.titleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                            }
                            // Only the detail fragments write the ringtone to the provider at
                            // once; other edit fragments just hold it in ringtoneUri.
                            if (contactEditFragment instanceof ContactDetailFragment2 || contactEditFragment instanceof ContactDetailFragment) {
                                ArrayList<ContentProviderOperation> list = new ArrayList<>();
                                // contactUri is parsed as the target of one update that sets
                                // custom_ringtone to the picked URI string; BackgroundTask then
                                // runs the list on the application executor instead of the calling
                                // thread.
                                list.add(ContentProviderOperation.newUpdate(Uri.parse(contactEditFragment.contactUri))
                                        .withValue("custom_ringtone", uriString).build());
                                if (ContactsApplication.getInstance() != null) {
                                    BackgroundTask task = new BackgroundTask(list);
                                    ContactsApplication.getInstance().executor.submit(task);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                // This branch takes the URI from the result intent's data and requires it to be
                // non-null before touching ringtoneUri, unlike mode 2, which assigns even a null
                // extra.
                if (result.getResultCode() == -1 && result.getData() != null && result.getData().getData() != null) {
                    Uri pickedUri = result.getData().getData();
                    contactEditFragment.ringtoneUri = pickedUri;
                    if (pickedUri != null) {
                        String uriString = pickedUri.toString();
                        Ringtone ringtone = RingtoneManager.getRingtone(contactEditFragment.getActivity(), contactEditFragment.ringtoneUri);
                        if (ringtone != null) {
                            if (contactEditFragment.titleView != null) {
                                String title = ringtone.getTitle(contactEditFragment.getActivity());
                                contactEditFragment.titleView.setText(title);
                                contactEditFragment.titleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                            }
                            if (contactEditFragment instanceof ContactDetailFragment2 || contactEditFragment instanceof ContactDetailFragment) {
                                ArrayList<ContentProviderOperation> list = new ArrayList<>();
                                list.add(ContentProviderOperation.newUpdate(Uri.parse(contactEditFragment.contactUri))
                                        .withValue("custom_ringtone", uriString).build());
                                if (ContactsApplication.getInstance() != null) {
                                    BackgroundTask task = new BackgroundTask(list);
                                    ContactsApplication.getInstance().executor.submit(task);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
