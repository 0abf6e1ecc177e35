/*
 * Preference click handler on the test settings screen. It builds a dialog with the app icon, a
 * title from resources, the inflated test_font layout as its body, and yes and no buttons wired to
 * NoOpClickListener3 and NoOpDialogListener3, then shows it.
 */
package jp.com.quavetia.contactsxpro;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.Preference;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TestDialogClickListener implements Preference.OnPreferenceClickListener {
    public TestDialogClickListener(PreferenceActivity.TestFragment fragment) {
        this.fragment = fragment;
    }

    public final PreferenceActivity.TestFragment fragment;

    public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference preference) {
        // テストダイアログ

        final LinearLayout layout = new LinearLayout(PreferenceActivity.activity);

        layout.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Padding is 10 dp at the sides and 20 dp at top and bottom, converted to pixels for the
        // screen density.
        final int p = ContactUtils.dpToPx(10, PreferenceActivity.activity);
        layout.setPadding(p, p * 2, p, p * 2);

        final LayoutInflater inflater1 = LayoutInflater.from(PreferenceActivity.activity);

        // Passing a null parent inflates the layout without attaching it, since the dialog takes
        // the view through setView.
        @SuppressLint("InflateParams") final View view = inflater1.inflate(R.layout.test_font, null);

        final AlertDialogBuilder builder1 = new AlertDialogBuilder(new ContextThemeWrapper(PreferenceActivity.activity,
                R.style.AppMaterialTheme_All));

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the two buttons do.
        builder1.setIcon(R.mipmap.ic_launcher)
                .setTitle(this.fragment.getString(R.string.updateInfoTitle))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(this.fragment.getString(R.string.reviewRequestYes)
                        , new NoOpClickListener3())
                .setNegativeButton(this.fragment.getString(R.string.reviewRequestNo)
                        , new NoOpDialogListener3()).show();

        // Returning false leaves the default click handling in place.
        return false;
    }
}
