/*
 * Detail screen for one blocked-call entry. onCreate takes the entry passed as a serialized
 * ConnectionConfig and uses only its id (version) to re-read the row from the BLOCK_CALL table. It
 * then colors every label and layout from application colors when opened from "main", or fixed
 * black, grey and white otherwise. The stored DISALLOW flag decides whether the reject-call and
 * skip-notification rows are shown and enabled, and each switch starts at its stored flag. Row
 * taps go to SwitchClickListener. Switch changes go to BlockDetailSwitchListener and
 * BlockDetailOptionListener, which receive this activity and the views involved.
 */
package jp.com.quavetia.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.io.Serializable;

import app.database.BlockCallDatabase;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import app.model.ConnectionConfig;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class BlockCallDetailActivity  extends ContactsxStackActivity  {
    /**
     * The row read from the database in onCreate; it stays a fresh ConnectionConfig when no row
     * matches the id.
     */
    public ConnectionConfig blockCallBean = null;
    /**
     * Becomes null when the intent lacks the extra; isFromMain copes with that.
     */
    public String callingActivityName = "";
    public RelativeLayout baseLayout = null;

    @Override
    public final void onKeyboardShown(){ if (ContactUtils.canUpdateViewState() && baseLayout != null) {  ContactUtils.pauseViewState(baseLayout); } }

    @Override
    public final void onKeyboardHidden(){ if (ContactUtils.canUpdateViewState() && baseLayout != null) {  ContactUtils.resumeViewState(baseLayout); } }

    /**
     * Null-safe because the literal is the receiver of equals.
     */
    public final boolean isFromMain() {
        return "main".equals(this.callingActivityName);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.callingActivityName = intent.getStringExtra("callingActivityName");
        }
        ContactUtils.setupTheme(this);
        ContactUtils.setupWindow(this);
        setContentView(R.layout.block_call_detail);
        Intent intent2 = getIntent();
        Serializable obj;
        ConnectionConfig connectionConfig;
        // Without the KEY_BLOCK_DETAIL_BEAN extra, a new ConnectionConfig is used, so the query
        // runs with whatever id it carries by default.
        if (!(intent2 == null || (obj = intent2.getSerializableExtra("KEY_BLOCK_DETAIL_BEAN")) == null)) {
            connectionConfig = (ConnectionConfig) obj;
        } else {
            connectionConfig = new ConnectionConfig();
        }
        // Load the stored block settings for the passed entry id
        int id = connectionConfig.version;
        SQLiteDatabase writableDatabase = BlockCallDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
        // The column order fixes the cursor indices below: 0 id, 1 name, 2 number, 3 NO, 4 to 7
        // the flags, 8 method and 9 type.
        String query = "SELECT _ID, NAME, PHONE_NUMBER, NO, DISALLOW, REJECT, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD, TYPE  FROM BLOCK_CALL WHERE _ID =" + id;
        ConnectionConfig entry = new ConnectionConfig();
        Cursor cursor = null;
        try {
            cursor = writableDatabase.rawQuery(query, null);
            // _ID should match at most one row. If several matched, the last one's values would
            // win; if none match, entry keeps its defaults.
            while (cursor.moveToNext()) {
                entry.version = cursor.getInt(0);
                entry.label = cursor.getString(1);
                entry.host = cursor.getString(2);
                cursor.getInt(3);
                // A flag is true only when stored as 1; 0 or any other value reads false. DISALLOW
                // maps to secure, REJECT to enabled, SKIP_CALLLOG to visible and
                // SKIP_NOTIFICATION to locked.
                entry.secure = cursor.getInt(4) == 1;
                entry.enabled = cursor.getInt(5) == 1;
                entry.visible = cursor.getInt(6) == 1;
                entry.locked = cursor.getInt(7) == 1;
                // METHOD is stored in retryCount and TYPE in timeout; a non-zero type later blanks
                // the number field.
                entry.retryCount = cursor.getInt(8);
                entry.timeout = cursor.getInt(9);
            }
        } finally {
            cursor.close();
        }
        blockCallBean = entry;
        // Background follows isFromMain: the app's textColor from "main", white otherwise.
        baseLayout = (RelativeLayout)  findViewById(R.id.baseLayout);
        if (isFromMain()) {
            baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
        } else {
            baseLayout.setBackgroundColor(Color.WHITE);

        }

        RelativeLayout relativeLayout = (RelativeLayout)  findViewById(R.id.namesLayout);
        relativeLayout.setBackgroundColor(ContactsApplication.getInstance().textContrastColor);
        if (isFromMain()) {
            relativeLayout.setBackgroundColor(ContactsApplication.getInstance().textContrastColor);
        } else {
            relativeLayout.setBackgroundColor(Color.LTGRAY);

        }
        // The heading uses the primary contrast color in both modes.
        TextView textview = (TextView)  findViewById(R.id.settingName);
        textview.setTextColor(ContactsApplication.getInstance().primaryContrastColor);
        ContactUtils.applyTextStyle(textview, false);
        TextView textView = (TextView)  findViewById(R.id.name);
        textView.setText(blockCallBean.label);
        textView.setTextSize(ContactsApplication.getInstance().fontSize);
        // Labels follow one pattern: from "main" they take the app's background or
        // background-contrast color, otherwise black or grey.
        if (isFromMain()) {
            textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            textView.setTextColor( Color.BLACK);

        }
        ContactUtils.applyTextStyle(textView,false);
        TextView textView2 = (TextView) findViewById(R.id.callNumber);
        textView2.setTextSize( ContactsApplication.getInstance().fontSize);
        if (isFromMain()) {
            textView2.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            textView2.setTextColor(Color.BLACK);

        }
        // Only type 0 entries show their stored number. Other codes, such as the unknown, payphone
        // and not-in-contacts types named by the list screen, show an empty line.
        if (blockCallBean.timeout != 0) {
            textView2.setText("");
        } else {
            textView2.setText(blockCallBean.host);
        }
        ContactUtils.applyTextStyle(textView2, false);
        TextView textView3 = (TextView) findViewById(R.id.disallowCallText);
        if (isFromMain()) {
            textView3.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            textView3.setTextColor(Color.BLACK);

        }
        ContactUtils.applyTextStyle(textView3, false);
        TextView textView4 = (TextView) findViewById(R.id.disallowCallText2);
        if (isFromMain()) {
            textView4.setTextColor(ContactsApplication.getInstance().backgroundContrastColor);
        } else {
            textView4.setTextColor(Color.GRAY);

        }
        ContactUtils.applyTextStyle(textView4, false);
        TextView textView5 = (TextView) findViewById(R.id.rejectCallText);
        if (isFromMain()) {
            textView5.setTextColor(ContactsApplication.getInstance().backgroundColor);
        } else {
            textView5.setTextColor(Color.BLACK);

        }
        ContactUtils.applyTextStyle(textView5, false);
        TextView textView6 = (TextView) findViewById(R.id.skipNotificationText2);
        if (isFromMain()) {
            textView6.setTextColor(ContactsApplication.getInstance().backgroundContrastColor);
        } else {
            textView6.setTextColor(Color.BLACK);

        }
        ContactUtils.applyTextStyle(textView6, false);
        // These views are shown or hidden together by the DISALLOW state, and
        // BlockDetailSwitchListener receives the same references.
        TextView textView7 = (TextView) findViewById(R.id.callLogAndNotificationTitle);
        View findViewById = findViewById(R.id.divider);
        TextView textView8 = (TextView) findViewById(R.id.skipNotificationText);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.onSwitchLayout);
        SwitchCompat switchCompat = (SwitchCompat)  findViewById(R.id.disallowCall);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.rejectCallLayout);
        SwitchCompat switchCompat2 = (SwitchCompat)  findViewById(R.id.rejectCall);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.skipNotificationLayout);
        SwitchCompat switchCompat3 = (SwitchCompat)  findViewById(R.id.skipNotification);
        TextView textView9 = (TextView) findViewById(R.id.rejectCallText2);
        if (isFromMain()) {
            textView9.setTextColor(ContactsApplication.getInstance().backgroundContrastColor);
        } else {
            textView9.setTextColor(Color.BLACK);

        }
        ContactUtils.applyTextStyle(textView9, false);

        ConnectionConfig connectionConfig2 = blockCallBean;
        if (connectionConfig2 != null) {
            // With DISALLOW on, the label reads ON, the info icon is tinted, and the option title,
            // divider, texts and switches become visible with their rows enabled.
            if (connectionConfig2.secure) {
                textView3.setText("ON");
                ImageView imageView = (ImageView) findViewById(R.id.infoImg);
                if (isFromMain()) {
                    imageView.setColorFilter(ContactsApplication.getInstance().backgroundContrastColor);
                } else {
                    imageView.setColorFilter(Color.GRAY);
                }
                textView4.setText(getString(R.string.blockCallInfo));
                switchCompat.setChecked(true);
                textView5.setVisibility(View.VISIBLE);
                textView9.setVisibility(View.VISIBLE);
                textView7.setVisibility(View.VISIBLE);
                textView7.setTextColor(ContactsApplication.getInstance().primaryContrastColor);
                ContactUtils.applyTextStyle(textView7, false);
                findViewById.setVisibility(View.VISIBLE);
                textView8.setVisibility(View.VISIBLE);
                textView6.setVisibility( View.VISIBLE);
                if (isFromMain()) {
                    textView8.setTextColor(ContactsApplication.getInstance().backgroundColor);
                } else {
                    textView8.setTextColor(Color.BLACK);

                }
                ContactUtils.applyTextStyle(textView8, false);
                switchCompat2.setVisibility(View.VISIBLE);
                switchCompat3.setVisibility(View.VISIBLE);
                // Both branches set the option switches from REJECT (enabled) and
                // SKIP_NOTIFICATION (locked), so hidden switches still hold the stored values.
                if (blockCallBean.enabled) {
                    switchCompat2.setChecked(true);
                } else {
                    switchCompat2.setChecked(false);
                }
                if (blockCallBean.locked) {
                    switchCompat3.setChecked(true);
                } else {
                    switchCompat3.setChecked(false);
                }
                linearLayout.setEnabled(true);
                linearLayout2.setEnabled(true);
            } else {
                textView3.setText("OFF");
                textView4.setText(getString(R.string.noBlockCallInfo));
                switchCompat.setChecked(false);
                // INVISIBLE rather than GONE keeps the rows' space, so the layout does not shift
                // when DISALLOW is toggled.
                textView5.setVisibility(View.INVISIBLE);
                textView9.setVisibility(View.INVISIBLE);
                textView7.setVisibility(View.INVISIBLE);
                findViewById.setVisibility(View.INVISIBLE);
                textView8.setVisibility(View.INVISIBLE);
                textView6.setVisibility(View.INVISIBLE);
                switchCompat2.setVisibility(View.INVISIBLE);
                switchCompat3.setVisibility(View.INVISIBLE);
                if (blockCallBean.enabled) {
                    switchCompat2.setChecked(true);
                } else {
                    switchCompat2.setChecked(false);
                }
                if (blockCallBean.locked) {
                    switchCompat3.setChecked(true);
                } else {
                    switchCompat3.setChecked(false);
                }
                // Disabled rows ignore taps even though click listeners are attached to them
                // below.
                linearLayout.setEnabled(false);
                linearLayout2.setEnabled(false);
            }
        }


         ContactUtils.setClickFeedback(relativeLayout2);
         // Each row gets a SwitchClickListener over its own switch, with a distinct code of 0, 1
         // or 2.
         relativeLayout2.setOnClickListener(new SwitchClickListener(switchCompat,0));
         // Listeners are attached only after the switches were set, so the setChecked calls above
         // do not fire them.
         switchCompat.setOnCheckedChangeListener(new BlockDetailSwitchListener(this, textView3, textView4, textView5, textView9, textView7, findViewById, textView8, textView6, switchCompat2, switchCompat3, linearLayout, linearLayout2));


         ContactUtils.setClickFeedback(linearLayout);
         linearLayout.setOnClickListener(new SwitchClickListener(switchCompat2,1));
         // Both option switches share BlockDetailOptionListener, told apart by code 0 for reject
         // call and 1 for skip notification.
         switchCompat2.setOnCheckedChangeListener(new BlockDetailOptionListener(this, 0));

        ContactUtils.setClickFeedback(linearLayout2);
        linearLayout2.setOnClickListener(new SwitchClickListener(switchCompat3,2));
        switchCompat3.setOnCheckedChangeListener(new BlockDetailOptionListener(this, 1));


        // The banner is attached only when ads are enabled, using both base layouts and the
        // current background color.
        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner( this.baseLayout, (RelativeLayout)  findViewById(R.id.secondBaseLayout), ContactUtils.getBackgroundColor());
        }

    }

}
