/*
 * Shows a company member list. onCreate copies NAME_BEAN_LIST, COMPANY_NAME and
 * pickMailFixedPhraseList from the starting intent into a new CompanyMemberFragment's arguments,
 * under the same keys. It then puts that fragment in the content frame. Keyboard callbacks look
 * the fragment up by container id and, when the theme is enabled, restore or apply the display
 * style on its rootView.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.ActivityCallback;
import util.ContactUtils;

public class OrganiListMemberActivity extends ContactsxStackActivity implements ActivityCallback {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the window gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ContactUtils.initActivity(this);

        setContentView(R.layout.contact_base);

        final Intent intent = getIntent();

        final FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // Missing extras arrive as null for the list and company, and false for the flag; they are
        // passed on unchanged.
        final ArrayList nameBeanList = (ArrayList) intent
                .getSerializableExtra("NAME_BEAN_LIST");
        final String company = intent.getStringExtra("COMPANY_NAME");
        final boolean pickMailFixedPhraseList =
                intent.getBooleanExtra("pickMailFixedPhraseList", false);

        CompanyMemberFragment companyMemberFragment = new CompanyMemberFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("NAME_BEAN_LIST", nameBeanList);
        bundle.putString("COMPANY_NAME", company);
        bundle.putBoolean("pickMailFixedPhraseList", pickMailFixedPhraseList);
        // Arguments are set before the transaction is committed, so the fragment can read them
        // from its first lifecycle call, and Android keeps them if the fragment is recreated.
        companyMemberFragment.setArguments(bundle);
        fragmentTransaction.replace(android.R.id.content, companyMemberFragment);
        fragmentTransaction.commit();
    }

    /**
     * Required by ActivityCallback; touch changes cause no action here.
     */
    @Override
    public final void onTouchChanged(final boolean j) {
    }

    @Override
    public final void onKeyboardShown() {
        // Unlike OrganiListActivity, this one checks the theme only once, before it looks up the
        // fragment; a fragment of another type is left unchanged.
        if (ContactUtils.isThemeEnabled()
                && getSupportFragmentManager() != null) {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);

            if (fragment instanceof CompanyMemberFragment) {
                final CompanyMemberFragment companyMemberFragment = (CompanyMemberFragment) fragment;

                if (companyMemberFragment.rootView != null) {
                    ContactUtils.restoreDisplayStyle(companyMemberFragment.rootView);
                }
            }
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (ContactUtils.isThemeEnabled()
                && getSupportFragmentManager() != null) {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);

            if (fragment instanceof CompanyMemberFragment) {
                final CompanyMemberFragment companyMemberFragment = (CompanyMemberFragment) fragment;

                if (companyMemberFragment.rootView != null) {
                    ContactUtils.applyDisplayStyle(companyMemberFragment.rootView);
                }
            }
        }
    }
}
