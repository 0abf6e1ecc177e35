/*
 * Handles contact shortcuts and quick-contact intents by opening ContactDetailActivity for a
 * contact URI. Quick-contact actions use the intent's data directly. Other intents read the
 * CONTACT_URI extra and first check that the app is up to date, showing an upgrade dialog when it
 * is not.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.c_2;

import jp.com.quavetia.contactsx.R;

public class ShortcutDetailActivity extends Activity {
	/** Time of the last accepted tap on the update button (SystemClock.elapsedRealtime). */
	public long contactId = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactUtils.applyTheme(this);
		Intent intent = getIntent();
		boolean profileFlag = intent.getBooleanExtra("PROFILE_FLAG", false);
		Uri uri = null;

		// Both quick-contact action strings skip the update check.
		if ("com.android.contacts.action.QUICK_CONTACT".equals(intent.getAction())
				|| "android.provider.action.QUICK_CONTACT".equals(intent.getAction())) {
			openContactDetail(intent.getData(), profileFlag);

		} else {
			// When CONTACT_URI is missing or empty, uri stays null and openContactDetail then does
			// nothing.
			String url = intent.getStringExtra("CONTACT_URI");
			if (!TextUtils.isEmpty(url)) {
				uri = Uri.parse(url);
			}
			if (ContactUtils.isUpToDate(this)) {
				openContactDetail(uri, profileFlag);
			} else {
				AlertDialogBuilder builder = ContactUtils.createAlertDialog(this, getString(R.string.shouldUpdateTitle), getString(R.string.shouldUpdateMess));
				builder.setPositiveButton(getString(R.string.upgrade), new UpgradeDialogListener(this, 0));
				builder.setNegativeButton(getString(R.string.noUpgrade), new UpgradeDialogListener(this, 1));
				builder.show();
			}
		}
	}


	/**
	 * Does nothing for a null uri. When the check returns true, it builds a back stack of
	 * MainActivity's parents, MainActivity and then the detail screen, so Back leads into the main
	 * screen. Otherwise it starts only the detail screen. Both paths send SHORTCUT_FLG and
	 * PROFILE_FLAG and then finish this activity.
	 */
	public final void openContactDetail(Uri uri, boolean profileFlag) {
		if (uri != null) {
			if (c_2.q("isLaunchAppFromShortcut", false)) {
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				Intent startIntent = new Intent(this, MainActivity.class);
				stackBuilder.addParentStack(MainActivity.class);
				stackBuilder.addNextIntent(startIntent);
				Intent it = new Intent(this, ContactDetailActivity.class);
				it.setData(uri);
				it.setAction("android.intent.action.VIEW");
				it.putExtra("SHORTCUT_FLG", true);
				it.putExtra("PROFILE_FLAG", profileFlag);
				stackBuilder.addNextIntent(it);
				stackBuilder.startActivities();
				finish();
			} else {
				// ContactDetailActivityを起動する
				Intent it = new Intent(this, ContactDetailActivity.class);
				it.setData(uri);
				it.setAction("android.intent.action.VIEW");
				it.putExtra("SHORTCUT_FLG", true);
				it.putExtra("PROFILE_FLAG", profileFlag);
				startActivity(it);
				finish();
			}
		}
	}
}
