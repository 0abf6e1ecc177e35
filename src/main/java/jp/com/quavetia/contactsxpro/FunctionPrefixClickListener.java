/*
 * Shows a dialog for picking the default prefix when the preference is tapped. It lists each entry
 * from ContactUtils.getPrefixList in a single-choice dialog and marks the entry that matches the
 * current default prefix. Selection is handled by PrefixChoiceListener, which gets the fragment
 * and the same list, so list positions and dialog rows line up. Nothing is shown when the list is
 * empty.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import app.model.PrefixSettings;

import util.ContactUtils;

public final class FunctionPrefixClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.PreferenceFunctionPrefixFragment fragment;

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final ArrayList numberEntryList= ContactUtils.getPrefixList();
        if (numberEntryList.size() > 0) {
            final PrefixSettings callNumberEntry = ContactUtils.getDefaultPrefix(this.fragment.getActivity());
            final String[] array = new String[numberEntryList.size()];
            final boolean[] array2 = new boolean[numberEntryList.size()];
            int index = 0;
            for (int i = 0; i < numberEntryList.size(); ++i) {
                final PrefixSettings callNumberEntry2 = (PrefixSettings)numberEntryList.get(i);
                if (callNumberEntry2.dividePrefix == 1) {
                    // Entries with dividePrefix 1 get a three-line label: the number, the fixed
                    // number, then the name in parentheses. A null number or fixed number shows as
                    // an empty string.
                    String arrstra = (((PrefixSettings)numberEntryList.get(i)).number == null) ? "" : ((PrefixSettings)numberEntryList.get(i)).number;
                    String arrstrb = (((PrefixSettings)numberEntryList.get(i)).numberFixed == null) ? "" : ((PrefixSettings)numberEntryList.get(i)).numberFixed;
                    array[i] = "携帯：" + arrstra + "\n固定：" + arrstrb + "\n (" + ((PrefixSettings)numberEntryList.get(i)).name + ")";
                }
                else {
                    array[i] = ((PrefixSettings)numberEntryList.get(i)).number + " (" + ((PrefixSettings)numberEntryList.get(i)).name + ")";
                }
                // index is passed to the adapter. It stays 0 when nothing matches the default, and
                // when several entries match, the last match wins.
                if (ContactUtils.isSamePrefix(callNumberEntry, callNumberEntry2)) {
                    array2[i] = true;
                    index = i;
                }
            }
            final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.fragment.getActivity(), R.style.AppMaterialTheme));
            final MultiLayoutArrayAdapter adapter = new MultiLayoutArrayAdapter(PreferenceActivity.activity, R.layout.simple_list_item, array, index, 1);
            builder.setTitle(this.fragment.getString(R.string.selectDefaultPrefixSummary));
            // The listener gets the same list in the same order as the labels, so a chosen row
            // maps straight to its PrefixSettings.
            builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new PrefixChoiceListener(this.fragment, numberEntryList));
            builder.setPositiveButton("OK", new NoOpClickListener2()).setNegativeButton(this.fragment.getString(R.string.noCallText), new NoOpDialogClickListener3());
            builder.create().show();
        }
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }

    public FunctionPrefixClickListener(final PreferenceActivity.PreferenceFunctionPrefixFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
