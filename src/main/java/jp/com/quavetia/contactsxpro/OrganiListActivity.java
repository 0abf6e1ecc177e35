/*
 * Puts a new OrganiListFragment into the window's content frame and passes keyboard changes on to
 * it. Each keyboard callback looks up the current fragment in android.R.id.content. The style is
 * changed only when the theme is enabled and that fragment is an OrganiListFragment with a
 * rootView. The style is restored when the keyboard shows and applied when it hides.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.ActivityCallback;
import util.ContactUtils;

/**
 * Hosts an OrganiListFragment in the content area.
 */
public class OrganiListActivity extends ContactsxStackActivity implements ActivityCallback {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the window gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ContactUtils.initActivity(this);

        ContactUtils.applyStatusBarStyle(this);

        setContentView(R.layout.contact_base);

        final FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // Uses the window's content frame, the same container that holds the contact_base layout,
        // as the fragment container.
        fragmentTransaction.replace(android.R.id.content, new OrganiListFragment());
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
        // A fragment of any other type in the content frame is left unchanged.
        if (ContactUtils.isThemeEnabled()
                && getSupportFragmentManager() != null) {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);

            if (fragment instanceof OrganiListFragment) {
                final OrganiListFragment organiFragment = (OrganiListFragment) fragment;

                if (organiFragment.rootView != null) {
                    if (ContactUtils.isThemeEnabled()) {
                        ContactUtils.restoreDisplayStyle(organiFragment.rootView);
                    }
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

            if (fragment instanceof OrganiListFragment) {
                final OrganiListFragment organiFragment = (OrganiListFragment) fragment;

                if (organiFragment.rootView != null) {
                    if (ContactUtils.isThemeEnabled()) {
                        ContactUtils.applyDisplayStyle(organiFragment.rootView);
                    }
                }
            }
        }
    }
}
