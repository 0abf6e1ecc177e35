/*
 * Opens AddContactFragment's date picker for an event field as soon as the field gains focus,
 * passing the TextView and EventEntry this listener was built with; losing focus does nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.TextView;


public final class TextFocusListener implements View.OnFocusChangeListener {

    public final TextView textView;
    public final EventEntry item;
    public final AddContactFragment owner;
    public TextFocusListener(AddContactFragment owner, final TextView textView, final EventEntry item) {
        this.owner = owner;
        this.textView = textView;
        this.item = item;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AddContactFragment.showDatePickerDialog(this.owner, textView, item);
        }
    }

}
