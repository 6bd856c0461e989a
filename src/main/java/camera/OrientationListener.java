/*
 * Turns accelerometer readings into a coarse clockwise rotation kept in the static
 * SensorRegistry.rotation. Only the x and y axes are used, and readings where neither exceeds 3 in
 * magnitude leave the previous rotation in place, so a device lying flat keeps its last value.
 */
package camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.martin.ads.omoshiroilib.debug.teststmobile.Accelerometer;

import app.core.SensorRegistry;

public final class OrientationListener implements SensorEventListener
{
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        // Sensor type 1 is the accelerometer
        if (event.sensor.getType() == 1)
        {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Example: x 9.8 and y 0.5 selects Deg0; x 0.2 and y -9 selects Deg270; x 1 and y 2
            // changes nothing.
            if (Math.abs(x) > (float) 3 || Math.abs(y) > (float) 3)
            {
                // The axis with the larger magnitude decides; equal magnitudes fall to the y
                // branch.
                if (Math.abs(x) > Math.abs(y))
                {
                    if (x > 0.0F)
                    {
                        SensorRegistry.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg0;
                    } else
                    {
                        SensorRegistry.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg180;
                    }
                } else if (y > 0.0F)
                {
                    SensorRegistry.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg90;
                } else
                {
                    SensorRegistry.rotation = Accelerometer.CLOCKWISE_ANGLE.Deg270;
                }

            }
        }
    }
}
