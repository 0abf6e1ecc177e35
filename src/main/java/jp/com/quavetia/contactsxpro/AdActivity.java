/*
 * Base Activity that initialises ads through ConsentManager in onCreate and ties the banner AdView
 * made by loadAd to the lifecycle: paused before super.onPause, resumed after super.onResume,
 * destroyed in onDestroy. adView stays null until loadAd runs, so each hook checks it first.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;


public class AdActivity extends Activity {

	public AdView adView;

	public void loadAd(RelativeLayout topContainer, RelativeLayout bottomContainer, int bottomMargin){
		adView = ThemeUtils.createAdView(this, topContainer, bottomContainer, bottomMargin);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConsentManager.initializeAds(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) adView.destroy();
	}

	@Override
	public void onPause() {
		if (adView != null) adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}

}
