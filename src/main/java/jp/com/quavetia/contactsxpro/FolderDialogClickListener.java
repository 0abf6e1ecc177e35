/*
 * Runs the action picked from a folder's menu, in index order: show members, add groups, remove
 * from folder, reorder, rename, delete. It reads and writes owner.groupFragment's state
 * (childRows, accountGroups, folderLinks, pendingSelection, colorPicker). Follow-up dialogs are
 * given this listener so their handlers can reach the same folder id, name and dataMap. The menu
 * dialog is dismissed after every index, including the ones that open a further dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import util.ContactUtils;
import app.model.DownloadState;
import app.model.RetryPolicy;
import jp.com.quavetia.contactsx.R;
import app.dialog.AlertDialogBuilder;

public final class FolderDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupLongClickListener owner;
    public final int position;
    /**
     * The folder row's values; "iconColor" holds its colour as an int. The rename case uses it
     * only when present.
     */
    public final HashMap dataMap;
    public final long folderId;
    public final String folderName;

    public FolderDialogClickListener(GroupLongClickListener owner, int position, HashMap dataMap, long folderId, String folderName) {
        this.owner = owner;
        this.position = position;
        this.dataMap = dataMap;
        this.folderId = folderId;
        this.folderName = folderName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        switch (index) {
            case 0:
                //コンタクトグループ
                if (owner.groupFragment.childRows != null && owner.groupFragment.childRows.size() > position) {
                    ArrayList itemChild = (ArrayList) owner.groupFragment.childRows.get(position);
                    if (itemChild != null && itemChild.size() > 0) {

                        ArrayList<Long> groupIdList = new ArrayList<>();
                        for (int i = 0; i < itemChild.size(); i++) {
                            // Each child row is a HashMap whose "groupid" is a Long. The collected
                            // ids travel as GROUP_ID_LIST.
                            groupIdList.add((Long) ((HashMap) itemChild.get(i)).get("groupid"));
                        }

                        int iconColor = (int) dataMap.get("iconColor");

                        Intent intent = new Intent(owner.groupFragment.getActivity(), GroupMemberActivity.class);
                        intent.putExtra("GROUP_ID_LIST", groupIdList);
                        intent.putExtra("FOLDER_ID", folderId);
                        intent.putExtra("ICON_COLOR", iconColor);
                        intent.putExtra("TITLE", folderName);

                        owner.groupFragment.startActivity(intent);
                    } else {
                        ContactUtils.showToast(owner.groupFragment.getActivity(), owner.groupFragment.getString(R.string.groupMemberNotfoundMess));
                    }
                }
                break;
            case 1:
                //メンバーを追加
                ArrayList<DownloadState> ignoreGroupList = new ArrayList<>();
                if (owner.groupFragment.accountGroups != null) {
                    for (int i = 0; i < owner.groupFragment.accountGroups.size(); i++) {
                        boolean ignoredFlag = false;
                        for (int j = 0; j < owner.groupFragment.folderLinks.size(); j++) {
                            // An accountGroups entry is kept only when its downloadedBytes equals
                            // no folderLinks entry's delayMillis. The inner loop does not break,
                            // so every link is scanned.
                            if (((DownloadState) owner.groupFragment.accountGroups.get(i)).downloadedBytes == ((RetryPolicy) owner.groupFragment.folderLinks.get(j)).delayMillis) {
                                ignoredFlag = true;
                            }
                        }
                        if (!ignoredFlag) {
                            ignoreGroupList.add((DownloadState) owner.groupFragment.accountGroups.get(i));
                        }
                    }
                }

                // items and checkedItems run parallel to ignoreGroupList, e.g. 3 groups with 1
                // matched give 2 rows and 2 flags. The same checkedItems array is shared by the
                // list adapter and the OK handler, so checks made in the list reach it.
                CharSequence[] items = new CharSequence[ignoreGroupList.size()];
                boolean[] checkedItems = new boolean[ignoreGroupList.size()];
                for (int i = 0; i < ignoreGroupList.size(); i++) {
                    // Each row's label is the group's url followed by accountTypeSuffix of its
                    // etag.
                    items[i] = ignoreGroupList.get(i).url + owner.groupFragment.accountTypeSuffix(ignoreGroupList.get(i).etag);
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(owner.groupFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder.setDialogTitle(owner.groupFragment.getString(R.string.addGroupToFolderTitle));
                // No item listener is given, so row taps are handled by MultiModeListAdapter
                // alone.
                builder.setAdapter(new MultiModeListAdapter(owner.groupFragment.getActivity(), items, checkedItems, 1), null);

                builder.setPositiveButton("OK", new DialogClickHandler(this, 4, checkedItems, ignoreGroupList)).setNegativeButton(owner.groupFragment.getString(R.string.noCallText), new NoOpDialogListener2(0)).show();

                break;
            case 2:
                //フォルダーから移動する
                GroupListFragment.showRemoveFromFolderDialog(owner.groupFragment, position, -1);
                break;
            case 3:
                Intent intent = new Intent(owner.groupFragment.getActivity(), FolderGroupOrderActivity.class);
                // The folder's group rows are passed whole as DATA_MAP. An empty or null list
                // shows the not-found toast instead.
                ArrayList groupList = (ArrayList) owner.groupFragment.childRows.get(position);
                if (groupList != null && groupList.size() > 0) {
                    intent.putExtra("DATA_MAP", groupList);
                    owner.groupFragment.startActivity(intent);
                    owner.groupFragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    ContactUtils.showToast(owner.groupFragment.getActivity(), owner.groupFragment.getString(R.string.groupMemberNotfoundMess));
                }
                break;
            case 4:
                //编辑文件夹名称
                if (dataMap.get("iconColor") != null) {
                    // pendingSelection starts at the folder's colour. With no colour in dataMap it
                    // keeps its previous value.
                    owner.groupFragment.pendingSelection = (int) dataMap.get("iconColor");
                }

                owner.groupFragment.colorPicker = null;

                final View view = LayoutInflater.from(owner.groupFragment.getActivity()).inflate(R.layout.edit_foldername_dialog, null);
                final EditText editText = view.findViewById(R.id.edittext);
                editText.setText(folderName);

                ImageView folderIcon = view.findViewById(R.id.folderIcon);
                folderIcon.setImageResource(R.drawable.folder);
                // The folder icon is tinted with toIconColor(pendingSelection) over the app's
                // accent colour. The icon's click listener (mode 14) gets this listener and the
                // icon view.
                folderIcon.setColorFilter(ContactUtils.toIconColor(owner.groupFragment.pendingSelection), PorterDuff.Mode.SRC_IN);

                folderIcon.setBackgroundColor(ContactsApplication.getInstance().accentColorValue);

                folderIcon.setOnClickListener(new ClickActionListener2(14, this, folderIcon));

                AlertDialogBuilder builder2 = new AlertDialogBuilder(new ContextThemeWrapper(owner.groupFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder2.setDialogTitle(owner.groupFragment.getString(R.string.editGroupFoler));
                // Both buttons get NoOpDialogListener2 with codes 2 and 1. The show listener set
                // next receives the dialog and the edit text, and it must be set before show() to
                // run when the dialog appears.
                builder2.setView(view).setPositiveButton("OK", new NoOpDialogListener2(2)).setNegativeButton(owner.groupFragment.getString(R.string.noCallText), new NoOpDialogListener2(1));

                final AlertDialog dialog2 = builder2.create();
                dialog2.setOnShowListener(new DialogButtonsShowListener(this, dialog2, editText, 1));
                // The soft input mode is set before show so the keyboard opens with the dialog.
                // showSoftKeyboard then also requests it for the edit text.
                dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog2.show();

                //CONTROL KEYBOARD
                ContactUtils.showSoftKeyboard(owner.groupFragment.getActivity(), editText);

                break;
            case 5:
                AlertDialogBuilder builder3 = new AlertDialogBuilder(new ContextThemeWrapper(owner.groupFragment.getActivity(), R.style.AppMaterialTheme_All));
                builder3.setDialogTitle(owner.groupFragment.getString(R.string.deleteGroupPrompt));
                // The confirmation message is formatted with the folder name.
                builder3.setDialogMessage(owner.groupFragment.getString(R.string.confirmDeleteText, folderName));
                builder3.setPositiveButton("OK", new NoOpDialogListener2(4)).setNegativeButton(owner.groupFragment.getString(R.string.noCallText), new NoOpDialogListener2(3));
                final AlertDialog dialog3 = builder3.create();
                dialog3.setOnShowListener(new DialogShowListener2(this, dialog3, 3));
                dialog3.show();
                break;
            default:
                break;
        }

        // This runs after every case, including unknown indexes.
        dialogInterface.dismiss();
    }
}
