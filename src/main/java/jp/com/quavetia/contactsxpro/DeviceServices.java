/*
 * Bundles the phone TelephonyManager and a TaskHandler built with argument 9, both created once
 * from the given Context at construction and exposed as final fields.
 */
package jp.com.quavetia.contactsxpro;

import helpers.TaskHandler;

public final class DeviceServices {
    public static DeviceServices instance;

    public final android.telephony.TelephonyManager telephony;

    public final TaskHandler pool;

    public DeviceServices(android.content.Context context) {
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) context.getSystemService("phone");
        android.location.LocationManager location = (android.location.LocationManager) context.getSystemService("location");
        TaskHandler taskHandler = new TaskHandler(9);
        this.telephony = telephony;
        this.pool = taskHandler;
    }
}
