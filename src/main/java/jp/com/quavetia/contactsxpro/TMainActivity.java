/*
 * onCreate only calls super, so it behaves like MainActivity.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;

public class TMainActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
