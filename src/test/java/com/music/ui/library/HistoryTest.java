/*
 * Tests of the history tab. They check newest-first order, that a row's favourite toggle updates
 * both the view's selected state and the repository, that a pull reloads after a failed load, and
 * that closing the screen with a pull pending is handled. Before each test every history entry is
 * removed, so lists start empty.
 */
package com.music.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.beans.TrackObject;
import com.music.repository.TrackRepository;
import com.music.ui.history.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.failThenPull;
import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.pullAndClose;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.track;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void noHistoryYet() {
        // The list is fetched once and each entry is removed by its id.
        for (TrackObject played : TrackRepository.queryHistoryList()) {
            TrackRepository.removeHistory(played.getId());
        }
    }

    @Test
    public void playedTracksShowNewestFirstAndTheirFavouriteToggles() throws Exception {
        TrackRepository.addHistory(track(1, "First Played"));
        // Keeps the two additions at least 5 ms apart, so the expected order "Last Played", "First
        // Played" does not depend on two adds landing at the same instant.
        Thread.sleep(5);
        TrackRepository.addHistory(track(2, "Last Played"));
        RecyclerView list = shows(open(home(), R.id.tab_history_view), "Last Played", "First Played");

        // With newest first, row 1 is "First Played", id 1, which is why isFavorite(1) is checked.
        View favorite = row(list, 1).findViewById(R.id.id_favorite_iv);
        favorite.performClick();
        assertTrue(favorite.isSelected());
        assertTrue(TrackRepository.isFavorite(1));
        // A second click must undo both the view's selected state and the stored favourite.
        favorite.performClick();
        assertFalse(favorite.isSelected());
        assertFalse(TrackRepository.isFavorite(1));
    }

    @Test
    public void aFailedLoadEndsTheRefreshSoAPullLoadsAgain() throws Exception {
        TrackRepository.addHistory(track(3, "Old Song"));
        shows(failThenPull(home(), R.id.tab_history_view), "Old Song");
    }

    @Test
    public void closedWhileAPullIsPending() throws Exception {
        // With no titles, pullAndClose first waits for the no-data view of the empty history, then
        // pulls and destroys the screen; nothing may throw when the refresh finishes after the
        // screen is gone.
        pullAndClose(HistoryActivity.class);
    }
}
