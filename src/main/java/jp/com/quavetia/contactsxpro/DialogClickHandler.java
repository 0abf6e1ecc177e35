/*
 * One dialog click listener shared by several dialogs, where mode decides how owner, extra and
 * data are cast and used. Modes 0 and 1 act on the tapped item index. Modes 2 and 3 use the index
 * to pick an account from a list. Mode 4 writes checked groups into a folder member table, and any
 * other mode deletes checked group members. The objects the creator passes must match each
 * branch's casts, or onClick throws ClassCastException.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.GroupFolderMemberDatabase;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;
import app.model.AccountEntry;
import app.model.DownloadState;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object extra;
    public final Object data;

    public DialogClickHandler(Object owner, int mode, Object extra, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Local copies of the three payload fields; what each one holds depends on mode.
        Object o = owner;
        Object o1 = extra;
        Object o2 = data;
        // mode selects which dialog this listener was created for
        switch (mode) {
            case 0:
                switch (which) {
                    // Mode 0: owner is an AddContacActivity, extra a FragmentTransaction and data
                    // an email address. Item 0 replaces the content view with an email detail
                    // fragment, and item 1 replaces it with a search fragment.
                    case 0: {
                        FragmentTransaction transaction = (FragmentTransaction) o1;
                        transaction.replace(android.R.id.content, ContactDetailFragment3.newEmailInstance(null, (String) o2));
                        transaction.commit();
                        break;
                    }
                    case 1: {
                        AddContacActivity activity = (AddContacActivity) o;
                        FragmentTransaction fragmentTransaction1 = (FragmentTransaction) o1;
                        String emailAddress = (String) o2;

                        ContactSearchFragment contactSearchFragment = new ContactSearchFragment();
                        Bundle addQueBundle = new Bundle();
                        // The address reaches the search fragment as the EMAIL_ADDRESS entry in
                        // its argument Bundle.
                        addQueBundle.putString("EMAIL_ADDRESS", emailAddress);
                        contactSearchFragment.setArguments(addQueBundle);
                        activity.phoneFragment = contactSearchFragment;
                        fragmentTransaction1.replace(android.R.id.content, contactSearchFragment);
                        fragmentTransaction1.commit();
                        break;
                    }
                }
                // Any other index commits nothing, but the dialog is still dismissed.
                dialog.dismiss();
                break;
            case 1:
                switch (which) {
                    // Mode 1: owner is a ContactViewHolder4, extra the tapped OrganizationEntry
                    // and data its text. Item 0 edits the entry, item 1 copies the text and item 2
                    // deletes the entry.
                    case 0: {
                        ContactViewHolder4 holder = (ContactViewHolder4) o;
                        OrganizationEntry org = (OrganizationEntry) o1;
                        // Editing happens only when the holder's fragment is editable, and only
                        // then is the fragment cast to ContactEditFragment; otherwise the tap just
                        // closes the dialog.
                        if (holder.fragment.isEditable()) {
                            ContactEditFragment editFragment = (ContactEditFragment) holder.fragment;
                            editFragment.showOrganizationDialog(editFragment.contact.organizations, org);
                        }
                        break;
                    }
                    case 1: {
                        ContactViewHolder4 holder = (ContactViewHolder4) o;
                        String addr = (String) o2;
                        ClipboardManager clipboard = (ClipboardManager) holder.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip is labeled organization and carries the data string as plain
                        // text.
                        ClipData clip = ClipData.newPlainText("organization", addr);
                        clipboard.setPrimaryClip(clip);
                        break;
                    }
                    case 2: {
                        ContactViewHolder4 holder = (ContactViewHolder4) o;
                        String addr = (String) o2;
                        // The confirmation title is the deleteTitle string formatted with the
                        // organizationName string.
                        holder.fragment.deleteOrganizations(holder.fragment.contact.organizations, (OrganizationEntry) o1, addr, holder.fragment.getString(R.string.deleteTitle, holder.fragment.getString(R.string.organizationName)));
                        break;
                    }
                }
                dialog.dismiss();
                break;
            case 2: {
                ContactEditFragment fragment = (ContactEditFragment) o;
                String text = (String) o2;
                List<AccountEntry> entries = (List<AccountEntry>) o1;
                // Mode 2: which is the tapped position, so the dialog's items must be in the same
                // order as the account list. The note text is then inserted for that account's raw
                // contact.
                AccountEntry account = entries.get(which);
                ContactEditFragment.insertNote(fragment, text, account.rawContactId);
                dialog.dismiss();
                break;
            }
            case 3:
                ContactEditFragment fragdes = (ContactEditFragment) o;
                ArrayList vlist = (ArrayList) o1;
                List<AccountEntry> elist = (List<AccountEntry>) o2;
                // Mode 3 swaps the roles of extra and data: data holds the accounts, and extra is
                // passed on unchanged to the group selection dialog.
                AccountEntry account = elist.get(which);
                fragdes.showGroupSelectDialog(vlist, account);
                dialog.dismiss();
                break;
            case 4: {
                ArrayList<Map<String, Object>> gList = new ArrayList<>();
                // Mode 4: extra holds checked flags and data a DownloadState list at least as
                // long. Each checked index i turns item i into a map, so flags {true,false,true}
                // copy items 0 and 2.
                for (int i = 0; i < ((boolean[]) o1).length; i++) {
                    if (((boolean[]) o1)[i]) {
                        HashMap<String, Object> gData = new HashMap<>();
                        // The fields are read under their names as they stand: downloadedBytes
                        // becomes groupid, url the title, etag accountname, checksum accounttype
                        // and localPath systemid.
                        gData.put("groupid", ((List<DownloadState>) o2).get(i).downloadedBytes);
                        // Every map gets the same folder id, taken from the owning
                        // FolderDialogClickListener's dataMap.
                        gData.put("groupfolderid", (Integer) ((FolderDialogClickListener) o).dataMap.get("groupfolderid"));
                        gData.put("title", ((List<DownloadState>) o2).get(i).url);
                        gData.put("accountname", ((List<DownloadState>) o2).get(i).etag);
                        gData.put("accounttype", ((List<DownloadState>) o2).get(i).checksum);
                        gData.put("systemid", ((List<DownloadState>) o2).get(i).localPath);

                        gList.add(gData);
                    }
                }
                ContactsApplication context1 = ContactsApplication.getInstance();
                GroupFolderMemberDatabase handler7 = GroupFolderMemberDatabase.getInstance(context1);
                SQLiteDatabase sqdb7 = handler7.getWritableDatabase();
                // All inserts run in one transaction. If any of them throws, the stack trace is
                // printed and endTransaction ends without the success mark, so none of the rows
                // are kept.
                try {
                    sqdb7.beginTransaction();
                    for (int i = 0; i < gList.size(); i++) {
                        ContentValues cv7 = new ContentValues();
                        // Each row stores the checked group id, the folder id and the fixed NO
                        // value 999999999.
                        cv7.put("GROUP_ID", (Long) gList.get(i).get("groupid"));
                        cv7.put("GROUP_PARENT_ID", (Integer) gList.get(i).get("groupfolderid"));
                        cv7.put("NO", 999999999);
                        sqdb7.insert("GROUP_FOLDER_MEMBER", null, cv7);
                    }
                    sqdb7.setTransactionSuccessful();

                } catch (Exception ex7) {
                    ex7.printStackTrace();
                } finally {
                    sqdb7.endTransaction();
                }

                // The notification and the reload run whether or not the transaction was kept.
                ContactUtils.notifyDataChanged(((FolderDialogClickListener) owner).owner.groupFragment.getActivity());
                ((FolderDialogClickListener) owner).owner.groupFragment.reloadGroups();
                break;
            }
            default:
                // Default mode: owner is a GroupListFragment, extra checked flags and data a list
                // of maps. The id of each checked map is collected, those members are deleted, and
                // then the group list reloads.
                ArrayList<Map<String, Object>> selectGroupList;
                selectGroupList = new ArrayList<>();
                for (int i = 0; i < ((boolean[]) o1).length; i++) {
                    if (((boolean[]) o1)[i]) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", ((List<HashMap<String, Object>>) o2).get(i).get("id"));
                        selectGroupList.add(map);
                    }
                }
                ContactUtils.deleteMembers(ContactsApplication.getInstance(), selectGroupList);
                ContactUtils.notifyDataChanged(((GroupListFragment) owner).getActivity());
                ((GroupListFragment) owner).reloadGroups();
                break;
        }
    }

    /**
     * Convenience constructor for mode 2: the fragment becomes owner, the account list extra and
     * the note text data, matching the casts in case 2.
     */
    public DialogClickHandler(String text, ArrayList list, ContactEditFragment fragment) {
        this.mode = 2;
        this.owner = fragment;
        this.data = text;
        this.extra = list;
    }
}
