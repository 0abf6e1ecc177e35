/*
 * Handles a click on the account-visibility preference by loading the current account list. When
 * the list is empty it only shows a toast; otherwise it opens a dialog of checkable account
 * display names with an OK button and a negative button. Rows are pre-checked from the account
 * type and name saved in the "VISIBLE_ACCOUNT" preferences, and the first row is checked when
 * neither value has been saved. The same checked-state array is passed to the list adapter, the
 * CheckedItemsListener and the OK button's VisibleAccountClickListener.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.BlockCallListAdapter;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import util.ContactUtils;

/**
 * 表示するアカウントを選択するダイアログを開く。
 */
public final class AccountVisibleClickListener implements Preference.OnPreferenceClickListener {

	public final PreferenceActivity.TestFragment fragment;

	public AccountVisibleClickListener(PreferenceActivity.TestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public boolean onPreferenceClick(Preference preference) {

		// The list is fetched on every click, so the dialog reflects the accounts present at that
		// moment.
		ArrayList<AccountEntry> initialAccounts = ContactUtils
				.getAccountList(fragment.getActivity());

		// With zero accounts no dialog is built, which also keeps the later write to index 0 from
		// running on an empty array.
		if (initialAccounts.size() == 0) {
			ContactUtils.showToast(
					fragment.getActivity(),
					fragment
							.getString(R.string.accountNotfoundMess));
        } else {

			SharedPreferences sharedPreferencesAccount = fragment
					.getActivity().getSharedPreferences(
							"VISIBLE_ACCOUNT",
							Context.MODE_PRIVATE);
			String lastAccountType = sharedPreferencesAccount.getString(
					"visibleAccountType", null);

			String lastAccountName = sharedPreferencesAccount.getString(
					"visibleAccountName", null);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("visibleAccountType", lastAccountType);
			map.put("visibleAccountName", lastAccountName);
			lastAccountType = map.get("visibleAccountType");
			lastAccountName = map.get("visibleAccountName");

			CharSequence[] accountNames = new CharSequence[initialAccounts
					.size()];
			// One flag per account, in the same order as initialAccounts, so index i in
			// accountNames, accountChecked and initialAccounts all refer to the same account.
			boolean[] accountChecked = new boolean[initialAccounts.size()];

			int index = 0;
			for (AccountEntry accounts : initialAccounts) {

				accountNames[index] = accounts.displayName;

				// In this loop a row is checked only when a type was saved and isAccountVisible
				// matches the saved type and name against this entry; with no saved type every row
				// stays unchecked here.
				if (lastAccountType != null
						&& ContactUtils.isAccountVisible(
								lastAccountType, lastAccountName,
								accounts.accountType,
								accounts.accountName)) {
					accountChecked[index] = true;
				}
				index++;
			}

			// 未設定の場合は先頭のアカウントを選択状態にする
			if (lastAccountType == null && lastAccountName == null) {
				// Index 0 always exists here because the empty case returned a toast above. If
				// only the name is null and a type was saved, this default is skipped.
				accountChecked[0] = true;
			}

			BlockCallListAdapter adapter = new BlockCallListAdapter(
					fragment.getActivity(), accountNames,
					accountChecked);

			CheckedItemsListener checkedListener = new CheckedItemsListener(
					accountChecked, adapter);

			adapter.activity = checkedListener;

			AlertDialogBuilder settingsDialog = new AlertDialogBuilder(new ContextThemeWrapper(
					fragment.getActivity(), R.style.AppMaterialTheme));
            settingsDialog.setTitle(fragment
                    .getString(R.string.accountVisibleDialogTitle));

            // No item click listener is given to the builder; the checked flags are carried by the
            // adapter and CheckedItemsListener set up above.
            settingsDialog.setAdapter(adapter, null);

            settingsDialog
                    .setPositiveButton(
                            "OK",
                            new VisibleAccountClickListener(
                                    fragment, initialAccounts,
                                    accountChecked))
                    .setNegativeButton(fragment.getString(R.string.noCallText),
                            new EmptyDialogClickListenerE());

            AlertDialog alertDialog = settingsDialog.create();

			alertDialog.show();

		}
		
		// Returning false reports the click as not handled to the Preference framework.
		return false;
	}
}
