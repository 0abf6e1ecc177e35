package jp.com.quavetia.contactsxpro;

/**
 * The listener handed to MobileAds.initialize once consent lets ads be requested
 * (ConsentManager.initializeAds). The app waits for nothing from the ad SDK's start-up, so it
 * holds no members.
 */
public final class AdsInitListener {
}
