/*
 * Tests the player screen and MusicServiceNew through a ServiceRig, which is made before each test
 * and stopped after it. Tracks are set up with rig.track(id, title, artist, duration in ms).
 * rig.play takes a start index and tracks and returns the PlayActivity the test drives, and
 * untilPlaying waits for a given track id. The tests cover playing a search result, play and pause
 * kept in step between the player and Home's mini player, seeking, the queue dialog, play-mode
 * cycling, and the loading spinner while a track prepares.
 */
package com.music.ui.play;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.beans.TrackObject;
import com.music.playerservice.MusicServiceNew;
import com.music.playerservice.ServiceRig;
import com.music.repository.TrackRepository;
import com.music.setting.SettingManager;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.ui.home.HomeActivity;
import com.music.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import mp3.player.freemusic.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new ServiceRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the play button's drawable was created from, so the play and pause
     * icons can be compared as R.drawable ids.
     */
    private static int icon(android.app.Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingASearchResultPlaysIt() throws Exception {
        rig.track(1001, "Night Drive", "Neon Harbor", 215000);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("SearchType", "normal")).setup().get();
        search.mSearchEt.setText("night drive");
        search.findViewById(R.id.id_search_iv).performClick();
        RecyclerView list = search.findViewById(R.id.id_recycler_view);
        // Results arrive asynchronously, so the test waits for a first row before clicking it.
        rig.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        // The click on the result started PlayActivity; its intent is read from the search
        // screen's shadow and built.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Night Drive", text(play, R.id.id_player_song_name_tv));
        assertEquals("Neon Harbor", text(play, R.id.id_player_singer_name_tv));
        rig.untilPlaying(1001);
        assertEquals(R.drawable.ic_pause, icon(play));
        // Advancing the main looper by 3 s of simulated time moves the playback clock; 3000 ms
        // shows as "00:03".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", text(play, R.id.tv_current_time));
        // Playing the track must also add it to history.
        assertNotNull(TrackRepository.queryHistoryById(1001));
        ImageView background = play.findViewById(R.id.id_play_bg_iv);
        rig.until(() -> background.getDrawable() != null);
        // No resource reported by ShadowCloseGuard as left open may have android.renderscript in
        // its stack trace.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(Log.getStackTraceString(open).contains("android.renderscript"));
        }
    }

    @Test
    public void playerAndMiniPlayerButtonsTogglePlayback() throws Exception {
        // Home is built first, so its mini player exists while playback starts and its state
        // changes.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PlayActivity play = rig.play(0, rig.track(1002, "Glass Circuits", "Neon Harbor", 187000));
        rig.untilPlaying(1002);
        play.findViewById(R.id.btn_play).performClick();
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PAUSED);
        assertEquals(R.drawable.ic_play, icon(play));
        // The mini player's play icon is its background, not an image drawable, so it is read from
        // getBackground.
        assertEquals(R.drawable.ic_play_arrow_white_36dp,
                shadowOf(home.findViewById(R.id.btn_small_play).getBackground()).getCreatedFromResId());

        // The mini player's button resumes playback, and both screens must switch back to their
        // pause icons.
        home.findViewById(R.id.btn_small_play).performClick();
        rig.untilPlaying(1002);
        assertEquals(R.drawable.ic_pause, icon(play));
        assertEquals(R.drawable.ic_pause_white_36dp,
                shadowOf(home.findViewById(R.id.btn_small_play).getBackground()).getCreatedFromResId());
        assertEquals("Glass Circuits", text(home, R.id.tv_small_song));
    }

    @Test
    public void movingTheSeekBarMovesThePosition() throws Exception {
        PlayActivity play = rig.play(0, rig.track(1005, "Broken Amp", "The Static Vans", 240000));
        rig.untilPlaying(1005);
        SeekBar bar = play.findViewById(R.id.seekBar1);
        // The listener is called directly with fromUser true, as if the user dragged the bar to
        // 50. For this 240000 ms track, 50 % is 120 s, shown as 02:00.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        rig.run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 s more the clock reads about 02:01; the prefix "02:0" accepts 02:00 through
        // 02:09.
        assertTrue(text(play, R.id.tv_current_time).startsWith("02:0"));
        assertEquals(50, bar.getProgress());
    }

    @Test
    public void queueDialogListsPlaysAndRemovesTracks() throws Exception {
        TrackObject low = rig.track(1003, "Low Tide", "Kilo Verse", 174000);
        PlayActivity play = rig.play(0, low, rig.track(1004, "Corner Store Stories", "Kilo Verse", 201000),
                rig.track(1006, "Highway Sparks", "The Static Vans", 198000));
        rig.untilPlaying(1003);
        play.findViewById(R.id.id_cur_list_iv).performClick();
        // Idling lets the queue dialog show before it is read.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Play queue (3)", ((TextView) dialog.findViewById(R.id.id_play_list_num_tv)).getText().toString());
        ListView rows = dialog.findViewById(R.id.id_dialog_lv);
        // All three queue rows are laid out as children of the list view.
        assertEquals(3, rows.getChildCount());
        // Deleting row 2, "Highway Sparks", must shrink the shared playing list in
        // SoundCloudDataMng to 2.
        rows.getChildAt(2).findViewById(R.id.id_track_del_iv).performClick();
        assertEquals(2, SoundCloudDataMng.getInstance().getListPlayingTrackObjects().size());

        // Row 1 is now "Corner Store Stories", id 1004.
        rows.getChildAt(1).performClick();
        rig.untilPlaying(1004);
        assertEquals("Corner Store Stories", text(play, R.id.id_player_song_name_tv));
    }

    @Test
    public void playModeCyclesAndNextFollowsIt() throws Exception {
        PlayActivity play = rig.play(0, rig.track(1007, "Paper Hearts", "Mila Sun", 182000),
                rig.track(1008, "Summer Intro", "Mila Sun", 45000));
        rig.untilPlaying(1007);
        ImageView mode = play.findViewById(R.id.id_mode_iv);
        // The mode starts at 0 with the repeat icon. Each click moves it on, 0 to 1 (shuffle), 1
        // to 2 (repeat one), 2 back to 0.
        assertEquals(R.drawable.play_repeat, shadowOf(mode.getDrawable()).getCreatedFromResId());
        mode.performClick();
        assertEquals(1, SettingManager.getPlayModel());
        assertEquals(R.drawable.play_shuffle, shadowOf(mode.getDrawable()).getCreatedFromResId());
        assertEquals("Shuffle", ShadowToast.getTextOfLatestToast());
        mode.performClick();
        assertEquals(2, SettingManager.getPlayModel());
        assertEquals(R.drawable.play_repeat_one, shadowOf(mode.getDrawable()).getCreatedFromResId());

        // Playing 2 s first makes the position non-zero. In mode 2, next must restart 1007 from
        // "00:00" rather than move on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        play.findViewById(R.id.btn_next).performClick();
        rig.untilPlaying(1007);
        assertEquals("00:00", text(play, R.id.tv_current_time));
        mode.performClick();
        assertEquals(0, SettingManager.getPlayModel());
        // Back in mode 0, next moves on to the following track, 1008.
        play.findViewById(R.id.btn_next).performClick();
        rig.untilPlaying(1008);
    }

    @Test
    public void screensOpenedWhileATrackPreparesShowTheSpinner() throws Exception {
        TrackObject prelude = rig.track(1011, "Morning Prelude", "Clara Weiss", 154000);
        // Registered for the same source after rig.track, with a 2000 ms preparation delay, which
        // holds the track in PREPARING until 2 s of looper time pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rig.base + "audio/1011.mp3"),
                new ShadowMediaPlayer.MediaInfo(154000, 2000));
        rig.play(0, prelude);
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PREPARING);
        // Both screens are built while the track is still preparing, so each must show its spinner
        // from the start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PlayActivity again = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_loading).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_loading).getVisibility());

        // Advancing 2 s passes the preparation delay, so playback starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        rig.untilPlaying(1011);
        // When playback starts, both spinners become INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.view_loading).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.view_loading).getVisibility());
    }
}
