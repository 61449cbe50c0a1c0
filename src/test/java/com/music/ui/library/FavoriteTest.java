/*
 * Robolectric tests of the favourites tab. The first marks a track as a favourite from the history
 * tab, then removes it on the favourites screen, watching that screen go from its no-data view to
 * one row and back. The second checks that the favourites screen still reloads on a pull after its
 * first track query failed.
 */
package com.music.ui.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.music.repository.TrackRepository;
import com.music.ui.favorite.FavoriteActivity;
import com.music.ui.home.HomeActivity;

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

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    @Test
    public void favouritedFromHistoryShowsInFavouritesUntilRemoved() throws Exception {
        HomeActivity home = home();
        // Opening the tab before anything is favourited confirms the empty state: the no-data view
        // is visible and the list is gone.
        shows(open(home, R.id.tab_favorite_view));

        TrackRepository.addHistory(track(7, "Blue Hour"));
        RecyclerView history = shows(open(home, R.id.tab_history_view), "Blue Hour");
        // Row 0 is the only history row, "Blue Hour".
        row(history, 0).findViewById(R.id.id_favorite_iv).performClick();

        Activity favorites = open(home, R.id.tab_favorite_view);
        RecyclerView list = shows(favorites, "Blue Hour");
        // Removing the only favourite must bring back the no-data view on the same screen, without
        // reopening it.
        row(list, 0).findViewById(R.id.id_del_fav_iv).performClick();
        shows(favorites);
    }

    @Test
    public void aFailedLoadEndsTheRefreshSoAPullLoadsAgain() throws Exception {
        TrackRepository.addFavorite(track(9, "Late Train"));
        // failThenPull renames the Track table so the first load fails and shows no data, then
        // restores the table and pulls. The pull alone must bring "Late Train" in.
        shows(failThenPull(home(), R.id.tab_favorite_view), "Late Train");
        // A fresh FavoriteActivity is pulled and destroyed before its refresh is delivered. The
        // test passes if this runs without an exception.
        pullAndClose(FavoriteActivity.class, "Late Train");
        // Takes track 9 back out of favourites once the test is done.
        TrackRepository.removeFavorite(9);
    }
}
