/*
 * Opens an image picker on creation and hands the picked result to the callback registered in
 * pickImageLauncher. A temporary output URI is attached to the picker intent in both branches.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.c_2;
import com.bumptech.glide.GlideUtils;

import jp.com.quavetia.contactsx.R;

public class ScannedBarcodeFromImgActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * This is registered as a field initializer, so it is in place before onCreate; the Activity
     * Result API requires registration before the activity is started.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new androidx.constraintlayout.core.state.a_2(this, 12));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_base);
        Uri uri = GlideUtils.getTempUri(this);
        Intent intent;
        // When this call returns true (true is its second argument), the system document picker is
        // used, limited to openable images; otherwise the ACTION_PICK image chooser is used.
        if (c_2.q("qrCodePickerFunction", true)) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            GlideUtils.grantOutputUri(intent, uri);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            GlideUtils.grantOutputUri(intent, uri);
        }

        // If no app can handle the intent, the exception is only printed and the activity stays
        // open on its blank base layout.
        try {
            pickImageLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
