/*
 * Handles long presses on the group list's ExpandableListView by decoding the pressed row and
 * opening the matching options dialog. Group rows whose groupfolderid is not -1 get a six-item
 * folder menu routed to FolderDialogClickListener. Other group rows reach
 * GroupListFragment.showGroupOptionsDialog only when their groupid is not -1, and child rows
 * always do. Rows are read from the fragment's groupRows and childRows, which must match the
 * list's current positions.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;

public final class GroupLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Source of the row data and strings; it is read on each long press, so its lists must stay in
     * step with the adapter.
     */
    public final GroupListFragment groupFragment;

    public GroupLongClickListener(GroupListFragment fragment) {
        groupFragment = fragment;
    }

    @Override
    final public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The flat position is packed into one long holding group, child and type; type 0 is a
        // group row, 1 a child row, and for a group row the child part is -1.
        long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
        int positionType = ExpandableListView.getPackedPositionType(packedPosition);
        GroupListFragment fragment = groupFragment;
        // Read before the type check, so groupPosition must be a valid index into groupRows for
        // any press.
        HashMap groupRow = (HashMap) fragment.groupRows.get(groupPosition);
        if (0 == positionType) {
            // A groupfolderid of -1 marks a row that is a plain group rather than a folder.
            if (-1 != ((int) ((Integer) groupRow.get("groupfolderid")))) {
                CharSequence[] items = new CharSequence[6];
                items[0] = fragment.getString(R.string.showGroupContacts);
                items[1] = fragment.getString(R.string.addGroupFoler);
                items[2] = fragment.getString(R.string.removeGroupFoler);
                items[3] = fragment.getString(R.string.rearrange);
                items[4] = fragment.getString(R.string.editGroupFoler);
                items[5] = fragment.getString(R.string.deleteGroupFoler);
                long folderId = (long) ((int) ((Integer) groupRow.get("groupfolderid")));
                String title = (String) groupRow.get("title");
                CharSequenceArrayAdapter adapter = new CharSequenceArrayAdapter(fragment.getActivity(), 0, items);
                AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity
                        (), R.style.AppMaterialTheme_All));
                builder.setTitleText(fragment.getString(R.string.selectDialogMess));
                // The folder listener receives this listener, the position, row, id and title, so
                // the chosen item acts on that folder.
                builder.setSingleChoiceItems(adapter, R.layout.simple_list_item, new FolderDialogClickListener(this, groupPosition, groupRow, folderId, title));
                builder.create().show();
            } else {
                // Group ids are stored as Long; an id of -1 gets no dialog.
                if (((Long) groupRow.get("groupid")) != -1) {
                    GroupListFragment.showGroupOptionsDialog(this.groupFragment, groupRow, groupPosition, childPosition, false, positionType);
                }
            }
        } else if (1 == positionType) {
            // childRows holds one list of row maps per group, indexed by the same group and child
            // positions.
            Map childRow = (Map) ((ArrayList) fragment.childRows.get(groupPosition)).get(childPosition);
            GroupListFragment.showGroupOptionsDialog(this.groupFragment, childRow, groupPosition, childPosition, true, positionType);
        }

        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
