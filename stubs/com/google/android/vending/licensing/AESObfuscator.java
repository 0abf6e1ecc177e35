/*
 * Stand-in for the Play licensing library's obfuscator (com.google.android.vending.licensing.AESObfuscator); the
 * library is not served by any registry here. It only keeps what it is made with: this licence stand-in stores
 * no licence answer, so nothing is obfuscated.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {
    public final byte[] salt;
    public final String applicationId;
    public final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
