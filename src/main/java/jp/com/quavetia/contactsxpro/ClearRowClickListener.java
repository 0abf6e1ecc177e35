/*
 * Click handler that removes one address row from a form. It takes the row out of its container,
 * nulls the fields of the row's AddressEntry, drops that entry from the shared list and shows the
 * add button again. When the row is the container's first child, the six text fields are blanked
 * as well.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ClearRowClickListener implements View.OnClickListener {
    public final LinearLayout row;
    public final LinearLayout container;
    public final EditText nameField;
    public final EditText phoneField;
    public final EditText emailField;
    public final EditText addressField;
    public final EditText noteField;
    public final EditText organizationField;
    public final AddressEntry entry;
    public final TextView addButton;
    public final ArrayList entries;

    public ClearRowClickListener(LinearLayout row, LinearLayout container, EditText nameField, EditText phoneField, EditText emailField, EditText addressField, EditText noteField, EditText organizationField, AddressEntry entry, TextView addButton, ArrayList entries) {
        this.row = row;
        this.container = container;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.emailField = emailField;
        this.addressField = addressField;
        this.noteField = noteField;
        this.organizationField = organizationField;
        this.entry = entry;
        this.addButton = addButton;
        this.entries = entries;
    }

    @Override
    public final void onClick(View click) {
        // The first-child test must run before removeView, because once this row is removed
        // another row would sit at index 0.
        if (row.equals(container.getChildAt(0))) {
            nameField.setText("");
            phoneField.setText("");
            emailField.setText("");
            addressField.setText("");
            noteField.setText("");
            organizationField.setText("");
            container.removeView(row);
            // In this branch the entry's type keeps its value; only its text fields are set to
            // null.
            entry.street = null;
            entry.city = null;
            entry.region = null;
            entry.postalCode = null;
            entry.country = null;
            entry.label = null;
            addButton.setVisibility(View.VISIBLE);
            // ArrayList.remove uses equals and removes only the first matching element; if nothing
            // matches, the list is left unchanged.
            entries.remove(entry);
        } else {
            // For any row other than the first, the text fields stay as they are, and type is also
            // reset to 0.
            addButton.setVisibility(View.VISIBLE);
            container.removeView(row);
            entry.street = null;
            entry.city = null;
            entry.region = null;
            entry.postalCode = null;
            entry.country = null;
            entry.label = null;
            entry.type = 0;
            entry.label = null;
            entries.remove(entry);
        }
    }
}
