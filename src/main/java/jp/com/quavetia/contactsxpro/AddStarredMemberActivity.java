/*
 * Shows GroupMemberAddFragment inside a toolbar layout so that members can be added as favourites.
 * onCreate passes ADD_STARRED_FLAG set to true in the fragment's arguments to select that mode. On
 * large screens the keyboard callbacks hide the fragment's rootView2 when the keyboard appears and
 * show it again when it goes, which frees space while typing.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class AddStarredMemberActivity extends ContactsxStackActivity {

    /**
     * Acts only when the screen is large, the container holds a GroupMemberAddFragment and its
     * rootView2 is non-null; in every other case it does nothing.
     */
    @Override
    public final void onKeyboardShown() {
        if (ContactUtils.isLargeScreen()) {
            if (getSupportFragmentManager() != null) {
                Fragment groupMemberFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (groupMemberFragment instanceof GroupMemberAddFragment) {
                    View view = ((GroupMemberAddFragment) groupMemberFragment).rootView2;
                    if (view != null) {
                        ContactUtils.hideView(view);
                    }
                }
            }
        }
    }

    /**
     * Mirrors onKeyboardShown under the same large-screen and fragment conditions.
     */
    @Override
    public final void onKeyboardHidden() {
        if (ContactUtils.isLargeScreen()) {
            if (getSupportFragmentManager() != null) {
                Fragment groupMemberFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (groupMemberFragment instanceof GroupMemberAddFragment) {
                    View view = ((GroupMemberAddFragment) groupMemberFragment).rootView2;
                    if (view != null) {
                        ContactUtils.showView(view);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.applyTheme(this);

        setContentView(R.layout.fragment_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ContactUtils.setToolbarTitle(this, getString(R.string.addFavoriteTitle));

        ContactUtils.setupToolbar(this, toolbar);

        // With ads enabled, the base layout takes the text colour and setupAdLayout arranges it
        // around the fragment container.
        if (AdBannerHelper.isAdEnabled()) {
            RelativeLayout baseLayout = findViewById(R.id.baseLayout);
            baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

            FragmentContainerView container = findViewById(R.id.container);

                setupAdLayout(this, baseLayout, container);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Uses the same fragment class as group member adding; only the argument flag switches it
        // to favourites.
        Fragment memberListFragment = new GroupMemberAddFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("ADD_STARRED_FLAG", true);
        memberListFragment.setArguments(arguments);
        // replace swaps out any fragment already in the container, including one restored by the
        // framework, so only one list is shown.
        transaction.replace(R.id.container, memberListFragment);
        transaction.commit();
    }
}
