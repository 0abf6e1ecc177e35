/*
 * Edits the group tab strip for a GroupItemClickListener3 owner. Mode 0 removes a child-tab row.
 * Any other mode builds a row of child-group tabs for owner.selectedIndex and inserts it just
 * after the parent tab. Children come from owner.groups, matched by parentgroupid. The tab whose
 * groupid equals fragment.groupId is drawn highlighted, and its values become the fragment's
 * current group fields. Both paths invalidate the scroll view and re-run
 * GroupMemberFragment.tagGroupTabs on the changed container.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.com.quavetia.contactsx.R;

public final class GroupTabRunnable implements Runnable {
    public final GroupItemClickListener3 owner;
    public final LinearLayout layout;
    /**
     * 0 removes layout from the container; any other value fills layout and inserts it.
     */
    public final int mode;

    public GroupTabRunnable(GroupItemClickListener3 owner, LinearLayout layout, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.container.removeView(layout);
                owner.fragment.groupListScrollView.invalidate();
                GroupMemberFragment.tagGroupTabs(owner.fragment, owner.container);
                return;
            default:
                // parent
                int parentIndex = (owner.itemView.getTag(R.string.groupTabKeyNum) != null) ? (Integer) owner.itemView.getTag(R.string.groupTabKeyNum) : 0;
                RelativeLayout groupView;
                // child
                ArrayList<HashMap<String, Object>> childrenGroup = null;
                // Picks the first list whose first map has a parentgroupid equal to
                // owner.selectedIndex. Null or empty lists, and lists whose first entry lacks
                // parentgroupid, are skipped. Only the first entry is checked, so each list is
                // taken as the children of one parent.
                for (int e = 0; e < owner.groups.size(); e++) {
                    if (owner.groups.get(e) != null && owner.groups.get(e).size() > 0 &&
                            owner.groups.get(e).get(0).get("parentgroupid") != null &&
                            (Integer) owner.groups.get(e).get(0).get("parentgroupid") == owner.selectedIndex) {
                        childrenGroup = owner.groups.get(e);
                        break;
                    }
                }
                // With no matching list, no row is built, but the scroll-to-folder step at the end
                // still runs.
                if (childrenGroup != null && childrenGroup.size() > 0) {
                    owner.itemView.setTag(R.string.groupTabKeyIsChild, Boolean.TRUE);
                    for (int cnt = 0; cnt < childrenGroup.size(); cnt++) {
                        groupView = (RelativeLayout) owner.inflater.inflate(R.layout.group_tab_child, null);
                        // The minimum width is twice owner.rowIndex; for example, rowIndex 60
                        // gives 120 pixels.
                        groupView.setMinimumWidth(owner.rowIndex * 2);
                        ImageView icon = groupView.findViewById(R.id.groupIcon);
                        TextView title = groupView.findViewById(R.id.groupName);
                        if (childrenGroup.get(cnt).get("title") != null) {
                            title.setText((String) childrenGroup.get(cnt).get("title"));
                        }
                        TextView countText = groupView.findViewById(R.id.count);
                        if (childrenGroup.get(cnt).get("count") != null) {
                            countText.setText(String.valueOf(childrenGroup.get(cnt).get("count")));
                        }
                        // Missing values fall back to 0 for rowid, iconNo and iconColor; a child
                        // with rowid 0 counts as current only when fragment.groupId is also 0.
                        long rowid = 0;
                        if (childrenGroup.get(cnt).get("groupid") != null) {
                            rowid = (Long) childrenGroup.get(cnt).get("groupid");
                        }
                        int iconNo = 0;
                        if (childrenGroup.get(cnt).get("iconNo") != null) {
                            iconNo = (Integer) childrenGroup.get(cnt).get("iconNo");
                        }
                        int iconColor = 0;
                        // The current group's colours are inverted: groupColor background with
                        // textColor icon, title and count, while the header text uses
                        // backgroundColor.
                        if (owner.fragment.groupId == rowid) {
                            // current group
                            if (childrenGroup.get(cnt).get("title") != null) {
                                owner.fragment.groupNameView.setText(owner.fragment.getString(R.string.addGroupButtonText,
                                        (String) childrenGroup.get(cnt).get("title")));
                                owner.fragment.groupNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                                ContactUtils.applyTextStyle(owner.fragment.groupNameView, false);
                            }
                            icon.setImageResource(owner.fragment.getGroupIconRes(iconNo));
                            icon.setColorFilter(ContactsApplication.getInstance().textColor, PorterDuff.Mode.SRC_IN);
                            groupView.setBackgroundColor(owner.fragment.groupColor);
                            title.setTextColor(ContactsApplication.getInstance().textColor);
                            ContactUtils.applyTextStyle(title, false);
                            countText.setTextColor(ContactsApplication.getInstance().textColor);
                            ContactUtils.applyTextStyle(countText, false);
                            if (childrenGroup.get(cnt).get("iconColor") != null) {
                                iconColor = (Integer) childrenGroup.get(cnt).get("iconColor");
                                groupView.setTag(iconColor);
                            }
                            // The fragment's countView, parentGroupMap, groupTitle, iconNo and
                            // iconColor now refer to this newly inflated tab and its map,
                            // replacing whatever an earlier build set.
                            owner.fragment.countView = groupView.findViewById(R.id.count);
                            owner.fragment.parentGroupMap = childrenGroup.get(cnt);
                            owner.fragment.groupTitle = (String) owner.fragment.parentGroupMap.get("title");
                            ContactUtils.setActivityTitle(owner.fragment.getActivity(), owner.fragment.groupTitle);
                            owner.fragment.iconNo = (Integer) owner.fragment.parentGroupMap.get("iconNo");
                            owner.fragment.iconColor = (Integer) owner.fragment.parentGroupMap.get("iconColor");
                        } else {
                            // other group
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setStroke(1, owner.fragment.groupColor);
                            icon.setImageResource(owner.fragment.getGroupIconRes(iconNo));
                            if (childrenGroup.get(cnt).get("iconColor") != null) {
                                iconColor = (Integer) childrenGroup.get(cnt).get("iconColor");
                                groupView.setTag(iconColor);
                            }
                            // With no iconColor in the map, 0 is passed to resolveIconColor.
                            icon.setColorFilter(ContactUtils.resolveIconColor(iconColor), PorterDuff.Mode.SRC_IN);
                            drawable.setColor(ContactsApplication.getInstance().textColor);
                            title.setTextColor(ContactsApplication.getInstance().backgroundColor);
                            ContactUtils.applyTextStyle(title, false);
                            countText.setTextColor(owner.fragment.groupColor);
                            ContactUtils.applyTextStyle(countText, false);
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
                            // A left inset of -1 moves the drawable's left edge one pixel outward,
                            // so its 1-pixel left stroke sits past the view's left edge.
                            layerDrawable.setLayerInset(0, -1, 0, 0, 0);
                            groupView.setBackground(layerDrawable);
                        }
                        layout.setGravity(Gravity.BOTTOM);
                        // Each tab's listener receives this runnable, the tab view, the whole
                        // child list, its index cnt and the three inner views.
                        groupView.setOnClickListener(new GroupItemClickListener2(this, groupView, childrenGroup, cnt, icon, title, countText));
                        layout.addView(groupView, owner.layoutParams);
                    }
                    LinearLayout containerLayout = owner.container;
                    containerLayout.setGravity(Gravity.BOTTOM);
                    // Inserting at parentIndex + 1 places the row directly after its parent tab; a
                    // parent at index 3 puts the row at 4.
                    containerLayout.addView(layout, parentIndex + 1);
                    owner.fragment.groupListScrollView.invalidate();
                    GroupMemberFragment.tagGroupTabs(owner.fragment, containerLayout);
                }
                // Runs whether or not a row was added. The scroll is posted, so it runs after this
                // method returns, and the flag is cleared so it is posted only once.
                if (owner.fragment.scrolledToFolder) {
                    owner.fragment.groupListScrollView.post(new ContactTaskRunnable(owner.fragment, 17, owner.fragment.groupListScrollView, owner.itemView));
                    owner.fragment.scrolledToFolder = false;
                }
        }
    }
}
