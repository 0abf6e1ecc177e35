/*
 * Stand-in for the Play licensing library's policy type (com.google.android.vending.licensing.Policy); the library
 * is not served by any registry here. The app's own policy (license.LicenseCallback) implements it.
 */
package com.google.android.vending.licensing;

/**
 * The library's processServerResponse also takes a ResponseData argument.
 */
public interface Policy {
    int LICENSED = 256;
    int NOT_LICENSED = 561;
    int RETRY = 291;

    /** Takes the licence server's answer (LICENSED, NOT_LICENSED or RETRY). */
    void processServerResponse(int response);

    boolean allowAccess();
}
