/*
 * Handles taps on the selection action bar of a GroupMemberFragment. Mode 0 turns the checked
 * entries into delete operations and submits them as one ContactTaskRunnable on the application's
 * executor. Any other mode only cancels. Both paths then leave selection mode: they collapse the
 * bar, restore the add button or group tab, reset the checked count and OK label, redraw the list
 * and restore the group title.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.com.quavetia.contactsxpro.CallLogEntry;

public final class SelectionActionListener
        implements View.OnClickListener {

    public final LinearLayout layout;
    public final GroupMemberFragment owner;
    public final int mode;

    @Override
    public final void onClick(View v) {
        int i;
        switch (mode) {
            case 0: {
                // With no item list nothing is deleted, but selection mode is still left below.
                if (owner.allItems != null) {
                    ArrayList ops = new ArrayList();
                    for (i = 0; i < this.owner.allItems.size(); i++) {
                        if (this.owner.allItems.get(i).checked) {
                            try {
                                // Each checked entry becomes a delete on ContactsContract.Data
                                // matched by its membership row (groupDataId). All of them are applied later as one
                                // batch.
                                ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{String.valueOf(this.owner.allItems.get(i).groupDataId)}).build());
                                continue;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Without an application instance the collected deletes are dropped, while the
                    // UI below is still reset.
                    if (jp.com.quavetia.contactsxpro.ContactsApplication.getInstance() != null) {
                        // The batch runs on the application's executor rather than inside this
                        // click handler. ActivityCallbacks, built with code 1, is the DoneCallback
                        // for that batch.
                        ContactTaskRunnable task = new ContactTaskRunnable(ops, (DoneCallback) new ActivityCallbacks(this, 1));
                        jp.com.quavetia.contactsxpro.ContactsApplication.getInstance().executor.submit(task);
                    }
                }
                if (this.owner.isGroupTabMode()) {
                    this.owner.addGroupTab.setVisibility(View.VISIBLE);
                } else {
                    GroupMemberFragment.showAddButton(this.owner);
                }
                // Setting the height to 0 as well as INVISIBLE collapses the bar, because an
                // INVISIBLE view still keeps its layout space.
                this.layout.getLayoutParams().height = 0;
                this.layout.setVisibility(View.INVISIBLE);
                // selectMode is cleared before notifyDataSetChanged, so the redraw sees the
                // fragment out of selection mode.
                this.owner.selectMode = false;
                this.owner.setMenuGroupVisible(true);
                this.owner.adapter.notifyDataSetChanged();
                this.owner.checkedCount = 0;
                this.owner.okButton.setText("OK");
                ContactUtils.updateTitle(this.owner.getActivity(), this.owner.groupTitle);
                if (this.owner.isGroupTabMode()) {
                    this.owner.addGroupTab.setVisibility(View.VISIBLE);
                    this.owner.groupListScrollView.setVisibility(View.VISIBLE);
                    // In group tab mode the group strip is shown again at 60 dp, converted to
                    // pixels for the current screen density.
                    this.owner.groupListScrollView.getLayoutParams().height = ContactUtils.dpToPx(60, this.owner.getActivity());
                }
                break;
            }
            default:
                // Cancel path. It matches the reset done in mode 0, but it submits no deletes and
                // it also calls clearSelection on the owner.
                this.layout.getLayoutParams().height = 0;
                this.layout.setVisibility(View.INVISIBLE);
                if (this.owner.isGroupTabMode()) {
                    this.owner.addGroupTab.setVisibility(View.VISIBLE);
                } else {
                    GroupMemberFragment.showAddButton(this.owner);
                }
                this.owner.selectMode = false;
                this.owner.setMenuGroupVisible(true);
                this.owner.adapter.notifyDataSetChanged();
                this.owner.okButton.setText("OK");
                this.owner.checkedCount = 0;
                this.owner.clearSelection();
                ContactUtils.updateTitle(this.owner.getActivity(), this.owner.groupTitle);
                if (this.owner.isGroupTabMode()) {
                    this.owner.addGroupTab.setVisibility(View.VISIBLE);
                    this.owner.groupListScrollView.setVisibility(View.VISIBLE);
                    this.owner.groupListScrollView.getLayoutParams().height = ContactUtils.dpToPx(60, this.owner.getActivity());
                }
                break;
        }
    }

    public SelectionActionListener(GroupMemberFragment owner, LinearLayout layout, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.layout = layout;
    }
}
