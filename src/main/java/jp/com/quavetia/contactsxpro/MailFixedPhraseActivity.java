/*
 * Lists stored mail fixed phrases and opens AddMailFixedPhraseActivity for a tapped one. onCreate
 * runs once to set up the toolbar, title, tinted add button and ad banner. onResume rebuilds the
 * adapter from loadFixedPhrases each time the screen comes to the front. onItemClick reads the
 * phrase at the tapped position from that adapter and passes its fields on in the intent.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.common.activity.ContactsAdapter;
import jp.com.quavetia.contactsx.R;
import app.model.Attribute;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class MailFixedPhraseActivity extends AdAppCompatActivity implements AdapterView.OnItemClickListener {
    public ContactsAdapter phraseAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initActivity runs only when the showTitleBar setting is off.
        if (!ContactsApplication.getInstance().showTitleBar) {
            ContactUtils.initActivity(this);
        }

        setContentView(R.layout.mail_fixed_phrase);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ContactUtils.setupToolbar(this, toolbar);

        ContactUtils.setActivityTitle(this, getString(R.string.mailFixedPhraseListTitle));

        final RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        topLayout.setBackgroundColor(Color.WHITE);

        final ImageView addButton = (ImageView) findViewById(R.id.addButton);
        // The add button's background drawable is tinted with primaryColor before it is set.
        final Drawable drawable1 = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.add_button,
                getTheme()
        );
        ContactUtils.tintDrawable(drawable1,
                ContactsApplication.getInstance().primaryColor);
        addButton.setBackground(drawable1);

        final ImageView whitePlusImageView = (ImageView) topLayout.findViewById(R.id.whitePlus);
        // The plus image is optional in the layout; when present it gets the plus drawable tinted
        // with textColor.
        if (whitePlusImageView != null) {
            final Drawable addDrawable = ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.plus,
                    getTheme()
            );

            ContactUtils.tintDrawable(addDrawable, ContactsApplication.getInstance().textColor);
            whitePlusImageView.setBackground(addDrawable);
        }

        ContactUtils.applyButtonColors(addButton,
                ContactsApplication.getInstance().primaryColor,
                ContactsApplication.getInstance().primaryContrastColor);

        // Clicks on the add button go to a ClickActionListener built with this activity and mode
        // 13.
        addButton.setOnClickListener(new ClickActionListener(this, 13));

        if (AdBannerHelper.isAdEnabled()) {
            setupAdBanner((RelativeLayout) findViewById(R.id.baseLayout), (RelativeLayout) findViewById(R.id.secondBaseLayout), ContactUtils.getAdConfig());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The list is reloaded and a new adapter is made on every resume, so returning from the
        // started activity shows whatever loadFixedPhrases returns at that time.
        ArrayList phraseList = ContactUtils.loadFixedPhrases(this);
        phraseAdapter = new ContactsAdapter(
                this, this,
                phraseList, 3);
        final ListView listView = (ListView) findViewById(R.id.list);

        if (!ContactsApplication.getInstance().showDivider) {
            listView.setDivider(null);
        }

        ContactUtils.applyListStyle(listView);

        listView.setAdapter(phraseAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // phraseAdapter is first assigned in onResume; a null phrase at the tapped position is
        // ignored.
        if (phraseAdapter != null) {
            final Attribute phrase = phraseAdapter.getPhrase(position);

            if (phrase != null) {
                Intent intent;

                // The phrase fields map to extras as id to idKey, name to nameKey, value to
                // titleKey and type to messageKey.
                intent = new Intent(this, AddMailFixedPhraseActivity.class);
                intent.putExtra("idKey", phrase.id);
                intent.putExtra("nameKey", phrase.name);
                intent.putExtra("titleKey", phrase.value);
                intent.putExtra("messageKey", phrase.type);

                startActivity(intent);

                // Replaces the default start animation with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}
