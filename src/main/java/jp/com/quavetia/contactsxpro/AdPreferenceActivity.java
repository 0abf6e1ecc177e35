/*
 * Activity base that can show a banner ad over its content and tie the banner to its own
 * lifecycle. createAdView builds the banner only when ConsentManager.canShowAds() is true. It puts
 * the banner in a full-screen LinearLayout with bottom gravity, sets its size from AdBannerHelper
 * and loads a request. onPause, onResume and onDestroy then pause, resume and destroy whatever
 * banner the static field holds, while removeAdView only hides the banner's wrapper.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.contacts.dialog.AdBannerHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.com.quavetia.common.activity.ContactsxStackActivity;
import jp.com.quavetia.contactsx.R;

public class AdPreferenceActivity extends ContactsxStackActivity {


    /**
     * Static, so the last created banner outlives its activity and removeAdView can reach it from
     * anywhere; the banner is cleared when its activity is destroyed.
     */
    static AdView mAdView;

    public static void startBackupActivity(Activity activity) {
    }

    public static Intent getRewardIntent(final Activity activity) {
        // The no-animation flag makes the reward screen open without a transition.
        final Intent intent = new Intent(activity, RewardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static void removeAdView() {
        if (mAdView != null) {
            // The parent is the wrapper LinearLayout added in createAdView. GONE hides it and
            // frees its space, while the banner itself is neither destroyed nor cleared.
            LinearLayout layout = (LinearLayout) mAdView.getParent();
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    public void createAdView() {
        if (ConsentManager.canShowAds()) {
            mAdView = new AdView(this);
            mAdView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            LinearLayout layout = new LinearLayout(this);
            layout.addView(mAdView);
            layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

            // The size is set before loadAd, since an AdView needs an ad size before it can load a
            // request.
            AdSize adSize = AdBannerHelper.getAdSize(this, layout);
            mAdView.setAdSize(adSize);


            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause and resuming only after super.onResume keeps the banner
        // inactive whenever the activity is not in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

}
