package jp.com.quavetia.contactsxpro;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import jp.com.quavetia.contactsxpro.CallNumberEntry;

import util.ContactUtils;

public final class FunctionPrefixClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.PreferenceFunctionPrefixFragment fragment;

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final ArrayList numberEntryList= ContactUtils.getPrefixList();
        // With no prefixes nothing is shown.
        if (numberEntryList.size() > 0) {
            final CallNumberEntry callNumberEntry = ContactUtils.getDefaultPrefix(this.fragment.getActivity());
            final String[] array = new String[numberEntryList.size()];
            final boolean[] array2 = new boolean[numberEntryList.size()];
            int index = 0;
            for (int i = 0; i < numberEntryList.size(); ++i) {
                final CallNumberEntry callNumberEntry2 = (CallNumberEntry)numberEntryList.get(i);
                // Type 1 entries show both the mobile and fixed prefixes, null shown as empty;
                // other types show one prefix and the label.
                if (callNumberEntry2.type == 1) {
                    String arrstra = (((CallNumberEntry)numberEntryList.get(i)).prefix == null) ? "" : ((CallNumberEntry)numberEntryList.get(i)).prefix;
                    String arrstrb = (((CallNumberEntry)numberEntryList.get(i)).fixedPrefix == null) ? "" : ((CallNumberEntry)numberEntryList.get(i)).fixedPrefix;
                    array[i] = "携帯：" + arrstra + "\n固定：" + arrstrb + "\n (" + ((CallNumberEntry)numberEntryList.get(i)).label + ")";
                }
                else {
                    array[i] = ((CallNumberEntry)numberEntryList.get(i)).prefix + " (" + ((CallNumberEntry)numberEntryList.get(i)).label + ")";
                }
                // If several entries match the default, the last one becomes the preselected
                // index; with no match index 0 is preselected.
                if (ContactUtils.isSamePrefix(callNumberEntry, callNumberEntry2)) {
                    array2[i] = true;
                    index = i;
                }
            }
            final AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(this.fragment.getActivity(), R.style.AppMaterialTheme));
            final MultiLayoutArrayAdapter adapter = new MultiLayoutArrayAdapter(PreferenceActivity.activity, R.layout.simple_list_item, array, index, 1);
            builder.setTitle(this.fragment.getString(R.string.selectDefaultPrefixSummary));
            // The choice is handled by PrefixChoiceListener with the same list, so labels and
            // entries line up by index.
            builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new PrefixChoiceListener(this.fragment, numberEntryList));
            builder.setPositiveButton("OK", new NoOpClickListener2()).setNegativeButton(this.fragment.getString(R.string.noCallText), new NoOpDialogClickListener3());
            builder.create().show();
        }
        return false;
    }

    public FunctionPrefixClickListener(final PreferenceActivity.PreferenceFunctionPrefixFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
