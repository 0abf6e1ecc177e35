/*
 * Receives an ML Kit barcode result for ScannedBarcodeFromImgActivity. A failure, or a success
 * with no barcodes, shows a toast and closes the activity. Otherwise only the first barcode's raw
 * value is parsed into an AccountEntry2, which is sent to AddContacActivity under the extra
 * KEY_DETAIL_BEAN before the scan activity closes. Every outcome ends in finish(), so the scan
 * screen does not stay open.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import util.ContactUtils;

public final class BarcodeResultListener2 implements OnFailureListener, OnSuccessListener {

    public final ScannedBarcodeFromImgActivity activity;
    public BarcodeResultListener2(final ScannedBarcodeFromImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        ContactUtils.showToast(this.activity, this.activity.getString(R.string.noBarcodeScannerMess));
        this.activity.finish();
    }

    @Override
    public void onSuccess(Object o) {
        // The success value is treated as a List of Barcode, and an empty list means the scan ran
        // but found nothing; any further barcodes after the first are ignored.
        if (((List)o).size() == 0) {
            ContactUtils.showToast(activity.getApplicationContext(), "画像内にQRコードを確認することができませんでした");
            this.activity.finish();
        } else {
            Log.d("LogOutput", String.valueOf(((List<Barcode>)o).get(0).getRawValue()));
            final AccountEntry2 detailBean = ContactUtils.parseDetailBean(ContactsApplication.getInstance(), ((List<Barcode>)o).get(0).getRawValue());
            final Intent intent = new Intent(ContactsApplication.getInstance(), AddContacActivity.class);
            intent.putExtra("KEY_DETAIL_BEAN", detailBean);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

}
