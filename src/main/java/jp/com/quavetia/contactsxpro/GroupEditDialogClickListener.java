/*
 * Handles the action menu for one contact group. Choice 0 opens a dialog to rename the group and
 * change its icon. Choice 1 asks for confirmation before deleting the group. Choice 2 opens the
 * remove-from-folder dialog through GroupListFragment. The group's id, map, name, flags and icon
 * values are captured at construction, so the follow-up dialogs act on that group. The menu dialog
 * is dismissed after any choice.
 */
package jp.com.quavetia.contactsxpro;

import app.dialog.AlertDialogBuilder;

import util.ContactUtils;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import jp.com.quavetia.contactsx.R;

public final class GroupEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int iconColor;
    public final int iconNo;
    public final boolean isDefault;
    public final GroupListFragment groupFragment;
    public final long groupId;
    public final Map groupMap;
    public final String groupName;
    public final boolean readOnly;

    public GroupEditDialogClickListener(GroupListFragment fragment, long groupId, Map groupMap, String groupName, boolean readOnly, boolean isDefault, int iconNo, int iconColor) {
        this.groupFragment = fragment;
        this.groupId = groupId;
        this.groupMap = groupMap;
        this.groupName = groupName;
        this.readOnly = readOnly;
        this.isDefault = isDefault;
        this.iconNo = iconNo;
        this.iconColor = iconColor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String groupName = this.groupName;
        GroupListFragment fragment = this.groupFragment;
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    // This passes the icon values stored in this listener, while the rename branch
                    // below reads fragment.iconNo and fragment.iconColor instead.
                    GroupListFragment.showRemoveFromFolderDialog(fragment, iconNo, iconColor);
                }
            } else {
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
                builder.setTitleText(fragment.getString(R.string.deleteGroupPrompt));
                // The group name is filled into the confirmation message's format argument.
                builder.setMessageText(fragment.getString(R.string.confirmDeleteText, groupName));
                builder.setPositiveButton("OK", new EmptyDialogClickListener4(1)).setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogClickListener4(0));
                AlertDialog deleteDialog = builder.create();
                // The show listener is attached before show(), so it is in place when the dialog
                // first appears. It receives this listener, the dialog and code 4.
                deleteDialog.setOnShowListener(new DialogShowListener2(this, deleteDialog, 4));
                deleteDialog.show();
            }
        } else {
            long groupId = this.groupId;
            // The folder number comes from the "no" key of the group map as text; a missing key
            // gives the string "null".
            String groupNo = String.valueOf(groupMap.get("no"));
            boolean readOnly = this.readOnly;
            int defaultRow = GroupListFragment.scrollPosition;
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_groupname_dialog, null);
            EditText text = (EditText) view.findViewById(R.id.edittext);
            text.setText(groupName);
            // A read-only group shows a notice, and its name field cannot take focus, but the
            // dialog still opens with the current name.
            if (readOnly) {
                ((TextView) view.findViewById(R.id.cantEditText)).setVisibility(View.VISIBLE);
                text.setFocusable(false);
            }
            ImageView iconView = (ImageView) view.findViewById(R.id.groupIcon);
            // Icon number 0 selects the default group icon, and any other number is mapped to a
            // drawable by ContactUtils. The SRC_IN filter then tints only the icon's drawn pixels
            // with the group color.
            if (fragment.iconNo == 0) {
                iconView.setImageResource(R.drawable.group_default_icon);
            } else {
                FragmentActivity activity = fragment.getActivity();
                iconView.setImageResource(ContactUtils.getGroupIconResId(fragment.iconNo, activity));
            }
            iconView.setColorFilter(ContactUtils.getGroupIconColor(fragment.iconColor), PorterDuff.Mode.SRC_IN);
            iconView.setBackgroundColor(ContactsApplication.getInstance().accentColorValue);
            // Tapping the icon runs ClickActionListener2 with action 15, the fragment and this
            // icon view.
            iconView.setOnClickListener(new ClickActionListener2(15, fragment, iconView));
            AlertDialogBuilder editBuilder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All));
            editBuilder.setTitleText(fragment.getString(R.string.editGroupNamePrompt));
            editBuilder.setView(view).setPositiveButton("OK", new EmptyDialogListener(1)).setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogListener(0));
            AlertDialog editDialog = editBuilder.create();
            // The soft input mode is set on the window before the dialog is shown, and the
            // keyboard is requested for the name field once show() has been called.
            editDialog.getWindow().setSoftInputMode(4);
            EditText nameField;
            // EditDialogShowListener receives the name field, the group id, the folder number text
            // and the read-only flag. It is attached before show() so it applies when the dialog
            // appears.
            editDialog.setOnShowListener(new EditDialogShowListener(fragment, editDialog, groupId, nameField = text, groupNo, readOnly));
            editDialog.show();
            ContactUtils.showKeyboard(fragment.getActivity(), nameField);
        }
        dialog.dismiss();
    }
}
