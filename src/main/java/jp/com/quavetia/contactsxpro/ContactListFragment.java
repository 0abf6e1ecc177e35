/*
 * Base list screen for contacts that subclasses extend. onCreate loads display and search settings
 * and builds the adapter over the empty allItems list. onViewCreated attaches that adapter to the
 * IndexableListView and registers this fragment for taps and long presses. A tap does one of three
 * things depending on the mode flags read from the fragment arguments: it toggles a row's check
 * mark, returns a picked contact, number or address to the calling activity, or opens the contact
 * detail screen. Selection state lives on the shared CallLogEntry rows (checked, match ranges) and
 * in checkedCount, so the helpers here reset both together.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.a_2;
import contacts.loader.ContactLoader;
import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.common.view.IndexableListView;
import jp.com.quavetia.contactsx.R;
import app.model.AccountEntry;
import app.model.ConnectionConfig;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.ThemeOption;
import jp.com.quavetia.contactsxpro.EmailEntry;
import app.model.Range;
import app.model.DownloadState;
import jp.com.quavetia.contactsxpro.PhoneEntry;
import callbacks.SearchCallback;
import app.contacts.dialog.ActivityCallback;
import util.ContactUtils;

/**
 * Abstract base for the contact lists. Whatever assigns rootView before onCreateView returns
 * supplies the fragment's view, because onCreateView returns that field rather than the super
 * view.
 */
