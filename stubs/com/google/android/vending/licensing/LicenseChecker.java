/*
 * Stand-in for the Play licensing library's checker (com.google.android.vending.licensing.LicenseChecker); the
 * library is not served by any registry here. No licence server can be reached, and this checker always refuses:
 * the answer is NOT_LICENSED, the policy is told, and the callback hears dontAllow.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public final Context context;
    public final Policy policy;
    public final String publicKey;

    public LicenseChecker(Context context, Policy policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // The library checks policy.allowAccess() first and otherwise asks its licence server.
        policy.processServerResponse(Policy.NOT_LICENSED);
        if (policy.allowAccess()) {
            callback.allow(Policy.LICENSED);
        } else {
            callback.dontAllow(Policy.NOT_LICENSED);
        }
    }
}
