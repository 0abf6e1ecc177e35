/*
 * Shows a progress dialog that cannot be cancelled when a preference in
 * PreferenceActivity.TestFragment is tapped. The circular indicator is sized and coloured from the
 * application's colors.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.dialog.AlertDialogBuilder;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public final class ProgressDialogClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.TestFragment fragment;

    public ProgressDialogClickListener(PreferenceActivity.TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        View view;
        Dialog create;
        PreferenceActivity.TestFragment testFragment = this.fragment;
        // Inflated with no parent, so the root view's layout params from the XML are not applied.
        view = ((LayoutInflater) testFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.backuping2, null);
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) view.findViewById(R.id.progress);
        // The size is 100dp converted to pixels using the static PreferenceActivity.activity
        // rather than the fragment's own activity.
        circularProgressIndicator.setIndicatorSize(ContactUtils.dpToPx(100, PreferenceActivity.activity));
        // The track color is derived from primaryColor through toTrackColor, while the indicator
        // uses primaryContrastColor.
        circularProgressIndicator.setTrackColor(ContactUtils.toTrackColor(ContactsApplication.getInstance().primaryColor));
        circularProgressIndicator.setIndicatorColor(ContactsApplication.getInstance().primaryContrastColor);
        create = new AlertDialogBuilder(new ContextThemeWrapper(testFragment.getActivity(), R.style.AppMaterialTheme_All)).setView(view).create();
        // Not cancelable, so back presses and taps outside do not close it.
        create.setCancelable(false);
        create.show();
        // Returning false marks the click as not handled.
        return false;
    }
}
