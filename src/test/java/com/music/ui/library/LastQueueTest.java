/*
 * Checks that the last played track reappears in Home's mini player on a new start. The first test
 * plays a real queue through MusicServiceNew, destroys the service and builds a new Home. The
 * second writes a LastPlayInfo directly, pointing at a track that is only in history. In both,
 * SoundCloudDataMng.onDestroy is called before the new Home is built, so the mini player is
 * expected to be filled from what was stored.
 */
package com.music.ui.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.music.StandIn;
import com.music.beans.LastPlayInfo;
import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.playerservice.MusicServiceNew;
import com.music.repository.LastPlayInfoRepository;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.text;
import static com.music.ui.library.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LastQueueTest {

    @Test
    public void aNewStartShowsTheLastPlayedTrackInTheMiniPlayer() throws Exception {
        // The base string returned by StandIn.start prefixes the track's audio path.
        String base = StandIn.start();
        // Registers a 187000 ms duration with no preparation delay for track 1002's source, so
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "audio/1002.mp3"),
                new ShadowMediaPlayer.MediaInfo(187000, 0));
        PlaylistObject drive = new PlaylistObject(1L, "Drive");
        TotalDataManager.getInstance().addPlaylistObject(drive);
        TotalDataManager.getInstance().addTrackToPlaylist(null, track(1001, "Night Drive"), drive, true, null);
        TotalDataManager.getInstance().addTrackToPlaylist(null, track(1002, "Glass Circuits"), drive, true, null);
        HomeActivity home = home();
        Activity playlists = open(home, R.id.tab_play_list_view);
        Activity detail = open(playlists, row(shows(playlists, "Drive"), 0));
        // Row 1 is "Glass Circuits", id 1002. open clicks it and builds the activity that the
        // click started.
        open(detail, row(shows(detail, "Night Drive", "Glass Circuits"), 1));

        // Robolectric records started services but does not run them. The PLAY intent is taken
        // from the application and handed to buildService by hand.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action.PLAY", play.getAction());
        ServiceController<MusicServiceNew> service = Robolectric.buildService(MusicServiceNew.class, play).create();
        // Delivers the intent with flags 0 and start id 1, then waits for the service to reach
        // PLAYING.
        service.startCommand(0, 1);
        StandIn.idleUntil(() -> MusicServiceNew.mState == MusicServiceNew.State.PLAYING);

        // Playback is ended before the new Home is built.
        service.destroy();
        SoundCloudDataMng.getInstance().onDestroy();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mini = again.findViewById(R.id.id_small_screen_play_layout);
        StandIn.idleUntil(() -> mini.getVisibility() == View.VISIBLE);
        assertEquals("Glass Circuits", text(mini, R.id.tv_small_song));
    }

    @Test
    public void aLastTrackMissingFromItsListIsTakenFromHistory() throws Exception {
        TrackRepository.addFavorite(track(2001, "Kept"));
        TrackRepository.addHistory(track(2002, "Heard"));
        // The info comes from buildInfoFavorite, but its id is set to 2002, which is only in
        // history and not among the favourites.
        LastPlayInfo last = LastPlayInfo.buildInfoFavorite();
        last.setId(2002);
        LastPlayInfoRepository.insertLastPlayInfo(last);
        SoundCloudDataMng.getInstance().onDestroy();

        View mini = home().findViewById(R.id.id_small_screen_play_layout);
        StandIn.idleUntil(() -> mini.getVisibility() == View.VISIBLE);
        assertEquals("Heard", text(mini, R.id.tv_small_song));
        // Two tracks were stored in this test, 2001 as a favourite and 2002 in history; the
        // restored playing list must hold 2 entries.
        assertEquals(2, SoundCloudDataMng.getInstance().getListPlayingTrackObjects().size());
    }
}
