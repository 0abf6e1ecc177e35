/*
 * Serves many dialogs with one listener, branching on `mode` to run different dialog actions. The
 * four `Object` fields are cast to different types in each branch, so a caller must pass the types
 * that mode expects. `which`, the tapped item index, is used as an index into a list in modes 0,
 * 4, 5, 6 and 7. In mode 2 it selects edit, copy or delete. Modes 4 to 7 hand the chosen value
 * back through the activity result and finish the activity. Any mode outside 0 to 7 saves dial-pad
 * sizes instead.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.ContactUtils;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import jp.com.quavetia.contactsxpro.AddressEntry;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.ConnectionConfig;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.EmailEntry;
import jp.com.quavetia.contactsxpro.MemoEntry;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import app.model.Range;
import app.model.ThemeOption;

public final class MultiModeDialogClickListener implements DialogInterface.OnClickListener{
	/**
	 * Values 0 to 7 each have their own branch; any other value falls through to `default`.
	 */
	public final int mode;
	public final Object target;
	public final Object source;
	public final Object extra;
	public final Object data;

	/**
	 * The argument order is target, source, extra, data, then mode. The second constructor fixes
	 * mode 1.
	 */
	public MultiModeDialogClickListener(Object target,
			Object source, Object extra, Object data, int m) {
		mode = m;
		this.target = target;
		this.source = source;
		this.extra = extra;
		this.data = data;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (mode) {
		// `which` selects the account, and the content area is replaced by an editor for that
		// account's raw contact.
		case 0: {
			final FragmentTransaction ft = (FragmentTransaction) source;
			List<AccountEntry> accounts = (List<AccountEntry>) data;
			ft.replace(
					android.R.id.content,
					ContactEditorFragment.newInstance(
							(String) extra,
							accounts.get(which).rawContactId));
			ft.commit();
			dialog.dismiss();
			break;
		}
		// The targets list is rebuilt from the adapter. Ranges ending in 2 or -4 are dropped
		// first. Then each adapter item whose `cancelled` flag is set adds a `Range` ending in -4
		// if finished, else 2, with the url and byte count from `data` at the same index. So
		// adapter items and `data` must line up by index.
		case 1:
			final AddMailFixedPhraseActivity fActivity = (AddMailFixedPhraseActivity) target;
			final TextView fTxtSelectCount = (TextView) extra;
			fActivity.removeAllTargets();
			if (fActivity.targets != null) {
				final ArrayList<Range> removeList = new ArrayList<Range>();
				for (Range range : (ArrayList<Range>) fActivity.targets) {
					if (range != null && range.end == 2 || range.end == -4) {
						removeList.add(range);
					}
				}
				fActivity.targets.removeAll(removeList);
			}
			if (((GroupCheckAdapter) source).items != null) {
				for (int i = 0; i < ((GroupCheckAdapter) source).items.size(); i++) {
					if (((DownloadState) ((GroupCheckAdapter) source).items.get(i)).cancelled) {
						int end;
						if (((DownloadState) ((GroupCheckAdapter) source).items.get(i)).finished) {
							end = -4;
						} else {
							end = 2;
						}
						fActivity.targets.add(new Range(-1,
								end,
								((List<DownloadState>) data).get(i).url,
								String.valueOf(((List<DownloadState>) data).get(i).downloadedBytes)));
					}
				}
			}
			fTxtSelectCount.setText(fActivity.buildTargetSummary());
			break;
		// `which` 0 edits the address, 1 copies it to the clipboard, and 2 deletes it. Edit and
		// delete run only when the fragment is editable. With more than one account, edit first
		// shows an account picker answered by `DialogCancelListener` mode 12.
		case 2:
			if (which == 0) {
				final ContactViewHolder4 holder = (ContactViewHolder4) target;
				if (holder.fragment.isEditable()) {
					final ArrayList<AccountEntry> accounts = (ArrayList<AccountEntry>) source;
					if (accounts.size() > 1) {
						CharSequenceArrayAdapter addressEditAdapter =
								new CharSequenceArrayAdapter(holder.fragment.getActivity(), 0, (CharSequence[]) extra);
						AlertDialogBuilder builder =
								new AlertDialogBuilder(new ContextThemeWrapper(
										holder.fragment.getActivity(), R.style.AppMaterialTheme_All));
						builder.setTitle(holder.fragment.getString(
								R.string.selectEditAccountDialogMess));
						builder.setSingleChoiceItems(addressEditAdapter,
								R.layout.simple_list_item,
								new DialogCancelListener(this, 12));
						builder.create().show();
					} else {
						final ArrayList list = holder.fragment.contact.addresses;
						holder.fragment.showAddressDialog(list,
								(AddressEntry) data);
					}
				}
			} else if (which == 1) {
				final String addressStr = ContactUtils.formatAddress(
						(AddressEntry) data);
				final ClipboardManager cm = (ClipboardManager)
						((ContactViewHolder4) target).fragment.getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
				final ClipData d = ClipData.newPlainText("address", addressStr);
				cm.setPrimaryClip(d);
				ContactUtils.showCopiedToast(
						((ContactViewHolder4) target).fragment.getActivity(), addressStr);
			} else if (which == 2) {
				final ContactViewHolder4 holder = (ContactViewHolder4) target;
				if (holder.fragment.isEditable()) {
					final ArrayList list = holder.fragment.contact.addresses;
					final AddressEntry addressEntry = (AddressEntry) data;
					String label = addressEntry.label;
					if (label == null) {
						label = "";
					}
					// The parts are joined with no separators, and null parts become empty.
					// Japanese order runs from postal code to street; otherwise it runs from
					// street to postal code. For example, street "1 Main" and city "Town", other
					// parts null, give "1 MainTown" in the non-Japanese order.
					final StringBuilder sAddress = new StringBuilder();
					if (ContactsApplication.getInstance().isJapanese) {
						sAddress.append(addressEntry.postalCode == null ? "" : addressEntry.postalCode)
								.append(addressEntry.region == null ? "" : addressEntry.region)
								.append(addressEntry.city == null ? "" : addressEntry.city)
								.append(addressEntry.neighborhood == null ? "" : addressEntry.neighborhood)
								.append(addressEntry.street == null ? "" : addressEntry.street);
					} else {
						sAddress.append(addressEntry.street == null ? "" : addressEntry.street)
								.append(addressEntry.neighborhood == null ? "" : addressEntry.neighborhood)
								.append(addressEntry.city == null ? "" : addressEntry.city)
								.append(addressEntry.region == null ? "" : addressEntry.region)
								.append(addressEntry.postalCode == null ? "" : addressEntry.postalCode);
					}
					final String value = android.support.v4.media.a_2.q(label)
							.append(sAddress.toString()).toString();
					holder.fragment.deleteAddresses(list, addressEntry, value,
							holder.fragment.getString(R.string.deleteTitle,
							holder.fragment.getString(R.string.addressName)));
				}
			}
			// Dismissed whatever `which` was chosen.
			dialog.dismiss();
			break;
		// With a null `source`, a new note is inserted. A profile writes it to its own raw
		// contact. Otherwise, no accounts ends the branch without dismissing, one account gets the
		// note directly, and several open an account picker carrying the note text. With a
		// non-null `source`, every memo matched by `findMatchingMemos` is updated by `_id` to the
		// new text.
		case 3: {
			if (source == null) {
				ContactEditFragment midFragment = (ContactEditFragment) target;
				if (midFragment.isProfile) {
					ContactEditFragment.insertNote(midFragment,
							((EditText) extra).getText().toString(),
							midFragment.contact.rawContactId);
				} else {
					final ArrayList<AccountEntry> accounts =
							ContactUtils.getAccounts(midFragment.getActivity(),
									midFragment.contact.rawContactId);
					if (accounts.isEmpty()) {
						break;
					}
					if (accounts.size() == 1) {
						ContactEditFragment.insertNote(midFragment, ((EditText) extra).getText().toString(),
								accounts.get(0).rawContactId);
					} else {
						String note = ((EditText) extra).getText().toString();
						CharSequence[] accountTypeUris;
						// An account with an empty display name is listed under the default
						// account type label.
						accountTypeUris = new CharSequence[accounts.size()];
						for (int i = 0; i < accounts.size(); i++) {
							accountTypeUris[i] = TextUtils.isEmpty(
									accounts.get(i).displayName)
									? midFragment.getString(
									R.string.account_type_default)
									: accounts.get(i).displayName;
						}
						CharSequenceArrayAdapter accountsAdapter =
								new CharSequenceArrayAdapter(midFragment.getActivity(), 0, accountTypeUris);
						AlertDialogBuilder builder =
								new AlertDialogBuilder(new ContextThemeWrapper(
										midFragment.getActivity(), R.style.AppMaterialTheme_All));
						builder.setTitle(midFragment.getString(R.string.selectEditAccountDialogMess));
						builder.setSingleChoiceItems(accountsAdapter,
								R.layout.simple_list_item,
								new DialogClickHandler(note, accounts, midFragment));
						builder.create().show();
					}
				}
			} else {
				final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ContactEditFragment fragment = (ContactEditFragment) target;
				List<MemoEntry> entries = (List<MemoEntry>) data;
				ArrayList<MemoEntry> newEntries = ContactEditFragment.findMatchingMemos(entries, (MemoEntry) source);
				for (int i = 0; i < newEntries.size(); i++) {
					ops.add(ContentProviderOperation
							.newUpdate(fragment.getDataUri())
							.withSelection("_id" + " = ?",
									new String[] {String.valueOf(newEntries.get(i).id)})
							.withValue("mimetype", "vnd.android.cursor.item/note")
							.withValue("data1", ((EditText) extra).getText().toString())
							.build());
				}
				// The batch runs on a worker thread. `shutdown` after `submit` lets the task
				// finish, then releases the pool.
				final ExecutorService service = Executors.newCachedThreadPool();
				service.submit(new BackgroundTask(ops));
				service.shutdown();
			}
			break;
		}
		// Returns a shortcut result: the contact URI as data, and the map filled with package,
		// activity, `ACTION_VIEW` and the number at index `which`.
		case 4: {
			final Intent intent = new Intent();
			intent.setData(Uri.parse(((CallLogEntry) source).contactUri));
			HashMap<String, String> mapStr = (HashMap<String, String>)extra;
			ContactListFragment fragment = (ContactListFragment) target;
			mapStr.put("PACKAGE_NAME",
					fragment.getActivity().getPackageName());
			mapStr.put("ACTIVITY_NAME",
					"DialPadActivity");
			mapStr.put("ACTION_NAME",
					Intent.ACTION_VIEW);
			mapStr.put("callNumber",
					((ArrayList<PhoneEntry>) data).get(which).number);
			intent.putExtra("SHORTCUTX_MAP", mapStr);
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
			dialog.dismiss();
			break;
		}
		// Fills the `ConnectionConfig` with the caller's name as label and the chosen number as
		// host, returns it, and finishes with the exit transition.
		case 5: {
			final Intent intent = new Intent();
			((ConnectionConfig) source).label = ((CallLogEntry) extra).name;
			((ConnectionConfig) source).host =
					((ArrayList<PhoneEntry>) data).get(which).number;
			intent.putExtra("blockCallNumberBean", ((ConnectionConfig) source));
			ContactListFragment fragment = (ContactListFragment) target;
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finishAfterTransition();
			dialog.dismiss();
			break;
		}
		// Like mode 5, but fills a `ThemeOption`'s label and key and returns it under
		// "callTimerNumberBean".
		case 6: {
			final Intent intent = new Intent();
			((ThemeOption) source).label = ((CallLogEntry) extra).name;
			((ThemeOption) source).key =
					((ArrayList<PhoneEntry>) data).get(which).number;
			intent.putExtra("callTimerNumberBean", ((ThemeOption) source));
			ContactListFragment fragment = (ContactListFragment) target;
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
			dialog.dismiss();
			break;
		}
		// `which` indexes the email list. A `Range(-1, 1, name, address)` is added to the caller's
		// list, and the whole list is returned.
		case 7: {
			final EmailEntry email =
					((ArrayList<EmailEntry>) extra).get(which);
			final Range emailFixedPhraseBean =
					new Range(-1, 1,
					((CallLogEntry) source).name, email.address);
			final ArrayList<Range> emailFixedPhraseBeanList =
					(ArrayList<Range>)data;
			emailFixedPhraseBeanList.add(emailFixedPhraseBean);
			final Intent intent = new Intent();
			intent.putExtra("emailFixedPhraseBeanList", emailFixedPhraseBeanList);
			ContactListFragment fragment = (ContactListFragment) target;
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
			dialog.dismiss();
			break;
		}
		// Width and height are clamped to at least 20: a progress of 12 is stored as 20, and 35
		// stays 35. The spinner's index is stored as "position", and `commit` writes
		// synchronously.
		default:
			final int width = ((SeekBar) source).getProgress();
			final int height = ((SeekBar) extra).getProgress();
			final int textSize = ((Spinner) data).getSelectedItemPosition();
			SharedPreferences.Editor editor = DialPadActivity.sizePrefs.edit();
			editor.putInt("width", width < 20 ? 20 : width);
			editor.putInt("height", height < 20 ? 20 : height);
			editor.putInt("position", textSize);
			editor.commit();
			dialog.dismiss();
			break;
		}
	}

	/**
	 * The list goes to `data` and the view to `extra`, matching the casts made in the mode 1
	 * branch.
	 */
	public MultiModeDialogClickListener(AddMailFixedPhraseActivity activity,
			GroupCheckAdapter adapter, ArrayList list, TextView view) {
		mode = 1;
		target = activity;
		source = adapter;
		data = list;
		extra = view;
	}
}
