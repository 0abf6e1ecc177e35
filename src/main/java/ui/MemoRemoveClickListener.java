package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.com.quavetia.contactsxpro.AccountEntry2;

/**
 * Remove button of the memo row on the add-contact screen: the row goes, the contact's memo is
 * cleared and the add-memo button shows again.
 */
public final class MemoRemoveClickListener implements View.OnClickListener {
    public final LinearLayout row;
    public final LinearLayout container;
    public final EditText memoEdit;
    public final AccountEntry2 contact;
    public final TextView addButton;

    public MemoRemoveClickListener(LinearLayout row, LinearLayout container, EditText memoEdit, AccountEntry2 contact, TextView addButton) {
        this.row = row;
        this.container = container;
        this.memoEdit = memoEdit;
        this.contact = contact;
        this.addButton = addButton;
    }

    @Override
    public final void onClick(View v) {
        memoEdit.setText("");
        container.removeView(row);
        contact.memos = null;
        addButton.setVisibility(View.VISIBLE);
    }
}
