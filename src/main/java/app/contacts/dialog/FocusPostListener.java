/*
 * On each focus change of the watched view, whether focus is gained or lost, posts a ContactDbTask
 * built with this listener and code 22 to the EditText's queue.
 */
package app.contacts.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import jp.com.quavetia.contactsxpro.ContactDbTask;

public final class FocusPostListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final Context context;

    public FocusPostListener(Context context, EditText editText) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ContactDbTask autoSelectTask = new ContactDbTask(this, 22);
        // Posting defers the task until the current focus event has finished.
        this.editText.post(autoSelectTask);
    }
}
