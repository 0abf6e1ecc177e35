/*
 * Stand-in for the User Messaging Platform consent form (com.google.android.ump.ConsentForm), which can't be had
 * here. No form is ever shown; only its dismissal listener type is used.
 */
package com.google.android.ump;

/**
 * This is a final class without show(), while the SDK's ConsentForm is an interface with show.
 */
public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
