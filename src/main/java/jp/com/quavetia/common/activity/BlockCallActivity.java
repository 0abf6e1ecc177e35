/*
 * Screen listing blocked-call entries. onCreate reads the caller's name from the intent and
 * inflates the layout. It themes the divider, background and add button from application settings,
 * optionally adds an ad banner, then loads the stored block list into a BlockCallListAdapter. The
 * list view's state is paused while the soft keyboard is up and resumed when it hides, if
 * ContactUtils allows updates. getConfirmDeleteMessage builds the delete prompt for an entry from
 * its type code.
 */
package jp.com.quavetia.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import app.model.ConnectionConfig;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class BlockCallActivity extends ContactsxStackActivity  {


    /**
     * Flag passed to the add button's ClickActionListener.
     */
    public final static int FLAG_NONE = 0;
    public ImageView addButton = null;
    public ImageView whitePlus;
    /**
     * Set from the "callingActivityName" extra and null when it is absent. Only "main" selects the
     * app's theme colors; anything else, null included, gives a white background.
     */
    public String callingActivityName = "";
    public ListView listView = null;


    @Override
    public final void onKeyboardShown() {
        // A null list view is skipped, so a keyboard event before onCreate finishes does nothing.
        if (ContactUtils.canUpdateViewState() && this.listView != null) {
            ContactUtils.pauseViewState(this.listView);
        }
    }
    @Override
    public final void onKeyboardHidden() {
        if (ContactUtils.canUpdateViewState() && this.listView != null) {
            ContactUtils.resumeViewState(this.listView);
        }
    }

    /**
     * Maps the entry's type code, kept in timeout, to a prompt. Code 0 uses the stored number in
     * host, or an empty string when that is blank. Code 2 uses the unknown-number label, 4
     * payphone and 99 not-in-contacts; any other code returns an empty string. For example, code 4
     * gives confirmDeleteText formatted with the payphone string.
     */
    public final String getConfirmDeleteMessage(ConnectionConfig connectionConfig) {
        int i = connectionConfig.timeout;
        return i == 0 ? !TextUtils.isEmpty(connectionConfig.host) ? getString(R.string.confirmDeleteText, new Object[]{connectionConfig.host}) : "" : i == 2 ? getString(R.string.confirmDeleteText, new Object[]{getString(R.string.unknownNumber)}) : i == 4 ? getString(R.string.confirmDeleteText, new Object[]{getString(R.string.payphone)}) : i == 99 ? getString(R.string.confirmDeleteText, new Object[]{getString(R.string.notInContactsList)}) : "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.callingActivityName = intent.getStringExtra("callingActivityName");
        }
        setContentView(R.layout.block_call);
        ContactUtils.setupWindow(this);
        this.listView = (ListView) findViewById(R.id.list);
        boolean showDivider = ContactsApplication.getInstance().showDivider;
        // With dividers off they are removed. With dividers on, the default divider is replaced by
        // a 1px custom-colored one only when a_2.q() passes and custom color 5 is enabled.
        if (!showDivider) {
            this.listView.setDivider(null);
        } else if (com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
            this.listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
            this.listView.setDividerHeight(1);
        }

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.baseLayout);
        if ("main".equals(this.callingActivityName)) {
            relativeLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        } else {
            relativeLayout.setBackgroundColor(Color.WHITE);
        }

        this.addButton = (ImageView) findViewById(R.id.addButton);
        this.whitePlus = (ImageView)  relativeLayout.findViewById(R.id.whitePlus);

        ImageView imageView = this.addButton;
            imageView.setBackgroundResource(R.drawable.selector_add_button);
            Drawable valueOf = ResourcesCompat.getDrawable(getResources(), R.drawable.add_button, getTheme());
            ContactUtils.tintDrawable(valueOf, ContactsApplication.getInstance().primaryColor);
            imageView.setBackground(valueOf);
            // whitePlus may be absent from the layout; when present it gets the plus icon tinted
            // with the highlight text color.
            if( whitePlus!=null){
                Drawable drawable0 = ResourcesCompat.getDrawable(getResources(), R.drawable.plus, getTheme());
                ContactUtils.tintDrawable(drawable0, ContactsApplication.getInstance().highlightTextColor);
                whitePlus.setBackground(drawable0);
            }


        ContactUtils.setButtonColors(this.addButton, ContactsApplication.getInstance().primaryColor, ContactsApplication.getInstance().primaryContrastColor);
        this.addButton.setOnClickListener(new ClickActionListener( this,   FLAG_NONE));

        // The banner is attached only when ads are enabled, using both base layouts and the
        // current background color.
        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner(relativeLayout, (RelativeLayout) findViewById(R.id.secondBaseLayout), ContactUtils.getBackgroundColor());
        }
        // Loaded once in onCreate; the adapter receives this activity in two argument positions.
        ArrayList arrayList = ContactUtils.loadBlockCallList();
        BlockCallListAdapter blockCallListAdapter = new BlockCallListAdapter(this, this, arrayList);
        this.listView.setAdapter(blockCallListAdapter);


    }



    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.constraintlayout.core.state.a_2(this, 5));



}
