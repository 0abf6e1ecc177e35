/*
 * Creates an anchored adaptive banner, attaches it to a screen layout, and re-anchors the views
 * around it so nothing is drawn under it. showBanner checks isAdEnabled and the application-wide
 * adPosition, then calls either the bottom placement (addBannerAboveTabs) or the top placement
 * (addBannerAtTop). Each placement method sizes the banner with getAdSize and gives it a freshly
 * generated view id. It adds the banner, points sibling RelativeLayout rules at that id, and
 * starts the ad request last. setAdPadding later reads the minimum height of the activity's
 * homeAdView, so it depends on a banner already being built.
 */
package app.contacts.dialog;

import util.ContactUtils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.AdAppCompatActivity;
import jp.com.quavetia.contactsxpro.ContactsApplication;

/**
 * Holds only static helpers; being abstract keeps it from being instantiated directly.
 */
public abstract class AdBannerHelper {

    /**
     * Returns the new AdView, or null when ads are disabled; the placement methods also return
     * null when they get a null layout.
     */
    public static AdView showBanner(Activity activity, RelativeLayout layout, ViewGroup tabLayout, int color) {
        if (isAdEnabled()) {
            // "1" places the banner at the bottom, anything else at the top
            if ("1".equals(ContactsApplication.getInstance().adPosition)) {
                return (addBannerAboveTabs(activity, layout, tabLayout, color));
            } else {
                return (addBannerAtTop(activity, layout, tabLayout, color));
            }
        }
        return null;
    }

    /**
     * Pins the banner to the bottom of layout and moves the tab bar, button bar and related views
     * above it. Rules only take effect if layout and those views are RelativeLayout-based, because
     * every LayoutParams here is cast to RelativeLayout.LayoutParams. A null layout returns null
     * and changes nothing.
     */
    public static AdView addBannerAboveTabs(Activity activity, ViewGroup layout, ViewGroup tabLayout, int color) {
        AdView adView = null;
        if (layout != null) {
            // The id is generated before the AdView exists so sibling rules can already reference
            // it; RelativeLayout resolves the ids at layout time.
            int viewID = View.generateViewId();
            RelativeLayout tabRelativeLayout = (RelativeLayout) layout.findViewById(R.id.tabLayout);
            if (tabRelativeLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabRelativeLayout
                        .getLayoutParams();
                // A value of 0 removes the ALIGN_PARENT_BOTTOM rule; left in place it would
                // conflict with the new ABOVE rule and keep the view stuck to the bottom, under
                // the banner.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        0);
                layoutParams.addRule(RelativeLayout.ABOVE, viewID);
            }

            // The add button, the white plus and the group list are only re-anchored when
            // buttonLayout exists, since the lookups for them are nested in this check.
            LinearLayout buttonLayoutHelper = layout.findViewById(R.id.buttonLayout);
            if (buttonLayoutHelper != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayoutHelper.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        0);
                layoutParams.addRule(RelativeLayout.ABOVE, viewID);

                ImageView addButton = layout.findViewById(R.id.addButton);
                if (addButton != null) {
                    layoutParams = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            0);
                    layoutParams.addRule(RelativeLayout.ABOVE, viewID);
                }

                ImageView whitePlus = layout.findViewById(R.id.whitePlus);
                if (whitePlus != null) {
                    layoutParams = (RelativeLayout.LayoutParams) whitePlus.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            0);
                    layoutParams.addRule(RelativeLayout.ABOVE, viewID);
                }

