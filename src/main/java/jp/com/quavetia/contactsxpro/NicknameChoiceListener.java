package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

/**
 * Picks one of several nicknames on the edit screen: mode 2 asks to delete the chosen one, any
 * other mode opens the input dialog on it alone.
 */
public final class NicknameChoiceListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final View view;
    public final EditText nicknameEdittext;
    public final ArrayList<RawDataEntry> entries;
    public final ContactEditFragment fragment;

    public NicknameChoiceListener(int mode, View view, EditText nicknameEdittext, ArrayList<RawDataEntry> entries, ContactEditFragment fragment) {
        this.mode = mode;
        this.view = view;
        this.nicknameEdittext = nicknameEdittext;
        this.entries = entries;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the position in the shown list, so entries must be in the same order as the
        // dialog items.
        RawDataEntry entry = entries.get(which);
        if (mode == 2) {
            fragment.deleteNicknames(entries, entry, entry.name, fragment.getString(R.string.deleteTitle, fragment.getString(R.string.nicknameName)));
        } else {
            nicknameEdittext.setText(entry.name);
            // The input dialog then saves to the chosen nickname only.
            fragment.showNicknameInputDialog(view, mode, nicknameEdittext, (ArrayList) new DefaultChoiceList(this, which));
        }
        // Dismissed in both branches, after the delete request or the input dialog has been
        // started.
        dialog.dismiss();
    }
}
