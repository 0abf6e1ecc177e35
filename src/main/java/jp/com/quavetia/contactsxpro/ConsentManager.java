/*
 * Static helpers that gate ads on the user's consent status. requestConsent fetches the consent
 * info and stores it in the shared consentInformation field, which canShowAds reads, so canShowAds
 * returns false until requestConsent has run. initializeAds starts the ads SDK once per process,
 * using the adsInitialized flag as a guard.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Activity;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConsentManager {

        /**
         * Set to true by the first initializeAds call; nothing here resets it, so later calls
         * return at once.
         */
        public static final AtomicBoolean adsInitialized = new AtomicBoolean(false);
        public static ConsentInformation consentInformation;

        /**
         * Returns true if ads can be requested.
         */
        public static boolean canShowAds() {
            return consentInformation != null && consentInformation.canRequestAds();
        }

        public static void initializeAds(Activity activity) {
            // Prevent multiple initializations.
            if (adsInitialized.getAndSet(true)) return;

            MobileAds.initialize(activity, new AdsInitListener());

            // Apply the hardware acceleration flag when enabled in the settings.
            if (com.bumptech.glide.c_2.q("hardwareAccelerated", true)) {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }

        public static void requestConsent(Activity activity, ActivityCallbacks activityCallbacks) {
            ConsentRequestParameters params =
                    new ConsentRequestParameters.Builder()
                            // Not tagged as under the age of consent
                            .setTagForUnderAgeOfConsent(false)
                            .build();

            // Replaces any consentInformation stored by an earlier call.
            consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            // The same ConsentInfoListener class serves as both the success and the failure
            // callback, each built with the activity and the callbacks object.
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    new ConsentInfoListener((Object) activity, (Object) activityCallbacks),
                    new ConsentInfoListener(activity,activityCallbacks));
        }
    }
