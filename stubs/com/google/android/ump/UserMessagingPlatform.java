/*
 * Stand-in for the User Messaging Platform consent SDK (com.google.android.ump.UserMessagingPlatform), which can't
 * be had here. No consent form is ever required, so ads may be requested once the consent state is updated.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    /**
     * This field is public here, unlike in the SDK, so a test can clear the shared state.
     */
    public static ConsentInformation consentInformation;

    /** One consent state per process, as the app keeps it. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** No form is required, so none is shown: the listener hears at once that it was dismissed without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
