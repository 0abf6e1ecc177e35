/*
 * Collects static one-call wrappers over platform role, telephony, service and graphics APIs, so
 * callers reach them through one class.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Notification;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.telephony.SubscriptionManager;

import jp.com.quavetia.contactsxpro.incallui.services.CallService;

public abstract class RoleRequestFactory {
    public static Intent createDialerRoleIntent(RoleManager roleManager) {
        // Returns an intent that asks the user to grant the dialer role; it must be launched to
        // show the request.
        return roleManager.createRequestRoleIntent("android.app.role.DIALER");
    }

    public static BlendModeColorFilter createBlendColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void doNothing() {
    }

    public static void querySlotIndex(int i) {
        // The slot index is computed and discarded.
        SubscriptionManager.getSlotIndex(i);
    }

    public static void startCallForeground(CallService service, Notification notification) {
        // Starts the call service in the foreground with notification id 1 and the phone-call
        // service type.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
    }

    public static boolean isCallScreeningHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld("android.app.role.CALL_SCREENING");
    }

    public static int[] getSubscriptionIds(SubscriptionManager subManager) {
        // Passes slot index 0, so only subscriptions in the first slot are returned.
        return subManager.getSubscriptionIds(0);
    }

    public static Intent createCallScreeningRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent("android.app.role.CALL_SCREENING");
    }
}
