/*
 * One click listener serves several buttons of a contact-selection screen. The mode fixed at
 * construction decides what a click does: 0 finishes the host's activity with its exit transition,
 * 1 empties the keyword field, and any other value filters the host's contacts.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.core.app.ActivityCompat;

public final class ClickActionListener3 implements View.OnClickListener {
    public final SelectBackupContactsFragment host;

    public final int mode;

    public ClickActionListener3(final SelectBackupContactsFragment object, final int type) {
        mode = type;
        this.host = object;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            // cancel
            case 0: {
                ActivityCompat.finishAfterTransition(host.getActivity());
                break;
            }
            // clear search
            case 1: {
                host.keywordView.setText("");
                break;
            }
            // search
            default: {
                AutoCompleteTextView view = host.keywordView;
                // Filters by the host's stored keyword field rather than reading the text view's
                // current contents.
                host.filterContacts(host.keyword);
                break;
            }
        }
    }
}
