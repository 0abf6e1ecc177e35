/*
 * Preference click handler that shows a non-cancelable themed dialog. It then submits a
 * DataLoaderTask to the application's executor, handing it the dialog through a DialogHolder. It
 * returns false.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

public final class ShowDialogPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceFragment fragment;

    public ShowDialogPreferenceClickListener(PreferenceActivity.PreferenceAppearanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final AlertDialog builder = new app.dialog.ThemedDialogBuilder(
                new ContextThemeWrapper(fragment.getActivity(), R.style.AppMaterialTheme_All)
        ).create();
        // Non-cancelable, so back presses and outside taps do not close it; only code can dismiss
        // it.
        builder.setCancelable(false);
        builder.show();
        DataLoaderTask dataLoaderTask = new DataLoaderTask(new DialogHolder(this, builder));
        // The task is submitted only after show(), so the dialog is already visible when the task
        // starts.
        ContactsApplication.getInstance().executor.submit(dataLoaderTask);
        return false;
    }
}
