/*
 * Text watcher on a name field of the contact editor. After each edit it appends the text
 * ContactUtils.extractText takes from that field to a furigana field: which 0 feeds the last-name
 * one, and any other value the first-name one.
 */
package jp.com.quavetia.contactsxpro;

import android.text.Editable;
import android.text.TextWatcher;

import util.ContactUtils;

public final class TextAppendWatcher implements TextWatcher {
    public final int which;
    public final AddContactFragment editor;

    public TextAppendWatcher(AddContactFragment editor, int which) {
        this.which = which;
        this.editor = editor;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (which) {
            case 0:
                // A null result leaves the target field unchanged.
                String controlStr = ContactUtils.extractText(s);

                if (controlStr != null) {
                    // The extracted text is added to the end of the target's current content. For
                    // example, existing text AB plus extracted C becomes ABC; an absent current
                    // text counts as empty.
                    String str = (editor.furiganaLastNameEdit.getText() != null) ?
                            editor.furiganaLastNameEdit.getText().toString() : "";
                    str += controlStr;

                    editor.furiganaLastNameEdit.setText(str);
                }

                break;
            default:
                // The same steps as above, aimed at the first-name furigana field.
                controlStr = ContactUtils.extractText(s);

                if (controlStr != null) {
                    String str = (editor.furiganaFirstNameEdit.getText() != null) ?
                            editor.furiganaFirstNameEdit.getText().toString() : "";
                    str += controlStr;

                    editor.furiganaFirstNameEdit.setText(str);
                }

                break;
        }
    }
}
