/*
 * Handles the three choices in the group icon menu of GroupListFragment, updating the fragment's
 * iconNo, iconColor, colorPicker and dialog fields and the preview ImageView. Choice 0 opens a
 * second dialog listing the group icons, whose item taps go to ItemClickHandler. Choice 1 opens a
 * color picker bound to the preview, and choice 2 resets to the defaults. The menu dialog is
 * dismissed after every choice.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

import net.margaritov.preference.colorpicker.ColorPickerPreference2;

import util.ContactUtils;

public final class GroupIconClickListener implements DialogInterface.OnClickListener {
    public final GroupListFragment fragment;
    public final ImageView iconView;

    public GroupIconClickListener(GroupListFragment fragment, ImageView imageView, int i) {
        this.fragment = fragment;
        this.iconView = imageView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupListFragment groupListFragment = this.fragment;
        ImageView imageView = this.iconView;
        // i is the index of the tapped menu item.
        switch (i) {
            case 0:
                ArrayList iconList = ContactUtils.getGroupIconList(groupListFragment.getActivity());
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(groupListFragment.getActivity(), R.style.AppMaterialTheme_All));
                alertDialogBuilder.setTitle(groupListFragment.getString(R.string.selectGroupIcon));
                IconGroupAdapter iconGroupAdapter = new IconGroupAdapter(groupListFragment.getActivity(), iconList);
                ClickableItemListView clickableItemListView = new ClickableItemListView(groupListFragment.getActivity());
                clickableItemListView.setDivider(null);
                clickableItemListView.setFocusable(false);
                clickableItemListView.setClickable(false);
                clickableItemListView.setAdapter(iconGroupAdapter);
                // ItemClickHandler receives this listener, and through its public fields can reach
                // the fragment and the preview ImageView.
                clickableItemListView.setOnItemClickListener(new ItemClickHandler(0, this));
                alertDialogBuilder.setView(clickableItemListView);
                // The icon dialog replaces whatever dialog the fragment held before.
                groupListFragment.dialog = alertDialogBuilder.create();
                groupListFragment.dialog.show();
                break;
            case 1:
                // The picker gets the preview ImageView and the current color after adjustColor,
                // and is kept in colorPicker. Choosing reset clears it again.
                groupListFragment.colorPicker = new ColorPickerPreference2(groupListFragment.getActivity(), imageView, ContactUtils.adjustColor(groupListFragment.iconColor));
                break;
            case 2:
                // reset to the default icon and color
                groupListFragment.iconNo = 0;
                groupListFragment.iconColor = -614926;
                groupListFragment.colorPicker = null;
                imageView.setImageResource(R.drawable.group_default_icon);
                imageView.setColorFilter(ContactUtils.adjustColor(groupListFragment.iconColor), PorterDuff.Mode.SRC_IN);
                break;
        }
        // Runs for every index, including ones no case handles, and after case 0 has already shown
        // its icon dialog.
        dialogInterface.dismiss();
    }
}
