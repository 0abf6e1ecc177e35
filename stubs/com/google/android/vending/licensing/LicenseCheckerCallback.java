/*
 * Stand-in for the Play licensing library's callback (com.google.android.vending.licensing.LicenseCheckerCallback);
 * the library is not served by any registry here. The reason codes are the Policy constants.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
