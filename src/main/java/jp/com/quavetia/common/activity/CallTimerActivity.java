/*
 * Builds the call-timer list from ContactUtils.getCallTimerList and hands the add button to
 * ClickActionListener in mode 1. The picked number returns through onActivityResult, which checks
 * it against the stored numbers by key, stores it, reloads the settings and rebuilds the list
 * adapter. The list is read again only after a successful add, so other changes show only when the
 * screen is recreated.
 */
package jp.com.quavetia.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import java.io.Serializable;

import app.contacts.dialog.AdBannerHelper;
import app.model.ThemeOption;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.MultiModeListAdapter;
import util.ContactUtils;

/**
 * The call-timer numbers (callTimer.db CALL_TIMER): the list with a delete button per row
 * (ActionClickListener 0) and the add button, which picks a number from the contacts
 * (ClickActionListener 1, pickCallTimerNumber). The picked number comes back here.
 */
public class CallTimerActivity extends ContactsxStackActivity {

    /**
     * Kept as a field because onActivityResult swaps in a new adapter after an add.
     */
    public ListView listView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_call);
        ContactUtils.setupWindow(this);
        RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new MultiModeListAdapter(this, this, ContactUtils.getCallTimerList()));

        ImageView addButton = (ImageView) findViewById(R.id.addButton);
        // The circle and the plus sign are tinted apart: the circle takes the primary color, the
        // plus the highlight text color.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.add_button, getTheme());
        ContactUtils.tintDrawable(drawable, ContactsApplication.getInstance().primaryColor);
        addButton.setBackground(drawable);
        Drawable plus = ResourcesCompat.getDrawable(getResources(), R.drawable.plus, getTheme());
        ContactUtils.tintDrawable(plus, ContactsApplication.getInstance().highlightTextColor);
        ((ImageView) findViewById(R.id.whitePlus)).setBackground(plus);
        addButton.setOnClickListener(new ClickActionListener(this, 1));

        // secondBaseLayout is the content that the banner is placed beside.
        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner(baseLayout, (RelativeLayout) findViewById(R.id.secondBaseLayout), ContactUtils.getBackgroundColor());
        }
    }

    /** The number picked in the contacts (callTimerNumberBean) is added once; a known one only shows a toast. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an intent leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Serializable picked = data.getSerializableExtra("callTimerNumberBean");
        if (picked == null) {
            return;
        }
        // The cast expects a ThemeOption; any other Serializable under this key throws
        // ClassCastException.
        ThemeOption option = (ThemeOption) picked;
        // The duplicate check uses option.key, so the same number under another label still counts
        // as known.
        if (ContactUtils.hasCallTimerNumber(option.key)) {
            ContactUtils.showToast(this, getString(R.string.haveCallTimerMess));
            return;
        }
        ContactUtils.addCallTimerNumber(this, option);
        ContactUtils.reloadSettings(this);
        // A fresh adapter over the updated list makes the new row appear without leaving the
        // screen.
        listView.setAdapter(new MultiModeListAdapter(this, this, ContactUtils.getCallTimerList()));
    }
}
