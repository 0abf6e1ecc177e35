/*
 * Opens the group-member screen for a tapped child row of the expandable group list. The child's
 * map values and both full row lists go into the intent as extras. The fragment's picker flags are
 * checked in a fixed order to pick the launcher. With no flag set, the screen starts with a
 * shared-element transition on the row's name view.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

import jp.com.quavetia.contactsx.R;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final GroupListFragment fragment;

    public ChildClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // childRows holds one list per group, and each list holds maps; groupPosition and
        // childPosition index it directly, so group 2, child 0 reads childRows.get(2).get(0).
        Map<String, Object> groupMap = (Map<String, Object>) ((ArrayList) fragment.childRows.get(groupPosition)).get(childPosition);
        Intent intent = new Intent(fragment.getActivity(), GroupMemberActivity.class);
        intent.putExtra("ID", (Long) groupMap.get("groupid"));
        intent.putExtra("ACCOUNT_TYPE", (String) groupMap.get("accounttype"));
        intent.putExtra("ACCOUNT_NAME", (String) groupMap.get("accountname"));
        intent.putExtra("CHILDREN_FLAG", true);
        intent.putExtra("PARENT_LIST", fragment.groupRows);
        intent.putExtra("CHILDREN_LIST", fragment.childRows);
        intent.putExtra("TITLE", (String) groupMap.get("title"));
        intent.putExtra("ICON_NO", (Integer) groupMap.get("iconNo"));
        intent.putExtra("ICON_COLOR", (Integer) groupMap.get("iconColor"));
        // Only a group whose systemid equals "Contacts" is flagged read-only; a null or any other
        // systemid yields false.
        intent.putExtra("IS_READ_ONLY", "Contacts".equals(groupMap.get("systemid")));

        // Flags are tested in the order contactPicker, contactPickerShimeji, pickBlockCallGroup,
        // pickCallTimerGroup. The first true one wins, so if two are set only the earlier launcher
        // runs and only its extra is added.
        if (fragment.contactPicker) {
            intent.putExtra("CONTACT_PICKER", fragment.contactPicker);
            fragment.launcherOne.launch(intent);
        } else if (fragment.contactPickerShimeji) {
            intent.putExtra("CONTACT_PICKER_SHIMEJI_GROUP", fragment.contactPickerShimeji);
            fragment.launcherTwo.launch(intent);
        } else if (fragment.pickBlockCallGroup) {
            intent.putExtra("pickBlockCallNumberGroup", fragment.pickBlockCallGroup);
            fragment.launcherThree.launch(intent);
        } else if (fragment.pickCallTimerGroup) {
            intent.putExtra("pickCallTimerNumberGroup", fragment.pickCallTimerGroup);
            fragment.launcherFive.launch(intent);
        } else {
            ActivityOptionsCompat animation = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(fragment.getActivity(),
                            view.findViewById(R.id.name),
                            fragment.getString(R.string.trans_name2));
            ContextCompat.startActivity(fragment.getActivity(), intent, animation.toBundle());
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
