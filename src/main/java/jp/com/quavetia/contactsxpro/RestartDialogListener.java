/*
 * Dialog button handler that optionally restarts into PreferenceActivity through
 * replaceToPreferenceActivity. For any which other than 0, it first calls c_2.t with "theme_color"
 * and "2". The clicked button index is ignored.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class RestartDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final boolean restart;

    public RestartDialogListener(final boolean restart, final int which) {
        this.which = which;
        this.restart = restart;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        switch (this.which) {
        case 0:
            // When restart is false, case 0 does nothing at all.
            if (restart) {
                PreferenceActivity.replaceToPreferenceActivity();
            }
            break;

        default:
            com.bumptech.glide.c_2.t("theme_color", "2");
            if (restart) {
                PreferenceActivity.replaceToPreferenceActivity();
            }
            break;
        }
    }
}
