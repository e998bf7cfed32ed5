/*
 * Tests the qibla screen, which shows the Kaaba bearing and distance from a device fix or a
 * manually chosen city. Rotation-vector readings turn the compass dial and pointer against the
 * device heading. It also checks the help dialog, a far-west fix under a decimal-comma locale, and
 * the fallbacks when there is no compass sensor and the location permission is refused.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QiblaActivityTest {

    private static double number(TextView view) {
        // Keeps only digits and dots, so "119°" reads 119 and a grouped "4,790 km" reads 4790; any
        // sign is dropped, so it suits only non-negative readings.
        return Double.parseDouble(view.getText().toString().replaceAll("[^0-9.]", ""));
    }

    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void locationGivesBearingAndDistanceAndTheCompassTurnsTheDial() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Added before launch so the screen finds a rotation sensor; the last test leaves it out.
        shadowOf(sensors).addSensor(rotation);
        PrayerTimingsActivityTest.giveDeviceLocation(51.5074, -0.1278); // London

        QiblaActivity activity = Robolectric.buildActivity(QiblaActivity.class).setup().get();
        assertEquals("51.5074, -0.1278", activity.binding.cityTxtv.getText().toString());
        // From London the bearing to the Kaaba is about 119 degrees east of north and the distance
        // about 4790 km, within the given tolerances.
        assertEquals(119, number(activity.binding.unpaidDegreeTxtv), 1);
        assertEquals(4790, number(activity.binding.unpaidDistanceTxtv), 15);
        // No sensor reading has arrived yet, so the pointer still shows the blank pin.
        assertEquals(R.drawable.blank_pin, image(activity.binding.unpaidPointerImgv));

        // the device turned 90 degrees: its top points east
        float half = (float) Math.sin(Math.toRadians(-45));
        // Rotation-vector values are the x, y and z parts of the rotation axis times sin(θ/2),
        // then cos(θ/2); here θ is -90° about the vertical axis, a clockwise turn seen from above.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0, 0, half, (float) Math.cos(Math.toRadians(-45))}).build());
        assertEquals(90, activity.sensorBearing, 0.5);
        // The dial turns by minus the heading so its north stays on true north, and the pointer
        // turns by qiblaDegree minus the heading: about 119 - 90 = 29 degrees.
        assertEquals(-90, activity.binding.unpaidCompassImgv.getRotation(), 0.5);
        assertEquals(activity.qiblaDegree - 90, activity.binding.unpaidPointerImgv.getRotation(), 0.5);
        assertEquals(R.drawable.dial_pin_1_l, image(activity.binding.unpaidPointerImgv));

        activity.binding.locationSourceLl.performClick();
        DialogTestSupport.pickItem("Manual");
        DialogTestSupport.pickItem("New York");
        assertEquals("New York", activity.binding.cityTxtv.getText().toString());
        // From New York the bearing is about 58.5 degrees and the distance about 10300 km.
        assertEquals(58.5, number(activity.binding.unpaidDegreeTxtv), 1);
        assertEquals(10300, number(activity.binding.unpaidDistanceTxtv), 50);

        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(activity.getString(R.string.compass_help),
                ((TextView) DialogTestSupport.shown().findViewById(android.R.id.message)).getText().toString());
        DialogTestSupport.clickPositive();
        assertFalse(DialogTestSupport.shown().isShowing());
    }

    @Test
    public void farWestAndWithADecimalCommaTheDialStillPointsToTheKaaba() {
        // The German locale formats decimals with a comma, and the bearing must come out right
        // regardless.
        Locale.setDefault(Locale.GERMANY);
        PrayerTimingsActivityTest.giveDeviceLocation(61.2181, -149.9003); // Anchorage: the short way is west
        QiblaActivity activity = Robolectric.buildActivity(QiblaActivity.class).setup().get();
        // 350.88 degrees is 9.12 degrees west of north, the short way round from Anchorage.
        assertEquals(350.88, activity.qiblaDegree, 0.1);
    }

    @Test
    public void noCompassAndARefusedLocationShowDashesBlankPinAndRefresh() {
        QiblaActivity activity = Robolectric.buildActivity(QiblaActivity.class).setup().get();
        // No rotation sensor was added in this test, so the screen keeps no compass sensor.
        assertNull(activity.compassSensor);

        activity.onRequestPermissionsResult(1011, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied.", ShadowToast.getTextOfLatestToast());
        String dashes = activity.getString(R.string.dashes);
        assertEquals(dashes, activity.binding.cityTxtv.getText().toString());
        // The distance text still uses its message format, with dashes in place of the number.
        assertEquals(activity.getString(R.string.kaaba_distance_message, dashes), activity.binding.unpaidDistanceTxtv.getText().toString());
        assertEquals(R.drawable.blank_pin, image(activity.binding.unpaidPointerImgv));
        assertEquals(View.VISIBLE, activity.binding.refreshImgbtn.getVisibility());
        assertTrue(ShadowToast.showedToast("Your device has no compass sensor."));
    }
}
