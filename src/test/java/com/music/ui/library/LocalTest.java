/*
 * Tests of the local tab, which reads device music from an AudioStore. Row menu item 2 sets the
 * ringtone, item 3 sets the notification sound and item 1 deletes the song; each shows a toast.
 * The tests also cover a delete the store refuses, the no-data view for an empty store, and the
 * default texts of a NoDataView made in code. When the write-settings app-op is errored, item 2
 * opens the system settings page and writes nothing.
 */
package com.music.ui.library;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.music.StandIn;
import com.music.widget.NoDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.pick;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static com.music.ui.library.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * Clicks the row's menu icon, then picks item option from the list dialog it opens.
     */
    private static void menu(RecyclerView list, int row, int option) {
        row(list, row).findViewById(R.id.id_menu_iv).performClick();
        pick(option);
    }

    private static String setting(String name) {
        // Reads from Settings.System through the application's content resolver. It gives null for
        // a key never written, which the last test relies on.
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    @Test
    public void deviceMusicIsListedAndItsMenuSetsSoundsAndDeletes() throws Exception {
        AudioStore store = AudioStore.register();
        File rain = store.add(31, "Rain Song");
        store.add(32, "Autumn Song");
        Activity local = open(home(), R.id.tab_local_view);
        // The expected order puts "Autumn Song" (id 32) at row 0 and "Rain Song" (id 31) at row 1,
        // the reverse of insertion, so row 1 below means id 31.
        RecyclerView list = shows(local, "Autumn Song", "Rain Song");

        menu(list, 1, 2);
        // The stored ringtone is the media URI ending in row 1's _id, 31.
        assertEquals("content://media/external/audio/media/31", setting(Settings.System.RINGTONE));
        assertEquals("Set as ringtone", ShadowToast.getTextOfLatestToast());
        menu(list, 0, 3);
        assertEquals("content://media/external/audio/media/32", setting(Settings.System.NOTIFICATION_SOUND));

        // Deleting row 1 must remove both the store row and the file at its _data path.
        menu(list, 1, 1);
        shows(local, "Autumn Song");
        assertFalse(rain.exists());
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());

        // From here AudioStore.delete throws SecurityException. The failure toast is waited for
        // rather than read at once.
        store.refusesDelete = true;
        menu(list, 0, 1);
        StandIn.idleUntil(() -> "Could not delete the song".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutMusicTheNoDataViewShows() throws Exception {
        // An empty store is registered, so the tab has no rows to show.
        AudioStore.register();
        shows(open(home(), R.id.tab_local_view));
    }

    @Test
    public void aNoDataViewMadeInCodeShowsTheDefaultTexts() {
        NoDataView view = new NoDataView(RuntimeEnvironment.getApplication());
        assertEquals("Nothing here yet", text(view, R.id.no_data_prompt_tv));
        assertEquals("Try again", text(view, R.id.no_data_tv));
    }

    @Test
    public void withoutWriteSettingsTheSettingsPageOpensInstead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets WRITE_SETTINGS to MODE_ERRORED for this app's uid and package, so the app is denied
        // changing system settings.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AudioStore.register().add(33, "Hill Song");
        menu(shows(open(home(), R.id.tab_local_view), "Hill Song"), 0, 2);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("Please allow modifying system settings, then try again", ShadowToast.getTextOfLatestToast());
        // The ringtone was never written, so the setting is still null.
        assertNull(setting(Settings.System.RINGTONE));
    }
}
