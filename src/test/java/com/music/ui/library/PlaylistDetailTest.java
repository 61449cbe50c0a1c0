/*
 * Seeds a "Gym" playlist with two tracks and opens it from the playlists tab. The test checks the
 * title and track order, favourites the track in row 1 and deletes the one in row 0. It then
 * checks that the stored playlist in TotalDataManager keeps one track id.
 */
package com.music.ui.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.repository.TrackRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.text;
import static com.music.ui.library.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailTest {

    @Test
    public void aPlaylistRowOpensItsTracksWhichCanBeFavouritedAndRemoved() throws Exception {
        PlaylistObject gym = new PlaylistObject(1L, "Gym");
        TotalDataManager.getInstance().addPlaylistObject(gym);
        TotalDataManager.getInstance().addTrackToPlaylist(null, track(11, "Lift"), gym, true, null);
        TotalDataManager.getInstance().addTrackToPlaylist(null, track(12, "Run"), gym, true, null);
        Activity playlists = open(home(), R.id.tab_play_list_view);

        // shows waits until the playlists list holds "Gym"; clicking its row 0 starts the detail
        // screen, which open then builds.
        Activity detail = open(playlists, row(shows(playlists, "Gym"), 0));
        RecyclerView list = shows(detail, "Lift", "Run");
        // The title is looked up from the window's decor view, that is anywhere in the screen's
        // view tree.
        assertEquals("Gym", text(detail.getWindow().getDecorView(), R.id.id_main_title_tv));

        View favorite = row(list, 1).findViewById(R.id.id_favorite_iv);
        favorite.performClick();
        assertTrue(favorite.isSelected());
        // Row 1 is "Run", id 12.
        assertTrue(TrackRepository.isFavorite(12));

        // Deletes "Lift" at row 0, leaving "Run" alone in the list.
        row(list, 0).findViewById(R.id.id_del_iv).performClick();
        shows(detail, "Run");
        // The removal must also reach the playlist that TotalDataManager holds for id 1.
        assertEquals(1, TotalDataManager.getInstance().getPlaylistById(1L).getListTrackIds().size());
    }
}
