/*
 * Shows one surah as a scrolling list of ayahs with Arabic text, transliteration and a
 * translation, and plays its recitation while highlighting and scrolling to the ayah being
 * recited. loadSurah resets the screen and the player, then starts SurahLoadTask. Its background
 * step parses the text resources and prepares the MediaPlayer, and its UI step binds the adapter.
 * Handler-posted runnables compare the player position with per-ayah timings, poll DownloadManager
 * while an audio file downloads, and hide the loading overlay. When no valid local audio file
 * exists, pressing play offers a download, and a phone call pauses playback until the call ends.
 */
package com.dorrevik.Islampro;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivitySurahBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ProgressLayoutBinding;
import com.dorrevik.adapters.AyahAdapter;
import com.dorrevik.utils.DialogClickListener;
import com.dorrevik.utils.DownloadStatusListener;
import com.dorrevik.models.AyahModel;
import com.dorrevik.models.Bookmark;
import com.dorrevik.models.DownloadItemModel;
import com.dorrevik.models.SurahModel;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.adapters.AyahItemDecoration;
import com.dorrevik.utils.DatabaseHelper;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.QuranFileUtils;
import com.dorrevik.utils.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds all per-screen state. ayahPosition, ayahTimings, mediaPlayer and the adapter's
 * selectedPosition are shared by the playback runnable, the click handlers and the completion
 * callback, so each path that moves playback updates them together.
 */
public class SurahActivity extends AppBaseActivity implements AyahAdapter.AyahActionListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener, DownloadStatusListener {

    /**
     * Filled in by inflateContentView; every other method reaches its views through it.
     */
    public ActivitySurahBinding binding;
    /**
     * Created on the first bindSurahData call and then reused, with its ayah list refilled for
     * each new surah.
     */
    public AyahAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Null until preparePlayer finds a valid audio file; loadSurah releases and clears it before
     * another surah loads.
     */
    public MediaPlayer mediaPlayer;

    public Menu menu;
    public SurahModel surahModel;
    /**
     * Surahs reachable with the previous and next buttons; surahIndex indexes into it, and
     * playNextSurah and the previous button keep it within 0 to size minus 1.
     */
    public ArrayList<SurahModel> surahsList = new ArrayList<>();
    /**
     * Ayahs of the current surah in display order; loadAyahs refills it, and on later loads the
     * adapter's own list is refilled from it.
     */
    public final ArrayList<AyahModel> ayahs = new ArrayList<>();
    /**
     * Start time in milliseconds of each ayah, indexed like ayahs and parsed from the timing
     * resource for the current surah; seekTo takes these values directly.
     */
    public ArrayList<Integer> ayahTimings = new ArrayList<>();
    public XmlPullParser xmlParser;
    public String alarmFrom;
    public int surahIndex;
    /**
     * Index into the translation file name array and the translation bismillah array. loadAyahs
     * reads it from the selected_trans preference, and onActivityResult compares it with that
     * preference to decide whether the text must be reparsed.
     */
    public int selectedTranslation = 0;
    /**
     * Index of the next ayah whose start time the playback runnable waits for, so during playback
     * it is one past the highlighted ayah, and it is 0 after any reset.
     */
    public int ayahPosition = 0;
    /**
     * List position whose Juz number labels the screen when a surah is first opened.
     */
    public int juzIndex = 0;

    public final Handler playbackHandler = new Handler();
    public final Handler hideHandler = new Handler();
    public final Handler progressHandler = new Handler();
    /**
     * First visible row, saved just before a translation change reloads the list.
     */
    public int firstVisiblePosition = 0;
    /**
     * Set once SurahLoadTask has bound data; onResume uses it to hide a loading overlay whose
     * delayed hide was cancelled in onPause.
     */
    public boolean dataLoaded = false;
    /**
     * Set by togglePlayback when play is pressed without a ready player, so preparePlayer offers a
     * download instead of only checking earlier downloads; preparePlayer clears it when it takes
     * that branch.
     */
    public boolean loadRequested = false;
    /**
     * True while the download bar is shown and polled; while it is set, preparePlayer does not
     * open a second download prompt.
     */
    public boolean downloadInProgress = false;
    /**
     * True only after preparePlayer has created a player for the current surah; togglePlayback
     * plays directly only when it is set.
     */
    public boolean hasPlayer;
    /**
     * Set only when a call pauses audio that was playing, so the end of a call resumes playback
     * only in that case.
     */
    public boolean pausedByCall = false;

    public TelephonyManager telephonyManager;
    /**
     * DownloadManager id polled by downloadProgressRunnable; -1 until a download is started or an
     * earlier one is found still running.
     */
    public long downloadId = -1;
    public boolean isResumed = true;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Moves the highlight as recitation crosses each ayah start. Example: with timings 0, 5200,
     * 9800 and ayahPosition 1, a player position of 5300 highlights and scrolls to ayah 1 and
     * moves ayahPosition to 2, so the next match waits for 9800. It reposts itself with no delay,
     * so it runs on each pass of the main looper until a pause, stop, completion, call or onPause
     * removes it.
     */
    public final Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int progress = SurahActivity.this.mediaPlayer.getCurrentPosition();
                int ayahTime = SurahActivity.this.ayahTimings.get(SurahActivity.this.ayahPosition);

