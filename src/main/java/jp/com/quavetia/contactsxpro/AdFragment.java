/*
 * Keeps an optional banner AdView for a fragment and ties it to the fragment's lifecycle. loadAd
 * creates the view only when ConsentManager.canShowAds() allows it. The view is then paused,
 * resumed and destroyed together with the fragment.
 */
package jp.com.quavetia.contactsxpro;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import jp.com.quavetia.contactsxpro.ThemeUtils;

public class AdFragment extends Fragment {

    /**
     * Stays null when loadAd was never called or consent was refused, so each lifecycle hook
     * checks it before use.
     */
    public AdView adView;

    public final void loadAd(FragmentActivity fa, RelativeLayout mainView , ViewGroup container , int i) {
        if (ConsentManager.canShowAds()) {
            adView = ThemeUtils.createAdView(fa , mainView, container , i );
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public void onPause() {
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
