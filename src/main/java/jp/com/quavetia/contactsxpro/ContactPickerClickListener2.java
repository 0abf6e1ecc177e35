/*
 * Handles the start-up choice dialog of ContactPickerActivity. Item 0 replaces the activity's
 * content with a search fragment and item 1 with a group list fragment, then the dialog is
 * dismissed and the picker state refreshed. The mode decides how the new fragment is told why it
 * was opened. Mode 0 passes the CONTACT_PICKER flag and the intent's data URI. Any other mode
 * passes CONTACT_PICKER_SHIMEJI and, for search only, the replace_key extra.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import util.ContactUtils;

/**
 * コンタクトピッカーの起動時選択ダイアログのクリックリスナ。
 */
public final class ContactPickerClickListener2 implements DialogInterface.OnClickListener {
	/** 種別の識別。0 = コンタクトピッカー、それ以外 = Shimeji 連携。 */
	public final int mode;
	public final ContactPickerActivity activity;
	public final Intent intent;
	/**
	 * Committed at most once per click, and a FragmentTransaction throws if it is committed a
	 * second time.
	 */
	public final FragmentTransaction transaction;

	public ContactPickerClickListener2(ContactPickerActivity activity, Intent intent, FragmentTransaction transaction, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.intent = intent;
		this.transaction = transaction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ContactPickerActivity outer = activity;
		switch (mode) {
		case 0:
			//コンタクトピッカーから起動された場合の処理
			switch (which) {
				case 0:
					Uri data = intent.getData();
					// A missing data URI is passed as an empty string.
					String uri = (data != null) ? data.toString() : "";

					final ContactSearchFragment contactSearchFragment = new ContactSearchFragment();
					Bundle args = new Bundle();
					args.putBoolean("CONTACT_PICKER", true);
					args.putString("CONTACT_PICKER_URI", uri);
					contactSearchFragment.setArguments(args);
					// Only the search fragment is kept in outer.dialog; the group list fragment is
					// not recorded there.
					outer.dialog = contactSearchFragment;
					transaction.replace(android.R.id.content, contactSearchFragment);
					transaction.commit();
					break;
				case 1:
					Uri data2 = intent.getData();
					String uri2 = (data2 != null) ? data2.toString() : "";

					final GroupListFragment groupListFragment = new GroupListFragment();
					Bundle args2 = new Bundle();
					args2.putBoolean("CONTACT_PICKER", true);
					args2.putString("CONTACT_PICKER_URI", uri2);
					groupListFragment.setArguments(args2);
					transaction.replace(android.R.id.content, groupListFragment);
					transaction.commit();
					break;
			}
			// Any other item adds no fragment, but the dialog is still dismissed and the picker
			// state refreshed.
			dialog.dismiss();
			ContactUtils.refreshPickerState(outer);
			break;
		//Shimeji 連携から起動された場合の処理
		default:
			switch (which) {
				case 0:
					//入力文字を取得する
					String replaceKey = intent.getStringExtra("replace_key");
					final ContactSearchFragment contactSearchFragment2 = new ContactSearchFragment();
					Bundle args2 = new Bundle();
					args2.putBoolean("CONTACT_PICKER_SHIMEJI", true);
					args2.putString("INPUT_STRING", replaceKey);
					contactSearchFragment2.setArguments(args2);
					outer.dialog = contactSearchFragment2;
					transaction.replace(android.R.id.content, contactSearchFragment2);
					transaction.commit();
					break;
				case 1:
					final GroupListFragment groupListFragment2 = new GroupListFragment();
					Bundle args3 = new Bundle();
					args3.putBoolean("CONTACT_PICKER_SHIMEJI", true);
					groupListFragment2.setArguments(args3);
					transaction.replace(android.R.id.content, groupListFragment2);
					transaction.commit();
					break;
			}
			dialog.dismiss();
			ContactUtils.refreshPickerState(outer);
			break;
		}
	}
}
