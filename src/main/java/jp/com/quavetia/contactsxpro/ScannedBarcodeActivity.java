/*
 * Starts the Google Play services code scanner as soon as the activity is created, over the
 * contact_base layout. Success, cancellation and failure each go to a separate
 * BarcodeResultListener instance given this activity. Because the scan starts in onCreate, a
 * recreated activity starts a new scan.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import jp.com.quavetia.contactsx.R;

public class ScannedBarcodeActivity extends AppCompatActivity {

    public final static int DEFAULT_REQUEST = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_base);
        GmsBarcodeScanning.getClient(this)
                .startScan()
                .addOnSuccessListener(new BarcodeResultListener(this))
                .addOnCanceledListener(new BarcodeResultListener(this))
                .addOnFailureListener(new BarcodeResultListener(this))
        ;

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
