/*
 * Opens a contact's detail screen by reading the launching Intent and placing exactly one fragment
 * in the content area. A VIEW action supplies only a data URI. Any other action reads named
 * extras, and when HAS_DATA is set the whole contact payload is copied into the fragment's
 * arguments and onCreate returns early. Otherwise only the URI and flags are passed on, or, when
 * there is no URI, an add-contact fragment receives a name and phone number. The bottom system-bar
 * inset is measured first and handed to every fragment as BOTTOM_NAV_HEIGHT, and the keyboard
 * callbacks lock or unlock whichever detail fragment's root view is current.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.EdgeToEdgeHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import util.ContactUtils;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

import com.bumptech.glide.c_2;

public class ContactDetailActivity extends ContactsxStackActivity {

    /**
     * Bottom system-bar inset in pixels, set in onCreate before any fragment bundle is built; it
     * stays 0 below API 30, so fragments get 0 on those devices.
     */
    public int bottomNavHeight = 0;
    @Override
    public final void onKeyboardShown() {
        // When view locking is on, finds the fragment in android.R.id.content and passes its root
        // view to ContactUtils.lockView. The two detail fragment classes keep that view in
        // differently named fields, so each needs its own cast. Any other fragment, such as
        // ContactDetailAddFragment, is left unlocked.
        if(ContactUtils.isViewLockEnabled()){
            if (getSupportFragmentManager() == null) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(fragment instanceof ContactDetailFragment2){
                final View rootView = ((ContactDetailFragment2)fragment).rootView;
                ContactUtils.lockView(rootView);
            }else if(fragment instanceof ContactDetailFragment){
                final View rootView = ((ContactDetailFragment)fragment).mRootView;
                ContactUtils.lockView(rootView);
            }
        }
    }
    @Override
    public final void onKeyboardHidden() {
        // Mirror of onKeyboardShown: it unlocks the same root view with the same fragment checks,
        // so the two must change together or a locked view could stay locked.
        if(ContactUtils.isViewLockEnabled()){
            if (getSupportFragmentManager() == null) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(fragment instanceof ContactDetailFragment2){
                final View rootView = ((ContactDetailFragment2)fragment).rootView;
                ContactUtils.unlockView(rootView);
            }else if(fragment instanceof ContactDetailFragment){
                final View rootView = ((ContactDetailFragment)fragment).mRootView;
                ContactUtils.unlockView(rootView);
            }
        }
    }
    /**
     * Taken from the SHORTCUT_FLG extra in onCreate, defaulting to false; onPause reads it to
     * decide whether to close the activity.
     */
    public boolean shortcutLaunch = false;
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        ContactUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        // On API 30 and later the bottom inset is read while ignoring visibility, so the bar
        // height is reported even when the bars are hidden, and then edge-to-edge drawing is
        // applied to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Insets systemBars;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                systemBars = getWindowManager().getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                bottomNavHeight = systemBars.bottom;
            }else{
                bottomNavHeight = 0;
            }
            EdgeToEdgeHelper.apply(getWindow());
        }else{
            // Older releases get the same draw-behind-system-bars layout through the stable and
            // fullscreen layout flags on the content view.
            findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
            /*
             * get action
             */
        final Intent intent = getIntent();
        String action = intent.getAction();
        shortcutLaunch = intent.getBooleanExtra("SHORTCUT_FLG", false);
        // create view
        setContentView(R.layout.contact_base);

        String uri = null;
        String name = null;
        int id = 0;
        String furiganaSei = null;
        String furiganaNa = null;
        String familyName = null;
        String givenName = null;
        String thumbnail = null;
        String starred = null;
        ArrayList<String> nicknameList = null;
        ArrayList<String> telList = null;
        ArrayList<String> mailList = null;
        ArrayList<String> orgList = null;
        boolean profileFlag = false;
        boolean preferFlag = false;
        boolean noFilter = false;
        boolean isGroupMember = false;
        String accountType = null;
        String accountName = null;
        boolean hasData = false;
        // Matches the VIEW action case-insensitively. Such launches carry only the data URI and
        // PROFILE_FLAG, so every other local keeps its null, 0 or false default and the HAS_DATA
        // path below is never taken.
        if (action != null && action.equalsIgnoreCase("android.intent.action.VIEW")) {
            if (intent.getData() != null) {
                uri = intent.getData().toString();
                profileFlag = intent.getBooleanExtra("PROFILE_FLAG", false);
            }
        } else {
            // Any other action, including a null one, reads the full set of extras; an extra that
            // is absent comes back as null, 0 or false.
            uri = intent.getStringExtra("URI");
            name = intent.getStringExtra("NAME");
            id = intent.getIntExtra("ID", 0);
            furiganaSei = intent.getStringExtra("FURIGANA_SEI");
            furiganaNa = intent.getStringExtra("FURIGANA_NA");
            familyName = intent.getStringExtra("FAMILY_NAME");
            givenName = intent.getStringExtra("GIVEN_NAME");
            nicknameList = intent.getStringArrayListExtra("NICKNAME");
            telList = intent.getStringArrayListExtra("PHONE_NO");
            mailList = intent.getStringArrayListExtra("EMAIL");
            orgList = intent.getStringArrayListExtra("ORGANIZATION");
            thumbnail = intent.getStringExtra("THUMBNAIL");
            starred = intent.getStringExtra("STARRED");
            profileFlag = intent.getBooleanExtra("PROFILE_FLAG", false);
            preferFlag = intent.getBooleanExtra("PREFERENCE_FLAG", false);
            noFilter = intent.getBooleanExtra("NO_FILTER", false);
            isGroupMember = intent.getBooleanExtra("IS_GROUP_MEMBER", false);
            accountType = intent.getStringExtra("ACCOUNT_TYPE");
            accountName = intent.getStringExtra("ACCOUNT_NAME");
            hasData = intent.getBooleanExtra("HAS_DATA", false);
            // contact data was passed in the intent, hand it straight to the fragment
            if (hasData) {
                final FragmentManager manager = getSupportFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                // c_2.q("photoSize", true) chooses between ContactDetailFragment2 and
                // ContactDetailFragment. Both branches write the same keys, so a new key must be
                // added to both bundles. PROFILE_FLAG and PREFERENCE_FLAG are not forwarded on
                // this path.
                if (c_2.q("photoSize", true)) {
                    Fragment callableFragment = new ContactDetailFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("URI", uri);
                    bundle.putString("NAME", name);
                    bundle.putInt("ID", id);
                    bundle.putString("FURIGANA_SEI", furiganaSei);
                    bundle.putString("FURIGANA_NA", furiganaNa);
                    bundle.putString("FAMILY_NAME", familyName);
                    bundle.putString("GIVEN_NAME", givenName);
                    bundle.putStringArrayList("NICKNAME", nicknameList);
                    bundle.putStringArrayList("PHONE_NO", telList);
                    bundle.putStringArrayList("EMAIL", mailList);
                    bundle.putStringArrayList("ORGANIZATION", orgList);
                    bundle.putString("THUMBNAIL", thumbnail);
                    bundle.putString("STARRED", starred);
                    bundle.putBoolean("HAS_DATA", true);
                    bundle.putBoolean("IS_GROUP_MEMBER", isGroupMember);
                    bundle.putString("ACCOUNT_TYPE", accountType);
                    bundle.putString("ACCOUNT_NAME", accountName);
                    bundle.putInt("BOTTOM_NAV_HEIGHT", bottomNavHeight);
                    bundle.putBoolean("NO_FILTER", noFilter);
                    callableFragment.setArguments(bundle);
                    transaction.replace(android.R.id.content, callableFragment, "ContactDetailActivity");
                } else {
                    Fragment callableFragment = new ContactDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URI", uri);
                    bundle.putString("NAME", name);
                    bundle.putInt("ID", id);
                    bundle.putString("FURIGANA_SEI", furiganaSei);
                    bundle.putString("FURIGANA_NA", furiganaNa);
                    bundle.putString("FAMILY_NAME", familyName);
                    bundle.putString("GIVEN_NAME", givenName);
                    bundle.putStringArrayList("NICKNAME", nicknameList);
                    bundle.putStringArrayList("PHONE_NO", telList);
                    bundle.putStringArrayList("EMAIL", mailList);
                    bundle.putStringArrayList("ORGANIZATION", orgList);
                    bundle.putString("THUMBNAIL", thumbnail);
                    bundle.putString("STARRED", starred);
                    bundle.putBoolean("HAS_DATA", true);
                    bundle.putBoolean("IS_GROUP_MEMBER", isGroupMember);
                    bundle.putString("ACCOUNT_TYPE", accountType);
                    bundle.putString("ACCOUNT_NAME", accountName);
                    bundle.putInt("BOTTOM_NAV_HEIGHT", bottomNavHeight);
                    bundle.putBoolean("NO_FILTER", noFilter);
                    callableFragment.setArguments(bundle);
                    transaction.replace(android.R.id.content, callableFragment, "ContactDetailActivity");
                }
                transaction.commit();
                // Returning here skips the URI-only transaction below, so only one fragment is
                // ever committed per launch.
                return;
            }
        }
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        final Bundle bundle;
        // A null URI opens the add screen. For example, extras carrying only NAME and PHONE_NUMBER
        // arrive here, and both values go to ContactDetailAddFragment, which, unlike the detail
        // fragments, is added without a tag.
        if(uri == null) {
            String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
            Fragment callableFragment = new ContactDetailAddFragment();
            bundle = new Bundle();
            bundle.putString("NAME", name);
            bundle.putString("PHONE_NUMBER", phoneNumber);
            bundle.putInt("BOTTOM_NAV_HEIGHT", bottomNavHeight);
            callableFragment.setArguments(bundle);
            transaction.replace(android.R.id.content, callableFragment);
        } else if (c_2.q("photoSize", true)) {
            Fragment callableFragment = new ContactDetailFragment2();
            bundle = new Bundle();
            bundle.putString("URI", uri);
            bundle.putBoolean("PROFILE_FLAG", profileFlag);
            bundle.putInt("BOTTOM_NAV_HEIGHT", bottomNavHeight);
            bundle.putBoolean("PREFERENCE_FLAG", preferFlag);
            bundle.putBoolean("NO_FILTER", noFilter);
            callableFragment.setArguments(bundle);
            transaction.replace(android.R.id.content, callableFragment, "ContactDetailActivity");
        } else {
            Fragment callableFragment = new ContactDetailFragment();
            bundle = new Bundle();
            bundle.putString("URI", uri);
            bundle.putBoolean("PROFILE_FLAG", profileFlag);
            bundle.putInt("BOTTOM_NAV_HEIGHT", bottomNavHeight);
            bundle.putBoolean("NO_FILTER", noFilter);
            callableFragment.setArguments(bundle);
            transaction.replace(android.R.id.content, callableFragment, "ContactDetailActivity");
        }
        transaction.commit();
    }

    @Override
    public final void onPause(){
        super.onPause();
        // A shortcut launch finishes the activity when it pauses unless
        // c_2.q("isLaunchAppFromShortcut", false) returns true. Normal launches are never finished
        // here.
        if(shortcutLaunch){
            if(!c_2.q("isLaunchAppFromShortcut", false)){
                finishAfterTransition();
            }
        }
    }
}
