/*
 * Runs when a group-selection dialog is confirmed. It collects the entries whose cancelled flag is
 * set in the adapter, stores them on the target account entry, and shows their urls as
 * comma-separated text. If no entry is flagged, it shows the empty view and removes the
 * selected-items layout from its parent.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.contactsxpro.AccountEntry2;
import app.model.DownloadState;

public final class SelectedItemsDialogClick implements DialogInterface.OnClickListener {
    public final GroupCheckAdapter provider;
    public final List items;
    public final AccountEntry2 target;
    public final TextView emptyView;
    public final LinearLayout parentLayout;
    public final LinearLayout selectedLayout;
    public final TextView selectedText;

    public SelectedItemsDialogClick(GroupCheckAdapter provider, ArrayList items, AccountEntry2 target, TextView emptyView, LinearLayout parentLayout, LinearLayout selectedLayout, TextView selectedText) {
        this.provider = provider;
        this.items = items;
        this.target = target;
        this.emptyView = emptyView;
        this.parentLayout = parentLayout;
        this.selectedLayout = selectedLayout;
        this.selectedText = selectedText;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List providerList = provider.items;
        ArrayList<DownloadState> c = new ArrayList<>();
        StringBuilder intentTextBuilder = new StringBuilder();
        if (providerList != null) {
            // Index j reads the flag from the adapter's list but the url and entry from items, so
            // items must be at least as long as that list and in the same order.
            for (int j = 0; j < providerList.size(); j++) {
                if (((DownloadState) providerList.get(j)).cancelled) {
                    intentTextBuilder.append(((DownloadState) items.get(j)).url).append(",");
                    c.add((DownloadState) items.get(j));
                }
            }
        }
        // Replaced on every confirm, with an empty list when nothing is flagged.
        target.groups = c;
        String intentText = intentTextBuilder.toString();
        // Trims one trailing comma: for flagged urls a and b the builder holds "a,b," and the text
        // becomes "a,b".
        if (!TextUtils.isEmpty(intentText) && intentText.lastIndexOf(",") == intentText.length() - 1)
            intentText = intentText.substring(0, intentText.length() - 1);
        if (TextUtils.isEmpty(intentText)) {
            emptyView.setVisibility(View.VISIBLE);
            parentLayout.removeView(selectedLayout);
        } else {
            selectedText.setText(intentText);
        }
    }
}
