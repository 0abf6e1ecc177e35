/*
 * Owns the accelerometer registration and the position fields that ProximitySensorListener writes.
 * setEnabled starts or stops listening under the same lock the listener takes.
 */
package app.incall;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import jp.com.quavetia.contactsxpro.RefreshHandler;

public final class ProximitySensorManager
{

    public ProximityCallback callback;

    public final SensorManager sensorManager;

    public final Sensor proximitySensor;

    public final RefreshHandler handler = new RefreshHandler(this);

    public final ProximitySensorListener listener = new ProximitySensorListener(this);

	/**
	 * The listener compares new positions with this value, and enabling resets it to 0.
	 */
	public int lastReading;

	public int reading;

    public ProximitySensorManager(Context sdk)
    {
        sensorManager = (SensorManager) sdk.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public final void setEnabled(boolean enabled)
    {
        synchronized (this)
        {
			if (enabled)
			{
				// With both readings at 0, the first sample with nonzero axes schedules a message
				// whatever its position.
				lastReading = 0;
				reading = 0;
				sensorManager.registerListener(listener, proximitySensor,
											   SensorManager.SENSOR_DELAY_NORMAL);
			}
			else
			{
				sensorManager.unregisterListener(listener);
				// Dropping pending 1234 messages stops a delayed report from arriving after the
				// sensor is stopped.
				handler.removeMessages(1234);
			}
        }
    }
}
