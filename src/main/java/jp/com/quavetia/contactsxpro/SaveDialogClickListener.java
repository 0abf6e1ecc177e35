/*
 * Handles the confirm click of a GroupMemberFragment dialog. Mode 0 saves the group and any other
 * mode shares it, both named from the input text or, when that is empty, from the fragment's
 * groupTitle. Every other value comes from the fragment's fields. Any exception from either call
 * is caught and shown as the dataTooLargeMsg message.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

import jp.com.quavetia.contactsx.R;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final EditText input;

    public final GroupMemberFragment fragment;

    public SaveDialogClickListener(final GroupMemberFragment fragment, final EditText input, final int mode) {
        this.mode = mode;

        switch (mode) {
            case 0:
                this.fragment = fragment;
                this.input = input;
                new ArrayList<>();
                return;
            default:
                this.fragment = fragment;
                this.input = input;
                new ArrayList<>();
                return;
        }
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.mode) {
            case 0:
                String saveTitle;
                // Null or empty text falls back to groupTitle, e.g. "" with groupTitle "Family"
                // saves as "Family". Whitespace-only text is not empty and is used as typed.
                if (this.input.getText() == null || TextUtils.isEmpty(this.input.getText().toString())) {
                    saveTitle = this.fragment.groupTitle;
                } else {
                    saveTitle = this.input.getText().toString();
                }
                try {
                    // Saving passes the single groupId and iconNo; sharing instead passes
                    // groupIdList and no icon number.
                    ContactUtils.saveGroupData(
                            this.fragment.getActivity(),
                            saveTitle,
                            this.fragment.groupId,
                            this.fragment.accountName,
                            this.fragment.accountType,
                            this.fragment.iconNo,
                            this.fragment.iconColor,
                            this.fragment.isReadOnly
                    );
                } catch (Exception e) {
                    // Any exception, whatever its cause, produces this same message; unlike the
                    // share path, nothing is printed.
                    ContactUtils.showMessage(this.fragment.getActivity(), this.fragment.getString(R.string.dataTooLargeMsg));
                }
                return;
            default:
                String shareTitle;
                if (this.input.getText() == null || TextUtils.isEmpty(this.input.getText().toString())) {
                    shareTitle = this.fragment.groupTitle;
                } else {
                    shareTitle = this.input.getText().toString();
                }
                try {
                    ContactUtils.shareGroupData(
                            this.fragment.getActivity(),
                            shareTitle,
                            this.fragment.groupIdList,
                            this.fragment.accountName,
                            this.fragment.accountType,
                            this.fragment.iconColor,
                            this.fragment.isReadOnly
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    ContactUtils.showMessage(this.fragment.getActivity(), this.fragment.getString(R.string.dataTooLargeMsg));
                }
                return;
        }
    }
}
