/*
 * Gives a list fragment the same ad lifecycle handling. An adView assigned from outside this class
 * is paused before the fragment pauses, resumed after it resumes and destroyed after it is
 * destroyed; each step is skipped while the view is null.
 */
package jp.com.quavetia.contactsxpro;

import androidx.fragment.app.ListFragment;

import com.google.android.gms.ads.AdView;

public class AdListFragment extends ListFragment {

    public AdView adView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
