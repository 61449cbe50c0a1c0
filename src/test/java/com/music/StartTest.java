/*
 * Robolectric tests of the splash screen's two permission paths. With storage permission granted,
 * the splash waits and then hands off to HomeActivity. That test then builds Home from the same
 * intent and checks its main views. Without the permission a rationale dialog appears, and
 * declining it closes the splash without starting anything. setUp points the app's web URLs at a
 * local HTTP server before each test.
 */
package com.music;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.music.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import mp3.player.freemusic.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Sets the system properties for the SoundCloud and config URLs, starting the server only
        // on the first call in the JVM.
        StandIn.start();
    }

    @Test
    public void splashGoesHomeWithStoragePermission() {
        // Both storage permissions are granted up front, so the splash skips the rationale dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.id_splash_version_right_tv);
        assertTrue(version.getText().toString().contains("1.19.9"));

        // Still open at 3000 ms and handed off by 3600 ms, so the splash delay must fall in that
        // 600 ms window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash sent, as the real hand-off would do.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.tab_favorite_view));
        assertNotNull(home.findViewById(R.id.tab_genres_view));
        assertNotNull(home.findViewById(R.id.id_home_search_layout));
        RecyclerView playlists = home.findViewById(R.id.id_home_play_list_rv);
        assertNotNull(playlists);
        // The playlist count and the create button must be visible, not just present.
        assertTrue(home.findViewById(R.id.id_home_play_list_size_tv).isShown());
        assertTrue(home.findViewById(R.id.id_home_create_play_list_iv).isShown());
    }

    @Test
    public void decliningTheRationaleClosesTheSplash() {
        // No permission is granted here, so setup shows the rationale dialog straight away.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The negative button declines the rationale.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without starting Home or any other activity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
