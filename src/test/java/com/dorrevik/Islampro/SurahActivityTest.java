/*
 * Robolectric tests that reach the surah reader the way a user does, through a tapped surah-list
 * row, then drive go-to, bookmark, share, next and previous, juz labelling, audio download and
 * playback. The static helpers share state with the app: the go-to and download prompts come from
 * the InputDialogHelper singleton, row actions come from the latest shadow popup menu, and
 * playback and download progress move only when the main looper is stepped. Background loads are
 * forced to run inline before each test, so the data can be asserted right after setup().
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.AyahModel;
import com.dorrevik.models.Bookmark;
import com.dorrevik.models.DownloadItemModel;
import com.dorrevik.models.SurahModel;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.QuranFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SurahActivityTest {

    @Before
    public void runLoadsInline() {
        // Running AsyncTask work with Runnable::run makes each load finish on the calling thread
        // before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the surah by tapping its row in the surah list, as a user does. */
    static SurahActivity openSurah(int surahNo) {
        // The list row index is surahNo - 1 because the list holds surahs in order from row 0,
        // e.g. surah 112 is row 111; the returned intent carries the extras the list adds.
        Intent intent = SurahListActivityTest.tapRow(SurahListActivityTest.open("surahs_list"), surahNo - 1);
        return Robolectric.buildActivity(SurahActivity.class, intent).setup().get();
    }

    static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    /** The playback and download tickers repost themselves at once, so the looper is stepped, never idled. */
    static void runUntil(BooleanSupplier done) {
        // The 200-step cap makes a condition that never comes true fail the assertion below
        // instead of looping forever.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
            looper().runOneTask();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search of the view tree that returns the first EditText met, or null when the
     * subtree has none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    static void enterGoto(String number) {
        // This works only after a click has shown the go-to dialog; it types the number and
        // presses the positive button, which leaves the dialog open when the input is refused.
        AlertDialog dialog = InputDialogHelper.getInstance().dialog;
        findEditText(dialog.getWindow().getDecorView()).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static RecyclerView.ViewHolder row(SurahActivity activity, int position) {
        RecyclerView list = activity.binding.dataRv;
        list.scrollToPosition(position);
        // A fixed 480 by 4000 px measure and layout makes RecyclerView bind rows around the
        // scrolled position; without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void chooseRowAction(SurahActivity activity, int position, int action) {
        // Opens the row's overflow popup and fires the item with the given id as if chosen; in
        // these tests id 1 toggles a bookmark and id 2 shares.
        row(activity, position).itemView.findViewById(R.id.menu_txtv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(action, 0);
    }

    @Test
    public void readsFatihaWithTranslationJuzGotoBookmarkAndShare() {
        SurahActivity activity = openSurah(1);
        assertEquals("Al-Fatihah", activity.binding.surahNameTxtv.getText().toString());
        assertEquals("Juz 1", activity.binding.juzNoTxtv.getText().toString());
        // Seven ayahs give eight rows, one leading row plus one per ayah, so the ayah list index
        // equals the ayah number and index 2 is ayah 2.
        assertEquals(8, activity.adapter.getItemCount());
        assertEquals("ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ", activity.ayahs.get(2).getArabicText());
        assertEquals("[All] praise is [due] to Allah, Lord of the worlds", activity.ayahs.get(2).getTranslation());
        assertEquals("Alhamdu lillahi rabbi alAAalameena", activity.ayahs.get(2).getTransliteration());
        // Surah 1 has no earlier surah, so previous starts disabled.
        assertFalse(activity.binding.prevImgbtn.isEnabled());

        // go to ayah: 0 and 8 are refused with the range toast, 5 highlights ayah 5
        activity.binding.gotoImgbtn.performClick();
        enterGoto("0");
        // The range in the toast is 1 to 7, the ayah count, not the row count of 8.
        assertEquals(activity.getString(R.string.enter_number_range, 1, 7), ShadowToast.getTextOfLatestToast());
        enterGoto("8");
        assertTrue(InputDialogHelper.getInstance().dialog.isShowing());
        enterGoto("5");
        assertFalse(InputDialogHelper.getInstance().dialog.isShowing());
        // Because of the leading row, ayah 5 is highlighted at adapter position 5.
        assertEquals(5, activity.adapter.selectedPosition);

        // bookmark ayah 3, see it in the bookmarks list, remove it
        chooseRowAction(activity, 3, 1);
        // The first toggle stores one bookmark holding ayah number 3, shows the bookmark icon on
        // row 3, and the bookmarks list reads the same store; the second toggle on the same row
        // removes it.
        assertEquals(1, Bookmark.getAll().size());
        assertEquals(3, Bookmark.getAll().get(0).getAyahNo());
        assertEquals(View.VISIBLE, row(activity, 3).itemView.findViewById(R.id.bookmark_imgv).getVisibility());
        assertEquals(1, SurahListActivityTest.open("bookmarks_list").adapter.getItemCount());
        chooseRowAction(activity, 3, 1);
        assertEquals(0, Bookmark.getAll().size());

        // share sends the ayah text
        chooseRowAction(activity, 4, 2);
        // Share starts a chooser whose EXTRA_INTENT is the send intent, and its text holds both
        // the Arabic ayah and its translation.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("مَٰلِكِ يَوۡمِ ٱلدِّينِ"));
        assertTrue(text.contains("Sovereign of the Day of Recompense"));
    }

    @Test
    public void nextAndPrevMoveBetweenSurahsAndLongSurahsOpenWhole() {
        SurahActivity activity = openSurah(112);
        // idle() after each tap lets the switch to the next or previous surah finish on the main
        // looper; from 112, two taps reach 114, where next is disabled.
        activity.binding.nextImgbtn.performClick();
        looper().idle();
        assertEquals(113, activity.surahModel.getSurahNo());
        // Surah 113 has five ayahs plus the leading row, giving 6.
        assertEquals(6, activity.adapter.getItemCount());
        activity.binding.nextImgbtn.performClick();
        looper().idle();
        assertEquals(114, activity.surahModel.getSurahNo());
        assertFalse(activity.binding.nextImgbtn.isEnabled());
        activity.binding.prevImgbtn.performClick();
        looper().idle();
        assertEquals(113, activity.surahModel.getSurahNo());
        assertEquals("Al-Falaq", activity.binding.surahNameTxtv.getText().toString());

        // Al-Baqarah and Hud open with a bismillah row, At-Tawbah has none; each ayah has all three texts
        int[][] surahs = {{2, 286, 1}, {9, 129, 10}, {11, 123, 11}};
        String[] lastAyahs = {"Allah does not charge a soul", "But if they turn away", "And to Allah belong the unseen"};
        for (int i = 0; i < surahs.length; i++) {
            SurahActivity opened = openSurah(surahs[i][0]);
            int rows = surahs[i][0] == 9 ? surahs[i][1] : surahs[i][1] + 1;
            assertEquals(rows, opened.adapter.getItemCount());
            assertEquals("Juz " + surahs[i][2], opened.binding.juzNoTxtv.getText().toString());
            for (AyahModel ayah : opened.ayahs) {
                assertFalse(ayah.getArabicText().isEmpty());
                assertFalse(ayah.getTransliteration().isEmpty());
                assertFalse(ayah.getTranslation().isEmpty());
            }
            // The last row, index rows - 1, must hold the surah's final ayah, checked by the start
            // of its translation.
            assertTrue(opened.ayahs.get(rows - 1).getTranslation().startsWith(lastAyahs[i]));
        }
    }

    @Test
    public void juzLabelReadsTheOpeningAyahAndSurah9RowsAreShiftedByOne() {
        // Al-'Alaq from the sajdah list opens at its sajdah ayah 19, in juz 30
        Intent intent = SurahListActivityTest.tapRow(SurahListActivityTest.open("sajdahs_list"), 14);
        SurahActivity activity = Robolectric.buildActivity(SurahActivity.class, intent).setup().get();
        assertEquals("Juz 30", activity.binding.juzNoTxtv.getText().toString());
        // juzIndex is the row used for the label; with the leading row, ayah 19 is row 19.
        assertEquals(19, activity.juzIndex);

        // surah 9 has no bismillah row: ayah 92 (juz 10) is row 91, ayah 93 (juz 11) row 92
        activity.ayahs.clear();
        for (int ayah = 1; ayah <= 129; ayah++) {
            AyahModel model = new AyahModel(-1, "", "", "");
            model.setJuzNo(ayah < 93 ? 10 : 11);
            activity.ayahs.add(model);
        }
        // Placeholder ayahs carry only a juz number, 10 for ayahs 1 to 92 and 11 after; the last
        // SurahModel argument is the ayah to open at, so 92 reads index 91 and gets juz 10.
        activity.surahModel = new SurahModel("topics_list", "", "At-Tawbah", "At-Tawbah", "", "Medinan", 9, 129, 92);
        SurahActivity.bindSurahData(activity, "action_data");
        assertEquals("Juz 10", activity.binding.juzNoTxtv.getText().toString());
        activity.surahModel = new SurahModel("topics_list", "", "At-Tawbah", "At-Tawbah", "", "Medinan", 9, 129, 129);
        SurahActivity.bindSurahData(activity, "action_data");
        assertEquals("Juz 11", activity.binding.juzNoTxtv.getText().toString());
        // Opening at ayah 129 reads index 128, the last placeholder, and records it as juzIndex.
        assertEquals(128, activity.juzIndex);
    }

    @Test
    public void playWithoutAudioDownloadsItAndTheFinishedDownloadBecomesTheFile() throws Exception {
        SurahActivity activity = openSurah(1);
        // The shadow download manager lets the test set each request's status and byte counts,
        // which the activity reads while polling and when ACTION_DOWNLOAD_COMPLETE arrives.
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);

        // a failed download is cleared away
        long failedId = confirmDownload(activity);
        // After a failed status and the completion broadcast, the activity must drop the stored
        // record for surah 1 and show the play button again.
        shadowOf(downloads.getRequest(failedId)).setStatus(DownloadManager.STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        runUntil(() -> DownloadItemModel.findBySurahNo(1) == null);
        assertEquals(View.VISIBLE, activity.binding.audioImgbtn.getVisibility());

        // a finished one is moved to the audio file
        long id = confirmDownload(activity);
        DownloadManager.Request request = downloads.getRequest(id);
        // The request URL ends in the surah number padded to three digits.
        assertEquals("https://server8.mp3quran.net/afs/001.mp3", shadowOf(request).getUri().toString());
        // 250 of 1000 bytes is 25 %, which the progress ticker must put on the ring.
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(250);
        runUntil(() -> activity.binding.downloadProgress.getProgress() == 25f);
        // The download lands under the temp name, which must exist before the success broadcast so
        // the activity can move it to 1_afasy.mp3; afterwards the ring hides and the record is
        // gone.
        writeFile(QuranFileUtils.getAudioFile("1_temp_afasy.mp3"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        runUntil(() -> QuranFileUtils.getAudioFile("1_afasy.mp3").exists());
        assertEquals(View.INVISIBLE, activity.binding.downloadProgress.getVisibility());
        assertEquals(null, DownloadItemModel.findBySurahNo(1));
    }

    /** Taps play, confirms the download prompt and checks the ring shows; returns the download id. */
    static long confirmDownload(SurahActivity activity) {
        // idle() lets the prompt appear; after it is confirmed, the test steps until
        // downloadInProgress is set, checks the ring replaced the play button, and reads the id
        // from the stored DownloadItemModel.
        activity.binding.audioImgbtn.performClick();
        looper().idle();
        AlertDialog prompt = InputDialogHelper.getInstance().dialog;
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> activity.downloadInProgress);
        assertEquals(View.VISIBLE, activity.binding.downloadProgress.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.audioImgbtn.getVisibility());
        DownloadItemModel item = DownloadItemModel.findBySurahNo(1);
        assertNotNull(item);
        return item.getDownloadId();
    }

    static void writeFile(File file) throws Exception {
        // mkdirs creates the audio folder if it is absent; only the file's existence matters, and
        // the three bytes just make it non-empty.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void withTheAudioFilePlayHighlightsFollowTheTimingsStopResetsAndRepeatCycles() throws Exception {
        // The audio file exists before the screen opens, so the screen sets up a player; every
        // data source reports a 60 s duration with no preparation delay.
        writeFile(QuranFileUtils.getAudioFile("1_afasy.mp3"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SurahActivity activity = openSurah(1);
        assertTrue(activity.hasPlayer);

        activity.binding.audioImgbtn.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        // At 11 s the highlight must reach row 2 from the ayah timings, and five more ticks
        // without moving the position must leave it there.
        shadowOf(activity.mediaPlayer).setCurrentPosition(11000);
        runUntil(() -> activity.adapter.selectedPosition == 2);
        for (int i = 0; i < 5; i++)
            looper().runOneTask();
        assertEquals(2, activity.adapter.selectedPosition);

        // Stop pauses playback, clears the highlight to -1 and disables the stop button.
        activity.binding.stopImgbtn.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(-1, activity.adapter.selectedPosition);
        assertFalse(activity.binding.stopImgbtn.isEnabled());

        // Three taps on repeat read player_state as 2, 3, then 1, so the modes cycle through three
        // values and wrap.
        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_repeat);
            modes[i] = AppPrefs.getInstance().getInt("player_state", 1);
        }
        assertEquals("[2, 3, 1]", java.util.Arrays.toString(modes));
    }
}
