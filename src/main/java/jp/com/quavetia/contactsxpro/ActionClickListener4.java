/*
 * Handles clicks on the group member add screen, with one instance per button and a mode fixed at
 * construction that picks the action. Mode 0 closes the activity with its exit transition. Mode 1
 * turns the checked state of every item into starred updates run on the app executor. Mode 2
 * empties the search field, and any other mode filters the contact list again by the cached
 * keyword.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import app.action.MultiActionHandler;
import jp.com.quavetia.contactsxpro.CallLogEntry;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int mode;
    public final GroupMemberAddFragment fragment;

    public ActionClickListener4(GroupMemberAddFragment groupMemberAddFragment, int i) {
        this.mode = i;
        this.fragment = groupMemberAddFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value of 3 or more falls to the default branch.
        switch (this.mode) {
            case 0:
                ActivityCompat.finishAfterTransition(this.fragment.getActivity());
                return;
            case 1:
                // With no item list yet, nothing is built or submitted.
                if (this.fragment.allItems != null) {
                    String newVal;
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < this.fragment.allItems.size(); i++) {
                        // Only changed items produce an operation: checked with starred "0" gives
                        // "1", and unchecked with starred "1" gives "0"; checked with "1" or
                        // unchecked with "0" leaves newVal null, and the item is skipped.
                        newVal = null;
                        // The starred field is read as the current starred value and checked as the
                        // wanted one; a member newly marked becomes "1".
                        if (!this.fragment.allItems.get(i).checked || "1".equals(this.fragment.allItems.get(i).starred)) {
                            if ("1".equals(this.fragment.allItems.get(i).starred) && !this.fragment.allItems.get(i).checked) {
                                newVal = "0";
                            }
                        } else {
                            newVal = "1";
                        }
                        if (newVal != null) {
                            // The contactUri field is the contact URI that gets updated.
                            arrayList.add(ContentProviderOperation.newUpdate(Uri.parse(this.fragment.allItems.get(i).contactUri)).withValue("starred", newVal).build());
                        }
                    }
                    // Without the application instance the built operations are dropped; when no
                    // item changed, an empty list is still submitted.
                    if (ContactsApplication.getInstance() != null) {
                        ContactTaskRunnable task = new ContactTaskRunnable(arrayList, (DoneCallback) new MultiActionHandler(this, 17));
                        ContactsApplication.getInstance().executor.submit(task);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                this.fragment.searchField.setText("");
                return;
            default:
                AutoCompleteTextView keywordView = this.fragment.searchField;
                GroupMemberAddFragment groupMemberAddFragment = this.fragment;
                // Reuses the stored keyword rather than reading the search field's current text.
                groupMemberAddFragment.filterContacts(groupMemberAddFragment._cachedKeyword);
                return;
        }
    }
}
