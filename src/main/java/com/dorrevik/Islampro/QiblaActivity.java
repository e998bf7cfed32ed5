/*
 * Shows the direction and distance to the Kaaba on a compass dial. readIntentExtras creates the
 * LocationHelper and CompassSensor and blanks the display. setupViews then picks the paid or ad
 * layout from the is_ad_removed preference, loads the dial and pin images, and calls
 * refreshLocation. A location comes either from the helper through onLocationFound or from a saved
 * LocationRecord. updateLocation computes the great-circle distance and bearing, writes them to
 * the active layout and stores the bearing in qiblaDegree. Errors reset the display and show a
 * refresh button, and the compass runs between onResume and onPause.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ProgressLayoutBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityQiblaBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.CompassSensor;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.LocationHelper;
import com.dorrevik.models.LocationRecord;
import com.dorrevik.prefs.AppPrefs;

import java.text.DecimalFormat;
import java.util.HashMap;

public class QiblaActivity extends AppBaseActivity implements LocationHelper.OnLocationListener {
    public ActivityQiblaBinding binding;

    /**
     * The location name and its coordinates in degrees, set by updateLocation from either the
     * device fix or the saved record.
     */
    public String locationName;
    public double latitude, longitude;
    /**
     * Resource id of the chosen pin image, resolved in setupViews. It stays 0 when the device size
     * string matches no case or the drawable name is unknown.
     */
    public int pinResId = 0;

    public LocationHelper locationHelper;
    public CompassSensor compassSensor;// Compass implementation class
    public boolean locationReady = false;// true when a location has been detected and no error occurs afterwards
    public boolean pinBlanked = false;// true when pin has been blanked
    /**
     * qiblaDegree is the bearing in degrees from updateLocation; it is 0 until computed and is
     * reset to 0 after a caught format error.
     */
    public float qiblaDegree = 0f, sensorBearing = 0f, sensorPitch = 0f, sensorRoll = 0f;

    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_qibla,null,false);
        // i always holds the id about to be looked up, so the exception at the end names the first
        // missing view. progress_layout is an included layout, bound separately through
        // ProgressLayoutBinding.
        int i = R.id.adplaceholder_fl;
        FrameLayout frameLayout = view.findViewById(R.id.adplaceholder_fl);
        if (frameLayout != null) {
            i = R.id.ads_inner_ll;
            LinearLayout linearLayout = view.findViewById(R.id.ads_inner_ll);
            if (linearLayout != null) {
                i = R.id.ads_layout;
                LinearLayout linearLayout2 = view.findViewById(R.id.ads_layout);
                if (linearLayout2 != null) {
                    i = R.id.city_txtv;
                    TextView textView = view.findViewById(R.id.city_txtv);
                    if (textView != null) {
                        i = R.id.location_source_ll;
                        LinearLayout linearLayout3 = view.findViewById(R.id.location_source_ll);
                        if (linearLayout3 != null) {
                            i = R.id.paid_compass_imgv;
                            ImageView imageView = view.findViewById(R.id.paid_compass_imgv);
                            if (imageView != null) {
                                i = R.id.paid_compass_rl;
                                RelativeLayout relativeLayout = view.findViewById(R.id.paid_compass_rl);
                                if (relativeLayout != null) {
                                    i = R.id.paid_complete_compass_rl;
                                    RelativeLayout relativeLayout2 = view.findViewById(R.id.paid_complete_compass_rl);
                                    if (relativeLayout2 != null) {
                                        i = R.id.paid_degree_txtv;
                                        TextView textView2 = view.findViewById(R.id.paid_degree_txtv);
                                        if (textView2 != null) {
                                            i = R.id.paid_distance_txtv;
                                            TextView textView3 = view.findViewById(R.id.paid_distance_txtv);
                                            if (textView3 != null) {
                                                i = R.id.paid_pointer_imgv;
                                                ImageView imageView2 = view.findViewById(R.id.paid_pointer_imgv);
                                                if (imageView2 != null) {
                                                    i = R.id.progressBar;
                                                    ProgressBar progressBar = view.findViewById(R.id.progressBar);
                                                    if (progressBar != null) {
                                                        i = R.id.progress_layout;
                                                        View progress_layout = view.findViewById(R.id.progress_layout);
                                                        if (progress_layout != null) {
                                                            // The included progress layout must be bound before
                                                            // the remaining lookups, because the outer binding
                                                            // takes the bound object, not the raw view.
                                                            ProgressLayoutBinding progress_bnd = ProgressLayoutBinding.bind(progress_layout);
                                                            i = R.id.refresh_imgbtn;
                                                            ImageButton imgbtn = view.findViewById(R.id.refresh_imgbtn);
                                                            if (imgbtn != null) {
                                                                i = R.id.toolbar;
                                                                Toolbar toolbar = view.findViewById(R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    i = R.id.unpaid_compass_imgv;
                                                                    ImageView imageView3 = view.findViewById(R.id.unpaid_compass_imgv);
                                                                    if (imageView3 != null) {
                                                                        i = R.id.unpaid_compass_rl;
                                                                        RelativeLayout relativeLayout3 = view.findViewById(R.id.unpaid_compass_rl);
                                                                        if (relativeLayout3 != null) {
                                                                            i = R.id.unpaid_complete_compass_rl;
                                                                            RelativeLayout relativeLayout4 = view.findViewById(R.id.unpaid_complete_compass_rl);
                                                                            if (relativeLayout4 != null) {
                                                                                i = R.id.unpaid_degree_txtv;
                                                                                TextView textView4 = view.findViewById(R.id.unpaid_degree_txtv);
                                                                                if (textView4 != null) {
                                                                                    i = R.id.unpaid_distance_txtv;
                                                                                    TextView textView5 = view.findViewById(R.id.unpaid_distance_txtv);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.unpaid_pointer_imgv;
                                                                                        ImageView imageView4 = view.findViewById(R.id.unpaid_pointer_imgv);
                                                                                        if (imageView4 != null) {
                                                                                            binding = new ActivityQiblaBinding((RelativeLayout) view, frameLayout, linearLayout, linearLayout2, textView, linearLayout3, imageView, relativeLayout, relativeLayout2, textView2, textView3, imageView2, progressBar, progress_bnd, imgbtn, toolbar, imageView3, relativeLayout3, relativeLayout4, textView4, textView5, imageView4);
                                                                                            return view;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * The helper receives this activity both as context and as OnLocationListener, so its results
     * come back through onLocationFound and onLocationError.
     */
    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // initializing location helper
        locationHelper = new LocationHelper(this, this);

        // initializing compass sensor
        compassSensor = new CompassSensor(activity);
        QiblaCompassListener compassListener = new QiblaCompassListener(this);

        // resetDisplay writes to binding, so the binding must already exist at this point. Because
        // locationReady is still false, it fills the labels with dashes and blanks the pin.
        resetDisplay();

        // setup sensor
        compassSensor.listener = compassListener;
        // The listener is attached before start so that the sensor has a receiver from its first
        // reading.
        compassSensor.start();
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The action bar title is cleared here; the toolbar's own title and back arrow are set
        // just below.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        // toolbar back btn
        binding.toolbar.setTitle(R.string.qibla_direction);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Firebase Analytics
        Bundle analyticsbundle = new Bundle();
        analyticsbundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qibla Direction Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticsbundle);

        // shifting layout
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // ad removed
            binding.adsLayout.setVisibility(View.GONE);
            // is_ad_removed chooses between two parallel view sets, paid_* and unpaid_*. Every
            // write to those views in this class checks the same preference, so only the visible
            // set is updated.
            binding.paidCompleteCompassRl.setVisibility(View.VISIBLE);
            binding.unpaidCompleteCompassRl.setVisibility(View.GONE);
            binding.paidCompassImgv.setDrawingCacheEnabled(true);
            binding.paidPointerImgv.setDrawingCacheEnabled(true);
            binding.paidCompassRl.setDrawingCacheEnabled(true);
        } else {
            // ad not removed
            // initialize interstitial ad class
            interstitialAd = new InterstitialAdManager(this);

            binding.paidCompleteCompassRl.setVisibility(View.GONE);
            binding.unpaidCompleteCompassRl.setVisibility(View.VISIBLE);
            binding.unpaidCompassImgv.setDrawingCacheEnabled(true);
            binding.unpaidPointerImgv.setDrawingCacheEnabled(true);
            binding.unpaidCompassRl.setDrawingCacheEnabled(true);
        }

        // dial_value defaults to 1 and picks the dial artwork. The device resource string picks
        // the size suffix: small uses _s, medium uses _l and large uses _l_t. With dial_value 3 on
        // a small device, the names are drawable/dial_3_s and drawable/dial_pin_3_s.
        int dial_value = AppPrefs.getInstance().prefs.getInt("dial_value", 1);
        // setting dial and pin image
        int imgResId = 0;
        switch (getString(R.string.device)) {
            case "small":
                //New dialler
                String imgLocation = "drawable/dial_" + dial_value + "_s";
                String pinLocation = "drawable/dial_pin_" + dial_value + "_s";
                //get images
                imgResId = getResources().getIdentifier(imgLocation, null, activity.getPackageName());
                pinResId = getResources().getIdentifier(pinLocation, null, activity.getPackageName());
                break;
            case "medium":
                //New dialler
                imgLocation = "drawable/dial_"+dial_value+"_l";
                pinLocation = "drawable/dial_pin_"+dial_value+"_l";
                //get images
                imgResId = getResources().getIdentifier(imgLocation, null, activity.getPackageName());
                pinResId = getResources().getIdentifier(pinLocation, null, activity.getPackageName());
                break;
            case "large":
                //New dialler
                imgLocation = "drawable/dial_"+dial_value+"_l_t";
                pinLocation = "drawable/dial_pin_"+dial_value+"_l_t";
                //get images
                imgResId = getResources().getIdentifier(imgLocation, null, activity.getPackageName());
                pinResId = getResources().getIdentifier(pinLocation, null, activity.getPackageName());
                break;
        }
        // getIdentifier returns 0 for an unknown name, and any other device value leaves both ids
        // at 0. So the images are replaced only when both the dial and the pin resolve; otherwise
        // the layout's own images stay.
        if (imgResId > 0 && pinResId > 0) {
            if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)){
                binding.paidCompassImgv.setImageResource(imgResId);
                binding.paidPointerImgv.setImageResource(pinResId);
            } else {
                binding.unpaidCompassImgv.setImageResource(imgResId);
                binding.unpaidPointerImgv.setImageResource(pinResId);
            }
        }

        // On first display locationReady is still false, so the pin image set just above is
        // immediately swapped for blank_pin, and pinBlanked records that.
        if (!locationReady) {
            pinBlanked = true;
            if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
                binding.paidPointerImgv.setImageResource(R.drawable.blank_pin);
            else
                binding.unpaidPointerImgv.setImageResource(R.drawable.blank_pin);
        }

        // triggers location search or restores the saved location
        refreshLocation();
    }

    /**
     * User method to trigger location search.
     * */
    public void refreshLocation() {
        // show progress
        binding.progressLayout.progressContainer.setVisibility(View.VISIBLE);

        // -1 means no location record id has been saved. In that case the helper is asked for a
        // device fix, which arrives later through onLocationFound or onLocationError. Otherwise
        // the saved record is loaded right away through updateLocation.
        long locationId = AppPrefs.getInstance().prefs.getLong("location_record_id", -1);
        if (locationId == -1) {
            if (locationHelper != null)
                // triggers location helper
                locationHelper.requestLocation();
        } else {
            // restore location
            updateLocation(false, "", null);
        }
    }

    @Override
    public void onLocationFound(boolean deviceLocation, boolean permissionGranted, String name, Location location){
        // Device results and saved records share updateLocation; only the flag, name and location
        // are passed on.
        updateLocation(deviceLocation, name, location);
    }

    /**
     * The refresh button is shown only after a location error, and any new location hides it
     * again.
     */
    public void updateLocation(boolean deviceLocation, String name, Location location) {
        if (binding.refreshImgbtn.getVisibility() == View.VISIBLE)
            // hide refresh button
            binding.refreshImgbtn.setVisibility(View.GONE);

        String callingAPI;
        // A device result must come with a non-null location, and its name becomes the city label.
        if (deviceLocation) {
            locationName = name;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            callingAPI = "default";
        } else {
            // retrieve saved location
            long locationId = AppPrefs.getInstance().prefs.getLong("location_record_id", -1);
            LocationRecord locationModel = LocationRecord.findById(locationId);
            // A missing record hides the progress, shows a toast and returns before any field,
            // saved location or label changes.
            if (locationModel == null) {
                binding.progressLayout.progressContainer.setVisibility(View.GONE);
                AppUtils.getInstance().showToast(activity, "Location not found.");
                return;
            }
            locationName = locationModel.getName();
            latitude = locationModel.getLatitude();
            longitude = locationModel.getLongitude();

            // The record's source text is expected to hold one leading character, then the API
            // name, then ')'. For "(abc)xyz", indexOf gives 4 and substring(1, 4) yields "abc".
            String source = locationModel.getSource();
            int end = source.indexOf(")");
            callingAPI = source.substring(1, end);
        }

        // save location for future
        AppUtils.getInstance().saveLocation(activity, String.valueOf(latitude), String.valueOf(longitude), callingAPI);

        // display location details
        locationReady = true;
        // Both paths have just re-saved the coordinates as strings with the API name, the device
        // path tagged "default". locationReady is set before the math, so a later resetDisplay
        // leaves the pin alone.
        binding.cityTxtv.setText(locationName);

        try {
            // atan2(1, 1) is pi/4, so multiplying by 4 gives pi; p180 and re convert between
            // degrees and radians for the trig functions.
            double pi = Math.atan2(1.0, 1.0) * 4.0; // Pi
            double p180 = pi / 180.0; // One Degree in Radians
            double re = 180.0 / pi; // One Radian in Degrees

            // converting locations to radians
            double lat = latitude * p180;
            double kaabaLat = 21.42208028884839 * p180;// Latitude of Kaaba, Mecca
            double lon = longitude * p180;

            // calculates distance
            double cosLatDiff = Math.cos(lat - kaabaLat); // Cosine of the difference in Latitudes
            double lonDiff = lon - p180 * 39.82639700174332; // Difference in Longitudes, 39.826... being the Longitude of Kaaba, Mecca
            // This is the spherical law of cosines in another form. cos(lat - kaabaLat) - (1 - cos
            // lonDiff) * cos lat * cos kaabaLat equals sin lat * sin kaabaLat + cos lat * cos
            // kaabaLat * cos lonDiff, the cosine of the central angle.
            double angularDistance = Math.acos(cosLatDiff - (1.0 - Math.cos(lonDiff)) * Math.cos(lat) * Math.cos(kaabaLat)); // Angular distance in Radians
            // Radians times re give degrees, times 60 give arc minutes, and one arc minute is one
            // nautical mile of 1.852 km. So 0.1 rad becomes 5.7296 degrees, 343.77 minutes and
            // 636.67 km, shown as "636.67". The pattern drops trailing zeros, so 636.0 shows as
            // "636".
            String displayDistance = new DecimalFormat("####.##").format(60.0 * angularDistance * 1.852 * re);// minutes of a Nautical Mile to km
            String distLbl = getResources().getString(R.string.kaaba_distance_message, displayDistance);

            // calculates direction
            double bearing = Math.acos((Math.sin(kaabaLat) - Math.cos(angularDistance + lat - pi / 2.0)) / (Math.cos(lat) * Math.sin(angularDistance)) + 1.0); // In Radians
            // acos only gives 0 to pi, so when the Kaaba lies to the west (the user 0 to pi east
            // of it, or more than pi west of it, across the date line) the angle is mirrored to
            // 2pi minus it, covering all 0 to 360 degrees.
            bearing = ((lonDiff < pi && lonDiff > 0.0) || lonDiff < -pi ? pi * 2.0 - bearing : bearing) * re; //---- Qibla Direction in Degrees
            // The integer part is never cut by the pattern, so 302.70 is shown as "302.7".
            String displayBearing = new DecimalFormat("##.##").format(bearing);
            String dirLbl = getResources().getString(R.string.kaaba_direction_message, displayBearing);

            // updating ui
            if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
                binding.paidDistanceTxtv.setText(distLbl);
                binding.paidDegreeTxtv.setText(dirLbl);
            } else {
                binding.unpaidDistanceTxtv.setText(distLbl);
                binding.unpaidDegreeTxtv.setText(dirLbl);
            }

            // set qibla degree from the number itself, as the shown text follows the device's
            // decimal separator
            qiblaDegree = (float) bearing;
        } catch (NumberFormatException nfe) {
            // On this error the exception goes to Crashlytics and the log, qiblaDegree falls back
            // to 0, and the progress is still hidden below.
            FirebaseCrashlytics.getInstance().recordException(nfe);
            nfe.printStackTrace();
            qiblaDegree = 0f;
        }
        // hide progress
        binding.progressLayout.progressContainer.setVisibility(View.GONE);
    }

    /**
     * Puts dashes in the city label and the active layout's distance and direction labels, and
     * blanks the pin while no location is ready. It is called from readIntentExtras and
     * onLocationError.
     */
    public final void resetDisplay(){
        // initialize location views
        binding.cityTxtv.setText(getString(R.string.dashes));

        String distLbl = getResources().getString(R.string.kaaba_distance_message, getString(R.string.dashes));
        String dirLbl = getResources().getString(R.string.kaaba_direction_message, getString(R.string.dashes));
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            binding.paidDistanceTxtv.setText(distLbl);
            binding.paidDegreeTxtv.setText(dirLbl);
        } else {
            binding.unpaidDistanceTxtv.setText(distLbl);
            binding.unpaidDegreeTxtv.setText(dirLbl);
        }
        if (!locationReady) {
            pinBlanked = true;
            if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
                binding.paidPointerImgv.setImageResource(R.drawable.blank_pin);
            else
                binding.unpaidPointerImgv.setImageResource(R.drawable.blank_pin);
        }
    }

    /**
     * Results for either of the two request codes are forwarded to locationHelper, which started
     * those settings requests; other codes are left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // results of the location settings requests
        if (requestCode == 1000 || requestCode == LocationHelper.SETTINGS_REQUEST)
            locationHelper.onActivityResult(requestCode, resultCode);
    }

    /**
     * Only the helper's own permission request code is forwarded, together with its grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // location permission request
        if (requestCode == LocationHelper.PERMISSION_REQUEST)
            locationHelper.onRequestPermissionsResult(requestCode, grantResults);// handles result inside helper class
    }

    @Override
    public void onLocationError(String errMsg){
        AppUtils.getInstance().showToast(activity, errMsg);

        // Clearing locationReady first makes resetDisplay blank the pin and dash out the labels.
        // The refresh button then lets the user retry through refreshLocation.
        locationReady = false;
        resetDisplay();

        // initialize ui
        binding.progressLayout.progressContainer.setVisibility(View.GONE);// hide progress
        binding.refreshImgbtn.setVisibility(View.VISIBLE);// show refresh button
    }

    /**
     * Shows an error message, blanks the pin and stops the compass.
     * */
    public static void showLocationError(QiblaActivity activity, String message){
        // display location error message
        AppUtils.getInstance().showToast(activity.activity, message);
        // hide pin
        activity.pinBlanked = true;
        // Only the pointer of the active layout is blanked; the distance and direction labels keep
        // their last values.
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
            activity.binding.paidPointerImgv.setImageResource(R.drawable.blank_pin);
        else
            activity.binding.unpaidPointerImgv.setImageResource(R.drawable.blank_pin);

        // Unregistering and then nulling the sensor stops readings for the rest of this instance's
        // life. onResume and onPause skip a null compassSensor, and only readIntentExtras creates
        // one.
        if (activity.compassSensor != null) {
            activity.compassSensor.sensorManager.unregisterListener(activity.compassSensor);
            activity.compassSensor = null;
        }
    }

    public void onClickLocationSource(View view){
        // The dialog preselects the saved location_source index, which defaults to 0, and the
        // user's choice goes to QiblaLocationSourceListener.
        int checkedItem = AppPrefs.getInstance().prefs.getInt("location_source", 0);
        InputDialogHelper.getInstance().showLocationSourceDialog(activity, false, getString(R.string.location_detection), checkedItem, new QiblaLocationSourceListener(this));
    }

    public void onClickRefreshLocation(View view){
        // triggers location search
        refreshLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_help) {
            // Shows the compass help text in an alert dialog, whose button callbacks go to
            // QiblaHelpDialogListener.
            HashMap<String, String> dialogValues = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), "", "Compass Help", getString(R.string.compass_help));
            InputDialogHelper.getInstance().showAlertDialog(activity, true, dialogValues, new QiblaHelpDialogListener(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The compass unregistered in onPause is started again here unless showLocationError has
        // nulled it. setupViews creates interstitialAd only for the ad layout, so the paid layout
        // loads no ad here.
        super.onResume();

        // resume compass
        if (compassSensor != null)
            compassSensor.start();

        // load ad
        if (interstitialAd != null)
            interstitialAd.loadAd(getString(R.string.admob_native_id_qibla), "ad_size_one_eighty", binding.adplaceholderFl);
    }

    /**
     * This only unregisters the sensor; the same CompassSensor object is started again by
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        // pause compass
        if (compassSensor != null)
            compassSensor.sensorManager.unregisterListener(compassSensor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helper created in readIntentExtras is released when the activity is destroyed.
        if (locationHelper != null)
            locationHelper.release();
    }
}
