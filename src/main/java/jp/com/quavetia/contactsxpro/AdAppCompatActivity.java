package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import app.contacts.dialog.AdBannerHelper;

/**
 * Activity that owns an ad banner: it adds the banner to its layout and passes its own lifecycle on
 * to it.
 */
public class AdAppCompatActivity extends AppCompatActivity {
    /**
     * Banner shown with the current content; a fragment may put its own banner here.
     */
    public AdView adView = null;
    /**
     * The activity's own banner. AdBannerHelper.setAdPadding reads its height.
     */
    public AdView homeAdView = null;

    /**
     * Adds the banner at the top or the bottom of baseLayout, as the adPosition setting says, and
     * moves content beside it. color is the banner's background. Nothing is added while ads are
     * off.
     */
    public final void setupAdBanner(RelativeLayout baseLayout, ViewGroup content, int color) {
        // A null result leaves both banner fields as they were, so a banner set earlier stays in
        // place.
        AdView banner = AdBannerHelper.showBanner(this, baseLayout, content, color);
        if (banner != null) {
            // Both fields hold the same banner until a fragment puts its own in adView.
            this.homeAdView = banner;
            this.adView = banner;
        }
    }

    /**
     * The banner setup of the screens that host a fragment container; the banner takes the primary
     * color.
     */
    public final void setupAdLayout(Activity activity, RelativeLayout baseLayout, ViewGroup container) {
        setupAdBanner(baseLayout, container, ContactsApplication.getInstance().primaryColor);
    }

    /**
     * Colors the outer layout that holds the banner and the inner layout.
     */
    public final void setLayoutBackground(RelativeLayout baseLayout, RelativeLayout secondBaseLayout, int color) {
        if (baseLayout != null) {
            baseLayout.setBackgroundColor(color);
        }
    }

    /**
     * Banners pause before super.onPause and resume after super.onResume, so they run only while
     * the activity is in the foreground.
     */
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        // The identity check stops a banner held in both fields from being paused, resumed or
        // destroyed twice.
        if (this.homeAdView != null && this.homeAdView != this.adView) {
            this.homeAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        if (this.homeAdView != null && this.homeAdView != this.adView) {
            this.homeAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The fields still point at the destroyed banners after this.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.homeAdView != null && this.homeAdView != this.adView) {
            this.homeAdView.destroy();
        }
        super.onDestroy();
    }
}
