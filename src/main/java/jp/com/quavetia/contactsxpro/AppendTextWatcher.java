/*
 * Whenever the watched text changes, ContactUtils.extractAppendedText pulls text out of it, and
 * any non-null result is appended to the end of a separate EditText. Both mode branches do the
 * same thing.
 */
package jp.com.quavetia.contactsxpro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import util.ContactUtils;

public final class AppendTextWatcher implements TextWatcher {
    public final int mode;
    public final EditText editText;

    public AppendTextWatcher(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mode == 0) {
            String location = ContactUtils.extractAppendedText(editable);
            if (location != null) {
                String text = "";
                // A null current text is treated as empty, so the field then holds only the
                // extracted part.
                if (editText.getText() != null) {
                    text = editText.getText().toString();
                }
                // setText replaces the whole content and fires the target field's own text
                // watchers again.
                editText.setText(text + location);
            }
        } else {
            String user = ContactUtils.extractAppendedText(editable);
            if (user != null) {
                String text = "";
                if (editText.getText() != null) {
                    text = editText.getText().toString();
                }
                editText.setText(text + user);
            }
        }
    }
}
