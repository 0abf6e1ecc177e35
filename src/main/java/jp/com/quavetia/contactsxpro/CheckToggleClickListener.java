/*
 * Flips one flag of a Preference2 row item when a group row or one of its check boxes is clicked,
 * with mode choosing which flag. Modes 0, 1, 3 and 5 then call notifyDataSetChanged on the
 * adapter. Modes 2 and 4, and any other value, change the field without a redraw.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import app.model.Preference2;

public final class CheckToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final GroupRowAdapter owner;
    public final Preference2 item;

    public CheckToggleClickListener(GroupRowAdapter adapter, Preference2 item, int mode) {
        super();
        this.mode = mode;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 are the row and its To box (enabled), 3 and 4 Cc (visible), 5 and 6 Bcc
        // (locked), as GroupRowAdapter binds the boxes.
        switch(mode) {
            case 0x00:{
                item.enabled = !item.enabled;
                this.owner.notifyDataSetChanged();
                break;
            }
            case 0x01:{
                item.enabled = !item.enabled;
                this.owner.notifyDataSetChanged();
                break;
            }
            case 0x02:{
                item.enabled = !item.enabled;
                break;
            }
            case 0x03:{
                item.visible = !item.visible;
                this.owner.notifyDataSetChanged();
                break;
            }
            case 0x04:{
                item.visible = !item.visible;
                break;
            }
            case 0x05:{
                item.locked = !item.locked;
                this.owner.notifyDataSetChanged();
                break;
            }
            // Any mode above 5, or a negative one, lands here and flips locked.
            default:{
                item.locked = !item.locked;
                break;
            }
        }
    }



}
