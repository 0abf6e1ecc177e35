package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;

/**
 * Dialog handler of the group member screen. Mode 0 is the group sound dialog: the chosen kind
 * (ringtone, alarm, notification or music) opens its picker, and the picked sound becomes the
 * ringtone of every member (RingtonePickResultCallback). Modes 1 and 2 are the Cancel buttons of
 * the folder and group shortcut name dialogs.
 */
public final class GroupDialogListener implements DialogInterface.OnClickListener {
    public final GroupMemberFragment fragment;
    public final int mode;

    public GroupDialogListener(GroupMemberFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first in every mode. For the Cancel modes 1 and 2 that is the
        // whole action.
        dialog.dismiss();
        switch (mode) {
            case 0:
                // which is the row tapped in the sound list, in the order ringtone, alarm,
                // notification, music. Row 0 and any other value fall back to the ringtone picker.
                if (which == 3) {
                    // Music: any audio file; the result comes back as the intent's data URI.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    // This goes through the launcher whose callback number is 1, so a music pick
                    // is handled apart from the ringtone picker's result.
                    fragment.shortcutLauncher.launch(intent);
                    return;
                }
                int type = RingtoneManager.TYPE_RINGTONE;
                if (which == 1) {
                    type = RingtoneManager.TYPE_ALARM;
                } else if (which == 2) {
                    type = RingtoneManager.TYPE_NOTIFICATION;
                }
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, fragment.groupTitle);
                // Silent is not offered, so the picker has no silent choice to return.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                fragment.contactsLauncher.launch(intent);
                return;
            default:
                return;
        }
    }
}
