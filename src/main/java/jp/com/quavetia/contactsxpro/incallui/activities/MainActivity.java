/*
 * Shows the main layout and, on Android Q and later, asks the system for the dialer role through
 * an intent from RoleRequestFactory, with request code 83. When that request returns RESULT_OK the
 * dial pad opens; any other result opens the system default-apps settings screen.
 */
package jp.com.quavetia.contactsxpro.incallui.activities;

import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.DialPadActivity;
import jp.com.quavetia.contactsxpro.RoleRequestFactory;

public class MainActivity extends AppCompatActivity {

	@Override
	public final void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {

		super.onActivityResult(requestCode, responseCode, intent);

		if (requestCode == 83) {
			
			if (responseCode != RESULT_OK) {
				startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
			} else {
				startActivity(new Intent(this, DialPadActivity.class));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// RoleManager exists only from Q, so older versions send no request and onActivityResult
		// never sees code 83.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Intent intent = RoleRequestFactory.createDialerRoleIntent(getSystemService(RoleManager.class));
			startActivityForResult(intent, 83);
		}
	}
}
