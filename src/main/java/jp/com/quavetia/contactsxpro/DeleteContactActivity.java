/*
 * Opens the contact list in delete mode: after calling ContactUtils.handleNonPro for non-pro
 * users, it sets contact_base and adds a ContactSearchFragment2 to android.R.id.content with
 * DELETE_CONTACTS_FLAG set to true.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.ContactUtils;
import jp.com.quavetia.contactsx.R;

public class DeleteContactActivity extends AdFrameActivity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Pro
		ContactsApplication ma = (ContactsApplication)getApplication();
		Boolean proF = ma.isPro;
		// The layout and fragment below are still set up once handleNonPro returns; this branch
		// does not end onCreate.
		if (!proF) {
			ContactUtils.handleNonPro(this);
		}
		
		setContentView(R.layout.contact_base);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		ContactListFragment fragment = new ContactSearchFragment2();
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("DELETE_CONTACTS_FLAG", true);
		fragment.setArguments(bundle);
		fragmentTransaction.add(android.R.id.content, fragment);
		fragmentTransaction.commit();
		
	}

}
