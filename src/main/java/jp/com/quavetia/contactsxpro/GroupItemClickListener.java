/*
 * Opens the member screen for a tapped group row. The row's map supplies the group id, account,
 * title, icon and flags, which go into an Intent for GroupMemberActivity along with the full group
 * and child lists. The fragment's picker flags, checked in a fixed order, decide which of five
 * result launchers starts the screen. With no flag set, the screen starts with a shared-element
 * transition on the name view.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

import util.ContactUtils;
import jp.com.quavetia.contactsx.R;

public final class GroupItemClickListener implements ExpandableListView.OnGroupClickListener {

    public final GroupListFragment fragment;

    public GroupItemClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Map map = fragment.groupRows.get(groupPosition);
        // Only rows whose groupfolderid is -1 open a screen. The cast unboxes the value, so a row
        // without that key throws.
        if((Integer)map.get("groupfolderid") == -1) {
            final long groupId = (Long) map.get("groupid");
            // Open a new activity with child details on the click of respective item
            Intent intent = new Intent(fragment.getActivity(),
                    GroupMemberActivity.class);
            intent.putExtra("ID", groupId);
            String mAccountType = (String) map.get("accounttype");
            intent.putExtra("ACCOUNT_TYPE", mAccountType);
            String mAccountName = (String) map.get("accountname");
            intent.putExtra("ACCOUNT_NAME", mAccountName);
            intent.putExtra("PARENT_LIST", fragment.groupRows);
            intent.putExtra("CHILDREN_LIST", fragment.childRows);
            intent.putExtra("TITLE", (String)map.get("title"));
            intent.putExtra("ICON_NO", (Integer)map.get("iconNo"));
            intent.putExtra("ICON_COLOR", (Integer)map.get("iconColor"));
            // IS_READ_ONLY is true only when systemid is exactly "Contacts".
            boolean isContacts = "Contacts".equals(map.get("systemid"));
            intent.putExtra("IS_READ_ONLY", isContacts);
            // A missing key, or any value under favorites that is not a Boolean, counts as false.
            boolean isFavorites = map.get("favorites") != null &&
                    map.get("favorites") instanceof Boolean
                    ? (boolean)map.get("favorites") : false;
            intent.putExtra("favorites", isFavorites);

            if(fragment.groupData != null) {
                // Collects downloadedBytes from each groupData entry whose localPath is not
                // "Contacts". For example, entries with paths "Contacts", "A" and "B" yield two
                // values.
                ArrayList groupIds = new ArrayList();
                for (int i = 0; i < fragment.groupData.size(); i++) {
                    if(!"Contacts".equals(fragment.groupData.get(i).localPath))
                        groupIds.add(fragment.groupData.get(i).downloadedBytes);
                }
                intent.putExtra("GROUP_ALL_ID_LIST", groupIds);
            }
            // Only the first set flag counts, in this order: contactPicker, contactPickerShimeji,
            // pickBlockCallGroup, pickMailPhraseGroup, then pickCallTimerGroup.
            if(fragment.contactPicker) {
                intent.putExtra("CONTACT_PICKER", fragment.contactPicker);
                fragment.launcherOne.launch(intent);
            }
            else if(fragment.contactPickerShimeji) {
                intent.putExtra("CONTACT_PICKER_SHIMEJI_GROUP", fragment.contactPickerShimeji);
                fragment.launcherTwo.launch(intent);
            }
            else if(fragment.pickBlockCallGroup) {
                intent.putExtra("pickBlockCallNumberGroup", fragment.pickBlockCallGroup);
                fragment.launcherThree.launch(intent);
                // After launching, the picker view is dismissed only when picker mode is on and a
                // root view exists.
                if(ContactUtils.isPickerMode() && fragment.rootView != null) {
                    ContactUtils.dismissPicker(fragment.rootView);
                }
            }
            else if(fragment.pickMailPhraseGroup) {
                if(fragment.groupData != null) {
                    ArrayList groupIds = new ArrayList();
                    for (int i = 0; i < fragment.groupData.size(); i++) {
                        if (!"Contacts".equals(fragment.groupData.get(i).localPath))
                            groupIds.add(fragment.groupData.get(i).downloadedBytes);
                    }
                    intent.putExtra("GROUP_ALL_ID_LIST", groupIds);
                }
                intent.putExtra("pickMailFixedPhraseList", fragment.pickMailPhraseGroup);
                fragment.launcherFour.launch(intent);
                if(ContactUtils.isPickerMode() && fragment.rootView != null) {
                    ContactUtils.dismissPicker(fragment.rootView);
                }
            }
            else if(fragment.pickCallTimerGroup) {
                intent.putExtra("pickCallTimerNumberGroup", fragment.pickCallTimerGroup);
                fragment.launcherFive.launch(intent);
            }
            else {
                // The tapped row's name view is the shared element, paired with the transition
                // name from trans_name2.
                final ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(fragment.getActivity(),
                                v.findViewById(R.id.name),
                                fragment.getString(R.string.trans_name2));
                ContextCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
            }
        }
        // Returning false leaves the click to the list's default handling, so the group still
        // expands or collapses.
        return false;
    }
}
