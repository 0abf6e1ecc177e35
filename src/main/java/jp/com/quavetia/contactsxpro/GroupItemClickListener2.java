/*
 * Handles a click on one group tab. It copies the clicked group's title, icon, color, id and
 * account out of its HashMap into the owning fragment, then updates the activity title and the
 * add-to-group label. When the tab container exists, it restyles the other tabs as unselected and
 * paints the clicked tab as selected. Finally it shows the add-group tab and restarts the
 * fragment's loader, after all the fragment fields are set.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class GroupItemClickListener2 implements View.OnClickListener {
    public final GroupTabRunnable owner;
    public final TextView subtitleView;
    public final RelativeLayout groupLayout;
    /**
     * Each element is a HashMap describing one group; position indexes the clicked one.
     */
    public final ArrayList groups;
    public final int position;
    public final ImageView iconView;
    public final TextView titleView;

    public GroupItemClickListener2(GroupTabRunnable groupTabRunnable, RelativeLayout relativeLayout,
                                   ArrayList arrayList, int i, ImageView imageView2, TextView textView2, TextView textView3) {
        this.owner = groupTabRunnable;
        this.groupLayout = relativeLayout;
        this.groups = arrayList;
        this.position = i;
        this.iconView = imageView2;
        this.titleView = textView2;
        this.subtitleView = textView3;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.fragment.countView = this.groupLayout.findViewById(R.id.count);
        // Values under iconNo and iconColor must be Integer and the value under groupid a Long, or
        // the casts below throw.
        owner.owner.fragment.parentGroupMap = (HashMap) this.groups.get(this.position);
        owner.owner.fragment.groupTitle = (String) owner.owner.fragment.parentGroupMap.get("title");
        ContactUtils.setActivityTitle(owner.owner.fragment.getActivity(), owner.owner.fragment.groupTitle);
        owner.owner.fragment.iconNo = (Integer) owner.owner.fragment.parentGroupMap.get("iconNo");
        owner.owner.fragment.iconColor = (Integer) owner.owner.fragment.parentGroupMap.get("iconColor");
        owner.owner.fragment.groupId = (Long) ((HashMap) this.groups.get(this.position)).get("groupid");
        // Account type and name are only overwritten when present, so a group without them leaves
        // the previously selected group's account in the fragment.
        if (((HashMap) this.groups.get(this.position)).get("accounttype") != null) {
            owner.owner.fragment.accountType = (String) ((HashMap) this.groups.get(this.position)).get("accounttype");
        }
        if (((HashMap) this.groups.get(this.position)).get("accountname") != null) {
            owner.owner.fragment.accountName = (String) ((HashMap) this.groups.get(this.position)).get("accountname");
        }
        if (((HashMap) this.groups.get(this.position)).get("title") != null) {
            // The label is the group title with a fixed suffix appended.
            this.owner.owner.fragment.groupNameView.setText((String) ((HashMap) this.groups.get(this.position)).get("title") + "に追加");
        }
        if (owner.owner.container != null) {
            // Starts at 1, so the container's first child is never restyled.
            int i = 1;
            while (i < owner.owner.container.getChildCount()) {
                // Direct RelativeLayout children are restyled without a check against the clicked
                // tab; if the clicked tab is one of them, the selected styling applied after the
                // loop overrides this.
                if (owner.owner.container.getChildAt(i) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) owner.owner.container.getChildAt(i);
                    ImageView imageView = relativeLayout.findViewById(R.id.groupIcon);
                    // A tab tagged with group id -1 gets a light grey icon; any other tab,
                    // including one with no group id tag, gets the color for its Integer tag, or
                    // for 0 when it has no tag.
                    if (relativeLayout.getTag(R.string.groupId) == null || ((Long) relativeLayout.getTag(R.string.groupId)).longValue() != -1) {
                        imageView.setColorFilter(ContactUtils.getIconColor(relativeLayout.getTag() != null ? ((Integer) relativeLayout.getTag()).intValue() : 0), PorterDuff.Mode.SRC_IN);
                    } else {
                        imageView.setColorFilter(ContextCompat.getColor(ContactsApplication.getInstance(), R.color.lightGrey), PorterDuff.Mode.SRC_IN);
                    }
                    // Unselected look: the background is filled with the app text color and
                    // outlined in the group color, the name uses the app background color and the
                    // count uses the group color.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(1, owner.owner.fragment.groupColor);
                    gradientDrawable.setColor(ContactsApplication.getInstance().textColor);
                    TextView textView = relativeLayout.findViewById(R.id.groupName);
                    textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
                    ContactUtils.applyTextStyle(textView, false);
                    TextView textView2 = relativeLayout.findViewById(R.id.count);
                    textView2.setTextColor(owner.owner.fragment.groupColor);
                    ContactUtils.applyTextStyle(textView2, false);
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                    // A left inset of -1 pushes the drawable one pixel past the view's left edge,
                    // which hides the 1-pixel stroke on that side.
                    layerDrawable.setLayerInset(0, -1, 0, 0, 0);
                    relativeLayout.setBackground(layerDrawable);
                } else if (owner.owner.container.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) owner.owner.container.getChildAt(i);
                    for (int i2 = 0; i2 < linearLayout.getChildCount(); i2++) {
                        if (linearLayout.getChildAt(i2) instanceof RelativeLayout) {
                            RelativeLayout relativeLayout2 = (RelativeLayout) linearLayout.getChildAt(i2);
                            // Nested tabs skip the clicked tab, so it is not restyled as
                            // unselected.
                            if (!this.groupLayout.equals(relativeLayout2)) {
                                ImageView imageView2 = relativeLayout2.findViewById(R.id.groupIcon);
                                imageView2.setColorFilter(ContactUtils.getIconColor(relativeLayout2.getTag() != null ? ((Integer) relativeLayout2.getTag()).intValue() : 0), PorterDuff.Mode.SRC_IN);
                                GradientDrawable gradientDrawable2 = new GradientDrawable();
                                gradientDrawable2.setStroke(1, owner.owner.fragment.groupColor);
                                gradientDrawable2.setColor(ContactsApplication.getInstance().textColor);
                                TextView textView3 = relativeLayout2.findViewById(R.id.groupName);
                                textView3.setTextColor(ContactsApplication.getInstance().backgroundColor);
                                ContactUtils.applyTextStyle(textView3, false);
                                TextView textView4 = relativeLayout2.findViewById(R.id.count);
                                textView4.setTextColor(owner.owner.fragment.groupColor);
                                ContactUtils.applyTextStyle(textView4, false);
                                LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{gradientDrawable2});
                                layerDrawable2.setLayerInset(0, -1, 0, 0, 0);
                                relativeLayout2.setBackground(layerDrawable2);
                            }
                        }
                    }
                }
                i++;
            }
            // The selected look reverses the colors: a solid group-color background with the icon
            // and text in the app text color. It is applied only when the container exists.
            this.iconView.setColorFilter(ContactsApplication.getInstance().textColor, PorterDuff.Mode.SRC_IN);
            this.groupLayout.setBackgroundColor(owner.owner.fragment.groupColor);
            this.titleView.setTextColor(ContactsApplication.getInstance().textColor);
            ContactUtils.applyTextStyle(this.titleView, false);
            this.subtitleView.setTextColor(ContactsApplication.getInstance().textColor);
            ContactUtils.applyTextStyle(this.subtitleView, false);
        }
        // Runs whether or not the container exists.
        owner.owner.fragment.addGroupTab.setVisibility(View.VISIBLE);
        owner.owner.fragment.restartLoader2();
    }
}
