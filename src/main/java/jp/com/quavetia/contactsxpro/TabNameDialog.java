/*
 * Shows an edit dialog for the four tab names when the preference is clicked. The four fields are
 * filled from the current names. The OK button hands all four fields to TabNameSaveListener, while
 * the other button uses EmptyDialogClickListener3. The dialog is built on a context themed with
 * AppMaterialTheme.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TabNameDialog implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceFragment fragment;

    public TabNameDialog(PreferenceActivity.PreferenceAppearanceFragment preferenceAppearanceFragment) {
        this.fragment = preferenceAppearanceFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment preferenceAppearanceFragment = this.fragment;
        View layout = LayoutInflater.from(preferenceAppearanceFragment.getActivity()).inflate(R.layout.edit_tab_dialog, null);
        EditText groupEdit = layout.findViewById(R.id.groupEdittext);
        // The group field, the first of the four, takes focus so that typing starts there.
        groupEdit.requestFocus();
        EditText searchEdit = layout.findViewById(R.id.searchEdittext);
        EditText starEdit = layout.findViewById(R.id.starEdittext);
        EditText historyEdit = layout.findViewById(R.id.historyEdittext);
        preferenceAppearanceFragment.getActivity();
        String[] tabNames = ContactUtils.getTabNames(true, true, true, true);
        // Fields are filled only when exactly four names come back, in the order group, search,
        // star, history; otherwise they stay empty.
        if (tabNames != null && tabNames.length == 4) {
            groupEdit.setText(tabNames[0]);
            searchEdit.setText(tabNames[1]);
            starEdit.setText(tabNames[2]);
            historyEdit.setText(tabNames[3]);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(preferenceAppearanceFragment.getActivity(), R.style.AppMaterialTheme));
        builder.setTitle(preferenceAppearanceFragment.getString(R.string.tabNameTitle));
        builder.setView(layout);
        builder.setPositiveButton("OK", new TabNameSaveListener(this, groupEdit, searchEdit, starEdit, historyEdit));
        builder.setNegativeButton(preferenceAppearanceFragment.getString(R.string.noCallText), new EmptyDialogClickListener3());
        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(4);
        dialog.show();
        // Returning false reports the click as not handled.
        return false;
    }
}
