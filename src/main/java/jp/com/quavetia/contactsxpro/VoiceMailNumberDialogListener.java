/*
 * Reads the number typed in the dialog when its button is clicked and shows it in the preference
 * summary.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.EditText;

public final class VoiceMailNumberDialogListener implements DialogInterface.OnClickListener {
    public final VoicemailPreferenceClickListener listener;
    public final EditText input;

    public VoiceMailNumberDialogListener(VoicemailPreferenceClickListener voicemailPreferenceClickListener, EditText editText) {
        this.listener = voicemailPreferenceClickListener;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String editText = this.input.getText().toString();
        VoicemailPreferenceClickListener listener = this.listener;
        // The summary is the typed text and a space, followed by the listener's key.
        listener.preference.setSummary(android.support.v4.media.a_2.t(editText, " ").append(listener.key).toString());
        // The typed text is then passed to a call together with the key string voiceMailNumber.
        com.bumptech.glide.c_2.t("voiceMailNumber", editText);
    }
}
