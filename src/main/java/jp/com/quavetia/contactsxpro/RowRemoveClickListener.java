/*
 * Click handler that removes one organisation row from its container. It clears the matching
 * OrganizationEntry, drops it from the shared entries list and shows the add button again. The
 * container's first row is handled separately: its three text fields are blanked before removal
 * and only company, department and title are cleared. Any other row also has its label cleared and
 * its type reset to 0.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.OrganizationEntry;

public final class RowRemoveClickListener implements View.OnClickListener {
    public final LinearLayout rowLayout;
    public final LinearLayout container;
    public final EditText nameField;
    public final EditText phoneField;
    public final EditText emailField;
    public final OrganizationEntry entry;
    public final TextView addButton;
    public final ArrayList entries;

    public RowRemoveClickListener(LinearLayout linearLayout, LinearLayout linearLayout2, EditText editText, EditText editText2, EditText editText3, OrganizationEntry baseItem, TextView textView, ArrayList arrayList) {
        this.rowLayout = linearLayout;
        this.container = linearLayout2;
        this.nameField = editText;
        this.phoneField = editText2;
        this.emailField = editText3;
        this.entry = baseItem;
        this.addButton = textView;
        this.entries = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        LinearLayout linearLayout = this.container;
        // Compared with rowLayout to tell whether this is the first row; on an empty container
        // getChildAt(0) returns null, which sends the click down the general path.
        View childAt = linearLayout.getChildAt(0);
        LinearLayout linearLayout2 = this.rowLayout;
        ArrayList arrayList = this.entries;
        View view = this.addButton;
        OrganizationEntry baseItem = this.entry;
        // the first row only gets its fields cleared before removal
        if (linearLayout2.equals(childAt)) {
            this.nameField.setText("");
            this.phoneField.setText("");
            this.emailField.setText("");
            linearLayout.removeView(linearLayout2);
            baseItem.company = null;
            baseItem.department = null;
            baseItem.title = null;
            // Removing any row makes the add button available again.
            view.setVisibility(View.VISIBLE);
            // Removes the first element equal to the entry; if the entry is not in the list, the
            // list is unchanged.
            arrayList.remove(baseItem);
            return;
        }
        view.setVisibility(View.VISIBLE);
        baseItem.company = null;
        baseItem.department = null;
        baseItem.title = null;
        // Unlike the first-row branch, label and type are reset here, and the text fields are left
        // as they are.
        baseItem.label = null;
        baseItem.type = 0;
        linearLayout.removeView(linearLayout2);
        arrayList.remove(baseItem);
    }
}
