/*
 * Dispatches a choice from the phone-number action menu to the matching operation on the
 * PhoneEntry held by the owning long-click listener. That listener's fragment supplies the
 * context, strings and contact data. Items 0 to 9 are fixed actions, and item 10 toggles number
 * selection or opens the default-apps settings. Items from 11 on index into the list of prefix
 * settings. Every choice except item 10 ends by dismissing the dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.com.quavetia.contactsx.R;
import app.model.PrefixSettings;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import util.ContactUtils;

/**
 * 電話番号の操作メニューのクリックリスナ。
 *
 * 各項目を対応する操作へディスパッチする。11 番目以降の項目は発信設定の一覧に対応する。
 */
public final class ContactMenuClickListener implements DialogInterface.OnClickListener {
	public final ContactItemLongClickListener owner;
	public final List<?> items;
	/**
	 * When true, choosing the prefix setting equal to contact places a plain call instead of a
	 * prefixed one.
	 */
	public final boolean confirmFirst;
	public final PrefixSettings contact;

	public ContactMenuClickListener(ContactItemLongClickListener owner, ArrayList<?> items,
							 boolean confirmFirst, PrefixSettings contact) {
		this.owner = owner;
		this.items = items;
		this.confirmFirst = confirmFirst;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContactItemLongClickListener outer = owner;
		switch (which) {
			case 0:
				outer.fragment.showPhoneDialog(outer.fragment.contact.phones, (PhoneEntry) outer.data);
				break;
			case 1: // 発信
				ContactUtils.callNumber(outer.fragment.getActivity(), outer.fragment.contact.displayName, ((PhoneEntry)outer.data).number, false);
				break;
			case 2:
				String number = ((PhoneEntry)outer.data).number;
				// A null number shows the no-number toast instead of opening the editor.
				if (number != null) {
					ContactUtils.editNumberBeforeCall(outer.fragment.getActivity(), ((PhoneEntry)outer.data).number);
				} else {
					ContactUtils.showToast(outer.fragment.getActivity(), outer.fragment.getString(R.string.noPhoneNumberMess));
				}
				break;
			case 3: // SMS
				ContactUtils.sendSms(outer.fragment.getActivity(), ((PhoneEntry)outer.data).number);
				break;
			case 4: // コピー
				ClipboardManager cm = (ClipboardManager) outer.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				PhoneEntry data = ((PhoneEntry)outer.data);
				// The number serves as both the clip label and the clip text.
				cm.setPrimaryClip(ClipData.newPlainText(data.number, data.number));
				ContactUtils.showToast(outer.fragment.getActivity(), data.number);
				break;
			case 5: // 削除
				outer.fragment.deletePhones(outer.fragment.contact.phones, (PhoneEntry) outer.data, ((PhoneEntry)outer.data).number, outer.fragment.getString(R.string.deleteTitle, outer.fragment.getString(R.string.phoneNumberName)));
				break;
			case 6: // デフォルトに設定
				PhoneEntry phone = ((PhoneEntry)outer.data);
				// Toggles the primary flag: an entry whose isPrimary is 1 is sent "0", and any
				// other value sends "1".
				if (phone != null && 1 == phone.isPrimary) {
					outer.fragment.setPhonePrimary(String.valueOf(phone.id), "0", String.valueOf(phone.rawContactId));
				} else {
					outer.fragment.setPhonePrimary(String.valueOf(phone.id), "1", String.valueOf(phone.rawContactId));
				}
				break;
			case 7: //プレフィックス対象から除外する。除外から元に戻す。
				PhoneEntry phoneItem = ((PhoneEntry)outer.data);
				// Toggles exclusion from prefix dialing. An excluded number is removed from the
				// list; otherwise its normalized form is added to the stored set
				// notPrefixPhoneNumbers.
				if (ContactUtils.isNotPrefixNumber(phoneItem.number)) {
					ContactUtils.removeNotPrefixNumber( phoneItem.number);
				} else {
					Set<String> stored = com.bumptech.glide.c_2.h().getStringSet("notPrefixPhoneNumbers", null);
					// 取得した集合は直接変更せず、複製してから保存する
					Set<String> numbers = (stored == null) ? new HashSet<>() : new HashSet<>(stored);
					numbers.add(ContactUtils.normalizeNumber(phoneItem.number));
					SharedPreferences.Editor editor = com.bumptech.glide.c_2.h().edit();
					editor.putStringSet("notPrefixPhoneNumbers", numbers);
					// commit writes the set synchronously before the menu is dismissed.
					editor.commit();
				}
				break;
			case 8: //発信ショートカット
				ContactUtils.shareContact(outer.fragment.getActivity(), outer.fragment.contact, ((PhoneEntry)outer.data).number);
				break;
			case 9: //SMSショートカット
				ContactUtils.sendContact(outer.fragment.getActivity(), outer.fragment.contact, ((PhoneEntry)outer.data).number);
				break;
			default:
				// Item 10 returns early, so the dialog stays open and the updated menu label in
				// outer.obj stays visible.
				if (which == 10) {
					// Selection can be toggled only while this app is the default call app.
					// Otherwise the user is sent to the default-apps settings screen and shown a
					// toast.
					if(ContactUtils.isDefaultCallApp(outer.fragment.getActivity())){
						if(ContactUtils.isNumberSelected(((PhoneEntry)outer.data).number)){
							//選択を解除し、メニュー名を電話番号に変更する
							ContactUtils.clearNumberSelection(((PhoneEntry)outer.data).number);
							((TextView)outer.obj).setText(((PhoneEntry)outer.data).number);
						}else {
							//選択し、メニュー名を変更する
							ContactUtils.selectNumber(outer.fragment.getActivity(), outer.fragment.contact.displayName, ((PhoneEntry) outer.data).number, false, (TextView) outer.obj);
						}
					}else{
						//アプリ選択の設定画面へ遷移する。
						Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
						outer.fragment.startActivity(intent);
						ContactUtils.showToast(outer.fragment.getActivity(), outer.fragment.getString(R.string.noDefaultCallAppMess));
					}
					// この項目ではダイアログを閉じない
					return;
				} else {
					// Prefix entries start at item 11, so item 13 reads items index 2.
					PrefixSettings entry = (PrefixSettings)items.get(which - 11);
					if (confirmFirst && ContactUtils.isSameEntry(contact, entry)) {
						ContactUtils.callNumber(outer.fragment.getActivity(), outer.fragment.contact.displayName, ((PhoneEntry)outer.data).number, true);
					} else {
						// A null entry number gives an empty label and an empty name, even when
						// entry.name is set. Otherwise both values are passed through.
						String label = entry.number;
						String theLabel = (label != null) ? label : "";
						String str = (label != null) ? entry.name : "";
						// dividePrefix equal to 1 becomes true; any other value passes false.
						ContactUtils.callWithPrefix(outer.fragment.getActivity(), outer.fragment.contact.displayName, (entry.dividePrefix == 1), theLabel, str, entry.no, ((PhoneEntry)outer.data).number, entry.numberFixed, entry.label);
					}
				}
		}
		dialog.dismiss();
	}
}
