/*
 * Click handler that copies checkBox's current state onto one flag of every Preference2 row in
 * items, then hands the list back to the GroupRowAdapter through setItems. Mode 0 sets enabled,
 * mode 1 visible and any other mode locked, the three flags GroupDialogClickListener sorts rows
 * by.
 */
package app.contacts.dialog;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.GroupRowAdapter;
import app.model.Preference2;

public final class StarAllClickListener implements View.OnClickListener {

    public final ArrayList items;
    public final CheckBox checkBox;
    public final GroupRowAdapter selectionState;
    public final int mode;

    public StarAllClickListener(ArrayList items, CheckBox checkBox,
                         GroupRowAdapter selectionState, int mode) {
        this.mode = mode;
        this.items = items;
        this.checkBox = checkBox;
        this.selectionState = selectionState;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0:
                // A null list skips the loop and setItems alike; null rows are skipped one by one.
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        final Preference2 pref = (Preference2) items.get(i);
                        if (pref != null) {
                            // The click listener runs after the CheckBox has toggled itself, so
                            // each row gets the new checked state.
                            pref.enabled = checkBox.isChecked();
                        }
                    }

                    selectionState.setItems(items);
                }
                break;
            case 1:
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        final Preference2 pref = (Preference2) items.get(i);
                        if (pref != null) {
                            pref.visible = checkBox.isChecked();
                        }
                    }

                    selectionState.setItems(items);
                }
                break;
            default:
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        final Preference2 pref = (Preference2) items.get(i);
                        if (pref != null) {
                            pref.locked = checkBox.isChecked();
                        }
                    }

                    selectionState.setItems(items);
                }
                break;
        }

    }
}
