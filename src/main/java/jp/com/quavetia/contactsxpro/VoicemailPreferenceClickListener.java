/*
 * Opens a dialog for editing the voicemail number when the preference is clicked. The field is
 * prefilled from ContactUtils.getVoicemailNumber, OK hands the EditText to
 * VoiceMailNumberDialogListener, and the negative button uses EmptyDialogClickListenerD.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import app.dialog.AlertDialogBuilder;
import util.ContactUtils;

public final class VoicemailPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final Preference preference;
    public final String key;

    public VoicemailPreferenceClickListener(PreferenceActivity.PreferenceFunctionFragment fragment, Preference preference, String key) {
        this.fragment = fragment;
        this.preference = preference;
        this.key = key;
    }
    @Override
    public final boolean onPreferenceClick(Preference pref) {
        String voicemailNumber = ContactUtils.getVoicemailNumber();
        final View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_voicemail_dialog, null);

        EditText editText = view.findViewById(R.id.voicemailEditText);
        // Focus is requested before the dialog exists. Together with SOFT_INPUT_STATE_VISIBLE on
        // the window, this brings up the keyboard when the dialog shows.
        editText.requestFocus();
        editText.setText(voicemailNumber);

        // Wrapping the fragment's activity in AppMaterialTheme styles the dialog regardless of the
        // host theme.
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme));
        alertDialog.setTitle(fragment.getString(R.string.voiceMailLabel));
        alertDialog.setView(view);
        alertDialog.setPositiveButton("OK", new VoiceMailNumberDialogListener(this, editText));
        alertDialog.setNegativeButton(fragment.getString(R.string.noCallText), new EmptyDialogClickListenerD());
        Dialog dialog = alertDialog.create();
        // The window is taken after create and before show, so the soft-input mode is in place
        // when the dialog first appears.
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
