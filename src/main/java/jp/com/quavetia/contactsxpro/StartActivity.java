/*
 * Launch activity that themes its window and, once PermissionCheckActivity reports that
 * permissions are granted, chooses where to go. A shortcut intent opens a contact's detail screen,
 * or an upgrade dialog when an update is pending and required. Otherwise the stored default tab
 * value "4" opens the dial pad, and any other value opens MainActivity.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.c_2;

import jp.com.quavetia.contactsx.R;

public class StartActivity extends PermissionCheckActivity {
    public long defaultId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        ContactUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        int statusBarColor = ContextCompat.getColor(this, R.color.blue2);
        ContactUtils.setStatusBarColor(this, statusBarColor);
        // The null check keeps the navigation bar color from being set when there is no window.
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(statusBarColor);
        }
    }

    @Override
    public final void onPermissionsGranted() {
        Intent it = getIntent();

        boolean information = it.getBooleanExtra("SHORTCUT_FLG", false);
        if (information) {
            // The upgrade dialog appears only when all three checks are true; because of
            // short-circuiting, the later checks run only while the earlier ones pass.
            if (!(ContactUtils.hasPendingUpdate(this) && c_2.q("finishFlag", false) && ContactUtils.isUpdateRequired())) {
                String url = it.getStringExtra("CONTACT_URI");
                // finish() runs even when CONTACT_URI is absent, so a shortcut without a URI just
                // closes this activity.
                if (url != null) {
                    ContactsApplication.getInstance();
                    Intent intent2 = new Intent(this, ContactDetailActivity.class);
                    intent2.setData(Uri.parse(url));
                    intent2.setAction("android.intent.action.VIEW");
                    intent2.putExtra("FROM_SHORTCUT", true);
                    // The options bundle from makeSceneTransitionAnimation lets the detail screen
                    // use an activity transition.
                    ContextCompat.startActivity(this, intent2, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
                }
                finish();
            } else {
                AlertDialogBuilder builder = ContactUtils.createAlertDialog(this, getString(R.string.shouldUpdateTitle), getString(R.string.shouldUpdateMess));
                builder.setPositiveButton(getString(R.string.upgrade), new MarketDialogClickListener(this, 0));
                builder.setNegativeButton(getString(R.string.noUpgrade), new MarketDialogClickListener(this, 1));
                builder.show();

            }
        } else if ("4".equals(c_2.p("dafaultTab", "0"))) {
            // Reached only when the stored value is exactly "4"; its default "0" and every other
            // value go to MainActivity.
            Intent in = new Intent(this, DialPadActivity.class);
            int intentFlags =
                    Intent.FLAG_ACTIVITY_NO_ANIMATION;
            // setFlags replaces any existing flags, leaving only NO_ANIMATION, so the dial pad
            // opens without a transition.
            in.setFlags(intentFlags);
            in.putExtra("callDirect", true);
            startActivity(in);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
