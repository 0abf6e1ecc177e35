/*
 * Reacts to focus changes of an EditText in ContactEditFragment by posting work to the field's
 * message queue instead of running it inside the focus callback. Kind 0 posts a
 * FocusChangeRunnable that carries the new focus state; any other kind posts q_2 with code 14,
 * which does not receive the state.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import tasks.FocusChangeRunnable;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ContactEditFragment owner;

    public final android.widget.EditText text;


    public EditTextFocusListener(
            ContactEditFragment owner, android.widget.EditText text2,int i
    ) {
        this.kind = i;
        this.owner= owner;
        this.text = text2;
    }
    @Override
    public final void onFocusChange(View view, boolean z) {
        switch(kind){
            case 0:
                // Posting defers the work until after the current focus dispatch has finished.
                text.post(new FocusChangeRunnable(1, this, z));
                break;
            default:
                text.post(new com.bumptech.glide.q_2(this, 14));
        }
    }
}