                // At most one ayah advances per run; if the position is several ayahs ahead, later
                // runs catch up one ayah at a time.
                if (SurahActivity.this.mediaPlayer.getCurrentPosition() >= SurahActivity.this.ayahTimings.get(SurahActivity.this.ayahPosition)) {
                    Log.d("Media-Time", progress + " - " + ayahTime);

                    SurahActivity.this.adapter.selectedPosition = SurahActivity.this.ayahPosition;
                    SurahActivity.this.adapter.notifyDataSetChanged();

                    SurahActivity.this.layoutManager.scrollToPositionWithOffset(SurahActivity.this.ayahPosition, 0);

                    SurahActivity.this.ayahPosition += 1;
                }
            } catch (IllegalStateException ex) {
                ErrorReporter.reportIllegalState(ex);
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
            SurahActivity.this.playbackHandler.postDelayed(this, 0);
        }
    };

    /**
     * Hides the loading overlay. SurahLoadTask posts it 1300 ms after a load, so the overlay stays
     * visible briefly even when loading is fast.
     */
    public final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other pending copy, so at most one hide stays scheduled.
            SurahActivity.this.hideHandler.removeCallbacks(SurahActivity.this.hideProgressRunnable);
            SurahActivity.this.binding.progressLayout.progressContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Asks DownloadManager about downloadId and shows the bytes received as a percentage on the
     * circular bar. Example: 1,500,000 of 6,000,000 bytes gives 25.0. Like the playback runnable
     * it reposts itself with no delay until showDownloadProgress or onPause removes it.
     */
    public final Runnable downloadProgressRunnable = new Runnable() {
        @Override
        public void run() {
            float percentage = 0.0F;
            try {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = null;
                // When the service is missing, or the query returns no row, percentage keeps its
                // initial 0.
                if (downloadManager != null) {
                    cursor = downloadManager.query(query);
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        // Byte counts are longs. The percentage is only computed once the total
                        // is known, so an unknown size leaves the bar at 0.
                        long totalBytes = cursor.getLong(totalSizeIndex);
                        long downloadedBytes = cursor.getLong(downloadedIndex);
                        // -1 means the total size is not known yet
                        if (totalBytes != -1) {
                            percentage = (float) (downloadedBytes * 100.0 / totalBytes);
                        }
                    }
                    cursor.close();
                }
            } catch (IllegalStateException ex) {
                ErrorReporter.reportIllegalState(ex);
            } catch (Exception ex) {
                ErrorReporter.report(ex);
            }
            // Runs after the try, so any failure sets the bar to 0, since percentage keeps its
            // initial value.
            binding.downloadProgress.setProgress(percentage);
            progressHandler.postDelayed(this, 0);
        }
    };

    /**
     * Pauses recitation while a call rings or is active, and resumes it when the line goes idle.
     */
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {
                // The playback runnable is removed even when nothing is playing; pausedByCall
                // records whether there is audio to resume later.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    // incoming call
                    playbackHandler.removeCallbacks(playbackRunnable);
                    if (mediaPlayer.isPlaying()) {
                        pausedByCall = true;
                        mediaPlayer.pause();
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // not in call
                    if (pausedByCall && mediaPlayer != null) {
                        pausedByCall = false;

                        playbackHandler.removeCallbacks(playbackRunnable);
                        playbackHandler.postDelayed(playbackRunnable, 0);
                        mediaPlayer.start();
                    }

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // A call is dialing, active or on hold
                    playbackHandler.removeCallbacks(playbackRunnable);

                    if (mediaPlayer.isPlaying()) {
                        pausedByCall = true;
                        mediaPlayer.pause();
                    }
                }
            } catch (NullPointerException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Looks up each required child view in a fixed order, keeping in i the id being checked, then
     * builds ActivitySurahBinding from them. The first lookup that returns null stops the chain,
     * and the thrown message names that view's resource id. The layout must contain all of these
     * views and have a RelativeLayout root, which the cast at the end needs.
     */
    @Override
    public View inflateContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_surah, null, false);
        int i = R.id.audio_imgbtn;
        ImageButton imageButton = rootView.findViewById(R.id.audio_imgbtn);
        if (imageButton != null) {
            i = R.id.btns_layout;
            LinearLayout linearLayout = rootView.findViewById(R.id.btns_layout);
            if (linearLayout != null) {
                i = R.id.data_rv;
                RecyclerView recyclerView = rootView.findViewById(R.id.data_rv);
                if (recyclerView != null) {
                    i = R.id.download_progress;
                    CircularProgressBar circularProgressBar = rootView.findViewById(R.id.download_progress);
                    if (circularProgressBar != null) {
                        i = R.id.font_down_imgv;
                        ImageView imageView = rootView.findViewById(R.id.font_down_imgv);
                        if (imageView != null) {
                            i = R.id.font_imgbtn;
                            ImageButton imageButton2 = rootView.findViewById(R.id.font_imgbtn);
                            if (imageButton2 != null) {
                                i = R.id.font_size_rl;
                                RelativeLayout fontSizeRl = rootView.findViewById(R.id.font_size_rl);
                                if (fontSizeRl != null) {
                                    i = R.id.font_size_seekbar;
                                    SeekBar seekBar = rootView.findViewById(R.id.font_size_seekbar);
                                    if (seekBar != null) {
                                        i = R.id.font_up_imgv;
                                        ImageView imageView2 = rootView.findViewById(R.id.font_up_imgv);
                                        if (imageView2 != null) {
                                            i = R.id.goto_imgbtn;
                                            ImageButton imageButton3 = rootView.findViewById(R.id.goto_imgbtn);
                                            if (imageButton3 != null) {
                                                i = R.id.juz_no_txtv;
                                                TextView textView = rootView.findViewById(R.id.juz_no_txtv);
                                                if (textView != null) {
                                                    i = R.id.next_imgbtn;
                                                    ImageButton imageButton4 = rootView.findViewById(R.id.next_imgbtn);
                                                    if (imageButton4 != null) {
                                                        i = R.id.prev_imgbtn;
                                                        ImageButton imageButton5 = rootView.findViewById(R.id.prev_imgbtn);
                                                        if (imageButton5 != null) {
                                                            i = R.id.progress_layout;
                                                            View progressLayout = rootView.findViewById(R.id.progress_layout);
                                                            if (progressLayout != null) {
                                                                // The progress layout is bound through its own
                                                                // binding class, which gives access to
                                                                // progressContainer.
                                                                ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout);
                                                                i = R.id.stop_imgbtn;
                                                                ImageButton imageButton6 = rootView.findViewById(R.id.stop_imgbtn);
                                                                if (imageButton6 != null) {
                                                                    i = R.id.surah_name_txtv;
                                                                    TextView textView2 = rootView.findViewById(R.id.surah_name_txtv);
                                                                    if (textView2 != null) {
                                                                        i = R.id.toolbar;
                                                                        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            RelativeLayout rlMainRoot = (RelativeLayout) rootView;
                                                                            this.binding = new ActivitySurahBinding(rlMainRoot, imageButton, linearLayout, recyclerView, circularProgressBar, imageView, imageButton2, fontSizeRl, seekBar, imageView2, imageButton3, textView, imageButton4, imageButton5, progressLayoutBinding, imageButton6, textView2, toolbar);
                                                                            return rlMainRoot;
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
        // Reached only when a lookup returned null; i still holds that view's id.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(message);
    }

    /**
     * Reads which surah to show. surah_model takes priority; when it is absent, the entry at
     * surah_index in surahs_list is used, so surah_index must be within that list. With no extras
     * and neither source, surahModel stays null and setupViews closes the screen.
     */
    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // Obtained here so that onResume and onDestroy can register and unregister the call
        // listener.
        this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.alarmFrom = bundle.getString("alarm_from", "");
            this.surahIndex = bundle.getInt("surah_index", 0);
            this.surahModel = bundle.getParcelable("surah_model");
            this.surahsList = bundle.getParcelableArrayList("surahs_list");

            if (this.surahsList != null && this.surahsList.size() > 0 && this.surahModel == null)
                this.surahModel = this.surahsList.get(this.surahIndex);
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // A missing surah cannot be shown, so the screen shows a generic error and finishes before
        // any view is set up.
        if (this.surahModel == null) {
            AppUtils.getInstance().showToast(this.context, getString(R.string.error_occurred_general_msg));
            finish();
            return;
        }

        // setup Toolbar as the activity's app bar
        setSupportActionBar(this.binding.toolbar);

        if (getSupportActionBar() != null) {
            // The title is cleared because the surah name has its own text view.
            getSupportActionBar().setTitle(null);
        }
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Surah Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // fontIndex defaults to 2. It is set on the seek bar before the listener is attached, so
        // restoring the stored value does not fire onProgressChanged.
        int selectedFontSize = AppPrefs.getInstance().prefs.getInt("fontIndex", 2);
        this.binding.fontSizeSeekbar.setProgress(selectedFontSize);
        this.binding.fontSizeSeekbar.setOnSeekBarChangeListener(this);

        this.layoutManager = new LinearLayoutManager(this.context);

        this.binding.dataRv.setLayoutManager(this.layoutManager);
        this.binding.dataRv.addItemDecoration(new AyahItemDecoration(this.context));
        this.binding.dataRv.setItemAnimator(new DefaultItemAnimator());

        // action_data parses the text and prepares the player but does not start playback.
        loadSurah("action_data");
    }

    /**
     * Jumps highlighting and audio to one ayah. It highlights currentAyahIndex, seeks the player
     * to that ayah's start time, and then sets ayahPosition one past it, so the playback runnable
     * next waits for the following ayah instead of highlighting this one again. Example:
     * seekToAyah(4, true) highlights ayah 4, seeks to ayahTimings[4] and leaves ayahPosition at 5.
     */
    public void seekToAyah(int currentAyahIndex, boolean forceScroll) {
        try {
            this.ayahPosition = currentAyahIndex;
            this.adapter.selectedPosition = currentAyahIndex;
            this.adapter.notifyDataSetChanged();

            // The list scrolls here only when asked to; otherwise it scrolls below only while
            // audio is playing.
            if (forceScroll)
                this.layoutManager.scrollToPositionWithOffset(this.ayahPosition, 0);

            if (this.mediaPlayer != null) {
                // Needs ayahTimings to be filled, which preparePlayer does whenever it creates the
                // player.
                this.mediaPlayer.seekTo(this.ayahTimings.get(this.ayahPosition));

                if (this.mediaPlayer.isPlaying())
                    this.layoutManager.scrollToPositionWithOffset(this.ayahPosition, 0);
            }

            this.ayahPosition += 1;
        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * Moves to the following surah in surahsList and loads it with call_from as the load action;
     * action_next makes the finished load start playback. At the last surah the index is set back
     * and nothing loads. Example: with 114 surahs and index 113, the index goes to 114 and back to
     * 113, so automatic advance stops there.
     */
    public final void playNextSurah(String call_from) {

        surahIndex += 1;
        if (surahIndex < surahsList.size()) {
            surahModel = surahsList.get(surahIndex);
            loadSurah(call_from);
        } else {
            surahIndex = surahsList.size() - 1;
        }
    }

    /**
     * Creates the MediaPlayer for the current surah from its local audio file. When no usable file
     * exists, it either offers a download or settles an earlier one. It runs in SurahLoadTask's
     * background step with startPlaying false, and from togglePlayback on the UI thread with true.
     */
    public void preparePlayer(boolean startPlaying) {
        try {
            hasPlayer = false;

            // The file name is the surah number plus a fixed suffix; surah 18 gives 18_afasy.mp3.
            String audioFileName = this.surahModel.getSurahNo() + "_afasy.mp3";
            File afasyFile = QuranFileUtils.getAudioFile(audioFileName);
            if (afasyFile != null && afasyFile.exists()) {
                // The file must pass QuranFileUtils validation as well as exist; otherwise no
                // player is created here and the download branch below runs.
                if (QuranFileUtils.isAudioFileValid(audioFileName, afasyFile, surahModel.getSurahNo())) {
                    // The player opens the file through a FileProvider content URI, and
                    // FileProvider requires this authority to match a provider declared for the
                    // app.
                    Uri afasyUri = FileProvider.getUriForFile(this.context, "com.dorrevik.Islampro.qiblafinder.quranprayerdua.provider", afasyFile);
                    mediaPlayer = MediaPlayer.create(this.context, afasyUri);
                }
            }

            if (mediaPlayer != null) {
                hasPlayer = true;
                mediaPlayer.setOnCompletionListener(this);

                // Timings are parsed again for this surah each time a player is created, so they
                // line up with the new file.
                this.ayahTimings.clear();
                this.xmlParser = getResources().getXml(R.xml.audio_timings_afasy);
                this.ayahTimings = QuranFileUtils.parseAudioTimings(this.xmlParser, this.surahModel.getSurahNo());

                // Resumes at the ayah last highlighted. ayahPosition is one past it, so 5 seeks to
                // ayahTimings[4], and 0 seeks to the first ayah.
                int seekPosition = this.ayahPosition > 0 ? this.ayahPosition - 1 : this.ayahPosition;
                this.mediaPlayer.seekTo(this.ayahTimings.get(seekPosition));
                // Loads pass false; an automatic advance starts playback from onPostExecute
                // instead.
                if (startPlaying) togglePlayback();

            } else {
                // Play was pressed and there is no file, so a download is offered once, unless one
                // is already running.
                if (loadRequested) {
                    loadRequested = false;

                    if (!downloadInProgress)
                        promptDownload();

                } else {
                    // A load found no file, so the code checks whether a download for this surah
                    // was recorded earlier.
                    DownloadItemModel downloadItemModel = DownloadItemModel.findBySurahNo(this.surahModel.getSurahNo());

                    if (downloadItemModel != null) {
                        int downloadStatus = AppUtils.getInstance().getDownloadStatus(this.context, downloadItemModel.getDownloadId());
                        // The download is still running, so its id is adopted and the progress bar
                        // is shown on the UI thread, because this path can run inside the
                        // background task.
                        if (downloadStatus == DownloadManager.STATUS_PENDING || downloadStatus == DownloadManager.STATUS_RUNNING || downloadStatus == DownloadManager.STATUS_PAUSED) {
                            downloadId = downloadItemModel.getDownloadId();
                            runOnUiThread(new ShowDownloadProgressRunnable(this));
                        } else if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {

                            // The download finished while the screen was away. The temp file is
                            // moved to its final name, and the record is dropped only if the move
                            // succeeded, so a later load tries the move again.
                            if (QuranFileUtils.moveFile(downloadItemModel.getTempFileName(), downloadItemModel.getFileName()))
                                DownloadItemModel.deleteBy("_id", downloadItemModel.getId());

                        } else {
                            downloadInProgress = false;
                            QuranFileUtils.deleteFile(downloadItemModel.getTempFileName());
                            DownloadItemModel.deleteBy("_id", downloadItemModel.getId());
                        }
                    }
                }
            }

        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (SecurityException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * Builds the ayah list for the current surah from three XML resources: the Arabic text, the
     * transliteration and the chosen translation. Each parse is given the surah number and a
     * text-specific string. It then assigns Juz numbers and attaches stored bookmarks. The three
     * parsed lists are read by the same index, so all three must have the same length for every
     * surah.
     */
    public void loadAyahs() {
        ArrayList<String> arabicList, transliterationList, translationList;

        this.xmlParser = getResources().getXml(R.xml.quran_uthmani);
        arabicList = QuranFileUtils.parseAyahs(this.xmlParser, this.surahModel.getSurahNo(), "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650");

        this.xmlParser = getResources().getXml(R.xml.english_transliteration);
        transliterationList = QuranFileUtils.parseAyahs(this.xmlParser, this.surahModel.getSurahNo(), "Bismi Allahi arrahmani arraheem");

        String[] translationArray = getResources().getStringArray(R.array.translation_file_name_array);
        String[] translationBismillahArray = getResources().getStringArray(R.array.translation_bismillah_array);

        this.selectedTranslation = AppPrefs.getInstance().prefs.getInt("selected_trans", 0);
        // The translation resource is found by name at run time. An unknown name yields id 0, and
        // the English translation resource is used, while the bismillah entry still comes from the
        // selected index.
        String resourceName = "xml/" + translationArray[selectedTranslation];
        int transId = getResources().getIdentifier(resourceName, null, this.context.getPackageName());

        if (transId > 0) {
            this.xmlParser = getResources().getXml(transId);
        } else {
            this.xmlParser = getResources().getXml(R.xml.english_translation);
        }

        translationList = QuranFileUtils.parseAyahs(this.xmlParser, this.surahModel.getSurahNo(), translationBismillahArray[selectedTranslation]);
        this.ayahs.clear();

        // For surah 9 the first parsed entry is skipped, so its list starts at parsed index 1;
        // bindSurahData adjusts its Juz position to match.
        int index = this.surahModel.getSurahNo() == 9 ? 1 : 0;
        String[] juzInfo = getResources().getStringArray(R.array.juz_info_array);
        String[] juzChapters = getResources().getStringArray(R.array.juz_chapters);

        // Entry surahNo minus 1 is read as a comma-separated list: the first number is the Juz the
        // surah opens in, and each later number takes effect at the next Juz start found in this
        // surah.
        String[] juzIndexInfo = juzInfo[this.surahModel.getSurahNo() - 1].split(",");
        int currentJuzNo = Integer.parseInt(juzIndexInfo[0]);
        int juzInfoPos = 0;
        for (int i = index; i < arabicList.size(); i++) {
            AyahModel ayahModel = new AyahModel(-1, arabicList.get(i), translationList.get(i), transliterationList.get(i));

            // Checks all 30 Juz starts against the parsed index i and this surah. Example: with
            // entry "3,4" and one Juz start at index 141, ayahs before 141 get Juz 3, and ayah 141
            // onward gets 4, because setJuzNo runs after the update in the same pass.
            for (int j = 0; j < 30; j++) {
                if (JuzInfo.juzStartAyahs[j] == i && JuzInfo.juzStartSurahs[j] == surahModel.getSurahNo()) {
                    ayahModel.setJuzStart(true);
                    ayahModel.setJuzChapter(juzChapters[j]);
                    juzInfoPos++;
                    // The bounds check keeps currentJuzNo unchanged when more starts match than
                    // the entry lists numbers.
                    if (juzInfoPos < juzIndexInfo.length)
                        currentJuzNo = Integer.parseInt(juzIndexInfo[juzInfoPos]);
                }
                ayahModel.setJuzNo(currentJuzNo);
            }

            this.ayahs.add(ayahModel);
        }

        //update bookmarks
        int surahNo = surahModel.getSurahNo();
        ArrayList<Bookmark> chapterBookmarks = new ArrayList<Bookmark>();

        // The surah number is bound as a selection argument instead of being written into the SQL
        // text.
        String query = "SELECT * FROM bookmarks WHERE surah_no = ?";

        String[] selectionArgs = new String[]{String.valueOf(surahNo)};

        Cursor cursor = DatabaseHelper.getInstance().rawQuery(query, selectionArgs);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    chapterBookmarks.add(new Bookmark(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        for (Bookmark bookmarkModel : chapterBookmarks) {
            // getAyahNo is used as an index into ayahs. Stored bookmarks must therefore use the
            // same zero-based positions that onAyahMenuAction saves.
            this.ayahs.get(bookmarkModel.getAyahNo()).setBookmarkId(bookmarkModel.getId());
        }

    }

    /**
     * Does the loading off the UI thread. The action string decides the work: action_data and
     * action_next parse text and prepare the player, and action_refresh only parses text. The same
     * string goes to onPostExecute, which decides what follows; any other action skips the
     * background work.
     */
    @SuppressLint("StaticFieldLeak")
    public class SurahLoadTask extends AsyncTask<String, Void, Object> {

        @Override
        public Object doInBackground(String[] params) {
            String action = params[0];

            // Errors are reported and the action is still returned, so onPostExecute always runs
            // and can close the screen if binding then fails.
            try {

                if (action.equals("action_data") || action.equals("action_refresh") || action.equals("action_next")) {
                    // Load data on refresh
                    SurahActivity.this.loadAyahs();
                }

                if (action.equals("action_data") || action.equals("action_next"))
                    // Prepare audio player on load surah
                    SurahActivity.this.preparePlayer(false);

            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            return action;
        }

        @Override
        public void onPostExecute(Object action) {
            String call_from = (String) action;
            try {
                // Binding runs on the UI thread after parsing. With an empty ayah list, the Juz
                // lookup for action_data throws, and the catch below shows an error and finishes.
                SurahActivity.bindSurahData(SurahActivity.this, call_from);
                dataLoaded = true;

                if (call_from.equals("action_data") || call_from.equals("action_next")) {
                    SurahActivity.this.hideHandler.removeCallbacks(SurahActivity.this.hideProgressRunnable);
                    // The overlay shown in onPreExecute is hidden 1300 ms later; an earlier
                    // scheduled hide is removed first, so only one remains.
                    SurahActivity.this.hideHandler.postDelayed(SurahActivity.this.hideProgressRunnable, 1300);
                }

                // After a completed surah, an automatic advance keeps playing by starting the
                // newly prepared player.
                if (call_from.equals("action_next"))
                    togglePlayback();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();

                AppUtils.getInstance().showToast(SurahActivity.this.context, getString(R.string.error_occurred_general_msg));
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            // Shows the loading overlay before the background work begins.
            SurahActivity.this.binding.progressLayout.progressContainer.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }

    /**
     * Resets the screen for surahModel and starts SurahLoadTask with action. It must run on the UI
     * thread, and surahModel must already hold the surah to show. Playback state is reset first:
     * the runnable is removed, the highlight is cleared, the player is released and ayahPosition
     * goes back to 0, so audio for the new surah starts at its first ayah.
     */
    public final void loadSurah(String action) {
        if (this.binding.fontSizeRl.getVisibility() == View.VISIBLE)
            this.binding.fontSizeRl.setVisibility(View.GONE);

        this.dataLoaded = false;
        this.playbackHandler.removeCallbacks(this.playbackRunnable);

        this.binding.surahNameTxtv.setText(this.surahModel.getTitle());
        // Placeholder until bindSurahData writes the Juz number.
        this.binding.juzNoTxtv.setText("Juz ");
        this.ayahPosition = 0;

        // Hides any download bar left from the previous surah; preparePlayer shows it again if a
        // download for the new surah is still running.
        showDownloadProgress(false);

        if (this.adapter != null) {
            this.adapter.selectedPosition = -1;
            this.adapter.notifyDataSetChanged();
        }

        try {
            // The player is released before the background task replaces it, so preparePlayer
            // starts each load with no player.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        }

        this.binding.audioImgbtn.setImageResource(R.drawable.ic_play);
        this.binding.stopImgbtn.setEnabled(false);
        // Prev is disabled at index 0 and next at the last index, and the middle branch enables
        // again whichever was disabled. With a one-surah list only the first branch runs, so next
        // stays enabled, and playNextSurah then loads nothing.
        if (surahIndex == 0) {
            this.binding.prevImgbtn.setEnabled(false);
            this.binding.prevImgbtn.setImageResource(R.drawable.ic_prev_disable);
            if (!this.binding.nextImgbtn.isEnabled()) {
                this.binding.nextImgbtn.setEnabled(true);
                this.binding.nextImgbtn.setImageResource(R.drawable.ic_next);
            }
        } else if (surahIndex == surahsList.size() - 1) {
            this.binding.nextImgbtn.setEnabled(false);
            this.binding.nextImgbtn.setImageResource(R.drawable.ic_next_disable);
            if (!this.binding.prevImgbtn.isEnabled()) {
                this.binding.prevImgbtn.setEnabled(true);
                this.binding.prevImgbtn.setImageResource(R.drawable.ic_prev);
            }
        } else {
            if (!this.binding.prevImgbtn.isEnabled()) {
                this.binding.prevImgbtn.setEnabled(true);
                this.binding.prevImgbtn.setImageResource(R.drawable.ic_prev);
            }
            if (!this.binding.nextImgbtn.isEnabled()) {
                this.binding.nextImgbtn.setEnabled(true);
                this.binding.nextImgbtn.setImageResource(R.drawable.ic_next);
            }
        }

        new SurahLoadTask().execute(action);
    }

    /**
     * Pushes loaded ayahs into the RecyclerView. It creates the adapter once and refills it
     * afterwards, and on action_data it sets the Juz label from the ayah at juzIndex. Each call
     * adds a layout listener that carries the action, so follow-up work runs on the next layout
     * pass.
     */
    public static void bindSurahData(SurahActivity activity, String action) {

        if (action.equals("action_data")) {
            // getAyahIndex gives the position the surah was opened at. For surah 9 opened from the
            // Juz or topics lists, it is lowered by one to match loadAyahs starting that surah at
            // parsed index 1, so an ayah index of 5 reads list position 4.
            activity.juzIndex = activity.surahModel.getAyahIndex();
            if (activity.surahModel.getSurahNo() == 9
                    && (activity.surahModel.getListType().equals("juz_list") || activity.surahModel.getListType().equals("topics_list"))) {
                activity.juzIndex = activity.surahModel.getAyahIndex() - 1;
            }

            // Every list type reads the label at the adjusted juzIndex.
            String currentText = "Juz " + activity.ayahs.get(activity.juzIndex).getJuzNo();
            activity.binding.juzNoTxtv.setText(currentText);
        }

        if (activity.adapter == null) {

            activity.adapter = new AyahAdapter(activity.context, activity.surahModel.getSurahNo(), activity.ayahs, activity);
            activity.adapter.applyFontSize(false);

            activity.binding.dataRv.setAdapter(activity.adapter);
            activity.binding.dataRv.addOnScrollListener(new AyahScrollListener(activity));

        } else {

            int surahNo = activity.surahModel.getSurahNo();
            // The adapter keeps its own list, so that list is cleared and refilled from ayahs
            // rather than replaced.
            activity.adapter.ayahs.clear();
            activity.adapter.surahNo = surahNo;
            activity.adapter.ayahs.addAll(activity.ayahs);
            activity.adapter.notifyDataSetChanged();
            activity.adapter.applyFontSize(true);
        }

        activity.binding.dataRv.getViewTreeObserver().addOnGlobalLayoutListener(new AyahLayoutListener(activity, action));
    }


    /**
     * Handles the per-ayah menu from the adapter: 1 toggles a bookmark, 2 shares the ayah text,
     * and 3 starts audio from that ayah. presentPosition is the ayah's index in ayahs, and it is
     * stored as the bookmark's ayah number.
     */
    @Override
    public void onAyahMenuAction(int actionType, int presentPosition, AyahModel ayahModel) {

        switch (actionType) {
            case 1:

                // A bookmark id of -1 means the ayah has no bookmark.
                if (ayahModel.getBookmarkId() == -1) {

                    long bookMarkId = Bookmark.addBookmark(surahModel.getSurahNo(), presentPosition);
                    // The list changes only if the insert returned a non-negative row id, so a
                    // failed insert leaves the ayah without a bookmark.
                    if (bookMarkId >= 0) {
                        ayahs.get(presentPosition).setBookmarkId(bookMarkId);
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    // Deletes by the stored row id; the local id is cleared whenever the call
                    // returns 0 or more.
                    long deleteResult = DatabaseHelper.getInstance().delete("bookmarks", "_id = ?", new String[]{"" + ayahModel.getBookmarkId()});

                    if (deleteResult >= 0) {
                        ayahs.get(presentPosition).setBookmarkId(-1);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;

            case 2:
                StringBuilder sb = new StringBuilder();
                sb.append("Surah ").append(surahModel.getName()).append("\n\n");
                sb.append(ayahModel.getArabicText()).append("\n\n").append(ayahModel.getTranslation());

                String shareText = sb.toString();
                // The same fixed footer is appended to every shared ayah.
                shareText = shareText + "\n\n" + "Easy Quran Mp3\nDownload Free Now\nhttps://quran-app.example/download";

                AppUtils.getInstance().shareText(this.context, "Easy Quran Mp3", shareText);
                break;

            case 3:
                // The player seeks only if it exists; otherwise only the highlight and
                // ayahPosition change.
                seekToAyah(presentPosition, false);
                break;
        }
    }

    /**
     * Coming back from the settings screen, this applies the font size again and, if the
     * translation changed, parses the text again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code used to open QuranSettingsActivity.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // data is read without a null check, so a RESULT_OK return must carry an Intent.
            boolean isQuranSettingChanged = data.getBooleanExtra("is_quran_setting_changed", false);
            if (isQuranSettingChanged) {
                // The listener is detached while the seek bar is set from preferences, so
                // restoring the value does not write it back and refresh the adapter a second
                // time.
                this.binding.fontSizeSeekbar.setOnSeekBarChangeListener(null);

                int selectedFontSize = AppPrefs.getInstance().prefs.getInt("fontIndex", 2);
                int selectedTrans = AppPrefs.getInstance().prefs.getInt("selected_trans", 0);

                this.binding.fontSizeSeekbar.setProgress(selectedFontSize);
                this.binding.fontSizeSeekbar.setOnSeekBarChangeListener(this);

                // A new translation needs the text parsed again. action_refresh skips player
                // preparation, so the current audio keeps its state, and the first visible row is
                // saved beforehand.
                if (this.selectedTranslation != selectedTrans) {
                    this.firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
                    new SurahLoadTask().execute("action_refresh");

                } else if (this.adapter != null) {
                    this.adapter.applyFontSize(true);
                }
            }
        }
    }

    /**
     * Persists the font index on every change and applies it again to the rows when the adapter
     * exists.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppPrefs prefs = AppPrefs.getInstance();
        // commit writes synchronously on each progress change, including the setProgress call in
        // setupViews.
        prefs.editor.putInt("fontIndex", progress);
        prefs.editor.commit();
        if (this.adapter != null) {
            this.adapter.applyFontSize(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Dispatches the controls by their tag string: 1 previous surah, 2 next surah, 3 play or
     * pause, 4 stop, 5 go to an ayah, 6 show or hide the font size panel. Each view routed here
     * must carry a tag, because getTag is read without a null check.
     */
    public void onClick(View view) {
        String tag = view.getTag().toString();

        switch (tag) {
            case "1":
                // Going below index 0 restores the index and loads nothing.
                surahIndex -= 1;
                if (surahIndex >= 0) {
                    this.surahModel = surahsList.get(surahIndex);
                    loadSurah("action_data");
                } else {
                    surahIndex = 0;
                }
                break;

            case "2":
                // Uses action_data, so the next surah loads without starting playback.
                playNextSurah("action_data");
                break;

            case "3":
                togglePlayback();
                break;

            case "4":
                try {
                    // Stop rewinds to the first ayah; with ayahPosition at 0, the runnable
                    // highlights ayah 0 again once play resumes.
                    this.ayahPosition = 0;
                    this.playbackHandler.removeCallbacks(this.playbackRunnable);

                    if (this.mediaPlayer != null) {
                        if (this.mediaPlayer.isPlaying())
                            this.mediaPlayer.pause();

                        // Needs ayahTimings for the current surah, which exist once the player has
                        // been prepared.
                        this.mediaPlayer.seekTo(ayahTimings.get(0));
                    }

                    if (this.adapter != null) {
                        this.adapter.selectedPosition = -1;
                        this.adapter.notifyDataSetChanged();
                    }

                    this.binding.audioImgbtn.setImageResource(R.drawable.ic_play);
                    this.binding.stopImgbtn.setEnabled(false);
                } catch (IllegalStateException ex) {
                    ErrorReporter.reportIllegalState(ex);
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }
                break;

            case "5":

                HashMap<String, String> hashMap = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), getString(R.string.goto_ayah), "");

                // The dialog receives the surah number and its ayah count, and GotoAyahListener
                // handles the choice.
                InputDialogHelper.getInstance().showGotoDialog(this.context, false, hashMap, surahModel.getSurahNo(), surahModel.getAyahCount(), new GotoAyahListener(this));
                break;

            case "6":
                if (this.binding.fontSizeRl.getVisibility() == View.VISIBLE)
                    this.binding.fontSizeRl.setVisibility(View.GONE);
                else
                    this.binding.fontSizeRl.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Plays or pauses when a player is ready. Otherwise it sets loadRequested and prepares a
     * player with autostart, which starts playback at once if a valid file now exists, or makes
     * preparePlayer offer a download.
     */
    public final void togglePlayback() {
        try {
            if (hasPlayer && mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();

                } else {
                    mediaPlayer.start();
                    // The runnable is removed before it is posted, so exactly one polling chain
                    // runs.
                    playbackHandler.removeCallbacks(playbackRunnable);
                    playbackHandler.postDelayed(playbackRunnable, 0);
                    binding.audioImgbtn.setImageResource(R.drawable.ic_pause);
                }
                // Stop is enabled after any play or pause on a ready player.
                binding.stopImgbtn.setEnabled(true);

            } else {
                loadRequested = true;
                preparePlayer(true);
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * Stops highlighting and shows the play icon; the player is paused only while it reports that
     * it is playing.
     */
    public void pausePlayback() {
        try {
            playbackHandler.removeCallbacks(playbackRunnable);
            binding.audioImgbtn.setImageResource(R.drawable.ic_play);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * When a surah's audio ends, the highlight and position go back to the first ayah. The
     * player_state preference then picks what follows: 1 loads the next surah with action_next so
     * it plays after loading, 2 plays the same surah again, and any other value, such as 3, stops.
     * At the last surah, value 1 also ends playback, because playNextSurah loads nothing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            playbackHandler.removeCallbacks(playbackRunnable);

            ayahPosition = 0;
            // The player is rewound first, so repeat mode 2 starts again from the first ayah.
            mediaPlayer.seekTo(ayahTimings.get(0));
            binding.audioImgbtn.setImageResource(R.drawable.ic_play);

            if (adapter != null) {
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();
            }

            layoutManager.scrollToPositionWithOffset(ayahPosition, 0);

            int playerState = AppPrefs.getInstance().prefs.getInt("player_state", 1);

            switch (playerState) {
                case 1:
                    playNextSurah("action_next");
                    break;

                case 2:
                    togglePlayback();
                    break;
            }

        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * Keeps the menu so that updateRepeatIcon can change the repeat icon later; updateRepeatIcon
     * needs this to have run first.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_surah, menu);
        updateRepeatIcon();
        return true;
    }

    /**
     * Maps player_state to the repeat icon: 1 repeat all, 2 repeat single, 3 no repeat; any other
     * value leaves the icon as it is.
     */
    public final void updateRepeatIcon() {
        int playerState = AppPrefs.getInstance().prefs.getInt("player_state", 1);

        switch (playerState) {
            case 1:
                this.menu.findItem(R.id.action_repeat).setIcon(R.drawable.ic_repeat_all);
                break;

            case 2:
                this.menu.findItem(R.id.action_repeat).setIcon(R.drawable.ic_repeat_single);
                break;

            case 3:
                this.menu.findItem(R.id.action_repeat).setIcon(R.drawable.ic_no_repeat);
                break;
        }
    }

    @Override
    @SuppressLint({ "NonConstantResourceId"})
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        int playerState;

        switch (id) {
            case R.id.action_repeat:
                playerState = AppPrefs.getInstance().prefs.getInt("player_state", 1);

                // Cycles the repeat mode from 1 to 2, 2 to 3 and 3 back to 1; a stored value
                // outside 1 to 3 is written back unchanged.
                switch (playerState) {
                    case 1:
                        playerState = 2;
                        break;

                    case 2:
                        playerState = 3;
                        break;

                    case 3:
                        playerState = 1;
                        break;
                }

                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("player_state", playerState);
                prefs.editor.commit();

                updateRepeatIcon();
                return true;
            case R.id.action_settings:
                // The result comes back through onActivityResult with this request code.
                openActivityForResult(111, QuranSettingsActivity.class, null);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Stops all three polling runnables while the screen is hidden. Audio keeps playing, and
     * onResume restarts highlighting and download polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.isResumed = false;
        this.playbackHandler.removeCallbacks(this.playbackRunnable);
        this.hideHandler.removeCallbacks(this.hideProgressRunnable);
        this.progressHandler.removeCallbacks(this.downloadProgressRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // This activity becomes the shared download status receiver, and onDestroy clears that
        // only if it still points here.
        AppUtils.getInstance().downloadStatusListener = this;

        // Download polling stopped by onPause starts again if a download is still marked in
        // progress.
        if (this.downloadInProgress) {
            this.progressHandler.removeCallbacks(this.downloadProgressRunnable);
            this.progressHandler.postDelayed(this.downloadProgressRunnable, 0);
        }

        // If onPause cancelled the delayed hide after the data had finished loading, the overlay
        // is hidden now.
        if (dataLoaded && this.binding.progressLayout.progressContainer.getVisibility() == View.VISIBLE)
            this.binding.progressLayout.progressContainer.setVisibility(View.GONE);

        // Listening for call state starts here and stops only in onDestroy, so calls can pause
        // audio that plays while the screen is hidden.
        if (this.telephonyManager != null)
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        try {
            if (hasPlayer && mediaPlayer != null) {

                // Highlighting restarts only if audio kept playing while the screen was away.
                if (mediaPlayer.isPlaying()) {
                    this.playbackHandler.removeCallbacks(this.playbackRunnable);
                    this.playbackHandler.postDelayed(this.playbackRunnable, 0);
                    binding.audioImgbtn.setImageResource(R.drawable.ic_pause);
                }
                this.binding.stopImgbtn.setEnabled(true);
            }

        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.telephonyManager != null)
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        AppUtils appUtils = AppUtils.getInstance();
        // Another instance may have registered itself since, so only this instance's own
        // registration is cleared.
        if (appUtils.downloadStatusListener == this)
            appUtils.downloadStatusListener = null;

        try {
            // The player is stopped and released; a player in a state that cannot stop throws, and
            // the error is reported.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException ex) {
            ErrorReporter.reportIllegalState(ex);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }

    }

    /**
     * Switches between the play button and the circular download bar. Pending polls are removed
     * first, so turning it on twice still leaves one polling chain, and turning it off resets the
     * bar to 0 and clears downloadInProgress.
     */
    public final void showDownloadProgress(boolean isDownloading) {
        this.progressHandler.removeCallbacks(this.downloadProgressRunnable);
        if (isDownloading) {
            this.downloadInProgress = true;

            this.binding.audioImgbtn.setVisibility(View.INVISIBLE);
            this.binding.downloadProgress.setVisibility(View.VISIBLE);
            this.progressHandler.postDelayed(this.downloadProgressRunnable, 0);

        } else {
            this.downloadInProgress = false;

            this.binding.downloadProgress.setProgress(0);
            this.binding.downloadProgress.setVisibility(View.INVISIBLE);
            this.binding.audioImgbtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks to download the current surah's audio. On confirm it checks connectivity, builds the
     * final and temporary file names, removes any earlier temporary file, starts the download and
     * shows progress. Example: surah 36 gives 36_afasy.mp3 and 36_temp_afasy.mp3. An empty audio
     * URL, or any exception, shows an error toast instead; with no connection only the
     * connectivity toast appears.
     */
    public final void promptDownload() {
        HashMap<String, String> hashMap = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), "Download", "Do you want to download Surah " + this.surahModel.getName());

        InputDialogHelper.getInstance().showAlertDialog(this.context, true, hashMap, new DialogClickListener() {
            @Override
            public void onPositiveClick() {

                boolean exceptionOccurred = false;

                try {

                    if (!AppUtils.getInstance().isInternetAvailable(SurahActivity.this.context)) {
                        AppUtils.getInstance().showToast(SurahActivity.this.context, SurahActivity.this.getString(R.string.internet_required));
                        return;
                    }

                    String afasyAudioFile = surahModel.getSurahNo() + "_afasy.mp3";
                    String afasyTempAudioFile = surahModel.getSurahNo() + "_temp_afasy.mp3";
                    String downloadTitle = "Surah " + surahModel.getName();
                    String downloadUrl = AppUtils.getInstance().getSurahAudioUrl(surahModel.getSurahNo());

                    if (!TextUtils.isEmpty(downloadUrl)) {
                        DownloadItemModel downloadItemModel = new DownloadItemModel(surahModel.getSurahNo(), afasyAudioFile, afasyTempAudioFile, downloadTitle, downloadUrl);

                        // A temporary file left from an earlier attempt is removed before the new
                        // download begins; preparePlayer later moves the finished file to its
                        // final name.
                        QuranFileUtils.deleteFile(downloadItemModel.getTempFileName());
                        // The returned id is the one downloadProgressRunnable polls.
                        downloadId = AppUtils.getInstance().startDownload(context, downloadItemModel);
                    } else {
                        exceptionOccurred = true;
                    }

                } catch (Exception exception) {
                    ErrorReporter.report(exception);
                    exceptionOccurred = true;
                }

                if (exceptionOccurred) {
                    AppUtils.getInstance().showToast(SurahActivity.this.context, "Error occurred while downloading Surah " + surahModel.getName() + ". Please try again!");
                } else {
                    SurahActivity.this.showDownloadProgress(true);
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }


}
