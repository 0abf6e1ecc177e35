/*
 * Shows a chooser dialog whose entries depend on the launching Intent's action, and leaves the
 * user's choice to listener objects that receive this activity, a pending fragment transaction and
 * a mode number. The pick and Simeji intercept actions offer search or group list. The shortcut
 * action offers six screens. The block-call and call-timer actions first require the app to be the
 * default call app. The mail fixed-phrase action prepares its state before offering three targets.
 * Each dialog's cancel listener gets a distinct code, and the back key first closes the search
 * mode of the dialog fragment before normal back handling.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import util.ContactUtils;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

public class ContactPickerActivity extends ContactsxStackActivity {

    /**
     * dialog
     */
    public ContactSearchFragment2 dialog = null;

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#finish()
     */
    @Override
    public final void finish() {
        super.finish();
    }
    @Override
    public final void onKeyboardShown() {
        // Only a GroupListFragment's root view is locked, and only once that view exists
        // (non-null), so a keyboard event before the fragment's view is created does nothing.
        if(ContactUtils.isViewLockEnabled()){
            if (getSupportFragmentManager() == null) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(fragment instanceof GroupListFragment){
                final View rootView = ((GroupListFragment)fragment).rootView;
                if(rootView!=null){
                    ContactUtils.lockView(rootView);
                }
            }
        }
    }
    @Override
    public final void onKeyboardHidden() {
        // Mirror of onKeyboardShown that unlocks the same GroupListFragment root view under the
        // same checks.
        if(ContactUtils.isViewLockEnabled()){
            if (getSupportFragmentManager() == null) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(fragment instanceof GroupListFragment){
                final View rootView = ((GroupListFragment)fragment).rootView;
                if(rootView!=null){
                    ContactUtils.unlockView(rootView);
                }
            }
        }
    }
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // prepareWindow runs before super.onCreate and only when view locking is enabled, the same
        // switch that gates the keyboard callbacks.
        if(ContactUtils.isViewLockEnabled()){
            ContactUtils.prepareWindow(this);
        }
        super.onCreate(savedInstanceState);
        ContactUtils.setupActivity(this);
        ContactUtils.applyStatusBarColor(this, ContactUtils.getThemeColor());
        ContactUtils.applyNavigationBarColor(this, ContactUtils.getThemeColor());
        // create view
        setContentView(R.layout.contact_base);

        // The base layout's background is set from the application's textColor value.
        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        baseLayout
                .setBackgroundColor(ContactsApplication.getInstance().textColor);

        // replace fragment
        final FragmentManager manager = getSupportFragmentManager();
        // One transaction is begun here and passed, uncommitted, to the choice listener of
        // whichever dialog is shown; this method itself never commits it. An action matching no
        // branch shows no dialog.
        final FragmentTransaction transaction = manager.beginTransaction();
        final Intent intent = getIntent();
        final String action = intent.getAction();
        // if user chose activity(not shortcut)
        // display two select option
        if (Intent.ACTION_PICK.equals(action)) {
            final CharSequence[] menuItems = new CharSequence[2];
            menuItems[0] = getString(R.string.searchScreenName);
            menuItems[1] = getString(R.string.groupListScreenName);
            final CharSequenceArrayAdapter menuAdapter = new CharSequenceArrayAdapter(
                    this, 0, menuItems);
            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new ContactPickerClickListener2(this, intent,
                            transaction, 0)).setOnCancelListener(
                    new ContactPickerCancelListener(this, 1));
            builder.create().show();
        } else if ("com.adamrocker.android.simeji.ACTION_INTERCEPT" // for simeji
                .equals(action)) {
            final CharSequence[] menuItems = new CharSequence[2];
            menuItems[0] = getString(R.string.searchScreenName);
            menuItems[1] = getString(R.string.groupListScreenName);
            final CharSequenceArrayAdapter menuAdapter = new CharSequenceArrayAdapter(
                    this, 0, menuItems);
            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new ContactPickerClickListener2(this, intent,
                            transaction, 1)).setOnCancelListener(
                    new ContactPickerCancelListener(this, 2)
            );
            builder.create().show();
        } else if ("jp.com.quavetia.shortcutx.ACTION_SHORTCUT".equals(action)) {
            // create menu elements
            final CharSequence[] menuItems = new CharSequence[6];
            menuItems[0] = getString(R.string.groupTab);
            menuItems[1] = getString(R.string.searchTab);
            menuItems[2] = getString(R.string.starTab);
            menuItems[3] = getString(R.string.historyTab);
            menuItems[4] = getString(R.string.detailScreenCategory);
            menuItems[5] = getString(R.string.dialpadScreenCategory);

            final CharSequenceArrayAdapter menuAdapter = new CharSequenceArrayAdapter(
                    this, 0, menuItems);
            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new PickerChoiceListener(this, transaction, 2))
                    .setOnCancelListener(
                            new ContactPickerCancelListener(this, 3)
                    );
            builder.create().show();
        } else if ("pickBlockCallNumber".equals(action)) {
            // Without default-call-app status, the system default-apps settings screen is opened,
            // a toast is shown, and the activity closes with its transition animation suppressed;
            // no chooser is shown.
            if(!ContactUtils.isDefaultCallApp(this)){
                startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));
                ContactUtils.showToast(this, getString(R.string.noDefaultCallAppMess));
                finishAfterTransition();
                overridePendingTransition(0, 0);
                return;
            }
            // Example: five entries by default, indices 0 to 4. When the application reports
            // Japanese, the size becomes 6 and index 5 holds the not-in-contacts entry. A null
            // application instance counts as not Japanese.
            int menuItemSize = 5;
            final boolean isJapanese = ContactsApplication.getInstance() != null
                    && ContactsApplication.getInstance().isJapanese;
            if (isJapanese) {
                menuItemSize++;
            }

            final CharSequence[] menuItems = new CharSequence[menuItemSize];

            menuItems[0] = getString(R.string.searchScreenName);
            menuItems[1] = getString(R.string.groupListScreenName);
            menuItems[2] = getString(R.string.addBlockCallByInput);
            menuItems[3] = getString(R.string.addUnknownNumber);
            menuItems[4] = getString(R.string.addPayphone);
            if (isJapanese) {
                menuItems[5] = getString(R.string.addNotInContactsList);
            }

            final String callingActivityName = intent
                    .getStringExtra("callingActivityName");
            final CharSequenceArrayAdapter menuAdapter;
            // A "main" caller gets adapter variant 0 and any other caller, including a missing
            // extra, gets variant 1. The same caller name is passed on when building the dialog.
            if("main".equals(callingActivityName)){
                menuAdapter = new CharSequenceArrayAdapter(this, 0, menuItems);
            }else{
                menuAdapter  = new CharSequenceArrayAdapter(this, 1, menuItems);
            }
            MaterialAlertDialogBuilder builder = ContactUtils.createDialogBuilder(this, callingActivityName);
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new PickerChoiceListener(this, transaction, 3))
                    .setOnCancelListener(
                            new ContactPickerCancelListener(this, 4)
                    );
            builder.create().show();
        } else if ("pickCallTimerNumber".equals(action)) {
            // The same default-call-app check as the block-call branch, but the transition
            // animation is not overridden here.
            if(!ContactUtils.isDefaultCallApp(this)){
                startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));
                ContactUtils.showToast(this, getString(R.string.noDefaultCallAppMess));
                finishAfterTransition();
                return;
            }
            final int menuItemSize = 3;
            final CharSequence[] menuItems = new CharSequence[menuItemSize];

            menuItems[0] = getString(R.string.searchScreenName);
            menuItems[1] = getString(R.string.groupListScreenName);
            menuItems[2] = getString(R.string.addBlockCallByInput);

            final CharSequenceArrayAdapter menuAdapter = new CharSequenceArrayAdapter(
                    this, 0, menuItems);
            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new PickerChoiceListener(this, transaction, 0))
                    .setOnCancelListener(
                            new ContactPickerCancelListener(this, 5)
                    );
            builder.create().show();
        }else if("pickMailFixedPhraseAction".equals(action)){
            // Mail fixed-phrase state is prepared before the dialog is built, so it is ready when
            // a target is chosen.
            ContactUtils.prepareMailFixedPhrase(this);
            final CharSequence[] menuItems = new CharSequence[3];
            menuItems[0] = getString(R.string.mailFixedPhraseTargetSearch);
            menuItems[1] = getString(R.string.mailFixedPhraseTargetGroup);
            menuItems[2] = getString(R.string.mailFixedPhraseTargetOrg);

            final CharSequenceArrayAdapter menuAdapter = new CharSequenceArrayAdapter(
                    this, 0, menuItems);
            final AlertDialogBuilder builder = new AlertDialogBuilder(
                    new ContextThemeWrapper(this, R.style.AppMaterialTheme_All));
            builder.setTitle(getString(R.string.selectDialogMess));
            builder.setSingleChoiceItems(menuAdapter, R.layout.simple_list_item,
                    new PickerChoiceListener(this, transaction, 1))
                    .setOnCancelListener(
                            new ContactPickerCancelListener(this, 0)
                    );
            builder.create().show();
        }
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // release dialog
        dialog = null;
    }

    /**
     * (非 Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while the search fragment is in search mode only hides its search layout
                // and returns false, keeping the activity open. Otherwise, and for every other
                // key, normal handling applies.
                if (dialog != null && dialog.hasSearchMode()) {
                    dialog.hideSearchLayout();
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
