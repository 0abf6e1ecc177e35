package telecom;

import android.content.ComponentName;
import android.telecom.PhoneAccountHandle;
import android.text.TextUtils;

/**
 * Phone-account helpers of the call history (dual SIM rows).
 */
public final class PhoneAccountUtils {

    private PhoneAccountUtils() {
    }

    /**
     * The handle of the account a call-log row names by its component string (flattened
     * ComponentName, CallLog.Calls.PHONE_ACCOUNT_COMPONENT_NAME) and account id; null when either is
     * missing or the component string can't be read.
     */
    public static PhoneAccountHandle getPhoneAccountHandle(String componentString, String accountId) {
        // Null and empty are both rejected.
        if (TextUtils.isEmpty(componentString) || TextUtils.isEmpty(accountId)) {
            return null;
        }
        // unflattenFromString returns null for a string without the package/class separator.
        ComponentName componentName = ComponentName.unflattenFromString(componentString);
        if (componentName == null) {
            return null;
        }
        return new PhoneAccountHandle(componentName, accountId);
    }
}
