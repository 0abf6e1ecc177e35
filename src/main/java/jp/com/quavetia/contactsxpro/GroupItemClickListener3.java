/*
 * Handles a tap on a group button in GroupMemberFragment's group tab area. When selectedIndex is
 * not -1, it toggles the child-group row under the tapped button: it animates the row's width and
 * posts a GroupTabRunnable (mode 0 to collapse, 1 to expand) 100 ms later, then returns. When
 * selectedIndex is -1, it copies the tapped group's title, id, icon and account from groupList at
 * index into the fragment. It then restyles the buttons in container as unselected, highlights the
 * tapped one, updates the add-group tab and calls restartLoader2.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class GroupItemClickListener3 implements View.OnClickListener {
    /**
     * -1 means the tap selects a group; any other value toggles that button's child-group row.
     */
    public final int selectedIndex;
    public final RelativeLayout itemView;
    public final LinearLayout container;
    public final GroupMemberFragment fragment;
    public final ArrayList<ArrayList<HashMap<String, Object>>> groups;
    public final LayoutInflater inflater;
    public final int rowIndex;
    public final RelativeLayout.LayoutParams layoutParams;
    public final ArrayList<HashMap<String, Object>> groupList;
    public final int index;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView countView;

    public GroupItemClickListener3(final GroupMemberFragment fragment, final int selectedIndex,
                            final RelativeLayout itemView, final LinearLayout container,
                            final ArrayList<ArrayList<HashMap<String, Object>>> groups, final LayoutInflater inflater, final int rowIndex,
                            final RelativeLayout.LayoutParams layoutParams,
                            final ArrayList<HashMap<String, Object>> groupList, final int index,
                            final ImageView iconView, final TextView titleView,
                            final TextView countView) {

        this.fragment = fragment;
        this.selectedIndex = selectedIndex;
        this.itemView = itemView;
        this.container = container;
        this.groups = groups;
        this.inflater = inflater;
        this.rowIndex = rowIndex;
        this.layoutParams = layoutParams;
        this.groupList = groupList;
        this.index = index;
        this.iconView = iconView;
        this.titleView = titleView;
        this.countView = countView;
    }

    @Override
    public void onClick(final View v) {


        if (selectedIndex != -1) {

            //子グループの場合
            boolean isChild = false;

            // The groupTabKeyIsChild tag is true while this button's child row is open; a missing
            // tag counts as false.
            if (itemView.getTag(R.string.groupTabKeyIsChild) != null) {
                isChild = (Boolean) itemView.getTag(R.string.groupTabKeyIsChild);
            }

            if (isChild) {
                //子グループが選択されたとき→選択解除---------------------------------------------------------------------------

                //子グループが非選択に
                itemView.setTag(R.string.groupTabKeyIsChild, false);

                //子グループの行を取得
                int num = 0;

                //子グループが選択されたときはgroupTabKeyNum属性持つ
                if (itemView.getTag(R.string.groupTabKeyNum) != null) {
                    // Defaults to 0 when the tag is missing.
                    num = (int) itemView.getTag(R.string.groupTabKeyNum);
                }

                // The child row is read from container index num + 1; for example, groupTabKeyNum
                // 2 gives child 3. That position must hold a LinearLayout.
                final LinearLayout childRowLayout = (LinearLayout) container.getChildAt(num + 1);

                // Scales the width from full to zero while the height stays the same. With no
                // pivot given, it shrinks toward the left edge.
                final ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f);

                // The 100 ms duration matches the postDelayed delay, so the runnable runs as the
                // shrink ends.
                animation.setDuration(100);

                // アニメーション終了のタイミングに合わせて子グループ消去
                container.postDelayed(new GroupTabRunnable(this, childRowLayout, 0), 100);
                childRowLayout.startAnimation(animation);
            } else {
                //子グループが非選択のとき→選択時更新--------------------------------------------------------------------------

                final ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f);

                // Uses the same 100 ms pairing for the grow animation. The new LinearLayout is not
                // yet attached to any view when it is handed to GroupTabRunnable with mode 1.
                animation.setDuration(100);

                final LinearLayout childRowLayout2 = new LinearLayout(fragment.getActivity());

                container.postDelayed(new GroupTabRunnable(this, childRowLayout2, 1), 100);

                childRowLayout2.startAnimation(animation);
            }
            // Returning here means a child-row toggle never reaches the add-group tab update or
            // restartLoader2.
            return;
        } else {
            // parentGroupMap is cleared, then the title and id come from groupList at index; the
            // title is also passed to saveGroupTitle.
            fragment.parentGroupMap = null;
            fragment.groupTitle = (String) (groupList.get(index)).get("title");
            ContactUtils.saveGroupTitle(fragment.getActivity(), fragment.groupTitle);
            fragment.groupId = (Long) (groupList.get(index)).get("groupid");
            // This flag chooses the tint below. When true, the group's own icon color is used
            // (light grey for a new group); when false, the app-wide text color is used.
            final boolean isColorIcon = com.bumptech.glide.c_2.q("groupIconColor", false);
            fragment.newGroup = fragment.isNewGroup();
            if (fragment.newGroup) {
                fragment.cachedDrawable = ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_no_group);
                if (isColorIcon) {
                    ContactUtils.tintDrawable(fragment.cachedDrawable, fragment.getResources().getColor(R.color.lightGrey, null));
                } else {
                    ContactUtils.tintDrawable(fragment.cachedDrawable, ContactsApplication.getInstance().textColor);
                }

            } else {
                // iconNo and iconColor are overwritten only when the map has them, so a group
                // without these keys keeps the values left by the previous selection. An iconNo of
                // 0 falls back to group_default_icon.
                if ((groupList.get(index)).get("iconNo") != null) {
                    fragment.iconNo = (int) (groupList.get(index)).get("iconNo");
                }
                if ((groupList.get(index)).get("iconColor") != null) {
                    fragment.iconColor = (int) groupList.get(index).get("iconColor");
                }
                if (fragment.iconNo == 0) {
                    fragment.cachedDrawable = ContextCompat.getDrawable(fragment.getActivity(), R.drawable.group_default_icon);
                } else {
                    fragment.cachedDrawable = ContextCompat.getDrawable(fragment.getActivity(), ContactUtils.getIconResource(fragment.iconNo, fragment.getActivity()));
                }
                if (isColorIcon) {
                    ContactUtils.tintDrawable(fragment.cachedDrawable, ContactUtils.getIconColor(fragment.iconColor));
                } else {
                    ContactUtils.tintDrawable(fragment.cachedDrawable, ContactsApplication.getInstance().textColor);
                }
            }
            ContactUtils.setGroupIcon(fragment.getActivity(), fragment.cachedDrawable);
            // accounttype and accountname likewise keep their previous values when the map lacks
            // them.
            if ((groupList.get(index)).get("accounttype") != null) {
                fragment.accountType = (String) (groupList.get(index)).get("accounttype");
            }
            if ((groupList.get(index)).get("accountname") != null) {
                fragment.accountName = (String) (groupList.get(index)).get("accountname");
            }

            if ((groupList.get(index)).get("title") != null) {
                // The label is built from the addGroupButtonText format with the title, and only
                // when a title exists.
                fragment.groupNameView.setText(fragment.getString(R.string.addGroupButtonText, (groupList.get(index)).get("title")));
                fragment.groupNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                ContactUtils.applyTextStyle(fragment.groupNameView, false);
            }

            int child;
            ViewGroup parentRowLayout;
            LayerDrawable frame;
            TextView groupName;
            TextView count;
            GradientDrawable rectShape;

            //他のタブの選択状態を解除---------------------------------------------------------------------------------------
            if (container != null) {
                // Starts at index 1, so container child 0 is never restyled. Direct RelativeLayout
                // children are single buttons. LinearLayout children are child-group rows, and
                // each RelativeLayout inside them is restyled in turn.
                for (child = 1; child < container.getChildCount(); child++
                ) {
                    //各子アイテムをループ
                    if (container.getChildAt(child) instanceof RelativeLayout) {

                        final RelativeLayout childView = (RelativeLayout) container.getChildAt(child);
                        // The tapped button is skipped here and styled after the loop.
                        if (!itemView.equals(childView)) {
                            //タップ以外
                            final ImageView appGroupIcon = childView.findViewById(R.id.groupIcon);

                            // A groupId tag of -1 gets a light grey icon. Otherwise the view's
                            // plain tag holds the number passed to getIconColor, with 0 when it is
                            // missing.
                            if (childView.getTag(R.string.groupId) != null && (long) childView.getTag(R.string.groupId) == -1) {
                                appGroupIcon.setColorFilter(ContextCompat.getColor(ContactsApplication.getInstance(), R.color.lightGrey), PorterDuff.Mode.SRC_IN);
                            } else {
                                int align = 0;
                                if (childView.getTag() != null) {
                                    align = (int) childView.getTag();
                                }
                                appGroupIcon.setColorFilter(ContactUtils.getIconColor(align), PorterDuff.Mode.SRC_IN);
                            }

                            //グループボタンを毎登録時更新------------------------------------------------------
                            //ボタンの境界線となる四角を作成

                            rectShape = new GradientDrawable();

                            // Unselected look: a 1 px stroke in groupColor with a textColor fill,
                            // backgroundColor name text and groupColor count text. The frame
                            // layer's left inset of -1 draws it one pixel past the view's left
                            // edge.
                            rectShape.setStroke(1, fragment.groupColor);

                            rectShape.setColor(ContactsApplication.getInstance().textColor);

                            groupName = childView.findViewById(R.id.groupName);
                            groupName.setTextColor(ContactsApplication.getInstance().backgroundColor);
                            ContactUtils.applyTextStyle(groupName, false);

                            count = childView.findViewById(R.id.count);
                            count.setTextColor(fragment.groupColor);
                            ContactUtils.applyTextStyle(count, false);

                            //フレームを作成
                            frame = new LayerDrawable(new Drawable[]{rectShape});

                            // ボタンサイズに合わせてフレーム位置ずらす
                            frame.setLayerInset(0, -1, 0, 0, 0); // フレーム位置ずらす

                            // リストアイテムの背景に設定
                            childView.setBackground(frame);
                        }
                    } else if (container.getChildAt(child) instanceof LinearLayout) {
                        //親アイテム
                        parentRowLayout = (LinearLayout) container.getChildAt(child);

                        if (parentRowLayout != null) {

                            int i = 0;
                            while (i < parentRowLayout.getChildCount()) {

                                // Buttons inside a child row get no groupId check and a
                                // primaryColor fill instead. The tapped button, if it sits here,
                                // is restyled too and then re-highlighted after the loop.
                                if (parentRowLayout.getChildAt(i) instanceof RelativeLayout) {
                                    final RelativeLayout childView = (RelativeLayout) parentRowLayout.getChildAt(i);

                                    int align2 = 0;
                                    if (childView.getTag() != null) {
                                        align2 = (int) childView.getTag();
                                    }

                                    final ImageView appIconView = childView.findViewById(R.id.groupIcon);
                                    appIconView.setColorFilter(ContactUtils.getIconColor(align2), PorterDuff.Mode.SRC_IN);

                                    //グループボタンを毎登録時更新------------------------------------------------------

                                    //ボタンの境界線となる四角を作成
                                    rectShape = new GradientDrawable();
                                    rectShape.setStroke(1, fragment.groupColor);
                                    rectShape.setColor(ContactsApplication.getInstance().primaryColor);

                                    groupName = childView.findViewById(R.id.groupName);
                                    groupName.setTextColor(ContactsApplication.getInstance().backgroundColor);
                                    ContactUtils.applyTextStyle(groupName, false);

                                    count = childView.findViewById(R.id.count);
                                    count.setTextColor(fragment.groupColor);
                                    ContactUtils.applyTextStyle(count, false);

                                    //フレームを作成
                                    frame = new LayerDrawable(new Drawable[]{rectShape});

                                    // ボタンサイズに合わせてフレーム位置ずらす
                                    frame.setLayerInset(0, -1, 0, 0, 0); // フレーム位置ずらす

                                    // リストアイテムの背景に設定
                                    childView.setBackground(frame);
                                }
                                i++;
                            }
                        }
                    }
                }
                //選択状態にする
                iconView.setColorFilter(ContactsApplication.getInstance().textColor, PorterDuff.Mode.SRC_IN);

                //境界線
                itemView.setBackgroundColor(fragment.groupColor);
                // Together with the icon tint and background set just above, the selected look
                // inverts the colors: text in textColor over a solid groupColor background.
                titleView.setTextColor(ContactsApplication.getInstance().textColor);
                ContactUtils.applyTextStyle(titleView, false);

                countView.setTextColor(ContactsApplication.getInstance().textColor);

                // After styling, this item's count view is stored as fragment.countView.
                ContactUtils.applyTextStyle(countView, false);

                //カウントを更新
                fragment.countView = countView;
            }
        }

        // The add-group tab is hidden while a new group is selected and shown otherwise.
        // restartLoader2 is called last, after groupId, the account, title and icon fields are
        // set.
        fragment.newGroup = fragment.isNewGroup();

        if (fragment.newGroup) {
            fragment.addGroupTab.setVisibility(View.GONE);
        } else {
            fragment.addGroupTab.setVisibility(View.VISIBLE);
        }

        //!!!!!!!!!!!!!!!!!!!!グループが選択されるとき!!!!!!!!!!!!!!!!!!!!!!!!!!!&&&&&&&&&&&&&&&&&&&&&&&&&
        fragment.restartLoader2();
    }
}
