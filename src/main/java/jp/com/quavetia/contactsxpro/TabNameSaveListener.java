/*
 * Save-button handler of the tab name dialog. It reads the four tab name fields through
 * PreferenceActivity.getTabNameFromEditText, collects them in a map under the keys tabNameGroup,
 * tabNameSearch, tabNameStar and tabNameHistory, and passes the map to c_2.w.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.bumptech.glide.c_2;

import java.util.HashMap;
import java.util.Map;

import util.ContactUtils;

public final class TabNameSaveListener implements DialogInterface.OnClickListener {
    public TabNameSaveListener(TabNameDialog dialog, EditText groupNameEdit, EditText searchNameEdit, EditText starNameEdit, EditText historyNameEdit) {
        this.dialog = dialog;
        this.groupNameEdit = groupNameEdit;
        this.searchNameEdit = searchNameEdit;
        this.starNameEdit = starNameEdit;
        this.historyNameEdit = historyNameEdit;
    }

    public final TabNameDialog dialog;

    public final EditText groupNameEdit;

    public final EditText searchNameEdit;

    public final EditText starNameEdit;

    public final EditText historyNameEdit;

    public final void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int whichButton) {

        final Activity context = this.dialog.fragment.getActivity();

        // All four fields go through the same helper, so each name is read by one rule.
        String cfgTabNameGroup = PreferenceActivity.getTabNameFromEditText(groupNameEdit);
        String cfgTabNameSearch = PreferenceActivity.getTabNameFromEditText(searchNameEdit);
        String cfgTabNameStar = PreferenceActivity.getTabNameFromEditText(starNameEdit);
        String cfgTabNameHistory = PreferenceActivity.getTabNameFromEditText(historyNameEdit);

        final char[] chars = ContactUtils.chars;

        // A HashMap keeps no order, so any reader of this map has to look values up by key.
        Map<String, Object> map = new HashMap<>();
        map.put("tabNameGroup", cfgTabNameGroup);
        map.put("tabNameSearch", cfgTabNameSearch);
        map.put("tabNameStar", cfgTabNameStar);
        map.put("tabNameHistory", cfgTabNameHistory);

        c_2.w(map);
    }
}
