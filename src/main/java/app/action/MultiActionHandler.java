/*
 * Acts as many different callbacks in one class: the kind chosen at construction decides which
 * branch each callback method runs and what type the shared object field is cast to. Completion,
 * list-loaded, map-loaded and menu-id callbacks each switch on kind and call back into the
 * fragment or activity held in object to reload lists, finish screens or show dialogs. The popup
 * builders create toolbar menus whose rows carry a Marker id and a click listener built with this
 * handler; two of them replace object first. Other members serve further interfaces: a data-URL
 * decoder, a SHA-256 digest factory and a buffered stream-to-file copy.
 */
package app.action;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ContactUtils;
import app.dialog.AlertDialogBuilder;
import app.dialog.DataLoadCallback;
import app.dialog.ShareClickListener;
import app.dialog.SuggestionState;
import app.model.DirectoryItem;
import app.model.DownloadState;
import app.model.Marker;
import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.AccountEntry;
import app.model.Range;
import app.action.i_2;
import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.common.activity.PrefixActivity;
import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ActionClickListener2;
import jp.com.quavetia.contactsxpro.ActionClickListener4;
import jp.com.quavetia.contactsxpro.AddMailFixedPhraseActivity;
import jp.com.quavetia.contactsxpro.BackgroundTask;
import jp.com.quavetia.contactsxpro.BackupCallLogListActivity;
import jp.com.quavetia.contactsxpro.CallHistoryDeleteListener;
import jp.com.quavetia.contactsxpro.CacheRefreshTask;
import jp.com.quavetia.contactsxpro.CallLogAdapter;
import jp.com.quavetia.contactsxpro.CharSequenceArrayAdapter;
import jp.com.quavetia.contactsxpro.CheckableItemClickListener;
import jp.com.quavetia.contactsxpro.ContactDeleteDialogListener;
import jp.com.quavetia.contactsxpro.ContactDetailFragment;
import jp.com.quavetia.contactsxpro.ContactDetailFragment2;
import jp.com.quavetia.contactsxpro.ContactEditorFragment;
import jp.com.quavetia.contactsxpro.GroupCheckAdapter;
import jp.com.quavetia.contactsxpro.ContactListFragment;
import jp.com.quavetia.contactsxpro.ContactSearchFragment;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.DialPadCallbacks;
import jp.com.quavetia.contactsxpro.DialogShowListener;
import jp.com.quavetia.contactsxpro.DoneCallback;
import jp.com.quavetia.contactsxpro.EditDialogShowListener;
import jp.com.quavetia.contactsxpro.FixedPhraseClickListener;
import jp.com.quavetia.contactsxpro.GroupDeleteListener;
import jp.com.quavetia.contactsxpro.GroupEditDialogClickListener;
import jp.com.quavetia.contactsxpro.GroupListFragment;
import jp.com.quavetia.contactsxpro.GroupLoadListener;
import jp.com.quavetia.contactsxpro.GroupMemberFragment;
import jp.com.quavetia.contactsxpro.IndexedNoOpDialogClickListener;
import jp.com.quavetia.contactsxpro.ListRefreshable;
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.MenuActionHandler;
import jp.com.quavetia.contactsxpro.NoOpDialogClickListener5;
import jp.com.quavetia.contactsxpro.PrefixOrderActivity;
import jp.com.quavetia.contactsxpro.ResultCallback2;

import l.d0_2;
import l.v_2;
import l.w_2;

/**
 * An instance is meant for the callbacks of its own kind. Called through another kind, a method
 * takes its default branch, which usually casts object to that branch's type, so kind and object
 * type must be paired as each branch expects.
 */
public final class MultiActionHandler implements i_2, a0.c_2, l.d_2, w_2, f.c_2, s.l_2, DataLoadCallback, DoneCallback, MenuActionHandler, ResultCallback2, ListRefreshable {
    // 種別ごとに異なるコールバックとして振る舞う
    public final int kind;
    /**
     * Target of the current kind, cast differently per branch. It is not final because
     * showContactPopup and showSelectAllPopup replace it, and the kind-14 constructor leaves it
     * null.
     */
    public Object object;

    /**
     * Pairs a target with a kind; nothing checks here that object has the type the kind's branches
     * cast to.
     */
    public MultiActionHandler(final Object object, final int kind) {
        this.kind = kind;
        this.object = object;
    }

