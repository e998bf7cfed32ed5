package com.dorrevik.Islampro;

import android.widget.ImageView;

import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.CompassSensor;

/**
 * Turns the Qibla dial with the compass: the dial against the heading, the pointer to the Qibla
 * bearing once a location is ready.
 */
public class QiblaCompassListener implements CompassSensor.CompassListener {
    public final QiblaActivity activity;

    public QiblaCompassListener(QiblaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(float azimuth, float pitch, float roll) {
        activity.sensorBearing = azimuth;
        activity.sensorPitch = pitch;
        activity.sensorRoll = roll;

        // The pref is read on every sensor event to pick the paid or unpaid views.
        boolean paid = AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false);
        ImageView dial = paid ? activity.binding.paidCompassImgv : activity.binding.unpaidCompassImgv;
        ImageView pointer = paid ? activity.binding.paidPointerImgv : activity.binding.unpaidPointerImgv;
        // Turning the dial by the negative heading keeps its north fixed as the phone turns.
        dial.setRotation(-azimuth);
        // The blank pin stays until a location gives a bearing to point at.
        if (!activity.locationReady)
            return;
        // The real pin image is set once, and only if a resource is known; later readings just
        // rotate it.
        if (activity.pinBlanked && activity.pinResId > 0) {
            pointer.setImageResource(activity.pinResId);
            activity.pinBlanked = false;
        }
        // For example, a Qibla bearing of 120 and a heading of 30 turn the pointer 90 degrees.
        pointer.setRotation(activity.qiblaDegree - azimuth);
    }

    @Override
    public void onCompassUnavailable() {
        QiblaActivity.showLocationError(activity, "Your device has no compass sensor.");
    }
}
