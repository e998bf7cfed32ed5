/*
 * Turns sensor events into a heading, pitch and roll in degrees for the CompassListener. start
 * registers the rotation-vector sensor when the device has one, else the accelerometer and
 * magnetometer together, and onSensorChanged turns each event into a rotation matrix and then into
 * orientation angles. In the fallback the latest reading of each sensor is kept in gravity and
 * geomagnetic, and no angle is sent until both have arrived. The listener must be set before start
 * to hear that no sensor exists.
 */
package com.dorrevik.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's heading from its rotation vector, or from its accelerometer and magnetic field when
 * it has no rotation vector; each reading goes to the listener in degrees.
 */
public class CompassSensor implements SensorEventListener {

    public interface CompassListener {
        /** azimuth 0-360 from north, pitch and roll in degrees. */
        void onOrientationChanged(float azimuth, float pitch, float roll);

        /** The device has none of the sensors a compass needs. */
        void onCompassUnavailable();
    }

    public SensorManager sensorManager;
    public CompassListener listener;
    public float[] gravity;
    public float[] geomagnetic;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor rotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // When present, the rotation vector alone is used and the other two sensors are never
        // registered.
        if (rotation != null) {
            sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetic == null) {
            if (listener != null)
                listener.onCompassUnavailable();
            return;
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = new float[9];
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER)
                gravity = event.values.clone();
            else if (type == Sensor.TYPE_MAGNETIC_FIELD)
                geomagnetic = event.values.clone();
            // A false result from getRotationMatrix drops the reading.
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic))
                return;
        }
        float[] orientation = SensorManager.getOrientation(rotationMatrix, new float[3]);
        // orientation[0] lies in -π..π, so -90° becomes (-90 + 360) % 360 = 270 and 90° stays 90;
        // pitch and roll keep their signed range.
        if (listener != null)
            listener.onOrientationChanged((float) ((Math.toDegrees(orientation[0]) + 360) % 360),
                    (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
