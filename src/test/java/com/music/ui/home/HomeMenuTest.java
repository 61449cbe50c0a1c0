package com.music.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.music.StandIn;
import com.music.setting.SettingManager;
import com.music.supportus.SupportUsActivity;
import com.music.util.Preferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mp3.player.freemusic.R;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private static final String STORE = "market://details?id=mp3.player.freemusic";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // SettingManager keeps its preferences across the methods of this class.
        SettingManager.saveNewVersion(11909);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /** Opens the About dialog from Home's menu icon and clicks one of its items. */
    private static void about(HomeActivity home, int item) {
        home.findViewById(R.id.id_menu1_iv).performClick();
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        shadowOf(about).clickOnItem(item);
        shadowOf(getMainLooper()).idle();
    }

    /** Serves a config with a newer version and lets Home's own download store it. */
    private void serveNewVersion() throws Exception {
        Path dir = tmp.getRoot().toPath();
        Files.copy(Paths.get("stubs/server/catalog.tsv"), dir.resolve("catalog.tsv"));
        Files.write(dir.resolve("config.json"),
                "{\"new_version\": 11910, \"new_version_update\": \"Faster search\"}".getBytes());
        int port = StandInServer.start(0, dir).getAddress().getPort();
        System.setProperty("music.config.url", "http://127.0.0.1:" + port + "/config.json");
        SettingManager.clearLastUpdateTime();
        home();
        StandIn.idleUntil(() -> SettingManager.getNewVersion() == 11910);
    }

    private static Dialog rateDialogOnFifthStart() {
        for (int i = 0; i < 4; i++) {
            home();
        }
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        home();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate us", ((TextView) rate.findViewById(R.id.id_dialog_title_tv)).getText().toString());
        return rate;
    }

    @Test
    public void aboutDialogContactShareRateSupportAndUpdate() {
        HomeActivity home = home();
        about(home, 0);
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@app.example", email.getDataString());

        about(home, 1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen to free music with Free Music: https://play.google.com/store/apps/details?id="
                + "mp3.player.freemusic", send.getStringExtra(Intent.EXTRA_TEXT));

        about(home, 2);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate us", ((TextView) rate.findViewById(R.id.id_dialog_title_tv)).getText().toString());
        assertFalse(rate.findViewById(R.id.id_dialog_prompt_cb).isShown());
        rate.dismiss();

        about(home, 3);
        assertEquals(SupportUsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        about(home, 4);
        assertEquals("You already have the latest version", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void checkForUpdateOpensTheStoreWhenTheConfigIsNewer() throws Exception {
        serveNewVersion();
        HomeActivity home = home();
        about(home, 4);
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());

        // Without a store app the store's web page opens in the browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=mp3.player.freemusic"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        about(home, 4);
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyFifthStartPromptsToRateGoodStarsOpenTheStore() {
        Dialog rate = rateDialogOnFifthStart();
        rate.findViewById(R.id.id_dialog_right_bt).performClick();
        assertEquals("Please tap a star to rate first", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.id_rating_bar)).setRating(5);
        rate.findViewById(R.id.id_dialog_right_bt).performClick();
        assertFalse(rate.isShowing());
        assertTrue(Preferences.getHasRate());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void fewStarsOnlyThankTheUser() {
        Dialog rate = rateDialogOnFifthStart();
        ((RatingBar) rate.findViewById(R.id.id_rating_bar)).setRating(3);
        rate.findViewById(R.id.id_dialog_right_bt).performClick();
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Preferences.getHasRate());
    }

    @Test
    public void iHaveRatedStopsThePrompts() throws Exception {
        Dialog rate = rateDialogOnFifthStart();
        CheckBox rated = rate.findViewById(R.id.id_dialog_prompt_cb);
        assertEquals("I have already rated", rated.getText().toString());
        rated.performClick();
        rate.findViewById(R.id.id_dialog_left_bt).performClick();
        assertFalse(rate.isShowing());
        serveNewVersion();
        ShadowDialog.reset();
        for (int i = 0; i < 5; i++) {
            home();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerConfigVersionShowsTheUpdateDialog() throws Exception {
        serveNewVersion();
        ShadowDialog.reset();
        HomeActivity home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available",
                ((TextView) dialog.findViewById(R.id.id_dialog_title_tv)).getText().toString());
        assertEquals("Faster search", ((TextView) dialog.findViewById(R.id.id_dialog_content_tv)).getText().toString());
        dialog.findViewById(R.id.id_dialog_right_bt).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backSendsHomeToTheBackground() {
        HomeActivity home = home();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}
