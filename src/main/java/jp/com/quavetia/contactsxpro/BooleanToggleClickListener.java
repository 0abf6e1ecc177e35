/*
 * Handles a click on a row of a block-call list. It flips that row's entry in the adapter's
 * boolean array, reports the position and new value to the adapter's activity through
 * SelectionCallback.onStateChanged, and then asks the adapter to redraw. Both branches of the mode
 * switch run the same steps, so no value of mode changes the result.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import jp.com.quavetia.common.activity.BlockCallListAdapter;

public final class BooleanToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final BlockCallListAdapter owner;
    public final int position;

    public BooleanToggleClickListener(
        BlockCallListAdapter adapter, int position, int mode
    ){
        super();
        this.mode = mode;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode){
            case 0x00:{
                // owner.values must be a boolean array long enough for position, or the cast or
                // the index throws.
                boolean[] booleanArray = (boolean[])owner.values;
                // For example, if values[2] is false, a click on row 2 stores true and passes (2,
                // true) to the callback.
                boolean tmp = !booleanArray[this.position];
                booleanArray[this.position] = tmp;
                // The cast throws ClassCastException unless the activity implements
                // SelectionCallback; the null check only covers a missing activity.
                SelectionCallback listener = (SelectionCallback)this.owner.activity;
                if(listener != null){
                    listener.onStateChanged(this.position,tmp);
                }
                // The array was changed in place, so the adapter must be told to rebind its rows.
                owner.notifyDataSetChanged();
                break;
            }
            default:{
                boolean[] booleanArray = (boolean[])owner.values;
                boolean tmp = !booleanArray[this.position];
                booleanArray[this.position] = tmp;
                SelectionCallback listener = (SelectionCallback)this.owner.activity;
                if(listener != null){
                    listener.onStateChanged(this.position,tmp);
                }
                owner.notifyDataSetChanged();
                break;
            }
        }
    }

}
