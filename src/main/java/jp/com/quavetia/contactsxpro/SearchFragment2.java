/*
 * Lets the user pick members from the contacts of one account, with a search box, an OK counter
 * and a fast-scroll index. onCreateView inflates the layout and reads the group id, account type
 * and name and the preselected id map from the arguments. It also wires the search watcher and
 * four buttons. onViewCreated asks the contacts provider for the account's contact ids and keeps
 * the matching entries of the application's cachedAccounts as allItems. It marks preselected
 * entries checked and hands the list to a GroupUpdater on the application executor. applyFilter
 * narrows allItems as the query changes, and keyboard changes hide or show the index.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;
import jp.com.quavetia.common.view.DetectsSoftKeyboardRelativeLayout;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.CallLogEntry;

import util.ContactUtils;

public class SearchFragment2 extends ContactListFragment
		implements LoaderManager.LoaderCallbacks, KeyboardVisibilityListener {

	public AutoCompleteTextView searchBox = null;
	/** The button that clears the search box; hidden when the box is cleared. */
	public ImageView clearButton = null;
	public String searchText = "";// 検索テキスト

	public View rootView4 = null;
	/**
	 * Group id taken from the ID argument in onCreateView.
	 */
	public long groupId = 0;

	public String accountType2 = null;
	public String accountName2 = null;
	/**
	 * Preselected contacts from CONTACT_ID_LIST; only its keys are used, matched against each
	 * entry's contactId, and null means none are preselected.
	 */
	public HashMap contactIds = null;


	@Override
	public Loader onCreateLoader(int id, Bundle args) {

		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {

		Map map = (Map) data;

	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * While the soft keyboard is open the fast-scroll index is hidden; when the keyboard closes,
	 * the index is shown again for listener and the list is redrawn.
	 */
	@Override
	public void onKeyboardVisibilityChanged(boolean isOpen) {
		if (isOpen) {
			// 検索の場合はスクロールバーを非表示とする
			if (listView != null) {
				listView.indexerShown = false;
				listView.invalidate();
			}
		} else {
			if (listView != null) {
				listView.showIndexerFor(listener);
				listView.invalidate();
			}
		}
	}

	@Override
	public boolean hasSearchMode() {
		// Before onCreateView has run there is no root view, so search mode is reported as off.
		if (rootView4 == null) {
			return false;
		}
		RelativeLayout l = (RelativeLayout) rootView4.findViewById(R.id.searchLayout);

		return l.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		com.bumptech.glide.c_2.q("groupIconColor", false);

		rootView4 = inflater.inflate(R.layout.group_member_add,
				container, false);

		getArguments().getInt("ICON_NO");
		getArguments().getInt("ICON_COLOR");
		getArguments().getString("TITLE");

		DetectsSoftKeyboardRelativeLayout mainLayout = (DetectsSoftKeyboardRelativeLayout) rootView4.findViewById(R.id.baseLayout);
		// Routes soft-keyboard changes of this layout to onKeyboardVisibilityChanged.
		mainLayout.setListener(this);

		ContactUtils.setupLayout(getActivity(), mainLayout);

		// Arguments must be set before this fragment is shown; otherwise these reads throw a
		// NullPointerException.
		this.groupId = getArguments().getLong("ID");
		this.accountType2 = getArguments().getString("ACCOUNT_TYPE");
		this.accountName2 = getArguments().getString("ACCOUNT_NAME");
		this.contactIds = (HashMap) getArguments().getSerializable("CONTACT_ID_LIST");

		emptyView = (TextView) rootView4.findViewById(R.id.notFoundText);
		applyTextColor(emptyView);

		searchBox = (AutoCompleteTextView) rootView4.findViewById(R.id.keyword);
		// A threshold of 1 lets suggestions appear after the first typed character.
		searchBox.setThreshold(1);
		ContactUtils.setupSearchBox(searchBox);

		searchBox.addTextChangedListener(new SearchTextWatcher(this, 1));

		Button cancelButton = (Button) rootView4.findViewById(R.id.cancel);
		// The number tells the shared FragmentClickListener which control fired: 0 cancel, 1 OK, 2
		// clear, 3 search.
		cancelButton.setOnClickListener(new FragmentClickListener(this, 0));

		okButton = (Button) rootView4.findViewById(R.id.ok);

		LinearLayout buttonLayout = (LinearLayout) rootView4.findViewById(R.id.buttonLayout);

		ContactUtils.layoutDialogButtons(getActivity(), buttonLayout, okButton, cancelButton);

		// 白基調か黒基調かを判断する
		if("0".equals(ContactsApplication.getInstance().getThemeCode())) {
			mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
		} else {
			// Themes other than code 0 fall back either to white or to the application's
			// textColor.
			if(com.google.android.gms.internal.ads.a_2.r("1")) {
				// 背景色の確保
				mainLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
			} else {
				// 背景色の確保
				mainLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
			}
		}

		okButton.setOnClickListener(new FragmentClickListener(this, 1));

		// clearButton and the local deleteButton refer to the same view.
		ImageView deleteButton = clearButton = (ImageView) rootView4.findViewById(R.id.delete);
		ContactUtils.styleIconButton(deleteButton);
        deleteButton.setOnClickListener(new FragmentClickListener(this, 2));

		ImageView searchButton = (ImageView) rootView4.findViewById(R.id.searchButton);
		ContactUtils.styleIconButton(searchButton);
		searchButton.setOnClickListener(new FragmentClickListener(this, 3));

		return rootView4;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// アカウントに属するコンタクトIDを取得する
		ArrayList<Integer> contactIds = new ArrayList<Integer>();
		// Without an activity no query runs, the id list stays empty and no contacts are listed.
		if (getActivity() != null) {
			// 選択情報を取得する
			boolean lDrawAccount = ContactUtils.isLocalAccount(accountType2, accountName2);
			String whereStr = null;
			String[] whereStrs = null;
			// A local account is matched by a null account type and name; any other account binds
			// its type and name, in that order, to the two placeholders.
			if(lDrawAccount) {
				whereStr = RawContacts.ACCOUNT_TYPE + " IS  NULL AND " + RawContacts.ACCOUNT_NAME + " IS NULL";
				whereStrs = null;
			} else {
				whereStrs = new String[2];
				whereStrs[0] = accountType2;
				whereStrs[1] = accountName2;
				whereStr = RawContacts.ACCOUNT_TYPE + "=? AND " + RawContacts.ACCOUNT_NAME + "=?";
			}

			ContentResolver cr = getActivity().getContentResolver();

			String[] columns = {
					RawContacts.CONTACT_ID
			};

			Cursor cursor = null;
			try {
				cursor = cr.query(
						ContactsContract.RawContacts.CONTENT_URI,
						columns,
						whereStr,
						whereStrs,
						null
				);
			} catch (IllegalArgumentException ex) {
				// If the provider rejects the query, the cursor stays null and the account yields
				// no contacts.
				ex.printStackTrace();
			}

			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						// Ids are gathered per raw contact, so a contact with several raw contacts
						// in this account appears more than once; each id is narrowed to int.
						contactIds.add(cursor.getInt(0));
					}
				} finally {
					// Closed in finally, so a failing read cannot leak the cursor.
					cursor.close();
				}
			}
		}

		// 全件からコンタクトIDが一致するものをリストに追加します
		List<CallLogEntry> originalList = new ArrayList<CallLogEntry>();

		if (ContactsApplication.getInstance().cachedAccounts != null) {
			for (int i = 0; i < ContactsApplication.getInstance().cachedAccounts.size(); i++) {
				// contactId is cast to int so that its boxed Integer can equal the stored ids,
				// since a boxed Long would never match. contains is a linear search, so this
				// filter costs accounts times ids.
				if(contactIds.contains((int) ContactsApplication.getInstance().cachedAccounts.get(i).contactId)) {
					originalList.add(ContactsApplication.getInstance().cachedAccounts.get(i));
				}
			}
		}

		// allItems keeps the unfiltered account list that applyFilter starts from.
		this.allItems = originalList;

		// チェック状態を再設定する
		for(int i = 0 ; i < originalList.size() ; i++) {
			// Every entry is rewritten, so earlier checked flags are replaced by the preselected
			// set; each match adds one to checkedCount.
			if (this.contactIds != null && this.contactIds.containsKey(originalList.get(i).contactId)) {
				originalList.get(i).checked = true;
				checkedCount++;
			} else {
				originalList.get(i).checked = false;
			}
		}

		if (okButton != null) {
			// With three matches the label reads OK(3).
			okButton.setText("OK" + "(" + checkedCount + ")");
		}

		// Japanese mode uses the GroupUpdater constructor with an extra 0 and handler mode 0;
		// other locales use handler mode 1. In both cases the work runs on the application
		// executor and reports back through DataUpdateHandler.
		if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().isJapanese) {
			GroupUpdater getContacts = new GroupUpdater(new PagedRequest(0, 0, this.allItems), new DataUpdateHandler(this, 0), 0);
			ContactsApplication.getInstance().executor.submit(getContacts);
		} else if (ContactsApplication.getInstance() != null) {
			GroupUpdater getContacts = new GroupUpdater(new PagedRequest(0, 0, this.allItems), new DataUpdateHandler(this, 1));
			ContactsApplication.getInstance().executor.submit(getContacts);
		}

		// The adapter may not exist yet; when it does, it is given the full list and redrawn.
		if (allItems != null && adapter != null) {

			if (adapter != null) {
				adapter.setItems(allItems);
			}

			adapter.notifyDataSetChanged();
		}

		if (rootView4 != null) {
			RelativeLayout mainLayout = (RelativeLayout) rootView4.findViewById(R.id.baseLayout);

			if (mainLayout != null) {
				ContactUtils.refreshLayout(mainLayout);
			}
		}

		if (listView != null) {
			// After loading, the index is shown, matching the keyboard-closed state.
			listView.showIndexerFor(listener);
			listView.invalidate();
		}
	}

	/**
	 * フィルタを適用する
	 */
	public static void applyFilter(SearchFragment2 ths, String filterStr) {
		// Acts on the given fragment: a non-empty filter hides the index, while an empty one
		// leaves the index as it was. The list is narrowed from allItems using the application's
		// search function and the fragment's search flags.
		if (!TextUtils.isEmpty(filterStr)) {
			// 検索の場合はスクロールバーを非表示とする
			if (ths.listView != null) {
				ths.listView.indexerShown = false;
				ths.listView.invalidate();
			}
		}

		ArrayList<CallLogEntry> list = ContactUtils.filterContacts(
				ths.allItems, filterStr, ContactsApplication.getInstance().searchFunction,
				ths.searchNickName, ths.searchOrganization, ths.searchPhoneNumber, ths.searchEmail, ths.searchMemo, ths.searchAddress);

	    if (list == null || list.size() == 0) {
			// 見つからない場合はメッセージを表示します
			ths.emptyView.setVisibility(View.VISIBLE);

			// Even when nothing is found, the adapter receives the result as is, so the visible
			// list empties.
			if (ths.adapter != null) {
				ths.adapter.setItems(list);
			}
		} else {
	        ths.emptyView.setVisibility(View.GONE);

			if (ths.adapter != null) {
				ths.adapter.setItems(list);
			}
		}

		// The list scrolls back to the top for every filter; listView is not null-checked here, so
		// it must exist when this runs.
		ths.listView.smoothScrollToPosition(0);
	}

}
