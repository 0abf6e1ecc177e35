package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Group row of the add-contact screen. The constructor's argument order picks the action: built
 * with the add button first it removes the row and the contact's groups (mode 0); built with the
 * group text first it opens the group selection dialog (mode 1).
 */
public final class GroupRowClickListener implements View.OnClickListener {
    public final int mode;
    public final AddContactFragment fragment;
    public final TextView addButton;
    public final TextView groupEdit;
    public final AccountEntry2 contact;
    public final LinearLayout container;
    public final LinearLayout row;

    public GroupRowClickListener(AddContactFragment fragment, TextView addButton, TextView groupEdit, AccountEntry2 contact, LinearLayout container, LinearLayout row) {
        // Mode 0 is the remove action. Only this constructor's argument order selects it.
        this.mode = 0;
        this.fragment = fragment;
        this.addButton = addButton;
        this.groupEdit = groupEdit;
        this.contact = contact;
        this.container = container;
        this.row = row;
    }

    /**
     * Mode 1 has the same fields in another parameter order, which lets both constructors exist as
     * overloads.
     */
    public GroupRowClickListener(AddContactFragment fragment, TextView groupEdit, LinearLayout container, TextView addButton, LinearLayout row, AccountEntry2 contact) {
        this.mode = 1;
        this.fragment = fragment;
        this.addButton = addButton;
        this.groupEdit = groupEdit;
        this.contact = contact;
        this.container = container;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The text and the contact's groups are cleared before the row leaves the
                // container. The add button then shows again so a new group row can be added.
                groupEdit.setText("");
                // A null contact still gets its row removed; only the group reset is skipped.
                if (contact != null) {
                    contact.groups = null;
                }
                container.removeView(row);
                addButton.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.showGroupSelectDialog(groupEdit, container, addButton, row, contact);
                break;
        }
    }
}
