/*
 * Tests Home's "My playlists" section. A playlist holding one track is seeded through
 * TotalDataManager, and the test checks the count header and the row texts. It then opens the
 * playlist's detail, creates a second playlist through the name dialog, and deletes both from the
 * manage screen while the header counts down to zero.
 */
package com.music.ui.library;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.music.StandIn;
import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.name;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.pick;
import static com.music.ui.library.Screens.press;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.text;
import static com.music.ui.library.Screens.track;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePlaylistsTest {

    @Test
    public void homeListsMyPlaylistsOpensOneAndCreatesAnother() throws Exception {
        PlaylistObject chill = new PlaylistObject(1L, "Chill");
        TotalDataManager.getInstance().addPlaylistObject(chill);
        // Track 21 goes into "Chill" before Home is built, so Home's first load already counts one
        // song.
        TotalDataManager.getInstance().addTrackToPlaylist(null, track(21, "Slow Wave"), chill, true, null);
        HomeActivity home = home();
        TextView size = home.findViewById(R.id.id_home_play_list_size_tv);
        RecyclerView list = home.findViewById(R.id.id_home_play_list_rv);
        // The header changes only after an asynchronous load, so the test waits for the text
        // instead of asserting it once.
        StandIn.idleUntil(() -> size.getText().toString().equals("My playlists (1)"));
        assertEquals("Chill", text(row(list, 0), R.id.play_list_name_tv));
        assertEquals("1 songs", text(row(list, 0), R.id.play_list_num_tv));

        Activity detail = open(home, row(list, 0));
        shows(detail, "Slow Wave");

        home.findViewById(R.id.id_home_create_play_list_iv).performClick();
        // name types "Focus" into the latest dialog's text field and presses its positive button.
        name("Focus");
        StandIn.idleUntil(() -> size.getText().toString().equals("My playlists (2)"));
        // The new playlist lands at position 1, after "Chill".
        assertEquals("Focus", text(row(list, 1), R.id.play_list_name_tv));
        assertEquals("0 songs", text(row(list, 1), R.id.play_list_num_tv));

        RecyclerView managed = shows(open(home, R.id.id_home_manage_play_list_iv), "Chill", "Focus");
        // left runs 1 then 0. Each pass deletes whatever sits at row 0 through menu item 2 and its
        // confirm dialog. The header then reads "My playlists (1)" after the first pass and "My
        // playlists (0)" after the second.
        for (int left = 1; left >= 0; left--) {
            row(managed, 0).findViewById(R.id.id_menu_iv).performClick();
            pick(2);
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            // The count is copied into its own variable because the lambda cannot capture left,
            // which changes each pass.
            String count = "My playlists (" + left + ")";
            StandIn.idleUntil(() -> size.getText().toString().equals(count));
        }
        // Home's own list must be empty, even though the deletes were made on the manage screen.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
