/*
 * Hosts a GroupMemberFragment in R.id.container and hands it the group, account, picker and
 * display values received as intent extras. onCreate reads the extras first, then inflates the
 * layout. It sets up either a hidden app bar for picker mode or a toolbar with a group icon and
 * title, and adds an ad layout when ads are enabled. Last, it commits the fragment with a Bundle
 * built from those values plus GROUP_MEMBER_FLAG. When transitions are enabled, keyboard show and
 * hide events are passed to the fragment's rootView5.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.c_2;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.ActivityCallback;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class GroupMemberActivity extends ContactsxStackActivity implements ActivityCallback {

    @Override
    public final void onKeyboardShown() {
        if (ContactUtils.isTransitionEnabled()) {
            if (getSupportFragmentManager() == null) {
                return;
            }
            // The fragment is looked up in R.id.container, where onCreate placed it; if another
            // fragment is there or rootView5 is null, nothing happens.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof GroupMemberFragment) {
                View rootView5 = ((GroupMemberFragment)fragment).rootView5;
                if (rootView5 != null) {
                    ContactUtils.showInputView(rootView5);
                }
            }
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (ContactUtils.isTransitionEnabled()) {
            if (getSupportFragmentManager() == null) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof GroupMemberFragment) {
                View rootView5 = ((GroupMemberFragment)fragment).rootView5;
                if (rootView5 != null) {
                    ContactUtils.hideInputView(rootView5);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // ID defaults to 0 when absent, and the value -1 selects the no-group icon below.
        long ID = intent.getLongExtra("ID", 0L);
        String accountType = intent.getStringExtra("ACCOUNT_TYPE");
        String accountName = intent.getStringExtra("ACCOUNT_NAME");
        @SuppressWarnings("unchecked")
        ArrayList<Long> groupIdList = (ArrayList<Long>) intent.getSerializableExtra("GROUP_ID_LIST");
        @SuppressWarnings("unchecked")
        ArrayList<Long> groupAllIdList = (ArrayList<Long>) intent.getSerializableExtra("GROUP_ALL_ID_LIST");
        long folderId = intent.getLongExtra("FOLDER_ID", 0L);

        boolean contactPickerFlag = intent.getBooleanExtra("CONTACT_PICKER", false);

        boolean contactPickerShimejiGroupFlag = intent.getBooleanExtra("CONTACT_PICKER_SHIMEJI_GROUP", false);

        boolean pickBlockCallNumberGroup = intent.getBooleanExtra("pickBlockCallNumberGroup", false);
        intent.getBooleanExtra("pickCallTimerNumberGroup", false);
        boolean pickMailFixedPhraseList = intent.getBooleanExtra("pickMailFixedPhraseList", false);

        String title = intent.getStringExtra("TITLE");
        int icon = intent.getIntExtra("ICON_NO", 0);
        int iconColor = intent.getIntExtra("ICON_COLOR", 0);

        boolean isReadOnly = intent.getBooleanExtra("IS_READ_ONLY", false);
        boolean isGroupShortcut = intent.getBooleanExtra("IS_GROUP_SHORTCUT", false);

        long[] group_ids = intent.getLongArrayExtra("GROUP_IDS");

        boolean favorites = intent.getBooleanExtra("favorites", false);

        @SuppressWarnings("unchecked")
        ArrayList<Long> parentList = (ArrayList<Long>) intent.getSerializableExtra("PARENT_LIST");
        @SuppressWarnings("unchecked")
        ArrayList<Long> childrenList = (ArrayList<Long>) intent.getSerializableExtra("CHILDREN_LIST");
        boolean childrenFlag = intent.getBooleanExtra("CHILDREN_FLAG", false);

        // The layout must be inflated before the toolbar, app bar, base layout and container
        // lookups below, which all need its views.
        setContentView(R.layout.fragment_activity_layout);

        // ショートカットからの場合は、アイコンカラー設定を読み込む
        if (isGroupShortcut) {
            // Only a launch from a group shortcut overwrites the app-wide selectedIconColorEnabled
            // flag here.
            ContactsApplication.getInstance().selectedIconColorEnabled = c_2.q("selectedIconColor", true);
        }


        if (contactPickerFlag) {
            // Picker mode hides the whole app bar and applies only the locale, so no toolbar, icon
            // or title is set up.
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(androidx.transition.R.id.action_bar);
            appBarLayout.setVisibility(View.GONE);

            // ロケール設定
            ContactUtils.applyLocale(this);
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            Drawable toolbarIcon = null;
            // The icon is chosen in this order: ID -1 gives the no-group icon, a non-empty
            // GROUP_ID_LIST gives the folder icon, ICON_NO 0 gives the default group icon, and any
            // other ICON_NO is resolved to a resource. Example: ID 5, an empty list and ICON_NO 3
            // use getIconResource(3).
            if (ID == -1) {
                toolbarIcon = ContextCompat.getDrawable(this, R.drawable.ic_no_group);
            } else if(groupIdList != null && !groupIdList.isEmpty()) {
                toolbarIcon = ContextCompat.getDrawable(this, R.drawable.folder);
            } else {
                if (icon == 0) {
                    toolbarIcon = ContextCompat.getDrawable(this, R.drawable.group_default_icon);
                } else {
                    int toolbarIcon2 = ContactUtils.getIconResource(icon, this);
                    toolbarIcon = ContextCompat.getDrawable(this, toolbarIcon2);
                }
            }

            // The icon is tinted either with the colour derived from ICON_COLOR or with the app's
            // highlight text colour, depending on the groupIconColor check.
            if (c_2.q("groupIconColor", false)) {
                ContactUtils.tintDrawable(toolbarIcon, ContactUtils.resolveColor(iconColor));
            } else {
                ContactUtils.tintDrawable(toolbarIcon, ContactsApplication.getInstance().highlightTextColor);
            }

            setSupportActionBar(toolbar);

            ContactUtils.applyToolbarStyle(this, toolbar);
            ContactUtils.setToolbarIcon(this, toolbarIcon);
            // The title text is formatted with TITLE through the addGroupMemberTitle string.
            ContactUtils.setToolbarTitle(this, getString(R.string.addGroupMemberTitle, title));
            TextView toolbarTitle = ContactUtils.findTitleView(toolbar);
            // The title view may not be found inside the toolbar, and then its padding and text
            // are skipped.
            if (toolbarTitle != null) {
                int dx = ContactUtils.dpToPx(6, this);
                toolbarTitle.setPadding(dx, 0, 0, 0);
                ContactUtils.setViewText(toolbarTitle, getString(R.string.trans_name2));
            }
            ContactUtils.applyToolbarStyle(this, toolbar);
        }

        if (AdBannerHelper.isAdEnabled()) {
            // Create an ad request.
            RelativeLayout  baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
            // With ads on, the base layout takes the app's text colour as background before the ad
            // layout is set up around the container.
            baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
            FragmentContainerView container = findViewById(R.id.container);
            setupAdLayout(this, baseLayout, container);
        }

        // 値を設定する
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets every value through its arguments Bundle, under the same keys the
        // intent used.
        Fragment fragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ID", ID);

        bundle.putString("ACCOUNT_TYPE", accountType);
        bundle.putString("ACCOUNT_NAME", accountName);

        // このfragmentはグループのメンバー編集に使用するので必須
        bundle.putBoolean("GROUP_MEMBER_FLAG", true);
        bundle.putSerializable("GROUP_ID_LIST", groupIdList);
        bundle.putSerializable("GROUP_ALL_ID_LIST", groupAllIdList);
        bundle.putLong("FOLDER_ID", folderId);

        bundle.putBoolean("CONTACT_PICKER", contactPickerFlag);
        bundle.putBoolean("CONTACT_PICKER_SHIMEJI_GROUP", contactPickerShimejiGroupFlag);
        bundle.putBoolean("pickBlockCallNumberGroup", pickBlockCallNumberGroup);
        bundle.putBoolean("pickMailFixedPhraseList", pickMailFixedPhraseList);

        bundle.putSerializable("PARENT_LIST", parentList);
        bundle.putSerializable("CHILDREN_LIST", childrenList);
        bundle.putSerializable("CHILDREN_FLAG", childrenFlag);

        bundle.putString("TITLE", title);
        bundle.putInt("ICON_NO", icon);
        bundle.putInt("ICON_COLOR", iconColor);
        bundle.putBoolean("IS_READ_ONLY", isReadOnly);
        bundle.putBoolean("IS_GROUP_SHORTCUT", isGroupShortcut);
        bundle.putLongArray("GROUP_IDS", group_ids);

        bundle.putBoolean("favorites", favorites);

        fragment.setArguments(bundle);
        // replace puts the fragment in R.id.container, the id the keyboard callbacks look it up
        // by. On recreation the restored fragment is replaced by a new one built from the current
        // intent.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onTouchChanged(boolean hasFocus) {

    }
}
