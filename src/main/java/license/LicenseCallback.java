package license;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.Policy;

/**
 * The licence policy of MainActivity's licence check. Access is allowed only while the licence server's last answer
 * was LICENSED; until an answer comes, and after NOT_LICENSED or RETRY, it is refused.
 */
public final class LicenseCallback implements Policy {
    public final Context context;
    public final AESObfuscator obfuscator;
    /**
     * Starts at RETRY, so access is refused until the first server answer arrives.
     */
    public int lastResponse = Policy.RETRY;

    public LicenseCallback(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }

    @Override
    public final void processServerResponse(int response) {
        // Every response code is kept as it is; only LICENSED turns access on.
        this.lastResponse = response;
    }

    @Override
    public final boolean allowAccess() {
        return this.lastResponse == Policy.LICENSED;
    }
}
