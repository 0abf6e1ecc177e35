package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import app.contacts.dialog.AdBannerHelper;

/**
 * Theme checks and the banner helpers of the screens. The banner members (isAdEnabled, getAdSize,
 * addBannerAboveView, setAdPadding, showBanner) are AdBannerHelper's.
 */
public abstract class ThemeUtils extends AdBannerHelper {

    /**
     * True when the saved theme_color is the given code, e.g. "0" (blue) or "1" (pink).
     */
    public static boolean isThemeCode(String code) {
        // The code is a string such as "0", not an int.
        return com.google.android.gms.internal.ads.a_2.r(code);
    }

    /**
     * True for theme "2", the theme that takes the user's own colours.
     */
    public static boolean isCustomColorTheme() {
        return com.google.android.gms.internal.ads.a_2.q();
    }

    /**
     * The base layouts take the custom background (image or colour) only in the custom theme.
     */
    public static boolean useBaseLayoutBackground() {
        return isCustomColorTheme();
    }

    /**
     * Window insets listeners exist from API 20 (KITKAT_WATCH) on.
     */
    public static boolean supportsWindowInsets() {
        // On older releases, callers skip the insets listener and lay out without the top inset.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Sets a section title's text colour and its divider's colour from colour resources.
     */
    public static void applyThemeColor(Fragment fragment, int textColorRes, TextView title, View divider, int dividerColorRes) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        title.setTextColor(ContextCompat.getColor(fragment.requireContext(), textColorRes));
        divider.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), dividerColorRes));
    }

    /**
     * Banner at the bottom of layout, with myLayout placed above it; nothing when ads are off.
     */
    public static void applyTopAdLayout(FragmentActivity activity, RelativeLayout layout, RelativeLayout myLayout, int color) {
        // With ads off nothing is added, and myLayout keeps the rules it already has.
        if (isAdEnabled()) {
            addBannerAboveView(activity, layout, myLayout, color);
        }
    }

    /**
     * The screen's banner at the position the settings choose; null when ads are off.
     */
    public static AdView createAdView(Activity activity, RelativeLayout layout, ViewGroup container, int color) {
        // Callers must handle a null AdView, since the result is null whenever ads are off.
        return showBanner(activity, layout, container, color);
    }
}
