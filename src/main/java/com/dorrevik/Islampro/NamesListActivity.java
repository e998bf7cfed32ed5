/*
 * Lists the names from an embedded JSON string and plays a recitation while highlighting the row
 * being recited. setupViews decodes the data, fills the RecyclerView through NamesAdapter and
 * prepares the MediaPlayer without starting it; the toolbar play item then calls togglePlay. While
 * audio plays, progressUpdater keeps re-posting itself on handler, compares the player position
 * with the audioTimes offsets and advances the shared highlightIndex cursor. Pausing from the
 * menu, a phone call or onPause removes that runnable, and onCompletion resets the cursor and the
 * adapter highlight. Tapping a row opens NamesDetailActivity with the full list.
 */
package com.dorrevik.Islampro;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.utils.TextUtil;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityNamesListBinding;
import com.dorrevik.adapters.NamesAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.models.NameItem;
import com.dorrevik.models.NamesResponse;
import com.dorrevik.prefs.AppPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class NamesListActivity extends AppBaseActivity implements NamesAdapter.Listener, MediaPlayer.OnCompletionListener {
    public ActivityNamesListBinding binding;
    public NamesAdapter adapter;
    /**
     * Start offset of each name in the same unit as MediaPlayer.getCurrentPosition(),
     * milliseconds; loaded together with the player in initPlayer.
     */
    public int[] audioTimes;
    /**
     * Next entry of audioTimes to wait for; pausing does not reset it, so after a resume the
     * highlighting continues where it left off.
     */
    public int highlightIndex = 0;
    public ArrayList<NameItem> names;
    public MediaPlayer mediaPlayer;
    public LinearLayoutManager layoutManager;
    public Menu menu;
    /**
     * Set only when a ringing or off-hook call paused the player, so the return to idle resumes
     * just that playback and not one the user paused.
     */
    public boolean pausedByCall = false;
    public TelephonyManager telephonyManager;
    /**
     * Created on the activity's thread, so progressUpdater and its adapter and scroll calls run on
     * that thread's looper.
     */
    public final Handler handler = new Handler();
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                int currentPos = mediaPlayer.getCurrentPosition();
                // Advances at most one row per run: with highlightIndex 3 and audioTimes[3] =
                // 9000, a position of 9120 highlights row 3, scrolls it to the top and moves on to
                // 4; once highlightIndex reaches audioTimes.length nothing more changes.
                if (highlightIndex < audioTimes.length && currentPos >= audioTimes[highlightIndex]) {
                    adapter.highlightPosition = highlightIndex;
                    adapter.notifyDataSetChanged();
                    layoutManager.scrollToPositionWithOffset(highlightIndex, 0);
                    highlightIndex = highlightIndex + 1;
                }
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Re-posting with no delay keeps the poll running until a removeCallbacks call stops
            // it; an exception above is recorded and the loop goes on.
            handler.postDelayed(this, 0);
        }
    };

    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Calls are Receiving.
                handler.removeCallbacks(progressUpdater);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausedByCall = true;
                    mediaPlayer.pause();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                //Device call state: No activity.
                if (pausedByCall && mediaPlayer != null) {
                    pausedByCall = false;
                    // Removing before posting keeps only one copy of the runnable queued.
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, 0);
                    mediaPlayer.start();
                }
            }

            else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // An answered or outgoing call is handled the same way as ringing.
                handler.removeCallbacks(progressUpdater);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausedByCall = true;
                    mediaPlayer.pause();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    public View inflateContentView() {
        binding = ActivityNamesListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // Only fetches the service here; the call listener is registered in onResume and removed
        // in onPause.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        //init toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.names_all);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Names List Screen");
        ((Global) getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        } else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(context);
        binding.dataRv.setLayoutManager(layoutManager);
        binding.dataRv.setItemAnimator(new DefaultItemAnimator());
        try {
            String jsonData;
            // The JSON comes from the about string resource with a fixed prefix, passed through
            // TextUtil.decode with "nprovider" and then URL-decoded as UTF-8; only the encoding
            // failure is caught here.
            jsonData = URLDecoder.decode(TextUtil.decode("nprovider", "SECURITY_CODE_PLACEHOLDER" + Global.instance.getResources().getString(R.string.about)), "UTF-8");
            if (!TextUtils.isEmpty(jsonData)) {
                NamesResponse response = AppUtils.getInstance().fromJson(jsonData, NamesResponse.class);
                if (response != null) {
                    names = response.getNames();
                }
            }
        } catch (UnsupportedEncodingException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // With no names the adapter stays null, which onCompletion checks for, and the player is
        // not prepared here; a later togglePlay still creates it through initPlayer(true).
        if (names != null && names.size() > 0) {
            adapter = new NamesAdapter(context, names, this);
            binding.dataRv.setAdapter(adapter);

            initPlayer(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        // The keys "index" and "data_list" must match what NamesDetailActivity reads.
        bundle.putParcelableArrayList("data_list", names);
        openActivity(NamesDetailActivity.class, bundle);
    }

    public final void initPlayer(boolean play) {
        // MediaPlayer.create returns null if the resource cannot be prepared; the field then stays
        // null and the next togglePlay retries through initPlayer(true).
        mediaPlayer = MediaPlayer.create(context, R.raw.allah_names);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            audioTimes = getResources().getIntArray(R.array.name_audio_time);
            // play is true only on that retry path, so the first creation from setupViews leaves
            // the audio stopped.
            if (play) togglePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and resets the play icon; onResume does not restart
        // it.
        pauseAudio();

        //Handle when activity is switched to background
        if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops and releases the player; any exception is recorded.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so pauseAudio, togglePlay and onCompletion can swap the play/pause icon; until the
        // menu exists they skip that step.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_names, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_play) {
            togglePlay();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void pauseAudio() {
        try {
            // Stops the highlight poll even when the player is not playing, so repeated calls
            // leave the same state.
            handler.removeCallbacks(progressUpdater);
            if (menu != null) menu.findItem(R.id.action_play).setIcon(R.drawable.ic_play_white);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public void togglePlay() {
        try {
            if (mediaPlayer != null) {
                // A press while playing pauses; otherwise playback starts or resumes and the poll
                // is restarted with a single queued copy.
                if (mediaPlayer.isPlaying()) {
                    pauseAudio();
                } else {
                    mediaPlayer.start();
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, 0);
                    if (menu != null) menu.findItem(R.id.action_play).setIcon(R.drawable.ic_pause_white);
                }
            } else {
                initPlayer(true);
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        // Reset so the next playback highlights from the first row, with -1 clearing the adapter
        // highlight.
        highlightIndex = 0;
        if (menu != null) menu.findItem(R.id.action_play).setIcon(R.drawable.ic_play_white);
        if (adapter != null) {
            adapter.highlightPosition = -1;
            adapter.notifyDataSetChanged();
        }
        // Scrolls back to the top to match the cleared highlight.
        binding.dataRv.scrollToPosition(0);
    }
}