                HorizontalScrollView groupListLayoutHelper
                        = layout.findViewById(R.id.groupListScrollView);
                // A hidden group list keeps its rules, so it is left alone until it is shown.
                if (groupListLayoutHelper != null
                        && groupListLayoutHelper.getVisibility() == View.VISIBLE) {
                    layoutParams = (RelativeLayout.LayoutParams)
                            groupListLayoutHelper.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                            0);
                    layoutParams.addRule(RelativeLayout.ABOVE, viewID);
                }
            }

            AdSize anchoredAdaptiveAdSize = getAdSize(activity, layout);
            // The reserved height falls back to 50 dp when no size is returned or the size reports
            // a height of 0; a size reporting 60 gives dpToPx(60). The minimum height keeps the
            // slot open before any ad arrives, and setAdPadding reads it back.
            int pi = (anchoredAdaptiveAdSize == null ||
                    anchoredAdaptiveAdSize.getHeight() == 0) ?
                    ContactUtils.dpToPx(50, activity)
                    : ContactUtils.dpToPx(anchoredAdaptiveAdSize.getHeight(), activity);

            ViewGroup.LayoutParams lp;
            adView = new AdView(activity);
            adView.setId(viewID);
            adView.setBackgroundColor(color);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setMinimumHeight(pi);
            adView.setAdSize(anchoredAdaptiveAdSize);
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
            // 1 sets the rule, so the banner sits at the parent's bottom edge while the views
            // above now rest on it.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            layout.addView(adView, lp);

            if (tabLayout != null) {
                // Both branches place the view above the banner; only a non-ViewPager2 tab view is
                // also forced visible.
                if (!(tabLayout instanceof ViewPager2)) {
                    tabLayout.setVisibility(View.VISIBLE);
                    layoutParams = (RelativeLayout.LayoutParams) tabLayout
                            .getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ABOVE, viewID);
                } else {
                    layoutParams = (RelativeLayout.LayoutParams) tabLayout
                            .getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ABOVE, viewID);
                }
            }

            // The request starts only after the view and all layout rules are in place.
            adView.loadAd(new AdRequest.Builder().build());
        }
        return adView;
    }

    /**
     * Adds the banner to layout at the bottom and moves myLayout above it, with the width measured
     * from myLayout. Nothing happens when myLayout is null, and no AdView is returned, so the
     * caller holds no reference to it.
     */
    public static void addBannerAboveView(FragmentActivity activity, RelativeLayout layout, RelativeLayout myLayout, int c) {
        if (myLayout != null) {
            AdSize ad = getAdSize(activity, myLayout);
            int pi;
            if (ad == null) {
                pi = ContactUtils.dpToPx(50, activity);
            } else if (ad.getHeight() == 0) {
                pi = ContactUtils.dpToPx(50, activity);
            } else {
                pi = ContactUtils.dpToPx(ad.getHeight(), activity);
            }
            ViewGroup.LayoutParams clp;
            int viewID = View.generateViewId();
            AdView adView = new AdView(activity);
            adView.setId(viewID);
            adView.setBackgroundColor(c);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setMinimumHeight(pi);
            adView.setAdSize(ad);

            clp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clp;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            layout.addView(adView, clp);

            layoutParams = (RelativeLayout.LayoutParams) myLayout
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, viewID);

            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Bottom padding starts at the navigation bar height. With position "1" the banner height is
     * added, for example 48 + 150 = 198 px. With "0" the banner height becomes the top padding
     * instead. Any other position, or ads disabled, pads only the bottom. When ads are on and the
     * position is "0" or "1", the activity must be an AdAppCompatActivity for the cast to succeed.
     */
    public static void setAdPadding(FragmentActivity activity, RelativeLayout layout) {
        int bottomPadding = ContactsApplication.getInstance().navigationBarHeight;
        int topPadding = 0;
        if (isAdEnabled()) {
            String adPosition = ContactsApplication.getInstance().adPosition;
            if ("1".equals(adPosition)) {
                View adView = ((AdAppCompatActivity) activity).homeAdView;
                bottomPadding += adView != null ? adView.getMinimumHeight() : 0;
            } else if ("0".equals(adPosition)) {
                View adView = ((AdAppCompatActivity) activity).homeAdView;
                if (adView != null) {
                    topPadding = adView.getMinimumHeight();
                }
            }
        }
        layout.setPadding(0,
                topPadding, 0, bottomPadding);
    }

    /**
     * True only when the application instance exists and its finishFlagOn is set; a missing
     * instance counts as ads off.
     */
    public static boolean isAdEnabled() {
        return ContactsApplication.getInstance() != null
                && ContactsApplication.getInstance().finishFlagOn;
    }

    /**
     * Measures the view width in pixels, or the screen width if it is still 0, and converts it to
     * dp by dividing by density and truncating. For example, 1080 px at density 2.625 gives
     * 411.43, so 411 dp. The adaptive API then picks the height for that width in the current
     * orientation.
     */
    public static AdSize getAdSize(Activity activity, View view) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = view.getWidth();

        // Fall back to the screen width while the view is not laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return (AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
    }

    /**
     * Adds the banner at the top of relativeLayout and pushes listView below it. A null
     * relativeLayout returns null without building anything.
     */
    public static AdView addBannerAtTop(Activity activity, RelativeLayout relativeLayout, ViewGroup listView, int color) {
        AdView adView = null;
        if (relativeLayout != null) {
            AdSize ad = getAdSize(activity, relativeLayout);
            int pi;
            if (ad == null) {
                pi = ContactUtils.dpToPx(50, activity);
            } else if (ad.getHeight() == 0) {
                pi = ContactUtils.dpToPx(50, activity);
            } else {
                pi = ContactUtils.dpToPx(ad.getHeight(), activity);
            }

            int viewID = View.generateViewId();

            adView = new AdView(activity);
            adView.setBackgroundColor(color);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setId(viewID);
            adView.setMinimumHeight(pi);
            adView.setAdSize(ad);

            ViewGroup.LayoutParams localLayoutParams;
            localLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Plain ViewGroup.LayoutParams carry no RelativeLayout rules, so the banner takes the
            // parent's default top position.
            relativeLayout.addView(adView, localLayoutParams);

            if (listView != null) {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (RelativeLayout.LayoutParams) listView
                        .getLayoutParams();
                // Clearing ALIGN_PARENT_TOP lets the BELOW rule move the list down under the
                // banner instead of leaving it overlapped at the top.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                        0);
                layoutParams.addRule(RelativeLayout.BELOW, viewID);
            }

            adView.loadAd(new AdRequest.Builder().build());
        }
        return adView;
    }
}
