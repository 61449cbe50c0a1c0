/*
 * Tests the playlist manager through a full lifecycle. An empty name is refused with a toast, then
 * a playlist is created, filled from a history row through the list dialog, renamed, reread after
 * TotalDataManager.onDestroy, and deleted through a confirm dialog. The second test starts with no
 * playlists: the add dialog's first item leads to the name dialog, and adding the same track again
 * still leaves one song. Before each test the playlist file is deleted and onDestroy is called, so
 * no playlists remain.
 */
package com.music.ui.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.StandIn;
import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.repository.TrackRepository;
import com.music.ui.home.HomeActivity;
import com.music.ui.playlist.PlayListActivity;
import com.music.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.name;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.pick;
import static com.music.ui.library.Screens.press;
import static com.music.ui.library.Screens.pullAndClose;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.text;
import static com.music.ui.library.Screens.track;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    @Before
    public void noPlaylistsYet() {
        // Both the stored file and TotalDataManager are reset. onDestroy is also what the first
        // test calls before reading playlists back to check what was saved.
        new File(StorageUtil.getPlaylistFile()).delete();
        TotalDataManager.getInstance().onDestroy();
    }

    @Test
    public void playlistsAreCreatedFilledRenamedKeptAndDeleted() throws Exception {
        HomeActivity home = home();
        Activity playlists = open(home, R.id.id_home_manage_play_list_iv);
        shows(playlists);

        playlists.findViewById(R.id.id_menu1_iv).performClick();
        // An empty name only raises the toast; the dialog is opened again on the next line for a
        // real name.
        name("");
        assertEquals("Playlist name cannot be empty", ShadowToast.getTextOfLatestToast());
        playlists.findViewById(R.id.id_menu1_iv).performClick();
        name("Road Trip");
        RecyclerView list = shows(playlists, "Road Trip");
        // On this screen the song count sits in id_singer_tv.
        assertEquals("0 songs", text(row(list, 0), R.id.id_singer_tv));

        TrackRepository.addHistory(track(5, "Open Road"));
        RecyclerView history = shows(open(home, R.id.tab_history_view), "Open Road");
        row(history, 0).findViewById(R.id.id_add_to_list_iv).performClick();
        // Item 0 is the only playlist, "Road Trip".
        pick(0);
        // The playlists screen updates while the history screen is on top, so the test waits for
        // "1 songs".
        StandIn.idleUntil(() -> text(row(list, 0), R.id.id_singer_tv).equals("1 songs"));

        row(list, 0).findViewById(R.id.id_menu_iv).performClick();
        // Menu item 1 renames the playlist; item 2, used below, deletes it.
        pick(1);
        name("Night Ride");
        shows(playlists, "Night Ride");

        // After onDestroy, the first playlist must carry both the new name and the added track.
        TotalDataManager.getInstance().onDestroy();
        PlaylistObject kept = TotalDataManager.getInstance().getListPlaylistObjects().get(0);
        assertEquals("Night Ride", kept.getName());
        assertEquals("Open Road", kept.getListTrackObjects().get(0).getTitle());

        row(list, 0).findViewById(R.id.id_menu_iv).performClick();
        pick(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this playlist?", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        shows(playlists);
        // With every playlist gone, pullAndClose expects the no-data view, then pulls and closes
        // the screen.
        pullAndClose(PlayListActivity.class);
    }

    @Test
    public void withNoPlaylistTheAddDialogCreatesOneHoldingTheTrackOnce() throws Exception {
        TrackRepository.addFavorite(track(8, "Echo"));
        HomeActivity home = home();
        RecyclerView favorites = shows(open(home, R.id.tab_favorite_view), "Echo");
        View add = row(favorites, 0).findViewById(R.id.id_add_to_list_iv);
        add.performClick();
        // With no playlist yet, item 0 leads to the name dialog, and "Mix" is created holding
        // "Echo".
        pick(0);
        name("Mix");
        // The second add picks "Mix" at item 0. The count staying at "1 songs" shows that the same
        // track is not added twice.
        add.performClick();
        pick(0);
        RecyclerView list = shows(open(home, R.id.tab_play_list_view), "Mix");
        assertEquals("1 songs", text(row(list, 0), R.id.id_singer_tv));
    }
}
