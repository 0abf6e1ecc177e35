/*
 * Shows the call history as a list in which each number or hidden-caller label appears once,
 * backed by a CallHistoryAdapter2 whose items list and groupedCalls map are swapped in whole. The
 * data comes either from a serialized list and map cached in a SQLite table (onDefaultAppReady) or
 * from groupCallHistory, which builds both from the application's pendingAccounts. A tap dials the
 * number, optionally minus a saved default prefix, or in delete mode toggles the row's check mark;
 * a long press opens an action menu. onCreate builds the adapter before onCreateView attaches it,
 * and onDestroy clears rootView and listView.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callbacks.SearchCallback;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import jp.com.quavetia.contactsxpro.view.ObservableListView;
import jp.com.quavetia.contactsxpro.CallNumberEntry;
import app.database.CallLogCacheExpandDatabase;
import util.ContactUtils;
import app.model.PrefixSettings;

public class CallHistoryFragment2 extends CallLogFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultCallback {

	public ObservableListView listView;
	/**
	 * Replaced by a fresh empty instance in loadCallHistory and onFilterChanged, so the list view
	 * is re-pointed at the new object each time.
	 */
	public CallHistoryAdapter2 adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment instance, before any view exists, so each onCreateView attaches
		// the same adapter and keeps its data.
		adapter = new CallHistoryAdapter2(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment4, container, false);
		initViews(rootView);
		listView = (ObservableListView) rootView.findViewById(R.id.listView1);
		listView.setOnScrollListener(this);
		ContactUtils.setupListView(listView);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setScrollViewCallbacks(this);
		listView.setAdapter(adapter);
		// Three outcomes: no divider at all, a one-pixel divider in dividerColor when the a_2.q()
		// check and customColor5Enabled both pass, or otherwise the list's default divider.
		if (!ContactsApplication.getInstance().showDivider) {
			listView.setDivider(null);
		} else {
			if (com.google.android.gms.internal.ads.a_2.q() && ContactsApplication.getInstance().customColor5Enabled) {
				listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
				listView.setDividerHeight(1);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		rootView = null;
		listView = null;
	}


	@Override
	public int getDefaultState() {
		// Returns 0 once onDestroy has cleared listView; onResult stores this value as
		// pendingState.
		if (listView != null) {
			return listView.getCurrentScrollY();
		} else {
			return 0;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The bean is fetched before the mode check, so position must be a valid adapter index in
		// both branches.
		CallHistoryBean holder = adapter.getItem(position);
		if (deleteMode) {
			if (adapter != null && adapter.getCount() > position) {
				// Each tap flips the check mark and moves retryCount by one, so retryCount rises
				// and falls with the rows checked through taps; onSelectionCleared sets it back to
				// 0.
				boolean selected = !adapter.getItem(position).isChecked();
				adapter.getItem(position).setChecked(selected);
				retryCount += (selected ? 1 : -1);
				if (adapter != null) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
		} else {
			String number = holder.getNumber();
			boolean result = ContactUtils.canCallNumber(number, holder.getPresentation());
			// Taps on rows that canCallNumber rejects for their number and presentation do
			// nothing.
			if (!result) {
				return;
			}
			boolean defaultPrefixSetting = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
			if (defaultPrefixSetting) {
				SharedPreferences pref = getActivity().getSharedPreferences("DEFAULT_PREFIX", 0);
				CallNumberEntry entry = ContactUtils.loadPrefixSettings(pref);
				String prefix = ContactUtils.normalizeNumber(entry.prefix);
				String altPrefix = ContactUtils.normalizeNumber(entry.altPrefix);
				// Each flag counts as set only when its entry field is exactly 1.
				boolean altZero = entry.prefixZero == 1;
				boolean altZeroSecondary = entry.altZero == 1;
				boolean zeroSecondary = entry.prefixFlag == 1;
				boolean zero = entry.zeroFlag == 1;
				if (!TextUtils.isEmpty(number)) {
					// The main prefix wins: the alternate prefix is tried only when the main one
					// is empty or does not start the normalized number. Only the first occurrence
					// is removed, with regex characters in the prefix escaped.
					if (!TextUtils.isEmpty(prefix) && ContactUtils.normalizeNumber(number).indexOf(prefix) == 0) {
						number = ContactUtils.normalizeForPrefix(number, number);
						number = number.replaceFirst(ContactUtils.escapeRegex(prefix), "");
						// A 0 is put back when zeroFlag is 1, or when prefixZero and prefixFlag
						// are both 1. For example, with prefix 186 and zeroFlag 1, a number
						// 1863123 that normalization leaves unchanged dials as 03123.
						if (zero) {
							number = "0" + number;
						} else if (altZero && zeroSecondary) {
							number = "0" + number;
						}
					} else if (!TextUtils.isEmpty(altPrefix) && ContactUtils.normalizeNumber(number).indexOf(altPrefix) == 0) {
						number = ContactUtils.normalizeNumber(number);
						number = number.replaceFirst(ContactUtils.escapeRegex(altPrefix), "");
						// The alternate prefix gets a 0 back only when prefixZero and altZero are
						// both 1.
						if (altZero && altZeroSecondary) {
							number = "0" + number;
						}
					}
				}
			}
			// The original number is dialed when the prefix setting is off or neither prefix
			// matches.
			ContactUtils.dialNumber(getActivity(), holder.getCachedName(), number, false);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CallHistoryBean holder = adapter.getItem(position);
		boolean result = ContactUtils.canCallNumber(holder.getNumber(), holder.getPresentation());
		if (!result) {
			// Uncallable rows still get a short menu (block, delete entry, delete group) when the
			// caller is restricted, unknown or a payphone. Any other uncallable row gets no menu,
			// yet the long press is consumed either way.
			if (holder.getPresentation() == CallLog.Calls.PRESENTATION_RESTRICTED || holder.getPresentation() == CallLog.Calls.PRESENTATION_UNKNOWN || holder.getPresentation() == CallLog.Calls.PRESENTATION_PAYPHONE) {
				CharSequence[] names = new CharSequence[]{getString(R.string.addBlockCall), getString(R.string.deleteCallLogPrompt), getString(R.string.deleteCallLogGroupPrompt)};
				// This local adapter shadows the field only inside this branch.
				final CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(getActivity(), 0, names);
				AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
				builder.setTitle((CharSequence) holder.getCachedName());
				builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ActionClickListener2(19, this, holder));
				builder.create().show();
			}
			return true;
		}
		// Menu layout: 7 fixed entries, 3 shortcut entries when the caller has a cached name, one
		// block entry, then one entry per saved prefix. names is therefore sized initialSize plus
		// 1 plus the prefix count.
		ArrayList<PrefixSettings> list = ContactUtils.loadPrefixSettingsList();
		int increment = 1;
		int initialSize = 7;
		int baseIncrement = 1;
		CharSequence names[] = null;
		if (holder.getCachedName() != null) {
			initialSize = 10;
		}
		names = new CharSequence[initialSize + increment + list.size()];
		names[0] = getString(R.string.callText);
		names[1] = getString(R.string.editNumberBeforeCall);
		names[2] = getString(R.string.sendSmsTitle);
		names[3] = getString(R.string.deleteCallLogPrompt);
		names[4] = getString(R.string.deleteCallLogGroupPrompt);
		if (holder.getCachedName() == null) {
			names[5] = getString(R.string.addNewContact);
		} else {
			names[5] = getString(R.string.viewContact);
		}
		names[6] = getString(R.string.copy);
		if (holder.getCachedName() != null) {
			names[7] = getString(R.string.shortcutMenuName);
			names[8] = getString(R.string.shortcutCallMenuName);
			names[9] = getString(R.string.shortcutSMSMenuName);
		}
		// increment ends as the index of the first prefix entry: 8 without a cached name, 11 with
		// one. For example, a named caller with 2 saved prefixes gets 13 entries, with block at 10
		// and the prefixes at 11 and 12.
		increment = 7 + baseIncrement;
		if (holder.getCachedName() != null) {
			increment = 10 + baseIncrement;
			names[10] = getString(R.string.addBlockCall);
		} else {
			names[7] = getString(R.string.addBlockCall);
		}
		boolean defaultPrefixSetting = com.bumptech.glide.c_2.q("defaultPrefixSetting", false);
		PrefixSettings entry = ContactUtils.loadDefaultPrefixSettings(getActivity());
		for (int i = 0; i < list.size(); i++) {
			int index = i + increment;
			PrefixSettings callNumberEntry = list.get(i);
			// A saved prefix equal to the default prefix is labelled noPrefixCall while
			// defaultPrefixSetting is true; the others get their formatted label.
			if (defaultPrefixSetting && ContactUtils.isSamePrefix(entry, callNumberEntry)) {
				names[index] = getString(R.string.noPrefixCall);
			} else {
				names[index] = ContactUtils.formatPrefixLabel(callNumberEntry);
			}
		}
		CharSequenceArrayAdapter arrayAdapter = new CharSequenceArrayAdapter(getActivity(), 0, names);
		AlertDialogBuilder titleBuilder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
		titleBuilder.setTitle((CharSequence) holder.getCachedName());
		// The listener gets increment, the prefix list and the default entry along with the row:
		// the same values that fixed each position above.
		titleBuilder.setSingleChoiceItems(arrayAdapter, R.layout.simple_list_item, new ContactActionClickListener(this, holder, list, increment, defaultPrefixSetting, entry, 2));
		titleBuilder.create().show();
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.setFastScrollEnabled(false);
		// Started in delete mode (SelectCallLogsDeleteActivity): the OK and cancel bar shows.
		if (deleteMode) {
			showDeleteConfirmButtons();
		}
	}

	@Override
	public void onDeleteModeToggled(boolean deleteMode) {
		this.deleteMode = deleteMode;
		// Redraws every row so the new mode shows at once; check marks already set are not cleared
		// here.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setButtonsEnabled(boolean enabled) {
		// Needs rootView, so this may only run between onCreateView and onDestroy.
		View buttonLayout = rootView.findViewById(R.id.buttonLayout);
		buttonLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDefaultAppReady() {
		// Both start null and stay null if the application instance is missing or reading fails,
		// and the adapter then receives nulls.
		Map<String, ArrayList<CallHistoryBean>> groupedCalls = null;
		ArrayList<CallHistoryBean> items = null;
		try {
			if (ContactsApplication.getInstance() != null) {
				CallLogCacheExpandDatabase db = CallLogCacheExpandDatabase.getInstance(ContactsApplication.getInstance());
				SQLiteDatabase database = db.getWritableDatabase();
				Cursor cursor = null;
				byte[] blob1 = null;
				byte[] blob2 = null;
				try {
					cursor = database.rawQuery("SELECT CACHE_LIST, CACHE_MAP  FROM CALL_CACHE_EXPAND", null);
					// If several rows exist, the last one wins. With no rows both blobs stay null,
					// deserializeList then throws, the outer catch logs it, and neither value is
					// set.
					while (cursor.moveToNext()) {
						blob1 = cursor.getBlob(0);
						blob2 = cursor.getBlob(1);
					}
				} finally {
					cursor.close();
				}
				items = deserializeList(blob1);
				// If the map fails to decode after the list succeeded, items is set and
				// groupedCalls stays null.
				groupedCalls = deserializeMap(blob2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.items = items;
		adapter.groupedCalls = groupedCalls;
		adapter.notifyDataSetChanged();
		hideLayoutBackground();
	}

	/**
	 * Reads one Java-serialized object and casts it to ArrayList. IOException or
	 * ClassNotFoundException yields null, while a null array or an object of another type throws
	 * to the caller.
	 */
	public static ArrayList deserializeList(byte[] bytes)
	{
		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
			ArrayList list = (ArrayList)new ObjectInputStream(stream).readObject();
			return list;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as deserializeList but casts to Map; a null array throws instead of returning null.
	 */
	public static Map deserializeMap(byte[] bytes)
	{
		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
			Map map = (Map)new ObjectInputStream(stream).readObject();
			return map;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void loadCallHistory(boolean forceLoadRecentCalls)
	{
		// When pendingAccounts is loaded, a ContactTaskRunnable is submitted to the application's
		// executor with a SearchCallback built from this fragment and forceLoadRecentCalls.
		// Otherwise the list is reset to empty at once, which uses listView and so needs a created
		// view.
		if ((ContactsApplication.getInstance() != null) && (ContactsApplication.getInstance().pendingAccounts != null)) {
			ContactTaskRunnable object = new ContactTaskRunnable(ContactsApplication.getInstance().pendingAccounts, new SearchCallback(this, forceLoadRecentCalls));
			ContactsApplication.getInstance().executor.submit(object);
		} else {
			adapter = new CallHistoryAdapter2(this);
			listView.setAdapter(adapter);
			adapter.items = new ArrayList<>();
			adapter.groupedCalls = new HashMap<>();
			adapter.notifyDataSetChanged();
			hideLayoutBackground();
			ContactUtils.notifyCallHistoryChanged(getActivity());
		}
	}

	/**
	 * Walks pendingAccounts in order. The group key is a localized label for unknown, restricted
	 * or payphone callers and for numbers that isPrivateNumber flags; otherwise it is a key that
	 * findMatchingKey returns from the existing groups, or else the number itself.
	 */
	public static results.GroupResult groupCallHistory(boolean applyFilter) {

		results.GroupResult result = new results.GroupResult(16);
		String unknownNumberPattern = ContactsApplication.getInstance().getString(R.string.unknownNumber);
		String privateNumberPattern = ContactsApplication.getInstance().getString(R.string.private_num);
		String payphonePattern = ContactsApplication.getInstance().getString(R.string.payphone);
		// Holds whether the current call's key already has a group; every branch below sets it
		// before it is read.
		boolean callTypeVisible = true;
		ArrayList items = new ArrayList();
		HashMap groups = new HashMap();
		for (int i = 0; i < ContactsApplication.getInstance().pendingAccounts.size(); i++) {
			CallHistoryBean bean = ContactsApplication.getInstance().pendingAccounts.get(i);
			// A call passes when applyFilter is false, when matchesCallFilter accepts the shared
			// filter settings, or when its type matches an enabled filter. The filters are
			// incoming, outgoing, and missed, which also takes rejected and blocked calls.
			if ((!applyFilter) || (
					ContactUtils.matchesCallFilter(historyMethod, incomingFilter, outgoingFilter, missedFilter)) || (
					(applyFilter) && (incomingFilter == 1) && (bean.getType() == CallLog.Calls.INCOMING_TYPE)) || (
					outgoingFilter == 1) && (bean.getType() == CallLog.Calls.OUTGOING_TYPE) || (
					missedFilter == 1) && ((bean.getType() == CallLog.Calls.MISSED_TYPE) || (bean.getType() == CallLog.Calls.REJECTED_TYPE) || (bean.getType() == CallLog.Calls.BLOCKED_TYPE))) {
				ArrayList group = null;
				String str = null;
				int type = bean.getPresentation();
				if (type == CallLog.Calls.PRESENTATION_UNKNOWN) {
					str = unknownNumberPattern;
					callTypeVisible = groups.containsKey(str);
				} else if (type == CallLog.Calls.PRESENTATION_RESTRICTED) {
					str = privateNumberPattern;
					callTypeVisible = groups.containsKey(str);
				} else if (type == CallLog.Calls.PRESENTATION_PAYPHONE) {
					str = payphonePattern;
					callTypeVisible = groups.containsKey(str);
				} else if (!ContactUtils.isPrivateNumber(bean.getNumber())) {
					str = findMatchingKey(bean.getNumber(), groups);
					if (str == null) {
						str = bean.getNumber();
						callTypeVisible = false;
					} else {
						callTypeVisible = true;
					}
				} else {
					str = unknownNumberPattern;
					callTypeVisible = groups.containsKey(str);
				}
				// The first call for a key becomes a top-level item, collapsed and marked not
				// inside a list, and starts a new group; later calls only join that group. For
				// example, calls A, B, A give items [A, B] and groups {A: [A, A], B: [B]}.
				if (callTypeVisible != false) {
					group = (ArrayList) groups.get(str);
					bean.setInsideList(true);
					group.add(bean);
				} else {
					bean.setOpen(false);
					bean.setInsideList(false);
					items.add(bean);
					group = new ArrayList();
					group.add(bean);
					groups.put(str, group);
				}
			}
		}
		result.items = items;
		result.groups = groups;
		return result;
	}

	@Override
	public void onResult(ScrollDirection scrollInfo) {
		// The scroll offset is saved in pendingState every time, but is passed to
		// saveScrollPosition only when the title bar is shown.
		pendingState = getDefaultState();
		if (ContactsApplication.getInstance().showTitleBar) {
			ContactUtils.saveScrollPosition((AppCompatActivity) getActivity(), scrollInfo, pendingState);
		}
	}

	@Override
	public void onFilterChanged() {
		// Drops all rows by attaching a new empty adapter; unlike loadCallHistory, this does not
		// call hideLayoutBackground or notifyCallHistoryChanged.
		adapter = new CallHistoryAdapter2(this);
		listView.setAdapter(adapter);
		adapter.items = new ArrayList<>();
		adapter.groupedCalls = new HashMap<>();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFilterReset() {
		loadCallHistory(false);
	}

	/**
	 * The grouped list is filled: the loading indicator goes, and the no-history text shows while
	 * the list is empty.
	 */
	public void updateListState() {
		hideLayoutBackground();
		// Skipped once onDestroy has cleared rootView.
		if (rootView != null) {
			View noCallLogText = rootView.findViewById(R.id.noCallLogText);
			noCallLogText.setVisibility(adapter != null && adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onCallLogsLoaded() {
		loadCallHistory(true);
	}

	@Override
	public void onLoaderStateChanged(int visibility) {
		if (listView != null) {
			// visibility is passed straight to setVisibility, so it should be one of the View
			// visibility constants.
			listView.setVisibility(visibility);
		}
	}

	@Override
	public void onSelectionCleared() {
		// Check marks are cleared in both places they live: the adapter's items and the
		// application's pendingAccounts.
		retryCount = 0;
		if (adapter != null && adapter.items != null) {
			for (int i = 0; i < adapter.items.size(); i++) {
				if (adapter.getItem(i).isChecked()) {
					adapter.getItem(i).setChecked(false);
				}
			}
		}
		if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().pendingAccounts != null) {
			for (int i = 0; i < ContactsApplication.getInstance().pendingAccounts.size(); i++) {
				if (ContactsApplication.getInstance().pendingAccounts.get(i).isChecked()) {
					ContactsApplication.getInstance().pendingAccounts.get(i).setChecked(false);
				}
			}
		}
	}
}
