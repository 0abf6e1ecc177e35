/*
 * Presents SelectBackupContactsFragment under a toolbar with a select-all check box, for choosing
 * which contacts to back up. The fragment gets BACKUP_CONTACTS_FLAG set to true in its arguments.
 * Clicks on the check box go to ClickActionListener2 with code 3, along with the check box itself.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.com.quavetia.contactsx.R;
import app.contacts.dialog.AdBannerHelper;
import util.ContactUtils;

public class BackUpContactsActivity extends AdAppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContactUtils.applyTheme(this);

        setContentView(R.layout.fragment_activity_layout_with_check_box);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ContactUtils.setToolbarTitle(this, getString(R.string.backupContactTitle));

        ContactUtils.setupToolbar(this, toolbar);

        // With ads enabled, the base layout takes the text colour and setupAdLayout fits the
        // banner around the fragment container.
        if (AdBannerHelper.isAdEnabled()) {
            RelativeLayout baseLayout = findViewById(R.id.baseLayout);
            baseLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);

            FragmentContainerView container = findViewById(R.id.container);

                setupAdLayout(this, baseLayout, container);
        }

        CheckBox selectAll = findViewById(R.id.selectAll);
        // The check box is passed to the listener together with action code 3.
        selectAll.setOnClickListener(new ClickActionListener2(3, this, selectAll));

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = new SelectBackupContactsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("BACKUP_CONTACTS_FLAG", true);
        fragment.setArguments(arguments);
        // replace leaves only this fragment in the container, even when one was restored after
        // recreation.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
