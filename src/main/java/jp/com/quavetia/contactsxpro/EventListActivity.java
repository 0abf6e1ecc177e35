/*
 * Hosts an EventListFragment directly in the window's content area and, when transitions are
 * enabled, passes keyboard show and hide events to that fragment's root view. onCreate hides the
 * soft keyboard and applies theme and locale before inflating the layout, then installs the
 * fragment. Finishing ends with a fade-out.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public class EventListActivity extends ContactsxStackActivity {

    @Override
    public final void finishAfterTransition() {
        super.finishAfterTransition();

        // アニメーション指定
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public final void onKeyboardShown() {
        if (ContactUtils.isTransitionEnabled()) {
            if (getSupportFragmentManager() == null) {
                return;
            }
            // The fragment is looked up by the content id it was placed under in onCreate; if
            // another fragment is there or rootView is null, nothing happens.
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof EventListFragment) {
                View rootView = ((EventListFragment)fragment).rootView;
                if (rootView != null) {
                    ContactUtils.showInputView(rootView);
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
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof EventListFragment) {
                View rootView = ((EventListFragment)fragment).rootView;
                if (rootView != null) {
                    ContactUtils.hideInputView(rootView);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // キーボードを消す
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Theme and locale are applied before setContentView, so both precede inflation of the
        // layout.
        ContactUtils.applyTheme(this);

        // ロケール設定
        ContactUtils.applyLocale(this);

        setContentView(R.layout.contact_base);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        EventListFragment eventListFragment = new EventListFragment();
        // replace removes whatever sits in android.R.id.content, so on recreation the restored
        // fragment is swapped for a new one created without arguments.
        fragmentTransaction.replace(android.R.id.content, eventListFragment);
        fragmentTransaction.commit();
    }

}
