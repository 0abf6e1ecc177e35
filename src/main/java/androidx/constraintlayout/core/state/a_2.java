package androidx.constraintlayout.core.state;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import app.model.ConnectionConfig;
import jp.com.quavetia.common.activity.BlockCallActivity;
import jp.com.quavetia.common.activity.BlockCallListAdapter;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AddMailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.BarcodeResultListener2;
import jp.com.quavetia.contactsxpro.ScannedBarcodeFromImgActivity;
import task.TaskRunner;
import util.ContactUtils;

/**
 * The app's callbacks that switch on a code (moved into this package by the build; not part of
 * ConstraintLayout): 5 block-number pick result of BlockCallActivity, 6 mail-target pick result
 * of AddMailFixedPhraseActivity, 12 image pick result of ScannedBarcodeFromImgActivity, 13 failure
 * of the missed-call task (the host is the receiver's PendingResult). Touch events go to the host
 * when it is a GestureDetector.
 */
public final class a_2 implements ActivityResultCallback, TaskRunner.FailureListener {
    public final Object host;
    public final int code;

    /**
     * The host's type must match the code: BlockCallActivity for 5, AddMailFixedPhraseActivity for
     * 6, ScannedBarcodeFromImgActivity for 12, and the PendingResult for 13. A wrong pairing fails
     * at a cast only when the callback fires.
     */
    public a_2(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    /** A touch event of a list row; true when the host's gesture detector took it. */
    public final boolean a(MotionEvent motionEvent) {
        // A host of any other type leaves the event untouched and reports false.
        return this.host instanceof GestureDetector && ((GestureDetector) this.host).onTouchEvent(motionEvent);
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        Intent data = result.getData();
        // In every branch, a cancelled result or one without an Intent counts as no pick.
        boolean ok = result.getResultCode() == Activity.RESULT_OK && data != null;
        switch (this.code) {
            case 5: {
                // The picked number is added once; one already on the list only shows a toast.
                BlockCallActivity activity = (BlockCallActivity) this.host;
                // The extra must hold a ConnectionConfig, because another Serializable fails at
                // the cast below.
                Serializable picked = ok ? data.getSerializableExtra("blockCallNumberBean") : null;
                if (picked != null) {
                    ConnectionConfig bean = (ConnectionConfig) picked;
                    // Duplicates are recognised by the bean's host field only.
                    if (ContactUtils.isBlockedNumber(bean.host)) {
                        ContactUtils.showToast(activity, activity.getString(R.string.haveBlockCallMess));
                    } else {
                        ContactUtils.addBlockCallNumber(activity, bean);
                        ContactUtils.refreshBlockList(activity);
                        // A new adapter is bound over the refreshed list, so the added number
                        // shows at once.
                        activity.listView.setAdapter(new BlockCallListAdapter(activity, activity, ContactUtils.getBlockCallList()));
                    }
                }
                return;
            }
            case 6: {
                // Picked mail addresses replace an "all" target and are shown in the summary.
                AddMailFixedPhraseActivity activity = (AddMailFixedPhraseActivity) this.host;
                Serializable picked = ok ? data.getSerializableExtra("emailFixedPhraseBeanList") : null;
                if (picked != null) {
                    activity.removeAllTargets();
                    // The extra must be an ArrayList, and its entries are added as they are.
                    activity.targets.addAll((ArrayList) picked);
                    activity.targetView.setText(activity.buildTargetSummary());
                }
                return;
            }
            case 12: {
                // The picked image is scanned; the listener opens the add-contact screen or
                // reports that no code was found. Without an image the screen just closes.
                ScannedBarcodeFromImgActivity activity = (ScannedBarcodeFromImgActivity) this.host;
                Uri uri = ok ? data.getData() : null;
                if (uri == null) {
                    activity.finish();
                    return;
                }
                BarcodeResultListener2 listener = new BarcodeResultListener2(activity);
                try {
                    // fromFilePath reads the image now and throws IOException if it cannot. After
                    // that, process runs asynchronously and reports to the listener later.
                    BarcodeScanning.getClient().process(InputImage.fromFilePath(activity, uri))
                            .addOnSuccessListener(listener).addOnFailureListener(listener);
                } catch (IOException e) {
                    // An unreadable file takes the same failure path as a scan that found nothing.
                    listener.onFailure(e);
                }
                return;
            }
            default:
                // Other codes have no result handling here.
                return;
        }
    }

    /** Code 13: the missed-call task failed; the broadcast is finished all the same. */
    @Override
    public final void onFailure(Throwable throwable) {
        // The host must be the receiver's PendingResult. Finishing it ends the pending broadcast
        // even though the task failed.
        Log.e("LogOutput", "missed call notification failed", throwable);
        ((BroadcastReceiver.PendingResult) this.host).finish();
    }
}
