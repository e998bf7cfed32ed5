/*
 * Lets the user turn one prayer's reminder on or off, choose how long before the prayer it fires
 * and pick its tone, then saves that choice from the toolbar's save action. readIntentExtras takes
 * the prayer index and time from the launching intent and builds per-prayer preference keys from
 * the prayer name. setupViews relies on those fields: it restores the saved values into the
 * switch, offset text and tone radios, and creates three preview players. Preview taps go through
 * onClickAdhan and stopPlayback, which leave at most the tapped clip playing. The switch, tone
 * group and offset dialog are handled by listener objects built with this activity. On save the
 * previous alarm is cancelled, a new one is scheduled when the reminder is on, and the keys are
 * written only if scheduling did not fail.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityPrayerAlarmBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.InputDialogHelper;

public class PrayerAlarmActivity extends AppBaseActivity implements MediaPlayer.OnCompletionListener {

    // intent data
    public int prayerIndex;
    /**
     * Set from the "prayer_time" extra and passed unchanged to scheduleAlarm; an empty value makes
     * readIntentExtras close the screen.
     */
    public String prayerTime;
    public String prayerName;

    // prayer
    public String alarmTimeKey;
    /**
     * Each key is the prayer name plus a fixed suffix, so every prayer keeps its own values in the
     * same preferences.
     */
    public String alarmSetKey;
    public String alarmOffsetKey;
    /**
     * Labels for the reminder offset; offsetIndex indexes both this array and
     * PrayerData.offsetMinutes, so the two must keep the same length and order.
     */
    public String[] offsetOptions;
    public String alarmNotifTypeKey;
    public boolean alarmEnabled;
    public int offsetIndex;
    public int notifTypeIndex;
    /**
     * Gates the whole save path in onOptionsItemSelected: while it is false, saving writes nothing
     * and closes with RESULT_CANCELED. Nothing in this class sets it to true.
     */
    public boolean alarmChanged = false;

    /**
     * Index 0 to 2 into players and speakerButtons. It stays 0 until an adhan button is tapped, so
     * a stopPlayback call from onPause before any tap acts on players[0].
     */
    public int selectedAzanIndex;
    /**
     * One preview player per adhan clip, created in setupViews and stopped and released in
     * onDestroy.
     */
    public final MediaPlayer[] players = new MediaPlayer[3];

    public final ImageButton[] speakerButtons = new ImageButton[3];
    public final RadioButton[] toneRadios = new RadioButton[5]; // silent, default, adhan 1, adhan 2, adhan 3

    public ActivityPrayerAlarmBinding binding;

    /**
     * ABSTRACT CLASS methods override
     */
    @Override
    public View inflateContentView() {
        binding = ActivityPrayerAlarmBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // When there is no bundle, prayerIndex keeps the field default 0 rather than -1, so
            // the check below catches a missing bundle through the null prayer time.
            prayerIndex = bundle.getInt("prayer_index", -1);
            prayerTime = bundle.getString("prayer_time", "");
        }

        // Without an index or a time there is nothing to schedule, so the screen shows a toast and
        // closes before reading the prayer's name.
        if (prayerIndex == -1 || TextUtils.isEmpty(prayerTime)) {
            AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
            finish();
            return;
        }
        // prayerIndex is used here without a range check; on save it also selects the alarm
        // request code from PrayerData.requestCodes.
        prayerName = PrayerData.prayerNames[prayerIndex];

        alarmSetKey = prayerName + "_alarm_set";

        alarmTimeKey = prayerName + "_alarm_time";

        alarmOffsetKey = prayerName + "_alarm_offset";

        alarmNotifTypeKey = prayerName + "_alarm_notif_type";

        offsetOptions = getResources().getStringArray(R.array.offset_selection_array);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        String toolbarTitle = prayerName + " " + getString(R.string.prayer_reminder);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);
        binding.toolbar.setTitle(toolbarTitle);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Once is_ad_removed is set, interstitialAd is never created and stays null, which
        // onResume checks before loading.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
            interstitialAd = new InterstitialAdManager(this);
        else
            binding.adsLayout.setVisibility(View.GONE);

        Bundle item = new Bundle();
        item.putString("item_name", "Set Alarm Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", item);

        // init fields
        speakerButtons[0] = findViewById(R.id.azan_one_imgbtn);
        speakerButtons[1] = findViewById(R.id.azan_two_imgbtn);
        speakerButtons[2] = findViewById(R.id.azan_three_imgbtn);

        toneRadios[0] = findViewById(R.id.silent_rdbtn);
        toneRadios[1] = findViewById(R.id.default_rdbtn);
        toneRadios[2] = findViewById(R.id.azan_one_rdbtn);
        toneRadios[3] = findViewById(R.id.azan_two_rdbtn);
        toneRadios[4] = findViewById(R.id.azan_three_rdbtn);

        String switchTxt = prayerName + " Reminder";
        binding.alarmSwitchTxtv.setText(switchTxt);

        // Stored defaults are reminder off, offset index 3 and tone index 2, the first adhan. A
        // stored index beyond offsetOptions or toneRadios would throw in the lines below.
        alarmEnabled = AppPrefs.getInstance().getBoolean(alarmSetKey, false);
        offsetIndex = AppPrefs.getInstance().getInt(alarmOffsetKey, 3);
        notifTypeIndex = AppPrefs.getInstance().getInt(alarmNotifTypeKey, 2); // 2 = adhan 1

        // update current selections
        if (alarmEnabled)
            binding.alarmSwitch.setChecked(true);

        binding.showReminderTxtv.setText(offsetOptions[offsetIndex]);
        toneRadios[notifTypeIndex].setChecked(true);

        // mp's
        try {
            players[0] = MediaPlayer.create(context, R.raw.azan_1);
            players[1] = MediaPlayer.create(context, R.raw.azan_2);
            players[2] = MediaPlayer.create(context, R.raw.azan_3);

            players[0].setOnCompletionListener(this);
            players[1].setOnCompletionListener(this);
            players[2].setOnCompletionListener(this);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // switch
        binding.alarmSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this));
        // radio group
        binding.toneRdgrp.setOnCheckedChangeListener(new ToneGroupListener(this));
    }

    /**
     * METHODS
     */
    public void stopPlayback(boolean play) {
        try {
            if (players[0].isPlaying() && selectedAzanIndex != 0) {
                players[0].pause();
                players[0].seekTo(0);
                speakerButtons[0].setImageResource(R.drawable.ic_speaker_grey);
            } else if (players[1].isPlaying() && selectedAzanIndex != 1) {
                players[1].pause();
                players[1].seekTo(0);
                speakerButtons[1].setImageResource(R.drawable.ic_speaker_grey);
            } else if (players[2].isPlaying() && selectedAzanIndex != 2) {
                players[2].pause();
                players[2].seekTo(0);
                speakerButtons[2].setImageResource(R.drawable.ic_speaker_grey);
            }

            // pause plus seekTo(0) keeps the player prepared, so a later start() plays the clip
            // again from the beginning.
            if (players[selectedAzanIndex].isPlaying()) { // Stop!
                players[selectedAzanIndex].pause();
                players[selectedAzanIndex].seekTo(0);
                speakerButtons[selectedAzanIndex].setImageResource(R.drawable.ic_speaker_grey);
            } else if (play) { // Start...
                players[selectedAzanIndex].start();
                speakerButtons[selectedAzanIndex].setImageResource(R.drawable.ic_speaker_cp);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity methods
     */
    @Override
    public void onBackPressed() {
        // Back and the toolbar arrow both end here, discarding unsaved edits with RESULT_CANCELED.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Tags "1" to "3" map to player indices 0 to 2. Any other tag keeps the previous index, so the
     * tap toggles whichever preview was selected last.
     */
    public void onClickAdhan(View v) { // tag = 1, 2, 3
        String tag = v.getTag().toString();

        switch (tag) {
            case "1":
                selectedAzanIndex = 0;
                break;

            case "2":
                selectedAzanIndex = 1;
                break;

            case "3":
                selectedAzanIndex = 2;
                break;

            default:
                break;
        }
        stopPlayback(true);
    }

    /**
     * Registered on all three players but empty, so a clip that plays to its end changes no field
     * or icon here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * With play false, stopPlayback only stops a playing preview before the dialog opens. The
     * dialog starts at the current offsetIndex, and its choice goes to ReminderTimeListener.
     */
    public void onClickSetReminderTime(View v) {
        stopPlayback(false);
        InputDialogHelper.getInstance().showOptionsDialog(context, false, getString(R.string.show_reminder),
                offsetIndex, offsetOptions, new ReminderTimeListener(this));
    }

    /**
     * LIFE CYCLE
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            for (int i = 0; i < 3; i++) {
                players[i].stop();
                players[i].release();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean changesSaved = false;
        boolean scheduleFailed = false;

        if (id == R.id.action_save) {
            if (alarmChanged) {
                String alarmTime = "";

                // The tone's name from PrayerData.notifTypeNames is part of the channel id, so the
                // id depends on both prayer and tone. The same alarmName is stored below as both
                // channel name and description.
                String alarmName = prayerName + "_" + PrayerData.notifTypeNames[notifTypeIndex];
                String channelId = alarmName + "_channel";

                String actionKey = prayerName + "_alarm_action";
                String channelIdKey = prayerName + "_channel_id";
                String channelNameKey = prayerName + "_channel_name";
                String channelDescKey = prayerName + "_channel_description";
                String prayerAction = prayerName + "_prayer_alarm";

                // The earlier alarm is cancelled with the same request code and action that
                // scheduling uses, whether the reminder is now on or off. Turning the reminder off
                // therefore needs only this call.
                AppUtils.getInstance().cancelAlarm(context, PrayerData.requestCodes[prayerIndex], prayerAction); // cancel prev
                // set alarm if set on
                if (alarmEnabled)
                    alarmTime = AppUtils.getInstance().scheduleAlarm(context, PrayerData.requestCodes[prayerIndex],
                            prayerAction, prayerTime, PrayerData.offsetMinutes[offsetIndex]);

                // scheduleAlarm reports failure with an empty time string. In that case nothing is
                // stored, and the check further down keeps the screen open.
                if (alarmEnabled && TextUtils.isEmpty(alarmTime)) {
                    scheduleFailed = true;
                    AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
                }

                if (!scheduleFailed) {
                    AppPrefs.getInstance().putBoolean(alarmSetKey, alarmEnabled);
                    AppPrefs.getInstance().putInt(alarmOffsetKey, offsetIndex);
                    AppPrefs.getInstance().putInt(alarmNotifTypeKey, notifTypeIndex);

                    // When the reminder is off, alarmTime is still the empty string and is stored
                    // as such.
                    AppPrefs.getInstance().putString(alarmTimeKey, alarmTime);
                    AppPrefs.getInstance().putString(channelIdKey, channelId);
                    AppPrefs.getInstance().putString(channelNameKey, alarmName);
                    AppPrefs.getInstance().putString(channelDescKey, alarmName);
                    AppPrefs.getInstance().putString(actionKey, prayerAction);
                }
                // Here changesSaved marks that a change went through the save path. It turns the
                // result into RESULT_OK so the caller can refresh.
                changesSaved = true;
            }

            // The alarm_set toast appears whenever the reminder is on, even if nothing changed.
            // RESULT_OK is sent only after a change has gone through the save path.
            if (!scheduleFailed) {
                if (alarmEnabled)
                    AppUtils.getInstance().showToast(context, getString(R.string.alarm_set));

                Intent returnIntent = new Intent();
                if (changesSaved)
                    setResult(RESULT_OK, returnIntent);
                else
                    setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the screen stops any playing preview without starting one.
        stopPlayback(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is loaded into the placeholder on every resume, not only when the screen is
        // created.
        if (interstitialAd != null)
            interstitialAd.loadAd(getString(R.string.admob_native_id_prayer_alarm),
                    "ad_size_one_eighty", binding.adplaceholderFl);
    }
}