public abstract class ContactListFragment extends ListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    
    /**
     * Initial value for sizes and margins, and the value resetAllItems writes back into each
     * cached entry's call statistics.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Current search text. It is saved only when non-empty and is read back in onCreate from the
     * saved state.
     */
    public String query;
    /**
     * Full row list. onCreate creates it empty and hands the same list to the adapter. onDestroy
     * sets it to null, so every helper checks it for null first.
     */
    public List<CallLogEntry> allItems = null;
    public ContactListAdapter3 adapter;
    /**
     * Stopped, reset and dropped in onPause, so a paused fragment holds no loader and a new one
     * has to be created afterwards.
     */
    public ContactLoader loader = null; // コンタクトローダ
    
    public boolean showPhoto = false;
    /**
     * Together with addStarredMode, groupMemberMode, readOnly, addGroupMemberMode and backupMode,
     * this is set from the fragment arguments in onCreateView. Any of the flags tested at the top
     * of onItemClick turns taps into check toggling.
     */
    public boolean addGroupMode = false;
    public boolean selectMode = false;
    public boolean multiSelectMode = false;
    public boolean addStarredMode = false;
    public boolean readOnly = false;
    public boolean groupMemberMode = false;
    public boolean addGroupMemberMode = false;
    public boolean backupMode = false;
    /**
     * Chooses between the remove-from-starred and add-to-starred labels for the fourth long-press
     * menu item.
     */
    public boolean starred = false;
    /**
     * Kept in step only by onItemClick, which adds or subtracts one per toggle, and by
     * clearSelection. It is never recounted from the entries' checked flags.
     */
    public int checkedCount = 0;
    public boolean hideDetail = false;
    /**
     * When present, its text is rewritten to "OK(n)" after each toggle. onDestroyView sets it to
     * null with the other views.
     */
    public Button okButton = null;
    public Map indexMap = null;
    public Map labelMap = null;
    public boolean searchNickName = true;
    public boolean searchOrganization = true;
    public boolean searchPhoneNumber = true;
    public boolean searchEmail = true;
    public boolean searchMemo = false;
    public boolean searchAddress = false;
    public String indexerPosition = null;
    public boolean showListSize = false;
    public int topMargin = DEFAULT_ZERO;
    /**
     * Set in onCreate from the indexerSize code: 35, 45 or 55 dp in pixels for "0", "1" or "2".
     * Any other code leaves it at zero.
     */
    public int indexerHeight = DEFAULT_ZERO;
    /**
     * Stays -1 until onCreate resolves it from the selectCallIcon code. The mail and SMS index
     * fields below are filled the same way.
     */
    public int callIconIndex = -1;
    public int defaultColor = -614926;
    public int mailIconIndex = -1;
    public int callIconColor = -614926;
    public int smsIconIndex = -1;
    public int mailIconColor = -614926;
    public String defaultPicture = "0";
    /**
     * What the second line of a row shows: "0" family and given name, "1" first phone number, "2"
     * first email, "3" first nickname, "4" first website, "5" memo.
     */
    public String detailDisplayMode = "0";
    public boolean circleImage = false;
    /**
     * Starts as the resource id itself. onCreate replaces it with the value c_2.o returns for that
     * id and key.
     */
    public int defaultProfileColor = R.integer.default_profile_color_gray;
    public String defaultDisplay = "0";
    public boolean showCallIcon = true;
    public boolean showMailIcon = true;
    public boolean showSmsIcon = true;
    /**
     * When true, the long-press menu loses its group entry. See onItemLongClick.
     */
    public boolean reducedMenu = false;
    /**
     * In picker mode a tap sends a result back to the calling activity instead of opening details,
     * and onViewCreated registers no long-click listener.
     */
    public boolean pickerMode = false;
    public boolean lineBreak = false;
    /**
     * Forwarded unchanged to ContactDetailActivity when a row is opened in normal mode.
     */
    public String accountType = null;
    public String accountName = null;
    public boolean showIndexTitle = true;
    public boolean showIndexSubTitle = true;
    public int profileImageSize = DEFAULT_ZERO;
    /**
     * Read from the pickMailFixedPhraseList argument. It is one of the flags that make a tap
     * toggle a row's check instead of picking it.
     */
    public boolean pickFixedPhraseList = false; //メール定型文.カスタムのちいさいリストを選択
    
    public abstract boolean hasSearchMode();
    
    /**
     * Shows a group checklist for one contact, limited to the groups of the given account, with
     * the contact's current groups already checked. It first reads the contact's memberships, then
     * loads and orders all groups, filters and marks them, and finally opens a dialog whose OK
     * button hands everything to GroupSaveListener. It must run while the fragment is attached,
     * because every step goes through getActivity().
     */
    public static void showGroupSelectDialog(final ContactListFragment fragment, final AccountEntry account, final long contactId, final boolean includeAll) {
        long rawContactId = account.rawContactId;
        ArrayList<Long> existingGroupIds = new ArrayList();
        
        // GroupMembership data rows keep the group's row id in DATA1, so this collects the ids of
        // the groups the contact is already in. The selection and its arguments are built with the
        // account's rawContactId by ContactUtils.
        Cursor cursor = fragment.getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
            new String[]{ContactsContract.Data.DATA1},
            ContactUtils.buildSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", rawContactId),
            ContactUtils.buildSelectionArgs(String.valueOf(contactId), rawContactId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE),
            null);
        // A null cursor just leaves existingGroupIds empty, so the dialog opens with nothing
        // pre-checked.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    existingGroupIds.add(cursor.getLong(0));
                }
            }catch (Exception e) {
                // A read error is printed and the ids gathered so far are kept. The finally block
                // still closes the cursor.
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }
        Map re = ContactUtils.loadGroups(fragment.getActivity(), true, includeAll);
        List<DownloadState> groups2 = (List<DownloadState>) re.get("DATA");
        // With no groups at all the method returns without showing anything. After filtering,
        // though, the list may be empty and the dialog still opens.
        if (groups2 != null && groups2.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.group_select, null);
            Object map = ContactUtils.buildGroupMap((List<DownloadState>) re.get("DATA"));
            
            List<DownloadState> groups = ContactUtils.getGroupList(ContactsApplication.getInstance(), map);
            final ArrayList<DownloadState> groups2a = new ArrayList<>();
            
            int i=0;
            for (i = 0; i < groups.size(); i++) {
                // A local account is matched with every group whose etag and checksum also count
                // as local. Any other account needs an exact match of its name with etag and its
                // type with checksum. A null name or type on a non-local account therefore keeps
                // no groups.
                if (ContactUtils.isLocalAccount(account.accountName, account.accountType) &&
                    ContactUtils.isLocalAccount(groups.get(i).etag, groups.get(i).checksum)) {
                    // A group whose downloadedBytes is one of the contact's current group ids
                    // starts out checked, which is what the cancelled flag carries here.
                    if (existingGroupIds.contains(groups.get(i).downloadedBytes)) {
                        groups.get(i).cancelled = true;
                    }
                    groups2a.add(groups.get(i));
                } else if (account.accountName != null && account.accountType != null && account.accountName.equals(groups.get(i).etag) && account.accountType.equals(groups.get(i).checksum)) {
                    if (existingGroupIds.contains(groups.get(i).downloadedBytes)) {
                        groups.get(i).cancelled = true;
                    }
                    groups2a.add(groups.get(i));
                }
            }
            for (i = 0; i < groups2a.size(); i++) {
                // A group whose url is exactly "Contacts" is flagged as the default group. The
                // test is case-sensitive.
                if ("Contacts".equals(groups2a.get(i).url)) {
                    groups2a.get(i).isDefaultGroup = true;
                }
            }
            GroupCheckAdapter adapter = new GroupCheckAdapter(1, fragment.getActivity(), groups2a);
            ListView list = (ListView) dialogView.findViewById(R.id.list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new CheckableItemClickListener(fragment, adapter, 4));
            final ArrayList<Long> groupIds = new ArrayList();
            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setTitleText("");
            builder.setView(dialogView);
            // The dialog can't be dismissed with back or an outside tap. It closes only through
            // OK, which goes to GroupSaveListener, or the negative button, which goes to
            // DialogCancelListener with code 21.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new GroupSaveListener(fragment, adapter, groupIds, account, groups2a, existingGroupIds, 2));
            builder.setNegativeButton(fragment.getString(R.string.noCallText), new DialogCancelListener(fragment, 21));
            builder.show();
        }
    }
    
    // Returns the first key mapped to the given value
    public static String findKeyByValue(final ContactListFragment fragment, final Map map, final int value) {
        // A null map returns null. Every value is unboxed with an int cast, so a null or
        // non-Integer value throws. With duplicate values, which key is "first" depends on the
        // map's iteration order, and a HashMap defines none.
        if(map != null) {
            final Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                if(value == (int)entry.getValue()) {
                    return (String)entry.getKey();
                }
            }
        }
        return null;
    }
    
    /**
     * Gives textView and view the same color. Theme code "0" and the final fallback both use deep
     * sky blue. The a_2 checks choose pink or the application's primaryColor. The text style is
     * then applied in every case.
     */
    public static void applyThemeColor(final ContactListFragment fragment, final TextView textView, final View view) {
        if ("0".equals(ContactsApplication.getInstance().getThemeCode())) {
            textView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.deepskyblue));
            view.setBackgroundResource(R.color.deepskyblue);
        }else if (a_2.r("1")) {
            textView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.pink));
            view.setBackgroundResource(R.color.pink);
        }else if (a_2.q()) {
            textView.setTextColor(ContactsApplication.getInstance().primaryColor);
            view.setBackgroundColor(ContactsApplication.getInstance().primaryColor);
        }else {
            textView.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.deepskyblue));
            view.setBackgroundResource(R.color.deepskyblue);
        }
        ContactUtils.applyTextStyle(textView, false);
    }
    
    /**
     * Wraps the keyword and flag in a StarredUpdateTask with a SearchCallback bound to this
     * fragment, and submits it to the application's executor. The search therefore runs outside
     * this call and its results arrive through the callback. Nothing is submitted while the
     * fragment has no activity.
     */
    public final void startSearch(final String keyword, final boolean flag) {
        if (getActivity() != null) {
            StarredUpdateTask task = new StarredUpdateTask(keyword, flag, new SearchCallback(this, flag));
            ContactsApplication.getInstance().executor.submit(task);
        }
    }
    
    public final void closeSubFragment() {
        // Only a ContactSearchFragment2 has a keyboard to close. In any other subclass this does
        // nothing.
        if (this instanceof ContactSearchFragment2) {
            ContactSearchFragment2 searchFragment = (ContactSearchFragment2) this; {
                ContactUtils.hideKeyboard(searchFragment.keywordView);
            }
        }
    }
    
    /**
     * Zeroes the call statistics and clears the last date of every entry in the application's
     * cachedAccounts list. That list belongs to the application instance, so every screen reading
     * it sees the reset.
     */
    public final void resetAllItems() {
        if (ContactsApplication.getInstance() != null && ContactsApplication.getInstance().cachedAccounts != null) {
            for (int i = 0; i < ContactsApplication.getInstance().cachedAccounts.size(); i++) {
                CallLogEntry entry = ContactsApplication.getInstance().cachedAccounts.get(i);
                entry.frequency = DEFAULT_ZERO;
                entry.duration = DEFAULT_ZERO;
                entry.lastDate = null;
                entry.callType = DEFAULT_ZERO;
                entry.callIndex = DEFAULT_ZERO;
            }
        }
    }
    
    /**
     * adapter.items and allItems are walked separately, so an entry is unchecked whichever list
     * holds it. checkedCount is zeroed inside the allItems branch.
     */
    public final void clearSelection() {
        if (adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                CallLogEntry entry = (CallLogEntry) adapter.items.get(i);
                if (entry.checked) {
                    entry.checked = false;
                }
            }
        }
        if (allItems != null) {
            for (int i = 0; i < allItems.size(); i++) {
                CallLogEntry entry = allItems.get(i);
                if (entry.checked) {
                    entry.checked = false;
                }
            }
            checkedCount = 0;
        }
    }
    
    /**
     * Only drops the indexer's cached sections. The list's gesture state is left as it is.
     */
    public final void hideIndexer() {
        if (listView != null && listView.indexer != null) {
            listView.indexer.clearSectionCache();
        }
    }

    /**
     * Clears the match ranges a search left on the rows (they are shared with the cached list), so
     * the full list shows no highlight again.
     */
    public final void clearSearchResults() {
        if (allItems != null) {
            for (int i = 0; i < allItems.size(); i++) {
                CallLogEntry entry = allItems.get(i);
                entry.nameMatchStart = 0;
                entry.nameMatchEnd = 0;
                entry.furiganaMatchStart = 0;
                entry.furiganaMatchEnd = 0;
            }
        }
    }
    
    /**
     * Looks only at adapter.items and stops at the first checked entry. It returns false when the
     * adapter or its list is null.
     */
    public final boolean hasSelection() {
        boolean found = false;
        if (adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                CallLogEntry entry = (CallLogEntry) adapter.items.get(i);
                if (entry.checked) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
    
    public final void showIndexer() {
        // Turns index gestures back on. The indexer is reset only if a touch is still in progress
        // on it.
        if (listView != null) {
            listView.gestureEnabled = true;
            if (listView.indexer != null && listView.indexer.touching) {
                listView.indexer.reset();
            }
        }
    }
    
    public final void applyTextColor(TextView view) {
        // The text takes the application's backgroundColor, followed by the same text style that
        // applyThemeColor uses.
        view.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.applyTextStyle(view, false);
    }
    
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        char[] chars = ContactUtils.indexChars;
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the query is kept from the saved state. The stored selected position is read
            // but not assigned to anything.
            query = savedInstanceState.getString("query");
            savedInstanceState.getInt("jp.com.quavetia.contactsxpro.Fragment2.SELECTED_ITEM", 0);
        }
        searchNickName = c_2.q("searchTargetNickName", true);
        searchOrganization = c_2.q("searchTargetOrganization", true);
        searchPhoneNumber = c_2.q("searchTargetPhoneNumber", true);
        searchEmail = c_2.q("searchTargetEmail", true);
        searchMemo = c_2.q("searchTargetMemo", false);
        searchAddress = c_2.q("searchTargetAddress", false);
        showPhoto = c_2.q("dispPhoto", true);
        indexerPosition = c_2.p("indexerPosition", "0");
        showListSize = c_2.q("listSize", false);
        circleImage = c_2.q("imageCircle", false);
        showCallIcon = c_2.q("listShowIconCall", true);
        showMailIcon = c_2.q("listShowIconMail", true);
        showSmsIcon = c_2.q("listShowIconSMS", true);
        // The stored code must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including an empty string.
        int profileImageSizePos = Integer.parseInt(c_2.p("profileImgInListSize", "0"));
        profileImageSize = ContactUtils.getProfileImageSize(getActivity(), profileImageSizePos);
        defaultDisplay = c_2.p("defaultDisp2", "0");
        defaultColor = ContactUtils.getCallIconColor();
        String callIconCode = c_2.p("selectCallIcon", "1");
        getActivity();
        callIconIndex = ContactUtils.getCallIconResource(callIconCode);
        callIconColor = ContactUtils.getMailIconColor();
        String mailIconCode = c_2.p("selectMailIcon", "1");
        getActivity();
        mailIconIndex = ContactUtils.getMailIconResource(mailIconCode);
        mailIconColor = ContactUtils.getSmsIconColor();
        String sms = c_2.p("selectSmsIcon", "1");
        getActivity();
        smsIconIndex = ContactUtils.getSmsIconResource(sms);
        defaultPicture = c_2.p("defaultPicture", "0");
        detailDisplayMode = c_2.p("detailDisplayMode", "0");
        defaultProfileColor = c_2.o(R.integer.default_profile_color_gray, "key_test_color7");
        lineBreak = c_2.q("lineBreak", false);
        showIndexTitle = c_2.q("showIndexTitle", false);
        showIndexSubTitle = c_2.q("showIndexSubTitle", false);
        allItems = new ArrayList();
        // The adapter is built over the same allItems list that the clearing helpers walk, so
        // changes to the entries show up in both places.
        adapter = new ContactListAdapter3(this, ContactsApplication.getInstance(), allItems);
        topMargin = ContactUtils.dpToPx(10, getActivity());
        String indexerSizePos = c_2.p("indexerSize", "1");
        // For example, the default code "1" sets the indexer to 45 dp in pixels. Codes outside "0"
        // to "2" keep the previous value.
        if ("0".equals(indexerSizePos)) {
            indexerHeight = ContactUtils.dpToPx(35, getActivity());
        }else if ("1".equals(indexerSizePos)) {
            indexerHeight = ContactUtils.dpToPx(45, getActivity());
        }else if ("2".equals(indexerSizePos)) {
            indexerHeight = ContactUtils.dpToPx(55, getActivity());
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments, every mode flag keeps its field value, which is false unless a
        // subclass changed it.
        if (getArguments() != null) {
            addGroupMode = getArguments().getBoolean("ADD_GROUP_FLAG", false);
            addStarredMode = getArguments().getBoolean("ADD_STARRED_FLAG", false);
            groupMemberMode = getArguments().getBoolean("GROUP_MEMBER_FLAG", false);
            readOnly = getArguments().getBoolean("IS_READ_ONLY", false);
            addGroupMemberMode = getArguments().getBoolean("ADD_GROUP_MEMBER_FLAG", false);
            backupMode = getArguments().getBoolean("BACKUP_CONTACTS_FLAG", false);
            getArguments().getBoolean("pickMailFixedPhrase", false);
            pickFixedPhraseList = getArguments().getBoolean("pickMailFixedPhraseList", false);
        }
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        // Drops the list, adapter and view references so they can be collected. Every helper above
        // checks for null because it may run after this.
        super.onDestroy();
        allItems = null;
        if (adapter != null) {
            adapter.items = null;
            adapter.clear();
            adapter = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        rootView = null;
        listView = null;
    }
    
    @Override
    public void onDestroyView() {
        // Clears only the view references. The adapter and allItems survive until onDestroy, so a
        // recreated view reuses them.
        super.onDestroyView();
        rootView = null;
        emptyView = null;
        okButton = null;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // These flags make the list a checklist. For example, with two rows checked, tapping an
        // unchecked row sets its flag, raises checkedCount to 3, and relabels the button "OK(3)".
        if (addGroupMode || selectMode || multiSelectMode || addStarredMode || hideDetail || backupMode || pickFixedPhraseList) {
            // Ignores a position past the end of adapter.items, which can happen when the list
            // changes between drawing and the tap.
            if (adapter != null && adapter.items != null && adapter.items.size() > position) {
                CallLogEntry entry = (CallLogEntry) this.adapter.items.get(position);
                entry.checked = !entry.checked;
                this.adapter.notifyDataSetChanged();
                if (entry.checked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                if (this.okButton != null) {
                    this.okButton.setText("OK(" + this.checkedCount + ")");
                }
            }
        }else if (pickerMode) {
            if (getArguments().getBoolean("CONTACT_PICKER")) {
                CallLogEntry entry = (CallLogEntry) adapter.items.get(position);
                ContactUtils.returnPickedContact(getActivity(), entry.contactId, entry.lookupKey, getArguments().getString("CONTACT_PICKER_URI"));
            }else if (getArguments().getBoolean("CONTACT_PICKER_SHIMEJI")) {
                CallLogEntry entry = (CallLogEntry) adapter.items.get(position);
                ContactUtils.returnContactUri(getActivity(), entry.contactUri);
            }else if (getArguments().getBoolean("CONTACT_PICKER_SHIMEJI_GROUP")) {
                CallLogEntry entry = (CallLogEntry) adapter.items.get(position);
                if (entry != null && entry.contactUri != null) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(entry.contactUri));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finishAfterTransition();
                }
            }else if (getArguments().getInt("CONTACT_PICKER_SHORTCUTX", -1) != -1) {
                int shortcutXMode = getArguments().getInt("CONTACT_PICKER_SHORTCUTX", -1);
                CallLogEntry entry = (CallLogEntry) adapter.items.get(position);
                // Mode 4 returns the contact URI with a SHORTCUTX_MAP naming this package,
                // ContactDetailActivity and the VIEW action.
                if (shortcutXMode == 4) {
                    CallLogEntry entry2 = (CallLogEntry) adapter.items.get(position);
                    if (entry2 != null && entry2.contactUri != null) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(entry2.contactUri));
                        HashMap map = new HashMap();
                        map.put("PACKAGE_NAME", getActivity().getPackageName());
                        map.put("ACTIVITY_NAME", "ContactDetailActivity");
                        map.put("ACTION_NAME", "android.intent.action.VIEW");
                        intent.putExtra("SHORTCUTX_MAP", map);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }else if (shortcutXMode == 5) {
                    if (entry != null && entry.contactUri != null) {
                        final HashMap map = new HashMap();
                        final ArrayList phoneList = ContactUtils.getPhoneList(getActivity(), Uri.parse(entry.contactUri));
                        // With no numbers at all, a toast is shown and the picker closes.
                        if (phoneList.size() > 1) {
                            // With two or more numbers, the user chooses one in a dialog and
                            // MultiModeDialogClickListener (code 4) builds the result. A null
                            // number is shown as an empty string.
                            CharSequence[] charArray = new CharSequence[phoneList.size()];
                            for (int j = 0; j < phoneList.size(); j++) {
                                charArray[j] = ((PhoneEntry) phoneList.get(j)).number == null ? "" : ((PhoneEntry) phoneList.get(j)).number;
                            }
                            CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(getActivity(), 0, charArray);
                            AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                            builder.setTitleText(getString(R.string.selectDialogMess));
                            builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new MultiModeDialogClickListener(this, entry, map, phoneList, 4));
                            builder.create().show();
                        }else if (phoneList.size() == 1) {
                            // A single number skips the dialog. The map points at DialPadActivity
                            // and carries that number as callNumber.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(entry.contactUri));
                            map.put("PACKAGE_NAME", getActivity().getPackageName());
                            map.put("ACTIVITY_NAME", "DialPadActivity");
                            map.put("ACTION_NAME", "android.intent.action.VIEW");
                            map.put("callNumber", ((PhoneEntry) phoneList.get(0)).number);
                            intent.putExtra("SHORTCUTX_MAP", map);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }else {
                            ContactUtils.showToast(getActivity(), getString(R.string.noDataForContactPickerMess));
                            getActivity().finish();
                        }
                    }
                }
            }else if (getArguments().getBoolean("pickBlockCallNumber") || getArguments().getBoolean("pickBlockCallNumberGroup")) {
                // Unlike the call-timer branch below, the numbers pass through filterPhoneList
                // first, so a contact may reach the no-data toast even when it has numbers.
                CallLogEntry entry2 = (CallLogEntry) adapter.items.get(position);
                if (entry2 != null && entry2.contactUri != null) {
                    final ConnectionConfig result = new ConnectionConfig();
                    ArrayList phoneList4 = ContactUtils.getPhoneList(getActivity(), Uri.parse(entry2.contactUri));
                    phoneList4 = ContactUtils.filterPhoneList(phoneList4);
                    if (phoneList4.size() > 1) {
                        CharSequence[] items3 = new CharSequence[phoneList4.size()];
                        for (int i = 0; i < phoneList4.size(); i++) {
                            items3[i] = ((PhoneEntry) phoneList4.get(i)).number == null ? "" : ((PhoneEntry) phoneList4.get(i)).number;
                        }
                        CharSequenceArrayAdapter adapter5 = new CharSequenceArrayAdapter(getActivity(), 0, items3);
                        AlertDialogBuilder builder3 = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                        builder3.setTitleText(getString(R.string.selectDialogMess));
                        builder3.setSingleChoiceItems(adapter5, R.layout.simple_list_item, new MultiModeDialogClickListener(this, result, entry2, phoneList4, 5));
                        builder3.create().show();
                    }else if (phoneList4.size() == 1) {
                        Intent intent2 = new Intent();
                        // The contact's name goes into label and the chosen number into host. The
                        // result travels under "blockCallNumberBean".
                        result.label = entry2.name;
                        result.host = ((PhoneEntry) phoneList4.get(0)).number;
                        intent2.putExtra("blockCallNumberBean", result);
                        getActivity().setResult(Activity.RESULT_OK, intent2);
                        getActivity().finishAfterTransition();
                    }else {
                        ContactUtils.showToast(getActivity(), getString(R.string.noDataForContactPickerMess));
                        getActivity().finishAfterTransition();
                    }
                }
            }else if (getArguments().getBoolean("pickCallTimerNumber") || getArguments().getBoolean("pickCallTimerNumberGroup")) {
                // Same one, many or none split as the block-number branch, but without filtering.
                // It returns a ThemeOption with the number in key, under "callTimerNumberBean".
                CallLogEntry entry2 = (CallLogEntry) adapter.items.get(position);
                if (entry2 != null && entry2.contactUri != null) {
                    final ThemeOption result = new ThemeOption();
                    ArrayList phoneList4 = ContactUtils.getPhoneList(getActivity(), Uri.parse(entry2.contactUri));
                    if (phoneList4.size() > 1) {
                        CharSequence[] items3 = new CharSequence[phoneList4.size()];
                        for (int i = 0; i < phoneList4.size(); i++) {
                            items3[i] = ((PhoneEntry) phoneList4.get(i)).number == null ? "" : ((PhoneEntry) phoneList4.get(i)).number;
                        }
                        CharSequenceArrayAdapter adapter5 = new CharSequenceArrayAdapter(getActivity(), 0, items3);
                        AlertDialogBuilder builder3 = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                        builder3.setTitleText(getString(R.string.selectDialogMess));
                        builder3.setSingleChoiceItems(adapter5, R.layout.simple_list_item, new MultiModeDialogClickListener(this, result, entry2, phoneList4, 6));
                        builder3.create().show();
                    }else if (phoneList4.size() == 1) {
                        Intent intent2 = new Intent();
                        result.label = entry2.name;
                        result.key = ((PhoneEntry) phoneList4.get(0)).number;
                        intent2.putExtra("callTimerNumberBean", result);
                        getActivity().setResult(Activity.RESULT_OK, intent2);
                        getActivity().finish();
                    }else {
                        ContactUtils.showToast(getActivity(), getString(R.string.noDataForContactPickerMess));
                        getActivity().finish();
                    }
                }
            }else if (getArguments().getBoolean("pickMailFixedPhrase")) {
                // Email variant of the same split. The result is always a list, here holding a
                // single entry.
                CallLogEntry entry2 = (CallLogEntry) adapter.items.get(position);
                if (entry2 != null && entry2.contactUri != null) {
                    final ArrayList beanList = new ArrayList();
                    final ArrayList emailList = ContactUtils.getEmailList(getActivity(), Uri.parse(entry2.contactUri));
                    if (emailList.size() > 1) {
                        CharSequence[] items = new CharSequence[emailList.size()];
                        for (int i = 0; i < emailList.size(); i++) {
                            items[i] = ((EmailEntry) emailList.get(i)).address == null ? "" : ((EmailEntry) emailList.get(i)).address;
                        }
                        CharSequenceArrayAdapter adapter2 = new CharSequenceArrayAdapter(getActivity(), 0, items);
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
                        builder.setTitleText(getString(R.string.selectDialogMess));
                        builder.setSingleChoiceItems(adapter2, R.layout.simple_list_item, new MultiModeDialogClickListener(this, entry2, emailList, beanList, 7));
                        builder.create().show();
                    }else if (emailList.size() == 1) {
                        // Range is built with -1, 1, the contact name and the only address, and
                        // sent as a one-element list under "emailFixedPhraseBeanList".
                        beanList.add(new Range(-1, 1, entry2.name, ((EmailEntry) emailList.get(0)).address));
                        Intent intent = new Intent();
                        intent.putExtra("emailFixedPhraseBeanList", beanList);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }else {
                        ContactUtils.showToast(getActivity(), getString(R.string.noDataForContactPickerMess));
                        getActivity().finish();
                    }
                }
            }else {
                // finish() only marks the activity as finishing, so it can still start
                // AddContacActivity below. The caller's phone and email arguments are passed
                // through with the contact URI, which may be null.
                getActivity().finish();
                final String selectUri = ((CallLogEntry) adapter.items.get(position)).contactUri;
                Uri uri = null;
                if (selectUri != null) {
                    uri = Uri.parse(selectUri);
                }
                Intent widgetIntent = new Intent(getActivity(), AddContacActivity.class);
                widgetIntent.setData(uri);
                widgetIntent.putExtra("phone", getArguments().getString("PHONE_NUMBER"));
                widgetIntent.putExtra("email", getArguments().getString("EMAIL_ADDRESS"));
                final ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    v.findViewById(android.R.id.icon), getString(R.string.trans_name));
                ContextCompat.startActivity(getActivity(), widgetIntent, option.toBundle());
                closeSubFragment();
            }
        }else {
            if (adapter != null) {
                List items2 = adapter.items;
                if (items2 != null && items2.size() > position) {
                    // The row's icon view is the shared element for the transition into the detail
                    // screen, matched by the trans_name string.
                    final ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        v.findViewById(android.R.id.icon), getString(R.string.trans_name));
                    CallLogEntry entry2 = (CallLogEntry) adapter.items.get(position);
                    Intent widgetIntent = new Intent(this.getActivity(), ContactDetailActivity.class);
                    // The detail screen gets the row's data directly. HAS_DATA tells it these
                    // extras are filled in, together with the group-member flag and the account
                    // fields of this list.
                    widgetIntent.putExtra("ID", entry2.contactId);
                    widgetIntent.putExtra("URI", entry2.contactUri);
                    widgetIntent.putExtra("NAME", entry2.name);
                    widgetIntent.putExtra("FURIGANA_SEI", entry2.furiganaSei);
                    widgetIntent.putExtra("FURIGANA_NA", entry2.furiganaNa);
                    widgetIntent.putExtra("FAMILY_NAME", entry2.familyName);
                    widgetIntent.putExtra("GIVEN_NAME", entry2.givenName);
                    widgetIntent.putStringArrayListExtra("NICKNAME", entry2.nicknames);
                    widgetIntent.putStringArrayListExtra("PHONE_NO", entry2.phoneNumbers);
                    widgetIntent.putStringArrayListExtra("EMAIL", entry2.mailAddresses);
                    widgetIntent.putStringArrayListExtra("ORGANIZATION", entry2.organizations);
                    widgetIntent.putExtra("THUMBNAIL", entry2.thumbnailData);
                    widgetIntent.putExtra("STARRED", entry2.starred);
                    widgetIntent.putExtra("HAS_DATA", true);
                    widgetIntent.putExtra("IS_GROUP_MEMBER", groupMemberMode);
                    widgetIntent.putExtra("ACCOUNT_TYPE", accountType);
                    widgetIntent.putExtra("ACCOUNT_NAME", accountName);
                    ContextCompat.startActivity(getActivity(), widgetIntent, option.toBundle());
                    closeSubFragment();
                }
            }
        }
    }
    
    @Override
    public final boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        final CallLogEntry entry = (CallLogEntry) adapter.items.get(position);
        String names[] = new String[]{
            getString(R.string.editNumberBeforeCall),
            getString(R.string.share),
            getString(R.string.deleteContact),
            starred ? getString(R.string.removeFromStarred) : getString(R.string.addStarred),
            groupMemberMode ? getString(R.string.removeFromGroup) : getString(R.string.addToGroup),
            getString(R.string.shortcutMenuName)
        };
        // Example: the full menu has six labels. Copying the first five drops the shortcut label,
        // and the assignment below puts it into slot 4 in place of the group label, so the reduced
        // menu has five items.
        if (reducedMenu) {
            // Without the group entry the shortcut item takes the last slot
            String temp[] = names;
            names = new String[temp.length-1];
            for (int i = 0; i < names.length; i++) {
                names[i] = temp[i];
            }
        }
        names[names.length - 1] = getString(R.string.shortcutMenuName);
        final CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(getActivity(), 0, names);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(getActivity(), R.style.AppMaterialTheme_All));
        builder.setTitleText(entry.name);
        builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new ActionClickListener2(15, this, entry));
        builder.create().show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The loader is stopped before it is reset. After this the field is null until something
        // creates a new loader.
        if (this.loader != null) {
            this.loader.stopLoading();
        }
        if (this.loader != null) {
            this.loader.reset();
            this.loader = null;
        }
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved without a query, so onCreate restores a query only if a search was
        // active.
        if (!TextUtils.isEmpty(this.query)) {
            outState.putString("query", this.query);
            if (this.listView != null) {
                // getCheckedItemPosition returns ListView.INVALID_POSITION (-1) when no row is
                // checked, and that -1 is stored as is.
                final int selectedItemPosition = this.listView.getCheckedItemPosition();
                outState.putInt("jp.com.quavetia.contactsxpro.Fragment2.SELECTED_ITEM", selectedItemPosition);
            }
        }
    }
    
    /**
     * Assigned in onViewCreated by casting getListView(), so the layout's list must be an
     * IndexableListView. It is set to null in onDestroy.
     */
    public IndexableListView listView;
    
    public View rootView = null;
    public TextView emptyView = null;
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(adapter);
        listView = (IndexableListView) getListView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        listView.setFastScrollEnabled(true);
        // Dividers are removed when the application turns them off. A 1-pixel divider in the
        // application's dividerColor is used only when a_2.q() holds. Otherwise the list keeps its
        // default divider.
        if (!ContactsApplication.getInstance().showDivider) {
            listView.setDivider(null);
        }else if (a_2.q()) {
            listView.setDivider(new ColorDrawable(ContactsApplication.getInstance().dividerColor));
            listView.setDividerHeight(1);
        }
        getListView().setOnItemClickListener(this);
        // Picker mode gets no long-click menu, so a long press there does nothing special.
        if (!pickerMode) {
            getListView().setOnItemLongClickListener(this);
        }
    }
    
    /**
     * The hosting context as an ActivityCallback. It stays null when the host does not implement
     * it, so users of this field must check for null.
     */
    public ActivityCallback listener;
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        char[] chars = ContactUtils.indexChars;
        try {
            // A host that does not implement ActivityCallback is ignored silently instead of
            // failing the attach.
            listener = (ActivityCallback) context;
        }catch (ClassCastException e) {
        }
    }
}
