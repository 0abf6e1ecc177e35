/*
 * Turns accelerometer samples into a position code for ProximitySensorManager: 1 when the device
 * is tilted more than 50 degrees from the z axis, and 2 otherwise. It then schedules message 1234
 * on the manager's handler after a delay. The reading fields are changed under the manager's lock,
 * which setEnabled also takes.
 */
package app.incall;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

public final class ProximitySensorListener implements SensorEventListener {

	public final ProximitySensorManager mOwner;

	public ProximitySensorListener(ProximitySensorManager owner) {
		mOwner = owner;
	}

	@Override public final void onSensorChanged(SensorEvent event) {
		ProximitySensorManager owner = mOwner;
		float[] values = event.values;
		// Samples with any axis exactly 0 are ignored.
		double x = values[0];
		double y = values[1];
		int position = 2;
		double z = values[2];
		if (x != 0.0 && y != 0.0 && z != 0.0) {
			// tilt of the device in degrees; more than 50 counts as position 1
			if (Math.atan2(Math.hypot(x, y), z) * 180.0 / Math.PI > 50.0) {
				position = 1;
			}

			synchronized (owner) {
				// Any change first drops the pending message; a return to lastReading resets
				// reading to 0, and a new position is reported after 100 ms for 1 or 500 ms for 2.
				if (owner.reading != position) {
					owner.handler.removeMessages(1234);
					if (owner.lastReading == position)
						{
							owner.reading = 0;
						}
					else 
						{
							// report the new position after a short delay
							owner.reading = position;
							Message msg = owner.handler.obtainMessage(1234);
							int delay;
							if (position == 1) {
								delay = 100;
							} else {
								delay = 500 ;
							}
							owner.handler.sendMessageDelayed(msg, delay);
						}
					}
			}
		}
	}

	@Override public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		return;
	}

}
