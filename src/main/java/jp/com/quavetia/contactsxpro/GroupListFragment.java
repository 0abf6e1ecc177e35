/*
 * Shows the device's contact groups as an expandable list, with user-made folders as parent rows
 * that hold groups, and doubles as a group picker when launched with picker flags. Settings and
 * picker flags are read in onCreate, the view and adapter are built in onCreateView, and the
 * loader started in onViewCreated and restarted on every onResume delivers data to onLoadFinished.
 * onLoadFinished rebuilds the parallel groupRows and childRows lists, hands them to the adapter
 * and re-expands the folders whose ids are in expandedFolderIds. The static dialog and binding
 * helpers take the fragment as a parameter and read its display flags and lists.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import contacts.loader.GroupLoader;

import app.model.DownloadState;
import app.model.RetryPolicy;
import app.model.Stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.view.ObservableExpandableListView;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

/**
 * Fragment that is the loader callback, the list's scroll callback and the Counter source for the
 * current scroll offset.
 */
public class GroupListFragment extends Fragment implements LoaderManager.LoaderCallbacks,
		ResultCallback, Counter {

	/**
	 * Null until onCreateView and again after onDestroy, so callers such as onLoadFinished check
	 * it before looking up child views.
	 */
	public View rootView = null;
	public int fontSize = 0;
	/**
	 * Text size for row labels, derived from fontSize in onCreate.
	 */
	public long textSize = 0;
	/**
	 * One of "0" to "3" selects how applyGroupTextStyle marks system groups; any other value
	 * leaves them unstyled.
	 */
	public String systemGroupStyle = null;
	public GroupLoader loader = null;
	public ObservableExpandableListView listView = null;
	/**
	 * Groups from the last load; an entry whose state is 1 is shown checked in the select dialog
	 * and is the only kind placed under a folder.
	 */
	public ArrayList<DownloadState> groupData = null;
	/**
	 * Groups built from the ids collected out of groupData; each becomes either a top-level row or
	 * a child of a folder.
	 */
	public ArrayList accountGroups = null;
	public ContactGroupAdapter adapter = null;
	/**
	 * One map per list row, keyed by "groupfolderid", "title", "count" and more; a groupfolderid
	 * of -1 marks a plain group and any other value a folder.
	 */
	public ArrayList<Map> groupRows = null;
	/**
	 * Kept index-aligned with groupRows: entry i is the list of child maps shown under row i,
	 * empty for plain groups.
	 */
	public ArrayList childRows = null;
	public ArrayList folderRecords = null;
	public ArrayList folderLinks = null;
	/**
	 * Member counts of groups that sit inside a folder, keyed by group id, so child rows can show
	 * them.
	 */
	public HashMap groupCounts = null;
	public boolean showNoGroup = false;
	public boolean showContactsGroup = true;
	public boolean contactPicker = false;
	public boolean contactPickerShimeji = false;
	public boolean pickBlockCallGroup = false;
	public boolean pickCallTimerGroup = false;
	public boolean pickMailPhraseGroup = false;
	public int iconNo = 0;
	public int iconColor = 0;
	/**
	 * Cleared by onCreate only if "OPEN_FOLDER_ID_SAVE_KEY" holds a set; otherwise starts empty so
	 * onLoadFinished can always iterate it.
	 */
	public int pendingSelection = 0;
	public ColorPickerPreference2 colorPicker = null;
	public boolean showGroupIcon = true;
	public AlertDialog dialog = null;
	public String pickerUri = null;
	public boolean lineBreak = false;
	public boolean showAccount = true;
	public boolean showCount = true;
	public int groupIconSizeIndex = 0;
	public int groupIconPx = 0;

	/**
	 * Holds Integer folder ids, matched against each row's "groupfolderid" to decide which rows to
	 * expand.
	 */
	public ArrayList expandedFolderIds = new ArrayList();
	/**
	 * Static, so the last scroll offset is shared across every instance of this fragment and
	 * survives view recreation.
	 */
	public static int scrollPosition;

	/**
	 * Launchers are registered in field initialisers because AndroidX requires registration before
	 * the fragment reaches the created state; each handler gets its own index 0 to 4 to tell the
	 * results apart.
	 */
	public final ActivityResultLauncher launcherOne = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultHandler3(this, 0));
	public final ActivityResultLauncher launcherTwo = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultHandler3(this, 1));
	public final ActivityResultLauncher launcherThree = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultHandler3(this, 2));
	public final ActivityResultLauncher launcherFour = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultHandler3(this, 3));
	public final ActivityResultLauncher launcherFive = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new ActivityResultHandler3(this, 4));

	/**
	 * Records the list's vertical offset on each scroll callback and, when the title bar is
	 * enabled, forwards the direction and offset so the activity can react.
	 */
	@Override
	public final void onResult(ScrollDirection scrollDirection) {
		if (listView != null) {
			scrollPosition = listView.getCurrentScrollY();
		}
		if (ContactsApplication.getInstance().showTitleBar) {
			ContactUtils.updateScrollPosition((AppCompatActivity) getActivity(), scrollDirection, scrollPosition);
		}
	}

	/**
	 * Reports the last recorded scroll offset through the Counter interface.
	 */
	@Override
	public final int getCount() {
		return scrollPosition;
	}

	/**
	 * Reads display settings and picker flags before any view exists, since onCreateView and the
	 * binding helpers depend on them.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		fontSize = com.bumptech.glide.c_2.o(18, "fontsize");
		showGroupIcon = com.bumptech.glide.c_2.q("showGroupIcon", true);
		showAccount = com.bumptech.glide.c_2.q("showAccount", true);
		showCount = com.bumptech.glide.c_2.q("showCount", true);
		groupIconSizeIndex = Integer.parseInt(com.bumptech.glide.c_2.p("groupIconSize", "0"));
		groupIconPx = ContactUtils.getIconSizePx(getActivity(), groupIconSizeIndex);
		Bundle arguments = getArguments();
		if (arguments != null) {
			contactPicker = getArguments().getBoolean("CONTACT_PICKER");
			contactPickerShimeji = getArguments().getBoolean("CONTACT_PICKER_SHIMEJI");
			pickBlockCallGroup = getArguments().getBoolean("pickBlockCallNumberGroup");
			pickCallTimerGroup = getArguments().getBoolean("pickCallTimerNumberGroup");
			pickMailPhraseGroup = getArguments().getBoolean("pickMailFixedPhraseList");
			pickerUri = getArguments().getString("CONTACT_PICKER_URI");
			// Any picker mode removes the options menu again, so a picker screen shows only the
			// list.
			if (contactPicker || contactPickerShimeji || pickBlockCallGroup || pickCallTimerGroup || pickMailPhraseGroup) {
				setHasOptionsMenu(false);
			}
		}
		// Labels use two thirds of the font size, rounded: the default 18 gives 11.88, which
		// becomes 12.
		textSize = Math.round(fontSize * 0.66);
		systemGroupStyle = com.bumptech.glide.c_2.p("systemGroupStyle", "0");
		showNoGroup = com.bumptech.glide.c_2.q("isShowNoGroup", false);
		showContactsGroup = com.bumptech.glide.c_2.q("isShowContactsGroup", true);
		lineBreak = com.bumptech.glide.c_2.q("lineBreak", false);
		// Restore the ids of the folders that were left expanded
		Set set = com.bumptech.glide.c_2.h().getStringSet("OPEN_FOLDER_ID_SAVE_KEY", null);
		if (set != null) {
			// Entries that are not numeric are logged and skipped, so one bad entry does not
			// discard the rest; an entry such as "7" becomes the Integer 7.
			ArrayList arrList = new ArrayList(set);
			ArrayList result = new ArrayList();
			for (int i = 0; i < arrList.size(); i++) {
				if (arrList.get(i) != null) {
					try {
						int id = Integer.parseInt((String) arrList.get(i));
						result.add(Integer.valueOf(id));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
				}
			}
			if (result != null) {
				expandedFolderIds = result;
			}
		}
	}

	/**
	 * Called by the LoaderManager for id 1; the new loader is also kept in the field so
	 * onLoadFinished can tell whether it has been reset.
	 */
	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		loader = new GroupLoader(getActivity(), showContactsGroup);
		return loader;
	}

	/**
	 * Builds the list view and adapter, places an ad for some picker modes, and, if a previous
	 * load left data behind, rebinds it at once instead of waiting for the loader.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment1, container, false);

		RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);

		if (ContactsApplication.getInstance() != null && com.google.android.gms.internal.ads.a_2.q()) {
			ContactUtils.setBackgroundImage("groupTabBackgroundImg", topLayout, false);
		}

		RelativeLayout baseLayout = (RelativeLayout) rootView.findViewById(R.id.baseLayout);
		// The contact, block-call and mail-phrase pickers carry their own bottom ad; every other
		// non-picker screen only gets padding, and the shimeji and call-timer pickers get neither.
		if (ThemeUtils.isAdEnabled()) {
			if (contactPicker || pickBlockCallGroup || pickMailPhraseGroup) {
				AdAppCompatActivity activity = (AdAppCompatActivity) getActivity();
				FragmentActivity context = getActivity();
				if (ConsentManager.canShowAds()) {
					char[] chars = ContactUtils.chars;
					int viewId = View.generateViewId();
					AdSize adSize = ThemeUtils.getAdSize(context, topLayout);
					// Falls back to 50 dp when no size is known or its height is zero, then
					// converts to pixels for the minimum height.
					int minHeight = 50;
					if (adSize != null && adSize.getHeight() != 0) {
						minHeight = adSize.getHeight();
					}
					minHeight = ContactUtils.dpToPx(minHeight, context);
					AdView adView = new AdView(context);
					adView.setId(viewId);
					adView.setBackgroundColor(ContactUtils.getAdBackgroundColor());
					adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					adView.setMinimumHeight(minHeight);
					adView.setAdSize(adSize);
					// The ad is pinned to the bottom of topLayout and baseLayout is then laid out
					// above it through the generated id, so the list never sits under the ad.
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
					topLayout.addView(adView, adParams);
					adView.loadAd(new AdRequest.Builder().build());
					((RelativeLayout.LayoutParams) baseLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, viewId);
					// Stored on the activity so it can manage the ad view it owns.
					activity.adView = adView;
				}
			} else {
				ThemeUtils.setAdPadding(getActivity(), baseLayout);
			}
		} else if (contactPicker || pickBlockCallGroup || pickMailPhraseGroup) {
		} else {
			ThemeUtils.setAdPadding(getActivity(), baseLayout);
		}

		if (contactPicker || contactPickerShimeji || pickBlockCallGroup || pickCallTimerGroup || pickMailPhraseGroup) {
		} else {
			char[] chars = ContactUtils.chars;
		}

		// Picker screens get a solid background instead of the tab image set above.
		if (contactPicker || contactPickerShimeji || pickBlockCallGroup || pickCallTimerGroup || pickMailPhraseGroup) {
			if (ContactsApplication.getInstance() != null && com.google.android.gms.internal.ads.a_2.q()) {
				topLayout.setBackgroundColor(ContactsApplication.getInstance().textColor);
			} else {
				topLayout.setBackgroundColor(
						ContextCompat.getColor(getActivity(), R.color.white));
			}
		}

		listView = rootView.findViewById(R.id.list);
		ContactUtils.setupListView(listView);
		listView.setScrollViewCallbacks(this);
		// The divider is removed when dividers are off; a custom one-pixel divider is used only
		// when the custom colour is enabled.
		if (ContactsApplication.getInstance() != null && !ContactsApplication.getInstance().showDivider) {
			listView.setDivider(null);
		} else if (ContactsApplication.getInstance() != null && com.google.android.gms.internal.ads.a_2.q()
				&& ContactsApplication.getInstance().customColor5Enabled) {
			ColorDrawable colorDrawable = new ColorDrawable(ContactsApplication.getInstance().dividerColor);
			listView.setDivider(colorDrawable);
			listView.setDividerHeight(1);
		}
		listView.setOnGroupClickListener(new GroupItemClickListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this));

		// groupRows starts empty here; childRows is whatever a previous load left, possibly null,
		// and onLoadFinished replaces both.
		groupRows = new ArrayList();
		groupCounts = new HashMap();
		adapter = new ContactGroupAdapter(this, getActivity(), groupRows,
				new String[]{"parentgroupname"}, new int[]{android.R.id.text1},
				childRows, new String[]{"title"},
				new int[]{android.R.id.text1});
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		// Long-press is enabled when neither contact picker flag is set, or whenever the
		// block-call or call-timer group picker is active.
		if (!contactPicker && !contactPickerShimeji || pickBlockCallGroup || pickCallTimerGroup) {
			listView.setOnItemLongClickListener(new GroupLongClickListener(this));
		}

		// A non-null accountGroups means data from an earlier load is still held, for example when
		// only the view was recreated, so the saved folders are expanded again.
		if (accountGroups != null) {
			if (expandedFolderIds != null) {
				for (int i = 0; i < expandedFolderIds.size(); i++) {
					for (int j = 0; j < groupRows.size(); j++) {
						Map data = groupRows.get(j);
						if (expandedFolderIds.get(i) != null && ((Integer) expandedFolderIds.get(i)).equals((Integer) data.get("groupfolderid"))) {
							listView.expandGroup(j);
						}
					}
				}
			}
			adapter.groups = groupRows;
			adapter.children = childRows;
			adapter.notifyDataSetChanged();
		}
		return rootView;
	}

	/**
	 * Returns the account type on its own line for use as a label suffix, e.g. "x" gives "\nx"; a
	 * null type gives the localized default account label instead.
	 */
	public final String accountTypeSuffix(String type) {
		String result = type == null ? "\n" + getString(R.string.account_type_default) : "";
		result = type != null ? "\n" + type : result;
		return result;
	}

	/**
	 * Opens a rename dialog for a system group only if renaming system groups is allowed by the
	 * "systemGroupNameKey" setting; otherwise shows an error toast and returns.
	 */
	public static void showEditSystemGroupNameDialog(GroupListFragment fragment, String newStr, long groupID) {
		fragment.getActivity();
		char[] chars = ContactUtils.chars;
		boolean allow = com.bumptech.glide.c_2.q("systemGroupNameKey", false);
		if (!allow) {
			ContactUtils.showToast(fragment.getActivity(), fragment.getString(R.string.systemGroupChangeNameErrorMess));
			return;
		}
		LayoutInflater li = LayoutInflater.from(fragment.getActivity());
		View view = li.inflate(R.layout.edit_systemgroupname_dialog, null);
		EditText editText = view.findViewById(R.id.edittext);
		editText.setText(newStr);
		AlertDialogBuilder builder = new AlertDialogBuilder(
				new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
		builder.setTitle(fragment.getString(R.string.editGroupNamePrompt));
		builder.setView(view)
				.setPositiveButton("OK", new EmptyDialogListener(4))
				.setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogListener(3));
		AlertDialog dialog = builder.create();
		// The OK button listener does nothing by itself; the show listener receives the dialog,
		// the group id and the text field, so it is the place that handles confirmation.
		dialog.setOnShowListener(new EditDialogShowListener2(fragment, dialog, groupID, editText));
		Window window = dialog.getWindow();
		// Mode 4 asks for the soft keyboard to be visible when the dialog window gets focus,
		// matching the explicit showKeyboard call after show.
		window.setSoftInputMode(4);
		dialog.show();
		ContactUtils.showKeyboard(fragment.getActivity(), editText);
	}

	/**
	 * Chooses which actions to offer for a long-pressed row from its map: system groups,
	 * favorites, groups in an admin folder and ordinary groups each get a different list.
	 */
	public static void showGroupOptionsDialog(GroupListFragment fragment, Map map, int iconNo, int iconColor, boolean adminGroupFolder, int iconSize) {
		if (map == null) {
			return;
		}
		fragment.colorPicker = null;
		String systemId = (String) map.get("systemid");
		// Assumes the map carries a Long under "groupid"; rows built by onLoadFinished always have
		// one except folder rows.
		long groupId = ((Long) map.get("groupid")).longValue();
		String title = (String) map.get("title");
		if (map.get("iconNo") != null) {
			fragment.iconNo = ((Integer) map.get("iconNo")).intValue();
		}
		if (map.get("iconColor") != null) {
			fragment.iconColor = ((Integer) map.get("iconColor")).intValue();
		}
		boolean favorites = map.get("favorites") != null && ((Boolean) map.get("favorites")).booleanValue();
		CharSequence[] items = null;
		int layoutId = 0;
		char[] chars = ContactUtils.chars;
		// A row with a non-empty system id is a system group; when iconSize is 1 it also offers
		// removal from the folder, otherwise only renaming.
		if (!TextUtils.isEmpty(systemId)) {
			if (iconSize == 1) {
				items = new CharSequence[]{fragment.getString(R.string.removeGroupFoler),
						fragment.getString(R.string.systemuGroupChangeName)};
				layoutId = R.layout.simple_list_item;
				CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
				AlertDialogBuilder builder = new AlertDialogBuilder(
						new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
				builder.setTitle(fragment.getString(R.string.systemuGroupText));
				builder.setSingleChoiceItems(adapter, layoutId, new CallLogDialogListener(fragment, iconNo, iconColor, title, groupId));
				AlertDialog dialog = builder.create();
				dialog.show();
				return;
			}
			items = new CharSequence[]{fragment.getString(R.string.systemuGroupChangeName)};
			layoutId = R.layout.simple_list_item;
			CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
			AlertDialogBuilder builder = new AlertDialogBuilder(
					new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
			builder.setTitle(fragment.getString(R.string.systemuGroupText));
			builder.setSingleChoiceItems(adapter, layoutId, new ConfirmDeleteListener(fragment, title, groupId));
			AlertDialog dialog = builder.create();
			dialog.show();
			return;
		} else if (favorites) {
			items = new CharSequence[]{fragment.getString(R.string.editGroupNamePrompt)};
			layoutId = R.layout.simple_list_item;
		} else if (adminGroupFolder) {
			items = new CharSequence[]{fragment.getString(R.string.editGroupNamePrompt), fragment.getString(R.string.deleteGroupPrompt), fragment.getString(R.string.removeGroupFoler)};
			layoutId = R.layout.simple_list_item;
		} else {
			items = new CharSequence[]{fragment.getString(R.string.editGroupNamePrompt), fragment.getString(R.string.deleteGroupPrompt)};
			layoutId = R.layout.simple_list_item;
		}
		CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
		AlertDialogBuilder builder = new AlertDialogBuilder(
				new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
		builder.setTitle(fragment.getString(R.string.selectDialogMess));
		builder.setSingleChoiceItems(adapter, layoutId, new GroupEditDialogClickListener(fragment, groupId, map, title, favorites, adminGroupFolder, iconNo, iconColor));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Lists every loaded group with its account type as a multi-choice dialog, pre-checking those
	 * whose state is 1; with no groups it only shows a toast.
	 */
	public final void showGroupSelectDialog(String message) {
		if (groupData == null || groupData.size() == 0) {
			ContactUtils.showToast(getActivity(), getString(R.string.groupNotfoundMess));
			return;
		}
		CharSequence[] items = new CharSequence[groupData.size()];
		boolean[] isChecked = new boolean[groupData.size()];
		for (int i = 0; i < groupData.size(); i++) {
			// Each label is the group title followed by its account type on a new line, e.g.
			// "Work" from account type "x" becomes "Work\nx".
			items[i] = groupData.get(i).url + accountTypeSuffix(groupData.get(i).etag);
			if (1 == groupData.get(i).state) {
				isChecked[i] = true;
			}
		}
		MultiModeListAdapter adapter = new MultiModeListAdapter(getActivity(), items, isChecked, 1);
		AlertDialogBuilder builder = new AlertDialogBuilder(
				new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
		builder.setTitle(message);
		builder.setAdapter(adapter, null)
				.setPositiveButton("OK", new ActionClickListener2(16, this, isChecked))
				.setNegativeButton(getString(R.string.noCallText), new EmptyDialogListener(2))
				.setOnCancelListener(new CancelDismissListener(this, 6));
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogShowListener2(this, dialog, 2));
		dialog.show();
	}

	/**
	 * Offers the groups inside the folder at row position for removal; childPosition pre-ticks one
	 * entry, and a negative value ticks none.
	 */
	public static void showRemoveFromFolderDialog(GroupListFragment fragment, int position, int childPosition) {
		// Relies on childRows being index-aligned with groupRows, so position selects this
		// folder's children.
		List child = (List) fragment.childRows.get(position);
		if (child == null || child.size() == 0) {
			ContactUtils.showToast(fragment.getActivity(), fragment.getString(R.string.groupMemberNotfoundMess));
			return;
		}
		CharSequence[] items = new CharSequence[child.size()];
		boolean[] isChecked = new boolean[child.size()];
		if (childPosition >= 0) {
			isChecked[childPosition] = true;
		}
		for (int i = 0; i < child.size(); i++) {
			items[i] = ((HashMap) child.get(i)).get("title") + "\n" + ((HashMap) child.get(i)).get("accountname");
		}
		MultiModeListAdapter adapter = new MultiModeListAdapter(fragment.getActivity(), items, isChecked, 1);
		AlertDialogBuilder builder = new AlertDialogBuilder(
				new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
		builder.setTitle(fragment.getString(R.string.removeGroupFromFolderTitle));
		builder.setAdapter(adapter, null);
		builder.setPositiveButton("OK", new DialogClickHandler(fragment, 5, isChecked, child))
				.setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogListener(5));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows the group's icon at the configured pixel size and tint, or, when icons are off or the
	 * row is an admin folder, shrinks the view to 0 by 0 and hides it.
	 */
	public static void bindGroupIcon(GroupListFragment fragment, ImageView iconView, int iconNo, int iconColor, boolean adminGroupFolder) {
		if (fragment.showGroupIcon && !adminGroupFolder) {
			if (iconView.getLayoutParams() != null) {
				iconView.getLayoutParams().width = fragment.groupIconPx;
				iconView.getLayoutParams().height = fragment.groupIconPx;
			}
			iconView.setVisibility(View.VISIBLE);
			// Icon number 0 means no chosen icon and falls back to the default group drawable.
			if (iconNo == 0) {
				iconView.setImageResource(R.drawable.group_default_icon);
			} else {
				iconView.setImageResource(ContactUtils.getIconResource(iconNo, fragment.getActivity()));
			}
			iconView.setPadding(0, 0, 0, 0);
			iconView.setColorFilter(ContactUtils.getIconColor(iconColor), PorterDuff.Mode.SRC_IN);
			return;
		}
		if (iconView.getLayoutParams() != null) {
			iconView.getLayoutParams().width = 0;
			iconView.getLayoutParams().height = 0;
		}
		iconView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Binds the account label and the member count, each controlled by its own setting; a hidden
	 * label makes the passed layout params centre vertically, rule 15 being
	 * RelativeLayout.CENTER_VERTICAL.
	 */
	public static void bindGroupTitleAndCount(GroupListFragment fragment, TextView titleText, TextView countText, String title, int count, RelativeLayout.LayoutParams params) {
		if (fragment.showAccount) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
			titleText.setTextSize(fragment.textSize);
			titleText.setTextColor(ContactsApplication.getInstance().backgroundColor);
			ContactUtils.setBoldStyle(titleText, false);
		} else {
			titleText.setVisibility(View.GONE);
			params.addRule(15);
		}
		if (fragment.showCount) {
			// The count is shown in brackets, e.g. 12 members become "(12)".
			countText.setText("(" + String.valueOf(count) + ")");
			countText.setTextSize(fragment.textSize);
			countText.setTextColor(ContactsApplication.getInstance().backgroundColor);
			ContactUtils.setBoldStyle(countText, false);
			// With the label hidden, the count view is also centred vertically so it lines up with
			// the title.
			if (!fragment.showAccount) {
				((RelativeLayout.LayoutParams) countText.getLayoutParams()).addRule(15);
				return;
			}
			return;
		}
		countText.setVisibility(View.GONE);
	}

	/**
	 * A non-empty String system id marks a system group, styled by systemGroupStyle: "0" bold
	 * typeface, "1" red, "2" blue, "3" bold in the accent colour; ordinary groups are drawn bold
	 * instead.
	 */
	public static void applyGroupTextStyle(GroupListFragment fragment, TextView textView, Object systemId, int accentColor) {
		if (systemId instanceof String) {
			String idString = (String) systemId;
			char[] chars = ContactUtils.chars;
			if (!TextUtils.isEmpty(idString)) {
				if ("0".equals(fragment.systemGroupStyle)) {
					textView.setTypeface(ContactsApplication.getInstance().getTypeface(), Typeface.BOLD);
					return;
				} else if ("1".equals(fragment.systemGroupStyle)) {
					textView.setTextColor(Color.RED);
					return;
				} else if ("2".equals(fragment.systemGroupStyle)) {
					textView.setTextColor(Color.BLUE);
					return;
				} else if ("3".equals(fragment.systemGroupStyle)) {
					ContactUtils.setBoldStyle(textView, true);
					textView.setTextColor(accentColor);
					return;
				}
				return;
			}
		}
		ContactUtils.setBoldStyle(textView, true);
		// The theme background colour is applied as text colour only when the a_2.q() check is
		// false.
		if (ContactsApplication.getInstance() != null && !com.google.android.gms.internal.ads.a_2.q()) {
			textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
		}
	}

	/**
	 * Collapses every folder row and empties the expanded-id list, so later reloads open none of
	 * them; plain group rows, with folder id -1, are skipped.
	 */
	public final void collapseFolders() {
		if (listView != null) {
			expandedFolderIds = new ArrayList<>();
			for (int i = 0; i < groupRows.size(); i++) {
				Map mData = groupRows.get(i);
				if (((Integer) mData.get("groupfolderid"))
						!= -1) {
					listView.collapseGroup(i);
				}
			}
			com.bumptech.glide.c_2.v(expandedFolderIds);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Expands every folder row and rebuilds expandedFolderIds from scratch with their ids, so the
	 * next load re-expands exactly these.
	 */
	public final void expandFolders() {
		if (listView != null) {
			expandedFolderIds = new ArrayList<>();
			for (int i = 0; i < groupRows.size(); i++) {
				Map mData = groupRows.get(i);
				int groupFolderId = (Integer) mData.get("groupfolderid");
				if (groupFolderId != -1) {
					expandedFolderIds.add(Integer.valueOf(groupFolderId));
					listView.expandGroup(i);
				}
			}
			com.bumptech.glide.c_2.v(expandedFolderIds);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter = null;
		}
		if (listView != null) {
			listView.setAdapter(adapter);
			listView = null;
		}
		rootView = null;
		fontSize = 0;
		textSize = 0;
		systemGroupStyle = null;
		loader = null;
		listView = null;
		groupData = null;
		accountGroups = null;
		groupRows = null;
		childRows = null;
		folderRecords = null;
		folderLinks = null;
		groupCounts = null;
		showNoGroup = false;
		showContactsGroup = false;
		contactPicker = false;
		iconNo = 0;
		iconColor = 0;
		colorPicker = null;
		dialog = null;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object rawData) {
		Map resultData = (Map) rawData;
		// A missing or reset loader means the result is stale; only the progress indicator is
		// hidden and the current rows are kept.
		if (this.loader == null || this.loader.isReset()) {
			if (rootView != null) {
				LinearLayout secondBaseLayout = rootView.findViewById(R.id.secondBaseLayout);
				if (secondBaseLayout != null) {
					ContactUtils.hideProgress(secondBaseLayout);
					return;
				}
				return;
			}
			return;
		}
		// An empty result clears previously loaded groups so stale rows disappear; if nothing was
		// loaded before, nothing changes.
		if (resultData == null || resultData.get("DATA") == null || ((List) resultData.get("DATA")).size() <= 0) {
			if (groupData == null || groupData.size() <= 0) {

			} else {
				groupData = null;
				accountGroups = null;
			}
		} else {
			groupData = ContactUtils.loadGroups(ContactsApplication.getInstance(), (List) resultData.get("DATA"));
			accountGroups = ContactUtils.loadGroups(ContactsApplication.getInstance(), ContactUtils.collectGroupIds(groupData));
		}

		// Links are read on every load; records need an attached activity, so when detached the
		// previous folderRecords are reused.
		folderLinks = ContactUtils.loadFolderLinks(ContactsApplication.getInstance());
		if (getActivity() != null) {
			folderRecords = ContactUtils.loadFolderRecords(getActivity());
		}
		groupCounts = new HashMap();
		ArrayList tempGroupRows = new ArrayList();
		long groupID;
		// Groups outside any folder become top-level rows; counts of the others are kept for their folder
		if (accountGroups != null) {
			for (int i = 0; i < accountGroups.size(); i++) {
				// downloadedBytes holds the group id; a group is inside a folder when any link's
				// delayMillis equals it.
				groupID = ((DownloadState) accountGroups.get(i)).downloadedBytes;
				boolean inFolder = false;
				if (folderLinks != null) {
					for (int j = 0; j < folderLinks.size(); j++) {
						if (((RetryPolicy) folderLinks.get(j)).delayMillis == groupID) {
							inFolder = true;
							break;
						}
					}
				}
				if (!inFolder) {
					Map row = new HashMap();
					row.put("groupfolderid", Integer.valueOf(-1));
					row.put("groupid", Long.valueOf(groupID));
					row.put("title", ((DownloadState) accountGroups.get(i)).url);
					row.put("accountname", ((DownloadState) accountGroups.get(i)).etag);
					row.put("accounttype", ((DownloadState) accountGroups.get(i)).checksum);
					row.put("systemid", ((DownloadState) accountGroups.get(i)).localPath);
					// DownloadState fields are mapped to row keys: url is the title, etag the
					// account name, checksum the account type, localPath the system id and
					// totalBytes the member count.
					row.put("count", (int) ((DownloadState) accountGroups.get(i)).totalBytes);
					row.put("iconNo", ((DownloadState) accountGroups.get(i)).attempts);
					row.put("iconColor", ((DownloadState) accountGroups.get(i)).errorCode);
					row.put("no", ((DownloadState) accountGroups.get(i)).priority);
					row.put("favorites", ((DownloadState) accountGroups.get(i)).paused);
					tempGroupRows.add(row);
				} else {
					groupCounts.put(Long.valueOf(groupID), (int) ((DownloadState) accountGroups.get(i)).totalBytes);
				}
			}
		}

		// Folders are inserted at their stored position, or at the top when it is out of range
		if (folderRecords != null) {
			for (int i = 0; i < folderRecords.size(); i++) {
				Map row = new HashMap();
				// The value 999999999 is treated as position 0; e.g. with three rows already
				// built, a folder with order 2 is inserted at index 2, while order 7 throws and
				// the folder goes to index 0.
				int sortOrder = ((Stats) folderRecords.get(i)).errors == 999999999 ? 0 : ((Stats) folderRecords.get(i)).errors;
				tempGroupRows.size();
				row.put("groupfolderid", Integer.valueOf(((Stats) folderRecords.get(i)).frames));
				row.put("title", ((Stats) folderRecords.get(i)).label);
				row.put("groupvisible", ((Stats) folderRecords.get(i)).dropped);
				row.put("iconColor", Integer.valueOf(((Stats) folderRecords.get(i)).warnings));
				row.put("no", Integer.valueOf(sortOrder));
				try {
					tempGroupRows.add(sortOrder, row);
				} catch (IndexOutOfBoundsException e_add) {
					tempGroupRows.add(0, row);
				}
			}
		}

		groupRows = tempGroupRows;
		ArrayList tempChildRows = new ArrayList();
		// Builds one child list per row, in the same order, so childRows[i] always belongs to
		// groupRows[i].
		for (int i = 0; i < groupRows.size(); i++) {
			ArrayList children = new ArrayList();
			for (int j = 0; j < folderLinks.size(); j++) {
				if (((HashMap) groupRows.get(i)).get("groupfolderid")
						!= null && ((Integer) ((HashMap) groupRows.get(i)).get("groupfolderid"))
						.intValue() == ((RetryPolicy) folderLinks.get(j)).factor) {
					groupID = ((RetryPolicy) folderLinks.get(j)).delayMillis;
					boolean groupExists = false;
					if (groupData != null) {
						for (int k = 0; k < groupData.size(); k++) {
							if (groupID == groupData.get(k).downloadedBytes) {
								if (groupData.get(k).state == 1) {
									groupExists = true;
								}
								break;
							}
						}
					}
					if (groupExists) {
						groupID = ((RetryPolicy) folderLinks.get(j)).delayMillis;
						HashMap r = new HashMap();
						r.put("id", ((RetryPolicy) folderLinks.get(j)).attempts);
						r.put("groupid", Long.valueOf(groupID));
						r.put("parentgroupid", ((RetryPolicy) folderLinks.get(j)).factor);
						long temp = ((RetryPolicy) folderLinks.get(j)).delayMillis;
						// Copies title, account and icon details from the matching account group;
						// if none matches, the child keeps only its id fields and count.
						for (int k = 0; k < accountGroups.size(); k++) {
							if (((DownloadState) accountGroups.get(k)).downloadedBytes == temp) {
								r.put("title", ((DownloadState) accountGroups.get(k)).url);
								r.put("accountname", ((DownloadState) accountGroups.get(k)).etag);
								r.put("accounttype", ((DownloadState) accountGroups.get(k)).checksum);
								r.put("systemid", ((DownloadState) accountGroups.get(k)).localPath);
								r.put("iconNo", ((DownloadState) accountGroups.get(k)).attempts);
								r.put("iconColor", ((DownloadState) accountGroups.get(k)).errorCode);
								r.put("no", ((DownloadState) accountGroups.get(k)).priority);
							}
						}
						// Count comes from groupCounts filled above, since grouped entries were
						// not given rows of their own.
						r.put("count", groupCounts.get(Long.valueOf(groupID)));
						children.add(r);
					}
				}
			}
			tempChildRows.add(children);
		}
		childRows = tempChildRows;
		// The "no group" row is added at index 0 with an empty child list, so both lists stay
		// index-aligned; picker modes other than mail phrase never show it.
		if (showNoGroup && !contactPicker && !contactPickerShimeji && !pickBlockCallGroup && !pickCallTimerGroup && groupRows != null) {
			Map row = new HashMap();
			row.put("groupfolderid", Integer.valueOf(-1));
			row.put("groupid", Long.valueOf(-1));
			row.put("title", getString(R.string.noGroupTitle));
			row.put("accountname", "");
			row.put("accounttype", "");
			row.put("systemid", "");
			row.put("count", "");
			row.put("noGroupFlag", Boolean.valueOf(true));
			groupRows.add(0, row);
			childRows.add(0, new ArrayList());
		}
		// The adapter is given the new lists before expanding, because expandGroup positions refer
		// to these rows.
		adapter.groups = groupRows;
		adapter.children = childRows;
		adapter.notifyDataSetChanged();

		// Expansion runs after every reload because rebuilt rows are collapsed; matching is by
		// folder id, not position, so it survives reordering.
		for (int i = 0; i < expandedFolderIds.size(); i++) {
			for (int j = 0; j < groupRows.size(); j++) {
				Map data = groupRows.get(j);
				if (expandedFolderIds.get(i) != null && ((Integer) expandedFolderIds.get(i)).equals((Integer) data.get("groupfolderid"))) {
					listView.expandGroup(j);
				}
			}
		}
		if (rootView != null) {
			LinearLayout secondBaseLayout = rootView.findViewById(R.id.secondBaseLayout);
			if (secondBaseLayout != null) {
				ContactUtils.hideProgress(secondBaseLayout);
				return;
			}
			return;
		}
		return;
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * Mode 3 keeps the soft keyboard hidden on this screen; the groups are reloaded on every
	 * resume so edits made elsewhere show up.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (getActivity() != null) {
			getActivity().getWindow().setSoftInputMode(3);
		}
		reloadGroups();
	}

	/**
	 * Restarts loader id 1, discarding any earlier result, and forces a load; lifecycle or
	 * executor rejections are logged instead of crashing.
	 */
	public final void reloadGroups() {
		try {
			LoaderManager.getInstance(this).restartLoader(1, null, this).forceLoad();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies padding to the content area and starts loader id 1, the same id reloadGroups
	 * restarts, so both deliver to onLoadFinished.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout secondBaseLayout = view.findViewById(R.id.secondBaseLayout);
		ContactUtils.applyPadding(getActivity(), secondBaseLayout);
		try {
			LoaderManager.getInstance(this).initLoader(1, null, this);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

}
