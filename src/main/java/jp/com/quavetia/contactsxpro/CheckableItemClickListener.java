/*
 * Toggles a row's checkbox in a list backed by GroupCheckAdapter when the row is tapped, updating
 * the model before the view. Action 2 uses orgCheckBox and sets a DirectoryItem's expanded flag.
 * Every other action uses groupCheckBox and sets the entry's cancelled flag. In both cases the
 * flag ends up equal to the box's new checked state. Taps on disabled boxes change nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import jp.com.quavetia.contactsx.R;
import app.model.DirectoryItem;

public final class CheckableItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Declared as ArrayAdapter but built from a GroupCheckAdapter, which every cast in
         * onItemClick relies on.
         */
        public final ArrayAdapter adapter;
        public final int action;
        public final Object owner;
        public CheckableItemClickListener(final Object aim,GroupCheckAdapter ad,final int type){
            action=type;
            this.owner = aim;
            this.adapter = ad;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            switch(action){
                case 2:
                    CheckBox cb = view.findViewById(R.id.orgCheckBox);
                    if (cb.isEnabled()) {
                        DirectoryItem i=null;
                        if (((GroupCheckAdapter)adapter).items != null) {
                            try {
                                // An out-of-range position is caught here and leaves i null.
                                i=((DirectoryItem) ((GroupCheckAdapter)adapter).items.get(position));
                            } catch (IndexOutOfBoundsException ioobe){}
                        }
                        // isChecked is read before setChecked, so the flag takes the state the box
                        // is about to have: an unchecked box becomes checked and expanded becomes
                        // true.
                        i.expanded = !cb.isChecked();
                        cb.setChecked(!cb.isChecked());
                    }
                    break;
                case 1:
                    cb = view.findViewById(R.id.groupCheckBox);
                    if (cb.isEnabled()) {
                        ((GroupCheckAdapter)adapter).getEntry(position).cancelled=!cb.isChecked();
                        cb.setChecked(!cb.isChecked());
                    }
                    break;
                case 0:
                    cb = view.findViewById(R.id.groupCheckBox);
                    if (cb.isEnabled()) {
                        ((GroupCheckAdapter)adapter).getEntry(position).cancelled=!cb.isChecked();
                        cb.setChecked(!cb.isChecked());
                    }
                    break;
                case 3:
                    cb = view.findViewById(R.id.groupCheckBox);
                    if (cb.isEnabled()) {
                        ((GroupCheckAdapter)adapter).getEntry(position).cancelled=!cb.isChecked();
                        cb.setChecked(!cb.isChecked());
                    }
                    break;
                default:
                    cb = view.findViewById(R.id.groupCheckBox);
                    if (cb.isEnabled()) {
                        ((GroupCheckAdapter)adapter).getEntry(position).cancelled=!cb.isChecked();
                        cb.setChecked(!cb.isChecked());
                    }
                    break;
            }
        }
    }
