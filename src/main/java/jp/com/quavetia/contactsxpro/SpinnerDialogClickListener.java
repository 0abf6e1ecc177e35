/*
 * Handles the two buttons of a custom-label input dialog owned by an InputDialogShowListener.
 * which 0 accepts the typed text as a new spinner choice, and any other value cancels back to the
 * spinner's first entry. Both paths hide the keyboard for owner.editText and dismiss owner.dialog.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

public final class SpinnerDialogClickListener implements View.OnClickListener {
    public final int which;
    public final InputDialogShowListener owner;

    public SpinnerDialogClickListener(final InputDialogShowListener owner, final int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.which) {
        case 0:
            final InputDialogShowListener owner = this.owner;
            ContactUtils.hideKeyboard(owner.editText);

            final EditText editText = owner.editText;
            // A null Editable is read as an empty string, so an empty custom entry can still be
            // added.
            final String customText = editText.getText() != null ? editText.getText().toString() : "";

            final Fragment fragment = owner.owner;
            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(fragment.getActivity(),
            android.R.layout.simple_spinner_item);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // owner.position is used as an array resource id. Empty strings in that array are
            // skipped.
            final TypedArray labels = fragment.getResources().obtainTypedArray(owner.position);
            for (int i = 0; i < labels.length(); i++) {
                if (!TextUtils.isEmpty(labels.getString(i))) {
                    spinnerAdapter.add(labels.getString(i));
                }
            }
            // The typed text is appended last and selected. For example, labels Home, empty and
            // Work with the text Mine give Home, Work, Mine, with selection index 2.
            spinnerAdapter.add(customText != null ? customText : "");
            final Spinner spinner = owner.spinner;
            spinner.setAdapter(spinnerAdapter);
            spinner.setSelection(spinnerAdapter.getCount() - 1);
            // Recycled only after the loop, since a TypedArray cannot be read once it is recycled.
            labels.recycle();
            owner.dialog.dismiss();
            break;

        default:
            // Cancel resets the spinner to its first entry and keeps the existing adapter.
            this.owner.spinner.setSelection(0);
            ContactUtils.hideKeyboard(this.owner.editText);
            this.owner.dialog.dismiss();
            break;
        }
    }
}
