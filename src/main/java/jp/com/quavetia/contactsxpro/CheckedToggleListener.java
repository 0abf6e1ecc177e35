/*
 * Flips an Option's selected flag on click. Action 0 also calls notifyDataSetChanged so the
 * GroupRowAdapter redraws. Any other action changes only the model, and the rows show the new
 * state at their next refresh.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import app.model.Option;

public final class CheckedToggleListener implements View.OnClickListener {
    public final GroupRowAdapter adapter;
    public final Option item;
    public final int action;

    public CheckedToggleListener(GroupRowAdapter adapter, Option item, int action) {
        this.action=action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch(action){
            case 0:
                item.selected = !item.selected;
                adapter.notifyDataSetChanged();
                break;
            default:
                item.selected = !item.selected;
                break;
        }
    }
}
