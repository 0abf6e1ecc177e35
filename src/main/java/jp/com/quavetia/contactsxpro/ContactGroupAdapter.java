/*
 * Renders an expandable group list whose groups and children are maps keyed by strings such as
 * title, iconNo, iconColor, count and systemid. The lists given to the constructor are kept and
 * read directly by the count and lookup overrides. Both row builders inflate their own layouts in
 * place of the stock one handed to the superclass. Each group row takes one of three forms chosen
 * from its map: a folder when groupfolderid is not -1, a no-group row when noGroupFlag is true,
 * and an account group otherwise. Drawing a folder row also records whether it is open in the
 * fragment's expandedFolderIds and passes that list to c_2.v.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.c_2;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ContactGroupAdapter extends SimpleExpandableListAdapter {

    public final LayoutInflater inflater;
    /**
     * One inner list of maps per group, indexed first by group position and then by child
     * position.
     */
    public List children;
    public final GroupListFragment fragment;
    /**
     * Maps for the group rows in display order; each must hold an int under groupfolderid and must
     * be a HashMap.
     */
    public List groups;

    public ContactGroupAdapter(GroupListFragment fragment, FragmentActivity activity, ArrayList groupData, String[] groupFrom, int[] groupTo, ArrayList childData, String[] childFrom, int[] childTo) {
        super(activity, groupData, android.R.layout.simple_expandable_list_item_1, groupFrom, groupTo, childData, android.R.layout.simple_expandable_list_item_1, childFrom, childTo);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.groups = groupData;
        this.children = childData;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groupPosition)).get(childPosition);
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever it held before, so every view below is set again, except
        // the title padding, which is set only while it is still 0.
        View inflate = convertView == null ? inflater.inflate(R.layout.expandable_list_item, (ViewGroup) null) : convertView;

        String systemid;
        int iconNo = 0;
        int iconColor;
        // Missing or non-Integer icon values fall back to 0. If iconNo reads but iconColor fails,
        // iconNo keeps its value and iconColor becomes 0; if iconNo itself fails, both are 0.
        try {
            iconNo = (Integer) ((Map) getChild(groupPosition, childPosition)).get("iconNo");
            iconColor = (Integer) ((Map) getChild(groupPosition, childPosition)).get("iconColor");
        } catch (Exception e) {
            e.printStackTrace();
            iconColor = 0;
        }
        ImageView icon = inflate.findViewById(androidx.transition.R.id.image);
        TextView titleView = inflate.findViewById(R.id.name);

        GroupListFragment.bindGroupIcon(fragment, icon, iconNo, iconColor, false);

        titleView.setText((String) ((Map) getChild(groupPosition, childPosition)).get("title"));
        titleView.setTextSize(fragment.fontSize);
        int color = ContactsApplication.getInstance().backgroundColor;
        titleView.setTextColor(color);

        ContactUtils.applyLineBreak(fragment.lineBreak, titleView, null);
        systemid = ((String) ((Map) getChild(groupPosition, childPosition)).get("systemid"));
        GroupListFragment.applyGroupTextStyle(fragment, titleView, systemid, ContactsApplication.getInstance().backgroundColor);

        // parent.findViewById returns the first view with id name under the list, so each child
        // title's left padding starts where that view ends.
        TextView parentNameView = parent.findViewById(R.id.name);
        if (parentNameView != null) {
            parentNameView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            // 未設定(0)の時のみパディングをセット
            if (titleView.getPaddingLeft() == 0) {
                titleView.setPadding(parentNameView.getRight(), 0, 0, 0);
            }
        }
        TextView belong = inflate.findViewById(R.id.belong);
        TextView countView = inflate.findViewById(R.id.count);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();

        // count must be an Integer or absent, since the cast fails on any other type.
        GroupListFragment.bindGroupTitleAndCount(fragment, belong, countView, ((String) ((Map) getChild(groupPosition, childPosition)).get("accountname")), (Integer) ((Map) getChild(groupPosition, childPosition)).get("count"), layoutParams);

        ContactUtils.applyViewDefaults(inflate);

        return inflate;
    }

    public final int getChildrenCount(int groupPosition) {
        return ((List) children.get(groupPosition)).size();
    }

    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView;
        String tempGroupTitle;

        Map group = (HashMap)getGroup(groupPosition);

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.expandable_list_item_with_image,(ViewGroup) null);
        } else {
            rowView = convertView;
        }

        // The title is written into both folder_name and name, and each branch below shows exactly
        // one of them.
        TextView tempGroupTitleView = rowView.findViewById(R.id.folder_name);
        tempGroupTitle = (String) group.get("title");
        tempGroupTitleView.setText(tempGroupTitle);
        tempGroupTitleView.setTextSize(fragment.fontSize);
        tempGroupTitleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setTextBold(tempGroupTitleView, true);

        TextView titleView = rowView.findViewById(R.id.name);
        titleView.setText((String) group.get("title"));
        titleView.setTextSize(fragment.fontSize);
        titleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
        ContactUtils.setTextBold(titleView, true);
        ContactUtils.setLabel(titleView, fragment.getString(R.string.trans_name2));

        ContactUtils.applyLineBreak(fragment.lineBreak, titleView, null);

        TextView belongView = rowView.findViewById(R.id.belong);

        ImageView icon = rowView.findViewById(androidx.transition.R.id.image);

        TextView countView = rowView.findViewById(R.id.count);

        // Unboxing makes groupfolderid mandatory, because a map without it throws here. The value
        // -1 marks a non-folder row.
        int groupFolderId = (int) group.get("groupfolderid");

        // フォルダの場合
        if (groupFolderId != -1) {
            tempGroupTitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            int iconColor;

            if (group.get("iconColor") != null) {
                iconColor = (Integer) group.get("iconColor");
            } else {
                iconColor = 0;
            }
            // An iconColor that is absent or 0 is replaced by a fixed fallback colour, so every
            // folder still gets a tint.
            if (iconColor == 0) {
                iconColor = -614926;
            }
            if (icon.getLayoutParams() != null) {
                icon.getLayoutParams().width=fragment.groupIconPx;
                icon.getLayoutParams().height=fragment.groupIconPx;
            }
            // The open or closed folder picture follows isExpanded, which the list passes in each
            // time it draws the row.
            if (isExpanded) {
                icon.setImageResource(R.drawable.folder_open);
            } else {
                icon.setImageResource(R.drawable.folder);
            }

            int padding = ContactUtils.dpToPx(5, fragment.getActivity());
            icon.setPadding(padding, padding, padding, padding);

            icon.setColorFilter(ContactUtils.getTintColor(iconColor), PorterDuff.Mode.SRC_IN);
            icon.setVisibility(View.VISIBLE);
            
            belongView.setVisibility(View.GONE);

            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setTextColor(ContactsApplication.getInstance().backgroundColor);
            
            countView.setText("");

            // The open state is recorded only when a folder row is drawn. Each actual change goes
            // straight to c_2.v, and rows whose state is already recorded skip the call.
            if (isExpanded) {
                // 開いた状態のフォルダIDを保存
                if ((fragment.expandedFolderIds != null) && (!fragment.expandedFolderIds.contains(groupFolderId))) {
                    fragment.expandedFolderIds.add(groupFolderId);
                    c_2.v(fragment.expandedFolderIds);
                }
            } else {
                // 閉じた状態のフォルダIDを削除
                if ((fragment.expandedFolderIds != null) && (fragment.expandedFolderIds.contains(groupFolderId))) {
                    // List.remove(int) removes by index, so indexOf turns the folder id into its
                    // position first. Passing the int id directly would remove whatever sits at
                    // that index.
                    fragment.expandedFolderIds.remove(fragment.expandedFolderIds.indexOf(groupFolderId));
                    c_2.v(fragment.expandedFolderIds);
                }
            }

        } else {
            // フォルダでない場合

            boolean noGroupFlag = false;
            // An absent noGroupFlag means an ordinary group row.
            if(group.get("noGroupFlag") != null){
                noGroupFlag = (Boolean) group.get("noGroupFlag");
            }
            if(!noGroupFlag){
                // グループ有りの場合

                tempGroupTitleView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // Anchoring the title left of the count view keeps a long name from running under
                // the count.
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.count);

                // アイコンとアイコン色取得
                int iconNo = 0;
                int iconColor = 0;

                if (group.get("iconNo") != null) {
                    iconNo = (Integer) group.get("iconNo");
                }
                if (group.get("iconColor") != null) {
                    iconColor = (Integer) group.get("iconColor");
                }

                GroupListFragment.bindGroupIcon(fragment, icon, iconNo, iconColor, noGroupFlag);

                String accountType = (String) group.get("accounttype");
                String accountName = (String) group.get("accountname");

                // Rows with neither account type nor name, or with the
                // com.android.default.account.null type, get the default account label. Otherwise
                // the account name is shown when it is non-empty.
                if ((TextUtils.isEmpty(accountType) && TextUtils.isEmpty(accountName))
                        || "com.android.default.account.null".equals(accountType)) {
                    GroupListFragment.bindGroupTitleAndCount(fragment, belongView, countView, fragment.getString(R.string.account_type_default), (Integer) group.get("count"), layoutParams);
                } else {
                    if (!TextUtils.isEmpty(accountName)) {
                        GroupListFragment.bindGroupTitleAndCount(fragment, belongView, countView, accountName, (Integer) group.get("count"), layoutParams);
                    }
                }
                Object systemid = group.get("systemid");
                GroupListFragment.applyGroupTextStyle(fragment, titleView, systemid, ContactsApplication.getInstance().backgroundColor);

            } else {
                // グループなし

                tempGroupTitleView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                belongView.setVisibility(View.GONE);
                countView.setText("");

                // With showGroupIcon off, the icon is shrunk to 0 by 0 as well as hidden, because
                // INVISIBLE alone would still keep its space in the layout.
                if (fragment.showGroupIcon) {
                    if (icon.getLayoutParams() != null) {
                        int padding = ContactUtils.dpToPx(5, fragment.getActivity());
                        icon.getLayoutParams().width=fragment.groupIconPx;
                        icon.getLayoutParams().height=fragment.groupIconPx;
                        icon.setPadding(padding, padding, padding, padding);
                    }
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.ic_no_group);
                    icon.setColorFilter(ContextCompat.getColor(fragment.getActivity(), R.color.lightGrey), PorterDuff.Mode.SRC_IN);
                } else {
                    if (icon.getLayoutParams() != null) {
                        icon.getLayoutParams().width=0;
                        icon.getLayoutParams().height=0;
                    }
                    icon.setVisibility(View.INVISIBLE);
                }
                Object systemid = group.get("systemid");
                GroupListFragment.applyGroupTextStyle(fragment, titleView, systemid, ContactsApplication.getInstance().backgroundColor);
            }
        }

        ContactUtils.applyViewDefaults(rowView);
        return rowView;
    }
}
