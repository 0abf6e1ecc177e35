package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import jp.com.quavetia.contactsxpro.EditTextFocusListener;

/**
 * Focus change of an edit row, posted by EditTextFocusListener (kind 0) so that it runs after the
 * focus pass: a row that gained the focus opens the soft keyboard for its text.
 */
public final class FocusChangeRunnable implements Runnable {
    public final int kind;
    public final EditTextFocusListener listener;
    public final boolean hasFocus;

    public FocusChangeRunnable(int kind, EditTextFocusListener listener, boolean hasFocus) {
        this.kind = kind;
        this.listener = listener;
        this.hasFocus = hasFocus;
    }

    @Override
    public void run() {
        // The owner may have lost its activity by the time the post runs; then nothing happens.
        // Losing the focus never does anything here.
        if (hasFocus && listener.owner.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) listener.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(listener.text, 0);
        }
    }
}
