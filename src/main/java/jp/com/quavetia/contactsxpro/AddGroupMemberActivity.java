/*
 * Shows a contact search screen for adding members to a group. onCreate reads the group id,
 * account, current member map, title and icon extras. It sets up the toolbar with the group icon
 * and a title built from the group title, and adds an ad layout when enabled. It then places
 * SearchFragment2 in R.id.container with the same values plus two flags set to true. On large
 * screens the keyboard callbacks hide and show the root view of an EventListFragment only when one
 * is in the container.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

import java.util.HashMap;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

import com.bumptech.glide.c_2;

public class AddGroupMemberActivity extends ContactsxStackActivity {

    @Override
    public final void onKeyboardShown() {
        if (!ContactUtils.isLargeScreen() || getSupportFragmentManager() == null) {
            return;
        }

        // Looks in R.id.container, the view this layout uses to host its fragment, rather than the
        // activity's content root.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(fragment instanceof EventListFragment)) {
            return;
        } else {
            View rootView = ((EventListFragment) fragment).rootView;
            if (rootView != null) {
                ContactUtils.hideView(rootView);
            }
        }

    }

    @Override
    public final void onKeyboardHidden() {
        if (!ContactUtils.isLargeScreen() || getSupportFragmentManager() == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(fragment instanceof EventListFragment)) {
            return;
        } else {
            View rootView = ((EventListFragment) fragment).rootView;
            if (rootView != null) {
                ContactUtils.showView(rootView);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.setActivityTheme(this);
        setContentView(R.layout.fragment_activity_layout);

        Intent intent = getIntent();
        long id = intent.getLongExtra("ID", 0);
        String accountType = intent.getStringExtra("ACCOUNT_TYPE");
        String accountName = intent.getStringExtra("ACCOUNT_NAME");
        // Unchecked cast of the serializable extra. It is null when the extra is absent and is
        // passed on to the fragment as is.
        HashMap<Long, String> list = (HashMap<Long, String>) intent.getSerializableExtra("CONTACT_ID_LIST");
        String title = intent.getStringExtra("TITLE");
        // ICON_NO 0, also the default when absent, selects the default group icon; any other
        // number is mapped to a drawable by getGroupIconResId.
        int groupIconInt = intent.getIntExtra("ICON_NO", 0);
        int iconColor = intent.getIntExtra("ICON_COLOR", 0);
        boolean groupIconColor = c_2.q("groupIconColor", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable groupIconDrawable = null;
        if (groupIconInt == 0) {
            groupIconDrawable = ContextCompat.getDrawable(this, R.drawable.group_default_icon);
        } else {
            int groupIcon = ContactUtils.getGroupIconResId(groupIconInt, this);
            groupIconDrawable = ContextCompat.getDrawable(this, groupIcon);
        }
        // When c_2.q("groupIconColor", false) is true, the icon is tinted with the color derived
        // from ICON_COLOR. Otherwise it uses the app-wide highlight text color.
        if (groupIconColor) {
            ContactUtils.tintDrawable(groupIconDrawable, ContactUtils.getGroupIconColor(iconColor));
        } else {
            ContactUtils.tintDrawable(groupIconDrawable, ContactsApplication.getInstance().highlightTextColor);
        }

        setSupportActionBar(toolbar);

        ContactUtils.setupToolbar(this, toolbar);
        ContactUtils.setActivityIcon(this, groupIconDrawable);
        ContactUtils.setActivityTitle(this, getString(R.string.addGroupMemberTitle, title));
        // Pads the title 6 dp on the left, converted to pixels by dpToPx, to set it off from the
        // icon.
        ContactUtils.getToolbarTitleView(toolbar).setPadding(ContactUtils.dpToPx(6, this), 0, 0, 0);

        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        // The base layout's background takes the app's textColor value.
        baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        // The ad layout is set up only when AdBannerHelper.isAdEnabled() is true, with the
        // fragment container passed along with the base layout.
        if (AdBannerHelper.isAdEnabled()) {
            FragmentContainerView container = (FragmentContainerView) findViewById(R.id.container);
            setupAdLayout(this, baseLayout, container);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Forwards every value read from the intent unchanged and adds ADD_GROUP_FLAG and
        // ADD_GROUP_MEMBER_FLAG, both true.
        Fragment fragment = new SearchFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("ID", id);
        bundle.putBoolean("ADD_GROUP_FLAG", true);
        bundle.putString("ACCOUNT_TYPE", accountType);
        bundle.putString("ACCOUNT_NAME", accountName);
        bundle.putSerializable("CONTACT_ID_LIST", list);
        bundle.putString("TITLE", title);
        bundle.putInt("ICON_NO", groupIconInt);
        bundle.putInt("ICON_COLOR", iconColor);
        bundle.putBoolean("ADD_GROUP_MEMBER_FLAG", true);
        fragment.setArguments(bundle);
        // Runs on every onCreate, re-creation after a configuration change included, so a new
        // fragment replaces any restored one.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

}
