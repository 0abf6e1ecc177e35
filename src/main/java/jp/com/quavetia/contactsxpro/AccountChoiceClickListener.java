/*
 * Handles a tap in an account-choice dialog. The tapped row picks an AccountEntry, which goes with
 * the owner's fragment, contact id and merge flag to the group-selection dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import app.model.AccountEntry;

/**
 * アカウント選択ダイアログのクリックリスナー。
 */
public final class AccountChoiceClickListener implements DialogInterface.OnClickListener {

    public final ActionClickListener2 owner;
    /**
     * Row order must match the dialog's rows, because the tapped position is used directly as the
     * index here.
     */
    public final List items;
    public final boolean merge;

    public AccountChoiceClickListener(ActionClickListener2 owner, ArrayList items, boolean merge) {
        this.owner = owner;
        this.items = items;
        this.merge = merge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActionClickListener2 owner = this.owner;
        // The casts require the owner's target to be a ContactListFragment and its payload a
        // CallLogEntry; a position outside items makes get throw before the dismiss runs.
        ContactListFragment.showGroupSelectDialog((ContactListFragment) owner.target, (AccountEntry) items.get(which), ((CallLogEntry) owner.payload).contactId, merge);
        dialog.dismiss();
    }
}
