/*
 * Saves the prefix the user taps in a single-choice list as the default prefix, then closes the
 * dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.model.PrefixSettings;

import util.ContactUtils;

public final class PrefixChoiceListener implements DialogInterface.OnClickListener {
    public final PreferenceActivity.PreferenceFunctionPrefixFragment fragment;
    public final List<?> prefixList;

    public PrefixChoiceListener(PreferenceActivity.PreferenceFunctionPrefixFragment preferenceFunctionPrefixFragment, ArrayList arrayList) {
        this.fragment = preferenceFunctionPrefixFragment;
        this.prefixList = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i is the tapped row, so prefixList must hold its entries in the same order as the dialog
        // rows. The entry's id is what gets saved.
        ContactUtils.saveDefaultPrefix(this.fragment.getActivity(), ((PrefixSettings) this.prefixList.get(i)).id);
        dialogInterface.dismiss();
    }
}
