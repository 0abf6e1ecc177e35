/*
 * List adapter that draws its own check rows from a list the caller owns. mode fixes the item type
 * and the layout: names with the expanded flag in mode 2, and the url text with the cancelled and
 * locked flags otherwise.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import app.model.DirectoryItem;
import app.model.DownloadState;
import jp.com.quavetia.contactsx.R;

/**
 * Check list of the group and company choice dialogs. Mode 2 lists companies (DirectoryItem,
 * ticked = expanded); the other modes list groups (DownloadState, ticked = cancelled), and a
 * locked group cannot be unticked. CheckableItemClickListener toggles the rows; the dialogs' OK
 * reads the ticks back from items.
 */
public final class GroupCheckAdapter extends ArrayAdapter<Object> {
    public final int mode;
    public ArrayList items;

    public GroupCheckAdapter(int mode, Context context, ArrayList items) {
        // Resource 0 and no objects are passed, because getView inflates its own rows and
        // getCount/getItem read items, so ArrayAdapter's own list stays empty.
        super(context, 0);
        this.mode = mode;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Only valid when mode is not 2, since a DirectoryItem there throws ClassCastException.
     */
    public final DownloadState getEntry(int position) {
        return (DownloadState) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 2: {
                // A recycled row is reused as it is, because mode never changes and the row
                // already has this mode's layout.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.org_check_row, parent, false);
                }
                DirectoryItem item = (DirectoryItem) items.get(position);
                CheckBox checkBox = convertView.findViewById(R.id.orgCheckBox);
                checkBox.setText(item.name);
                // The check state is set on every call, since a reused row still shows the
                // previous item's state.
                checkBox.setChecked(item.expanded);
                return convertView;
            }
            default: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.group_check_row, parent, false);
                }
                DownloadState group = getEntry(position);
                CheckBox checkBox = convertView.findViewById(R.id.groupCheckBox);
                checkBox.setText(group.url);
                checkBox.setChecked(group.cancelled);
                // enabled is set both ways, so a reused row from a locked group does not stay
                // disabled.
                checkBox.setEnabled(!group.locked);
                return convertView;
            }
        }
    }
}
