/*
 * Stand-in for the User Messaging Platform consent state (com.google.android.ump.ConsentInformation), which can't
 * be had here. An update always succeeds with "no form required", after which ads may be requested.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public boolean updated;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The params are ignored, and the failure listener is never called here.
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
