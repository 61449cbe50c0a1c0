package com.music.ui.library;

import android.app.Activity;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mp3.player.freemusic.R;

import static com.music.ui.library.Screens.home;
import static com.music.ui.library.Screens.open;
import static com.music.ui.library.Screens.pick;
import static com.music.ui.library.Screens.row;
import static com.music.ui.library.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class LocalTest {

    private static void menu(RecyclerView list, int row, int option) {
        row(list, row).findViewById(R.id.id_menu_iv).performClick();
        pick(option);
    }

    private static String setting(String name) {
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    @Test
    public void deviceMusicIsListedAndItsMenuSetsSoundsAndDeletes() throws Exception {
        AudioStore store = AudioStore.register();
        File rain = store.add(31, "Rain Song");
        store.add(32, "Autumn Song");
        Activity local = open(home(), R.id.tab_local_view);
        RecyclerView list = shows(local, "Autumn Song", "Rain Song");

        menu(list, 1, 2);
        assertEquals("content://media/external/audio/media/31", setting(Settings.System.RINGTONE));
        assertEquals("Set as ringtone", ShadowToast.getTextOfLatestToast());
        menu(list, 0, 3);
        assertEquals("content://media/external/audio/media/32", setting(Settings.System.NOTIFICATION_SOUND));

        menu(list, 1, 1);
        shows(local, "Autumn Song");
        assertFalse(rain.exists());
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMusicTheNoDataViewShows() throws Exception {
        AudioStore.register();
        shows(open(home(), R.id.tab_local_view));
    }
}
