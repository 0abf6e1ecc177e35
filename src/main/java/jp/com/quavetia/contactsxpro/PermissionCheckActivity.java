/*
 * Base activity for start-up permission and consent checks; subclasses supply
 * onPermissionsGranted, and each success path shown here calls it. With the gdprCheckKey extra
 * set, it starts the consent request. Otherwise it shows the permission screen and wires its
 * buttons. A result for request code 1234 re-checks missing permissions and asks for them with
 * code 614614. The 614614 result then continues, finishes the activity, or shows a dialog that
 * cannot be cancelled.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.view.ContactsxTextView;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public abstract class PermissionCheckActivity extends Activity {
    /**
     * Static, so it is shared by every instance; each onCreate with an intent overwrites it, and
     * without an intent the previous value stays.
     */
    public static boolean gdprCheck = false;

    public long lastRequestTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent != null) {
            gdprCheck = intent.getBooleanExtra("gdprCheckKey", false);
        }

        // Only one branch runs: the consent request or the permission screen, never both.
        if (gdprCheck) {
            ConsentManager.requestConsent(this, new ActivityCallbacks(this, 3));
        } else {
            setContentView(R.layout.permission);

            ((TextView) findViewById(R.id.text5)).setMovementMethod(LinkMovementMethod.getInstance());

            ((Button) findViewById(androidx.legacy.v4.R.id.start)).setOnClickListener(new PermissionButtonListener(this, 0));

            // The text is underlined so it reads as a link; its listener uses mode 1, and the
            // start button's uses mode 0.
            final TextView openAppInfoButton = (TextView) findViewById(R.id.openAppInfoButton);
            openAppInfoButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            openAppInfoButton.setOnClickListener(new PermissionButtonListener(this, 1));
        }
    }

    public abstract void onPermissionsGranted();

    /**
     * The consent form is done and ads may be requested (ConsentDismissListener): the start goes on
     * as after the permissions.
     */
    public final void onConsentReady() {
        onPermissionsGranted();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1234 is handled; on return, missing permissions are checked again
        // instead of relying on resultCode.
        if (requestCode == 1234) {
            final ArrayList missingPermissionsList = ContactUtils.getMissingPermissions(this);

            // For example, if one permission is still missing, only that one is requested; if none
            // is missing, start-up goes on at once.
            if (!missingPermissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        (String[]) missingPermissionsList.toArray(new String[missingPermissionsList.size()]),
                        614614);
            } else {
                onPermissionsGranted();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 614614) {
            // A null or empty result array skips all checks and goes on as if the permissions were
            // granted.
            if ((grantResults != null) && (grantResults.length > 0)) {
                final ArrayList deniedPermissionsList = new ArrayList();

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Any result other than 0 (PERMISSION_GRANTED) counts as denied.
                        if (grantResults[i] != 0) {
                            deniedPermissionsList.add(permissions[i]);
                        }
                    }
                }

                if (!deniedPermissionsList.isEmpty()) {
                    boolean rationaleShouldDisplay = false;
                    // The dialog is shown as soon as one denied permission makes
                    // shouldShowRequestPermissionRationale return false. If every denied
                    // permission returns true, the activity finishes. For example, two denials
                    // that both return true end in finish().
                    for (int i = 0; i < deniedPermissionsList.size(); i++) {
                        if (!shouldShowRequestPermissionRationale((String) deniedPermissionsList.get(i))) {
                            rationaleShouldDisplay = true;
                            break;
                        }
                    }

                    if (rationaleShouldDisplay) {
                        final String title = getString(R.string.noPermissionDialogTitle);
                        final String message = getString(R.string.noPermissionDialogMess);

                        final LinearLayout row = new LinearLayout(this);
                        row.setOrientation(LinearLayout.VERTICAL);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        final ContactsxTextView contactsxTextView = new ContactsxTextView(this);
                        contactsxTextView.setTextSize(20);
                        contactsxTextView.setAutoLinkMask(Linkify.WEB_URLS);

                        if (!TextUtils.isEmpty(message)) {
                            contactsxTextView.setText(message);
                        }
                        row.addView(contactsxTextView, params);

                        final ScrollView scrollView = new ScrollView(this);
                        // Padding is 10 dp converted to pixels on the sides and twice that on top
                        // and bottom.
                        final int dp = ContactUtils.dpToPx(10, this);
                        scrollView.setPadding(dp, dp * 2, dp, dp * 2);
                        scrollView.addView(row);
                        final AlertDialogBuilder builder = new AlertDialogBuilder(
                                new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));

                        if (!TextUtils.isEmpty(title)) {
                            builder.setTitle(title);
                        }

                        builder.setView(scrollView);
                        // With cancelling off, only the two buttons close the dialog; their
                        // listeners get modes 0 and 1.
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.noPermissionDialogOK), new PermissionDialogListener(this, 0));
                        builder.setNegativeButton(getString(R.string.noPermissionDialogNO), new PermissionDialogListener(this, 1));
                        builder.show();
                    } else {
                        finish();
                    }
                } else {
                    onPermissionsGranted();
                }
            } else {
                onPermissionsGranted();
            }
        }
    }
}
