/*
 * Shows a ListPreference as a themed single-choice dialog in which picking an entry saves it at
 * once. On first creation, onCreate copies the entries, values, current index, title and message
 * from the preference; after re-creation it restores the lists and the index from the saved state.
 * onPrepareDialogBuilder builds the list, and SingleChoiceClickListener records the picked index
 * and closes the dialog. onDialogClosed then writes the matching value back to the preference.
 */
package jp.com.quavetia.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.MultiLayoutArrayAdapter;

import app.dialog.AlertDialogBuilder;

public class ContactsxListPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    /**
     * Index into entries and entryValues of the checked item; it is -1 when the preference value
     * matches no entry.
     */
    public int selectedIndex;
    public CharSequence dialogMessage;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence title;

    public ContactsxListPreferenceDialogFragment() {
    }

    public final ListPreference getListPreference() {
        return (ListPreference) getPreference();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            ListPreference listPreference = getListPreference();
            if (listPreference.getEntries() == null || listPreference.getEntryValues() == null) {
                throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
            } else {
                // findIndexOfValue returns -1 when the current value is not among the entry
                // values, which leaves no item checked and makes onDialogClosed skip saving.
                this.selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
                this.entries = listPreference.getEntries();
                this.entryValues = listPreference.getEntryValues();
                this.title = listPreference.getTitle();
                this.dialogMessage = listPreference.getDialogMessage();
                return;
            }
        }
        // Restores with the same keys that onSaveInstanceState writes; a missing index falls back
        // to 0.
        this.selectedIndex = bundle.getInt("ListPreferenceDialogFragment.index", 0);
        this.entries = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entries");
        this.entryValues = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entryValues");
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialogBuilder builder = new AlertDialogBuilder( new ContextThemeWrapper(requireContext(), R.style.AppMaterialTheme_All) );
        builder.setTitle(this.title);
        // A custom view, when one is provided, replaces the message; the list from
        // onPrepareDialogBuilder is added in either case.
        View onCreateDialogView = onCreateDialogView(requireContext());
        if (onCreateDialogView != null) {
            onBindDialogView(onCreateDialogView);
            builder.setView(onCreateDialogView);
        } else {
            builder.setMessage(this.dialogMessage);
        }
        onPrepareDialogBuilder(builder);
        return builder.create();
    }

    @Override
    public final void onDialogClosed(boolean z) {
        if (z) {
            int i = this.selectedIndex;
            // Skips saving when no item was chosen, for example when the stored value had no
            // matching entry.
            if (i >= 0) {
                String charSequence = this.entryValues[i].toString();
                ListPreference listPreference = getListPreference();
                // Returning false from the change listener keeps the old value in the preference.
                if (listPreference.callChangeListener(charSequence)) {
                    listPreference.setValue(charSequence);
                }
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setSingleChoiceItems(new MultiLayoutArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, this.entries, this.selectedIndex, 1), this.selectedIndex, new SingleChoiceClickListener(this));
        // With no positive button, tapping a list item is the only way to confirm a choice.
        builder.setPositiveButton(null, null);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("ListPreferenceDialogFragment.index", this.selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", this.entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", this.entryValues);
    }
}
