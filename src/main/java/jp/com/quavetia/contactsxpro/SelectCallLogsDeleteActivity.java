/*
 * Hosts CallHistoryFragment2 in delete mode under a toolbar, with an optional ad banner. The
 * toolbar menu comes from ContactUtils.setupOptionsMenu. Selecting the item with id 614 opens a
 * popup card with two call-log entries, built by a MultiActionHandler whose object refers back to
 * this activity.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.action.MultiActionHandler;
import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

public class        SelectCallLogsDeleteActivity extends ContactsxStackActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is in effect when the window is created;
        // when the title bar is shown, the base class theme is kept.
        if (!ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.applyTheme(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_call_log_delete);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ContactUtils.setupToolbar(this, toolbar);
        // Ad banner
        if (app.contacts.dialog.AdBannerHelper.isAdEnabled()) {
            setupAdBanner((RelativeLayout) findViewById(R.id.baseLayout),(FragmentContainerView) findViewById(R.id.container),ContactUtils.getPrimaryColor());
        }
        // deleteMode is set as a field before the commit; onCreate replaces the container every
        // time, so a recreated activity gets a new fragment with the flag set again.
        CallHistoryFragment2 fragment = new CallHistoryFragment2();
        fragment.deleteMode = true;
        fragment.setHasOptionsMenu(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }
    /**
     * Keyboard visibility changes need no handling on this screen.
     */
    @Override
    public final void onKeyboardShown() {

    }

    @Override
    public final void onKeyboardHidden() {

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu built by setupOptionsMenu visible.
        ContactUtils.setupOptionsMenu(this, menu);
        return true;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 614 opens the popup, but every item returns true below, so no selection is
        // passed on to the fragment's onOptionsItemSelected.
        if (item.getItemId() == 614) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // 縦長のコンテキストメニューを使う
            MultiActionHandler handler = new MultiActionHandler(null);
            // The handler's object holds an ActivityCallbacks bound to this activity, given 5 as
            // its second argument.
            handler.object = new ActivityCallbacks(this, 5);

            toolbar.getContext();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.popup_menu_layout, null);
            CardView cardView = (CardView) popupView.findViewById(R.id.baseLayout);
            // The popup card takes the app-wide accent color.
            cardView.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
            LinearLayout secondBaseLayout = (LinearLayout) popupView.findViewById(R.id.secondBaseLayout);
            // The popup is created focusable, so it takes key and touch focus while shown.
            PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ArrayList<app.model.Marker> arrayList = new ArrayList<>();
            // Each Marker pairs an icon and a label with a number; addMenuItems inflates one row
            // per marker into secondBaseLayout, in list order.
            arrayList.add(new app.model.Marker(R.drawable.history_normal_nav, getString(R.string.showAllcallLog), 15));
            arrayList.add(new app.model.Marker(R.drawable.ic_filter_list, getString(R.string.callLogFilter), 10));
            handler.addMenuItems(inflater, arrayList, popupWindow, secondBaseLayout);

            popupWindow.setAnimationStyle(R.anim.rollup);
            popupWindow.setAnimationStyle(R.style.DropDownDown);

            // The popup is shown in the toolbar's window at the top-right corner, with no offset.
            popupWindow.showAtLocation(toolbar, Gravity.TOP | Gravity.RIGHT, 0, 0);
        }
        return true;
    }
}
