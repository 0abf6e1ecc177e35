/*
 * Handles the back key on contact detail screens: it finishes the activity and, when c_2.q is true
 * for isLaunchAppFromShortcut, first starts ContactUtils' launch intent with
 * FLAG_ACTIVITY_SINGLE_TOP.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.view.KeyEvent;

import com.bumptech.glide.c_2;
import util.ContactUtils;

public class SContactDetailBaseActivity extends ContactDetailActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (c_2.q("isLaunchAppFromShortcut", false)) {
				Intent intent = ContactUtils.createLaunchIntent(this);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			finish();
			// Returning true consumes the back key, so super.onKeyDown never sees it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
