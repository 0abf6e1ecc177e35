/*
 * Handles a choice in an event-type spinner by reading the matching entry from the eventType
 * array, shifted by one when bool is true. The entry "0" shows and focuses the free-text label
 * field and records a custom label with type 0. Any other entry hides the field and records the
 * parsed type number with no label. When item is null, only the field's visibility and height
 * change.
 */
package jp.com.quavetia.contactsxpro;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import jp.com.quavetia.contactsxpro.EventEntry;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	public final ContactEditFragment owner;
	public final boolean bool;
	public final TypedArray eventType;
	public final EditText inputLabel;
    public final EventEntry item;

    public SpinnerSelectListener(ContactEditFragment fragment, boolean bool, TypedArray eventType,
	        EditText editText, EventEntry item) {
		this.owner = fragment;
		this.bool = bool;
		this.eventType = eventType;
		this.inputLabel = editText;
        this.item = item;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		Spinner spinner = (Spinner) parent;

		ContactEditFragment.tintSpinnerText(parent);
		int selected = spinner.getSelectedItemPosition();
		if (bool) {
			// Example: when bool is true, spinner position 2 reads array index 3.
			selected = selected + 1;
		}
		String selection = eventType.getString(selected);

		// "0" のときは入力欄のテキストをラベルにする
		if ("0".equals(selection)) {
			// The field takes the spinner's height so that both rows line up.
			inputLabel.getLayoutParams().height = spinner.getLayoutParams().height;
			inputLabel.setVisibility(View.VISIBLE);
			inputLabel.requestFocus();
            if (item != null) {
                // The label is copied once, at selection time; text typed later is not picked up
                // by this listener.
                item.label = inputLabel.getText().toString();
                item.type = 0;
            }
		} else {
			// Both the zero height and GONE are set, so the field takes no space in the layout.
			inputLabel.getLayoutParams().height = 0;
			inputLabel.setVisibility(View.GONE);
            if (item != null) {
                item.label = null;
                // Every entry other than "0" must be a numeric string, or parseInt throws
                // NumberFormatException.
                item.type = Integer.parseInt(selection);
            }
		}
	}

	@Override
    public void onNothingSelected(AdapterView<?> parent) {
	}
}
