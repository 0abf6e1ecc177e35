/*
 * Handles a choice in the background-image dialog for one image file. Choice 0 and choice 1 pass
 * the file name to PreferenceActivity.doPhoto with codes 7 and 2. Choice 2 deletes the file from
 * app storage, clears the preview image of PreferenceActivity.targetImagePreference, and raises
 * the static theme-change flags that PreferenceActivity keeps.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import jp.com.quavetia.contactsx.R;

public final class BackgroundImageDialogClickListener implements DialogInterface.OnClickListener {
    public final String fileName;
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;

    public BackgroundImageDialogClickListener(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String fileName = this.fileName;
        if (which != 0) {
            if (which == 1) {
                PreferenceActivity.doPhoto(2, fileName);
            } else if (which == 2) {
                File file = new File(this.fragment.getContext().getFilesDir(), fileName);
                // The preview is cleared only when the file existed and its delete succeeded, but
                // the two theme flags below are set on every choice 2, even when nothing was
                // deleted.
                if (file.exists() && file.delete()) {
                    ImgPreference imgPreference = PreferenceActivity.targetImagePreference;
                    if (imgPreference != null) {
                        View imageView = imgPreference.view;
                        if (imageView != null) {
                            ((ImageView) imageView.findViewById(R.id.img)).setImageBitmap(null);
                        }
                    }
                }
                PreferenceActivity.didChangeTheme = true;
                PreferenceActivity.isChangedScreenBackground = true;
            }
        } else {
            PreferenceActivity.doPhoto(7, fileName);
        }
        // The dialog is dismissed after every index; an index other than 0, 1 or 2 does nothing
        // else.
        dialog.dismiss();
    }
}