    /**
     * Turns a "data:image/...;base64,<payload>" string into a stream of the decoded bytes. The
     * checks run in order: image prefix, comma, then a base64 marker on the header. Each failure
     * throws IllegalArgumentException, and a null argument fails on the first call.
     */
    public static ByteArrayInputStream decodeDataUrl(final String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // Only the first comma splits the header from the payload; any later commas stay in the
        // payload and reach the decoder.
        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String header = dataUrl.substring(0, commaIndex);
        // For example, "data:image/png;base64" passes, while a header such as "data:image/svg+xml"
        // fails here.
        if (!header.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = dataUrl.substring(commaIndex + 1);
        // Malformed base64 makes Base64.decode throw IllegalArgumentException, the same type as
        // the checks above. The decoded array lives in memory, so the returned stream holds no
        // outside resource.
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return new ByteArrayInputStream(decodedBytes);
    }

    /**
     * Runs after a background step finishes; each kind refreshes or closes the screen that started
     * that step.
     */
    @Override
    public void onDone() {
        switch (kind) {
            case 17 -> {
                // Kind 17 runs the action with the fragment's activity and then finishes that
                // activity. Both calls read getActivity, so the fragment must still be attached.
                ContactUtils.executeAction(((ActionClickListener4) object).fragment.getActivity());
                ((ActionClickListener4) object).fragment.getActivity().finish();
            }
            case 18 -> {
                // Kind 18 follows a call-history delete. The backup list is rebuilt from the first
                // page (page 0), and the adapter kept in the listener's anchorView is told its
                // data changed.
                CallHistoryDeleteListener listener = (CallHistoryDeleteListener) object;
                ContactUtils.prepareActivity((BackupCallLogListActivity) listener.listener.host);
                ArrayList backUpItems = BackupCallLogListActivity.readBackupPage(0);
                // With name lookup on, runListTask receives the freshly read rows and takes over
                // the display; otherwise the rows are shown as read.
                if (BackupCallLogListActivity.lookUpNameFromCallNumber) {
                    BackupCallLogListActivity.runListTask((BackupCallLogListActivity) listener.listener.host, backUpItems);
                } else {
                    BackupCallLogListActivity activity = (BackupCallLogListActivity) listener.listener.host;
                    activity.items = backUpItems;
                    activity.setupRecyclerView();
                    ((CharSequenceArrayAdapter) listener.listener.anchorView).notifyDataSetChanged();
                }
            }
            case 19 -> {
                // Kind 19 follows deleting selected backup entries. It clears the selection,
                // leaves selection mode with checkboxes hidden, reloads page 0 the same way as
                // kind 18, and hides the button bar.
                ActionClickListener2 listener = (ActionClickListener2) object;
                ContactUtils.prepareActivity((BackupCallLogListActivity) listener.target);
                ((BackupCallLogListActivity) listener.target).clearSelection();
                BackupCallLogListActivity activity = (BackupCallLogListActivity) listener.target;
                activity.selectionMode = false;
                CallLogAdapter adapter = activity.adapter;
                adapter.showCheckbox = false;
                adapter.notifyDataSetChanged();
                ArrayList backUpItems = BackupCallLogListActivity.readBackupPage(0);
                if (BackupCallLogListActivity.lookUpNameFromCallNumber) {
                    BackupCallLogListActivity.runListTask((BackupCallLogListActivity) listener.target, backUpItems);
                } else {
                    BackupCallLogListActivity listActivity = (BackupCallLogListActivity) listener.target;
                    listActivity.items = backUpItems;
                    listActivity.setupRecyclerView();
                    ((BackupCallLogListActivity) listener.target).adapter.notifyDataSetChanged();
                }
                ((LinearLayout) ((BackupCallLogListActivity) listener.target).findViewById(R.id.buttonLayout)).setVisibility(View.GONE);
                BackupCallLogListActivity resetActivity = (BackupCallLogListActivity) listener.target;
                resetActivity.selectionMode = false;
                CallLogAdapter resetAdapter = resetActivity.adapter;
                resetAdapter.showCheckbox = false;
                resetAdapter.notifyDataSetChanged();
            }
            case 23 -> {
                // Kind 23 reloads only when the list fragment is a GroupMemberFragment; other list
                // fragments are left as they are.
                ContactListFragment listFragment = (ContactListFragment) ((ActionClickListener2) object).target;
                if (listFragment instanceof GroupMemberFragment) {
                    ((GroupMemberFragment) listFragment).restartLoader2();
                }
            }
            case 26 -> {
                // Kind 26 closes the editor with finishAfterTransition so any shared-element
                // return runs; nothing happens when the fragment is detached.
                ContactEditorFragment editorFragment = (ContactEditorFragment) ((ClickActionListener) object).target;
                if (editorFragment.getActivity() != null) {
                    ContactUtils.prepareActivity(editorFragment.getActivity());
                    editorFragment.getActivity().finishAfterTransition();
                }
            }
            // Kind 27 reloads the groups through the dialog listener's owner.
            case 27 ->
                ((EditDialogShowListener) ((ClickActionListener) object).target).owner.reloadGroups();
            // Kind 28 holds the GroupListFragment itself as object.
            case 28 ->
                ((GroupListFragment) object).reloadGroups();
            default -> {
                // The default kind follows a group delete, and nothing happens once the group
                // fragment is detached. For a default group, the id is sent to removeGroups as a
                // one-element list holding a map keyed "id"; for example, id 5 gives [{id=5}].
                // groupMap must hold an Integer under "id", or unboxing fails. The group list is
                // reloaded in both cases.
                if (((GroupEditDialogClickListener) ((GroupDeleteListener) object).holder.data).groupFragment.getActivity() != null) {
                    GroupEditDialogClickListener dialogListener = (GroupEditDialogClickListener) ((GroupDeleteListener) object).holder.data;
                    if (dialogListener.isDefault) {
                        int groupId = (Integer) dialogListener.groupMap.get("id");
                        ArrayList groupIdList = new ArrayList<>();
                        HashMap defaultMap = new HashMap<>();
                        defaultMap.put("id", groupId);
                        groupIdList.add(defaultMap);
                        ContactUtils.removeGroups(ContactsApplication.getInstance(), groupIdList);
                    }
                    ((GroupEditDialogClickListener) ((GroupDeleteListener) object).holder.data).groupFragment.reloadGroups();
                }
            }
        }
    }

    /**
     * Kind 16 receives the loaded groups for the mail fixed-phrase screen and opens a checkable
     * selection dialog. The other kinds only store the list.
     */
    public void onListLoaded(final List list) {
        switch (kind) {
            case 16 -> {
                // object is a DialogCancelListener whose obj is another DialogCancelListener,
                // whose obj is the FixedPhraseClickListener holding the activity.
                final AddMailFixedPhraseActivity activity = ((FixedPhraseClickListener) ((DialogCancelListener) ((DialogCancelListener) this.object).obj).obj).activity;
                final ArrayList list2 = new ArrayList<>();
                final ArrayList targets = activity.targets;
                // Units of targets whose end is 3 are gathered as names to preselect; targets with
                // any other end value are skipped. Null or empty targets give no names.
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < activity.targets.size(); ++i) {
                        if (((Range) activity.targets.get(i)).end == 3) {
                            list2.add(((Range) activity.targets.get(i)).unit);
                        }
                    }
                }
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); ++j) {
                        final String name = ((DirectoryItem) list.get(j)).name;
                        // Matching uses equals on the name. For example, a target unit "Family"
                        // marks the loaded item named "Family" as expanded, and items with empty
                        // names are never marked.
                        if (!TextUtils.isEmpty(name) && list2.contains(name)) {
                            ((DirectoryItem) list.get(j)).expanded = true;
                        }
                    }
                }
                // The same list object, with its updated flags, backs the adapter in mode 2.
                final GroupCheckAdapter adapter = new GroupCheckAdapter(2, activity, (ArrayList) list);
                final View inflate = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_select, null);
                final ListView listView = (ListView) inflate.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new CheckableItemClickListener(activity, adapter, 2));
                // The dialog cannot be cancelled by back or an outside touch. OK hands the adapter
                // to ActionClickListener2 with code 2, and the other button goes to
                // NoOpDialogClickListener5.
                new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All)).setIcon(R.mipmap.ic_launcher_round).setTitle("").setView(inflate).setCancelable(false).setPositiveButton("OK", new ActionClickListener2(2, activity, adapter)).setNegativeButton(activity.getString(R.string.noCallText), new NoOpDialogClickListener5(1)).show();
            }
            // The other kinds store the loaded groups on the GroupLoadListener's owner; a null
            // list is stored as is.
            default ->
                ((GroupLoadListener) object).owner.groups = list;
        }
    }

    /**
     * ResultCallback2: a list a ContactTaskRunnable loaded. Kind 24 is the dial pad's recent numbers,
     * handed back to the DialPadCallbacks that asked for them; other kinds go on as onListLoaded.
     */
    @Override
    public void onResult(final List list) {
        switch (kind) {
            case 24 -> ((DialPadCallbacks) object).onListResult(list);
            default -> onListLoaded(list);
        }
    }

    @Override
    public v_2 c(final d0_2 factory) {
        // Kind 7 wraps this listener in l.f_2, and every other kind uses m.a_2. Both receive
        // object, cast to MultiActionHandler.
        return switch (kind) {
            case 7 -> new l.f_2((MultiActionHandler) object, 1);
            default -> new m.a_2((MultiActionHandler) object);
        };
    }

    /**
     * Each call makes a new SHA-256 MessageDigest and wraps it in j.j_2. The checked
     * NoSuchAlgorithmException is rethrown unchecked, so the interface method needs no throws
     * clause.
     */
    @Override
    public Object e() {
        try {
            final MessageDigest instance = MessageDigest.getInstance("SHA-256");
            return new j.j_2(instance);
        }
        catch (NoSuchAlgorithmException cause) {
            throw new RuntimeException(cause);
        }
    }

    /**
     * Dispatches a menu id. Kind 13 serves the prefix screen, kind 20 the ContactDetailFragment2
     * menu, and any other kind the ContactDetailFragment menu. Most ids match the third Marker
     * argument used in showContactPopup.
     */
    @Override
    public void onIndexSelected(final int id) {
        switch (kind) {
            case 13 -> {
                // Only id 0 opens PrefixOrderActivity; any other id does nothing.
                if (id == 0) {
                    Intent intent = new Intent((PrefixActivity) object, PrefixOrderActivity.class);
                    ((PrefixActivity) object).startActivity(intent);
                }
            }
            case 20 -> {
                ContactDetailFragment2 contactDetailFragment = (ContactDetailFragment2) object;
                // Id 999 takes the contact out of every group it belongs to.
                if (id == 999) {
                    // 連絡先を全グループから外す
                    ArrayList rawContacts = ContactUtils.getRawContacts(contactDetailFragment.getActivity(), contactDetailFragment.contact.id);
                    // Only a contact with exactly one raw contact is changed; zero or several raw
                    // contacts both end in the toast.
                    if (rawContacts.size() == 1) {
                        final AccountEntry rawContact = (AccountEntry) rawContacts.get(0);
                        final HashMap map = ContactUtils.loadGroupData(contactDetailFragment.getActivity(), true, true);
                        ArrayList groups = ContactUtils.findGroups(ContactsApplication.getInstance(), ContactUtils.toGroupList((List) map.get("DATA")));
                        // One delete is built per group found, each matching a group-membership
                        // row by mimetype, raw contact id, and DATA1 equal to the group's
                        // downloadedBytes value. Nothing is built when the loaded DATA list is
                        // null or empty.
                        if ((List) map.get("DATA") != null && ((List) map.get("DATA")).size() > 0) {
                            // オペレーションを生成
                            ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();
                            for (int i = 0; i < groups.size(); i++) {
                                ContentProviderOperation deleteDataCpo = ContentProviderOperation
                                        .newDelete(ContactsContract.Data.CONTENT_URI)
                                        .withSelection(ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.DATA1 + " = ?",
                                                new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(rawContact.rawContactId), String.valueOf(((DownloadState) groups.get(i)).downloadedBytes)})
                                        .build();
                                deleteOperations.add(deleteDataCpo);
                            }
                            // The batch is handed to the application's executor; without an
                            // application instance, nothing is deleted.
                            if (ContactsApplication.getInstance() != null) {
                                BackgroundTask task = new BackgroundTask(deleteOperations);
                                ContactsApplication.getInstance().executor.submit(task);
                            }
                        }
                    } else {
                        ContactUtils.showToast(ContactsApplication.getInstance(), "アカウントが複数あります");
                    }

                } else if (id == 0) {
                    // Saving, the account chooser, delete, the add-data menu and the select-edit
                    // menu all require isEditable; share and shortcut ids do not.
                    if (contactDetailFragment.isEditable()) {
                        contactDetailFragment.saveRawContacts();
                    }
                } else if (id == 1) {
                    if (contactDetailFragment.isEditable()) {
                        contactDetailFragment.showEditAccountChooser();
                    }
                } else if (id == 2) {
                    if (contactDetailFragment.isEditable() && contactDetailFragment.contact != null) {
                        // 削除の確認ダイアログ
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(contactDetailFragment.getActivity(), R.style.AppMaterialTheme_All));
                        builder.setTitle(contactDetailFragment.getString(R.string.deleteContactPrompt));
                        builder.setMessage(contactDetailFragment.getString(R.string.confirmDeleteText, contactDetailFragment.contact.displayName));
                        builder.setPositiveButton("OK", new IndexedNoOpDialogClickListener(1))
                                .setNegativeButton(contactDetailFragment.getString(R.string.noCallText), new IndexedNoOpDialogClickListener(0));
                        final AlertDialog alertDialog = builder.create();
                        // DialogShowListener with code 0 is attached before show, so it runs when
                        // the dialog appears, with both the fragment and the dialog.
                        alertDialog.setOnShowListener(new DialogShowListener(contactDetailFragment, alertDialog, 0));
                        alertDialog.show();
                    }
                } else if (id == 3) {
                    ContactUtils.shareContact(contactDetailFragment.getActivity(), contactDetailFragment.contactUri, contactDetailFragment.contact);
                } else if (id == 4) {
                    contactDetailFragment.copyContactInfo();
                } else if (id == 5) {
                    FragmentActivity fragmentActivity = contactDetailFragment.getActivity();
                    AccountEntry2 mediaLibrary = contactDetailFragment.contact;
                    String value = contactDetailFragment.contactUri;
                    contactDetailFragment.photo.getDrawable();
                    // This kind uses createShortcutWithPhoto with photoUri, while the default kind
                    // uses createShortcut.
                    ContactUtils.createShortcutWithPhoto(fragmentActivity, mediaLibrary, value, contactDetailFragment.photoUri);
                } else if (id == 6) {
                    ContactUtils.createCallShortcut(contactDetailFragment.getActivity(), contactDetailFragment.contact);
                } else if (id == 7) {
                    ContactUtils.createMailShortcut(contactDetailFragment.getActivity(), contactDetailFragment.contact);
                } else if (id == 8) {
                    ContactUtils.createSmsShortcut(contactDetailFragment.getActivity(), contactDetailFragment.contact);
                } else if (id == 9) {
                    ContactUtils.createAddressShortcut(contactDetailFragment.getActivity(), contactDetailFragment.contact);
                } else if (id == 10) {
                    if (!contactDetailFragment.isEditable()) {
                        return;
                    }
                    contactDetailFragment.showAddDataMenu();
                } else if (id == 11) {
                    if (!contactDetailFragment.isEditable()) {
                        return;
                    }
                    contactDetailFragment.showSelectEditMenu();
                } else if (id == 12) {
                    if (contactDetailFragment.isEditable()) {
                        // After saving, the menu item at position 12 gets the current star icon,
                        // so the toolbar menu must hold at least 13 items or getItem throws.
                        contactDetailFragment.saveRawContacts();
                        // 星アイコンを更新
                        contactDetailFragment.toolbar.getMenu().getItem(12).setIcon(contactDetailFragment.getStarDrawable());
                    }
                } else if (id == 13) {
                    ContactUtils.shareContact(contactDetailFragment.getActivity(), contactDetailFragment.contactUri, contactDetailFragment.contact);
                } else if (id == 14) {
                    // Id 14, the profile edit entry, opens the account chooser without the
                    // isEditable check that id 1 makes.
                    contactDetailFragment.showEditAccountChooser();
                }
            }
            default -> {
                // Same ids 0 to 9 as kind 20, except that id 4 opens the select-edit menu here
                // instead of copying contact info. The delete buttons go to
                // ContactDeleteDialogListener with 1 and 0.
                ContactDetailFragment detailFragment = (ContactDetailFragment) object;
                if (id == 0) {
                    if (detailFragment.isEditable()) {
                        detailFragment.saveRawContacts();
                    }
                } else if (id == 1) {
                    if (detailFragment.isEditable()) {
                        detailFragment.showEditAccountChooser();
                    }
                } else if (id == 2) {
                    if (detailFragment.isEditable() && detailFragment.contact != null) {
                        // 削除の確認ダイアログ
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(detailFragment.getActivity(), R.style.AppMaterialTheme_All));
                        builder.setTitle(detailFragment.getString(R.string.deleteContactPrompt));
                        builder.setMessage(detailFragment.getString(R.string.confirmDeleteText, detailFragment.contact.displayName));
                        builder.setPositiveButton("OK", new ContactDeleteDialogListener(detailFragment, 1))
                                .setNegativeButton(detailFragment.getString(R.string.noCallText), new ContactDeleteDialogListener(detailFragment, 0));
                        // This dialog is shown without a show listener.
                        builder.create().show();
                    }
                } else if (id == 3) {
                    ContactUtils.shareContact(detailFragment.getActivity(), detailFragment.contactUri, detailFragment.contact);
                } else if (id == 4) {
                    detailFragment.showSelectEditMenu();
                } else if (id == 5) {
                    ContactUtils.createShortcut(detailFragment.getActivity(), detailFragment.contact, detailFragment.contactUri, detailFragment.photoUri);
                } else if (id == 6) {
                    ContactUtils.createCallShortcut(detailFragment.getActivity(), detailFragment.contact);
                } else if (id == 7) {
                    ContactUtils.createMailShortcut(detailFragment.getActivity(), detailFragment.contact);
                } else if (id == 8) {
                    ContactUtils.createSmsShortcut(detailFragment.getActivity(), detailFragment.contact);
                } else if (id == 9) {
                    ContactUtils.createAddressShortcut(detailFragment.getActivity(), detailFragment.contact);
                }
            }
        }
    }

    /**
     * Takes an account-load result whose map holds the "DATA" list and, for kind 22, the two size
     * counts.
     */
    public void onResultLoaded(final Map map) {
        switch (kind) {
            case 22 -> {
                // With a map and a live application, the account list is sorted in place and that
                // same list is cached. The counts under "J_LIST_SIZE" and "O_LIST_SIZE" are
                // unboxed, so both keys must be present.
                if (map != null && ContactsApplication.getInstance() != null) {
                    ContactsApplication application = ContactsApplication.getInstance();
                    List list = (List) map.get("DATA");
                    ContactUtils.sortAccounts(list);
                    application.cachedAccounts = list;
                    ContactsApplication.getInstance().searchMode = (Integer) map.get("J_LIST_SIZE");
                    ContactsApplication.getInstance().backgroundMode = (Integer) map.get("O_LIST_SIZE");
                    ((ContactSearchFragment) object).loadContacts();
                    // 一覧表示用キャッシュを生成
                    if (ContactsApplication.getInstance().isJapanese) {
                        CacheRefreshTask task = new CacheRefreshTask(2);
                        ContactsApplication.getInstance().executor.submit(task);
                    } else {
                        CacheRefreshTask task = new CacheRefreshTask(1);
                        ContactsApplication.getInstance().executor.submit(task);
                    }
                } else if (ContactsApplication.getInstance() != null) {
                    // A null map clears the cached accounts but still reloads contacts.
                    ContactsApplication.getInstance().cachedAccounts = null;
                    ((ContactSearchFragment) object).loadContacts();
                }
                ContactSearchFragment searchFragment = (ContactSearchFragment) object;
                // The pending search is re-applied after either branch, even when no application
                // instance exists, as long as pickShimeji is set and inputString is not empty.
                if (searchFragment.pickShimeji && !TextUtils.isEmpty(searchFragment.inputString)) {
                    AutoCompleteTextView nameView = searchFragment.keywordView;
                    searchFragment.filterContacts(searchFragment.inputString);
                }
            }
            default -> {
                // The other kinds cache only a non-empty DATA list; a null map, a missing list or
                // an empty list clears the cache. An application instance must exist.
                if (map != null && (List) map.get("DATA") != null && ((List) map.get("DATA")).size() > 0) {
                    ContactsApplication application = ContactsApplication.getInstance();
                    List list = (List) map.get("DATA");
                    ContactUtils.sortAccounts(list);
                    application.cachedAccounts = list;
                } else {
                    ContactsApplication.getInstance().cachedAccounts = null;
                }
            }
        }
    }

    /**
     * Adds one row per Marker: the icon from line tinted with the primary color, and the text at
     * the medium font size. An empty list adds no rows.
     */
    public void addMenuItems(final LayoutInflater layoutInflater, final ArrayList<Marker> list, final PopupWindow popupWindow, final LinearLayout linearLayout) {
        for (int i = 0; i < list.size(); ++i) {
            final Marker groupMenuValue = list.get(i);
            final LinearLayout linearLayout2 = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_item_layout, null);
            final ImageView imageView = (ImageView) linearLayout2.findViewById(R.id.menuIcon);
            imageView.setImageResource(groupMenuValue.line);
            imageView.setColorFilter(ContactsApplication.getInstance().primaryColor);
            final TextView textView = (TextView) linearLayout2.findViewById(R.id.menuText);
            textView.setText(groupMenuValue.text);
            textView.setTextSize(ContactsApplication.getInstance().mediumFontSize);
            // The click listener gets this handler, the marker and the popup, so a row can reach
            // the handler and dismiss the menu.
            linearLayout2.setOnClickListener(new ShareClickListener(this, groupMenuValue, popupWindow));
            // Inserting at getChildCount appends, so rows keep the list order.
            linearLayout.addView(linearLayout2, linearLayout.getChildCount(), new ViewGroup.LayoutParams(-1, -2));
            linearLayout.invalidate();
        }
    }

    /**
     * Shows the contact menu for either the profile (profile true) or another contact, with the
     * star entry labelled by isStar.
     */
    public void showContactPopup(final FragmentActivity activity, final Toolbar toolbar, final boolean profile, boolean isStar, final MultiActionHandler menuActionHandler) {
        // Replaces object with the given handler, so this instance's casts now see that handler.
        this.object = menuActionHandler;
        toolbar.getContext();
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_layout, null);
        CardView cardView = (CardView) linearLayout.findViewById(R.id.baseLayout);
        cardView.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
        final LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.secondBaseLayout);
        // The popup sizes itself to its content and takes focus.
        final PopupWindow popupWindow = new PopupWindow(linearLayout, -2, -2, true);
        ArrayList<Marker> list = new ArrayList<Marker>();
        // The profile menu has edit (id 14), share, and the shortcut ids 5 to 9, but no star or
        // delete entry.
        if (profile) {
            // 自分
            list.add(new Marker(R.drawable.ic_edit2, activity.getString(R.string.editProfileTitle), 14));
            list.add(new Marker(R.drawable.ic_share2, activity.getString(R.string.shareProfile), 3));
            list.add(new Marker(R.drawable.ic_man_menu, activity.getString(R.string.shortcutMenuName), 5));
            list.add(new Marker(R.drawable.call9, activity.getString(R.string.shortcutCallMenuName), 6));
            list.add(new Marker(R.drawable.email6, activity.getString(R.string.shortcutMailMenuName), 7));
            list.add(new Marker(R.drawable.sms12, activity.getString(R.string.shortcutSMSMenuName), 8));
            list.add(new Marker(R.drawable.address9, activity.getString(R.string.shortcutAddressMenuName), 9));
        } else {
            // 他人
            if (isStar) {
                // Both labels use id 0; the receiver decides whether to add or remove the star.
                list.add(new Marker(R.drawable.ic_star_menu, activity.getString(R.string.removeFromStarred), 0));
            } else {
                list.add(new Marker(R.drawable.ic_star_menu, activity.getString(R.string.addStarred), 0));
            }
            list.add(new Marker(R.drawable.ic_edit2, activity.getString(R.string.editContactTitle), 1));
            list.add(new Marker(R.drawable.ic_delete_menu, activity.getString(R.string.deleteContact), 2));
            list.add(new Marker(R.drawable.ic_share2, activity.getString(R.string.share), 3));
            list.add(new Marker(R.drawable.ic_man_menu, activity.getString(R.string.shortcutMenuName), 5));
            list.add(new Marker(R.drawable.call9, activity.getString(R.string.shortcutCallMenuName), 6));
            list.add(new Marker(R.drawable.email6, activity.getString(R.string.shortcutMailMenuName), 7));
            list.add(new Marker(R.drawable.sms12, activity.getString(R.string.shortcutSMSMenuName), 8));
            list.add(new Marker(R.drawable.address9, activity.getString(R.string.shortcutAddressMenuName), 9));
        }
        addMenuItems(layoutInflater, list, popupWindow, linearLayout2);
        popupWindow.setAnimationStyle(R.anim.rollup);
        popupWindow.setAnimationStyle(R.style.DropDownDown);
        popupWindow.showAtLocation(toolbar, 53, 0, 0);
    }

    /**
     * Shows a one-entry menu, select all with id 28, after replacing object with the given
     * callback.
     */
    public void showSelectAllPopup(final FragmentActivity activity, final Toolbar toolbar, final DataLoadCallback dataLoadCallback) {
        this.object = dataLoadCallback;
        toolbar.getContext();
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_layout, null);
        CardView cardView = (CardView) linearLayout.findViewById(R.id.baseLayout);
        cardView.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
        final LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.secondBaseLayout);
        final PopupWindow popupWindow = new PopupWindow(linearLayout, -2, -2, true);
        ArrayList<Marker> list = new ArrayList<Marker>();
        list.add(new Marker(R.drawable.select_all, activity.getString(R.string.checkAllLabel), 28));
        addMenuItems(layoutInflater, list, popupWindow, linearLayout2);
        popupWindow.setAnimationStyle(R.anim.rollup);
        popupWindow.setAnimationStyle(R.style.DropDownDown);
        popupWindow.showAtLocation(toolbar, 53, 0, 0);
    }

    /**
     * Shows the main screen's menu. Flag 0 is group arranging, 1 a delete entry, 2 mail, SMS and
     * unstarring for a selected group, and 3 the call-log actions; any other flag yields only the
     * settings entry.
     */
    public void showGroupPopup(final MainActivity activity, final Toolbar toolbar, int groupOrCreateTabFlag) {
        toolbar.getContext();
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_layout, null);
        CardView cardView = (CardView) linearLayout.findViewById(R.id.baseLayout);
        cardView.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
        final LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.secondBaseLayout);
        final PopupWindow popupWindow = new PopupWindow(linearLayout, -2, -2, true);
        ArrayList<Marker> list = new ArrayList<Marker>();
        if (groupOrCreateTabFlag == 0) {
            list.add(new Marker(R.drawable.ic_headline_black, activity.getString(R.string.rearrange), 7));
            list.add(new Marker(R.drawable.ic_sort_alpha, activity.getString(R.string.rearrangeSort), 21));
            list.add(new Marker(R.drawable.group_icon_dev, activity.getString(R.string.groupDisable), 8));
            list.add(new Marker(R.drawable.folder_open_icon_dev, activity.getString(R.string.openAllGroupFolder), 25));
            list.add(new Marker(R.drawable.folder_icon_dev, activity.getString(R.string.closeAllGroupFolder), 26));
        } else if (groupOrCreateTabFlag == 1) {
            list.add(new Marker(R.drawable.ic_delete_dv, activity.getString(R.string.deleteContactPrompt), 13));
        } else if (groupOrCreateTabFlag == 2) {
            // グループ選択時の連絡先メニュー
            list.add(new Marker(R.drawable.groupmail, activity.getString(R.string.popupGroupMailText), 1));
            list.add(new Marker(R.drawable.groupsms, activity.getString(R.string.popupGroupSMSText), 5));
            list.add(new Marker(R.drawable.ic_star_black, activity.getString(R.string.popupDeleteStarredText), 6));
        } else if (groupOrCreateTabFlag == 3) {
            // 発着信一覧関連
            list.add(new Marker(R.drawable.history_normal_nav, activity.getString(R.string.showAllcallLog), 15));
            list.add(new Marker(R.drawable.ic_filter_list, activity.getString(R.string.callLogFilter), 10));
            list.add(new Marker(R.drawable.group_icon97, activity.getString(R.string.selectDeleteCallLogPrompt), 20));
            list.add(new Marker(R.drawable.group_icon97, activity.getString(R.string.deleteCallLogAllPrompt), 9));
            list.add(new Marker(R.drawable.history_normal_nav, activity.getString(R.string.showBackupCallLogTitle), 22));
        }
        // The settings entry (id 4) is appended last in every case.
        list.add(new Marker(R.drawable.ic_settings_black, activity.getString(R.string.popupSettingText), 4));
        for (int i = 0; i < list.size(); i++) {
            Marker groupMenuValue = list.get(i);
            LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_item_layout, null);

            ImageView imageView = view.findViewById(R.id.menuIcon);
            imageView.setImageResource(groupMenuValue.line);
            imageView.setColorFilter(ContactsApplication.getInstance().primaryColor);

            TextView textView = view.findViewById(R.id.menuText);
            textView.setText(groupMenuValue.text);
            textView.setTextSize(ContactsApplication.getInstance().mediumFontSize);

            // Rows here use SuggestionState, which also gets the activity; unlike the other two
            // popups, this builder leaves object unchanged.
            view.setOnClickListener(new SuggestionState(this, activity, groupMenuValue, popupWindow));
            linearLayout2.addView(view, linearLayout2.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout2.invalidate();
        }

        popupWindow.setAnimationStyle(R.anim.rollup);
        popupWindow.setAnimationStyle(R.style.DropDownDown);
        // The popup is placed at the top right of the toolbar's window.
        popupWindow.showAtLocation(toolbar, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }

    /**
     * Copies the InputStream given as data into the file, overwriting it, and returns true only
     * when the whole copy and the close succeed. object must be an i.i_2, and data must be an
     * InputStream.
     */
    @Override
    public boolean m(final Object data, final File file, final f.o_2 options) {
        final InputStream inputStream = (InputStream) data;
        // The 65536-byte (64 KiB) buffer comes from object's c and is passed back to its g in
        // finally, on success and failure alike.
        final byte[] buffer = (byte[]) ((i.i_2) this.object).c(byte[].class, 65536);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // Only the count returned by read is written, so a short last chunk writes no
                // stale bytes; -1 ends the loop.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            // success is set only after close returns, so an error while closing also gives false.
            success = true;
        } catch (IOException e) {
            // A failure is logged only when Log.isLoggable allows it for the StreamEncoder tag,
            // and it ends as a false result rather than an exception.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((i.i_2) this.object).g(buffer);
        }
        // The input stream is left open; closing it stays with the caller.
        return success;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 11:
                // Kinds 11 and 12 append the held fragment's own toString; the cast fails if
                // object has another type.
                return super.toString() + "{fragment=" + (s.j_2) object + "}";
            case 12:
                return super.toString() + "{fragment=" + (s.r_2) object + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 8, whose object is a j.f_2 constructed with this handler.
     */
    public MultiActionHandler() {
        kind = 8;
        object = new j.f_2(this);
    }

    /**
     * Kind 14: the argument is not kept and object starts null, so branches that cast object need
     * it set first, as showContactPopup and showSelectAllPopup do.
     */
    public MultiActionHandler(final Object object) {
        kind = 14;
        this.object = null;
    }

    /**
     * Kind 10 holds a new kind-8 handler, which in turn holds its own j.f_2. Any other kind holds
     * a kind-6 handler whose object points back to this one; for example, new
     * MultiActionHandler(3) gives object kind 6 with object set to the kind-3 instance.
     */
    public MultiActionHandler(final int kind) {
        this.kind = kind;
        if (kind != 10) {
            object = new MultiActionHandler(this, 6);
            return;
        }
        object = new MultiActionHandler();
    }
}
