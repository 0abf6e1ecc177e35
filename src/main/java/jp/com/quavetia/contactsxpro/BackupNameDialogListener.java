/*
 * Opens a dialog asking for a settings-backup file name when the preference is clicked. The edit
 * text is pre-filled with a default name. OK hands this listener and the edit text to
 * BackupConfirmListener, so the confirm step can reach the fragment and launcher held here. The
 * cancel button and dismissal go to their own listeners.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class BackupNameDialogListener implements Preference.OnPreferenceClickListener {
        public final PreferenceActivity.TestFragment fragment;
        /**
         * Kept for the confirm step; this class does not use it itself.
         */
        public final ActivityResultLauncher launcher;
        public BackupNameDialogListener(final PreferenceActivity.TestFragment f,final ActivityResultLauncher l){
            this.fragment=f;
            this.launcher=l;
        }
        @Override
        public boolean onPreferenceClick(Preference arg0) {
            final View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.input_filename_dialog, null);
            final EditText fileNameEdittext = dialogView.findViewById(R.id.inputFileNameedittext);
            fileNameEdittext.setText("ContactsXProSettingsBackup");
            final AlertDialogBuilder dialog = new AlertDialogBuilder(new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme));
            dialog.setTitleText(fragment.getString(R.string.inputFileNameDialogTitle));
            dialog.setView(dialogView).setPositiveButton("OK",new BackupConfirmListener(this,fileNameEdittext)
            ).setNegativeButton(fragment.getString(R.string.noCallText), new NoOpDialogClickListener()
            ).setOnCancelListener(new DialogCancelListener());
            Dialog d = dialog.create();
            // Requesting a visible soft-input state before show lets the keyboard come up with the
            // dialog; showKeyboard is then called for the name field.
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            d.show();
            ContactUtils.showKeyboard(fragment.getActivity(), fileNameEdittext);
            // Returning false leaves the click unhandled, so the default preference click
            // processing still runs.
            return false;
        }
    }
