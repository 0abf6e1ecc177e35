/*
 * Handles the result of a barcode scan task started by ScannedBarcodeActivity. On success, the
 * barcode's raw text is parsed into a contact entry and handed to the add-contact screen. On
 * cancel, the scanning activity just closes; on failure, it shows a message first.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class BarcodeResultListener implements OnSuccessListener, OnCanceledListener, OnFailureListener {
    public final ScannedBarcodeActivity activity;

    public BarcodeResultListener(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The untyped result is cast to an ML Kit Barcode, so this listener must only be attached
        // to a task that yields one.
        Barcode barcode = (Barcode) result;
        String rawValue = barcode.getRawValue();
        AccountEntry2 detailBean = ContactUtils.parseDetailBean(ContactsApplication.getInstance(), rawValue);
        Intent intent = new Intent(ContactsApplication.getInstance(), AddContacActivity.class);
        intent.putExtra("KEY_DETAIL_BEAN", detailBean);
        activity.startActivity(intent);
        // Finishing after starting the next screen keeps the scanner off the back stack.
        activity.finish();
    }

    @Override
    public void onCanceled() {
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        ContactUtils.showMessage(activity, activity.getString(R.string.noBarcodeScannerMess));
        activity.finish();
    }
}
