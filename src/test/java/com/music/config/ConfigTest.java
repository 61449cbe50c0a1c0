/*
 * Builds HomeActivity, and once SearchActivity, against the HTTP server StandIn starts, and checks
 * what the config download leaves in SettingManager; setUp seeds old values that each test
 * compares against, and tearDown undoes the IO scheduler swap that setUp makes.
 */
package com.music.config;

import android.Manifest;

import com.music.StandIn;
import com.music.setting.SettingManager;
import com.music.ui.home.HomeActivity;
import com.music.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mp3.player.freemusic.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's onResume downloads the remote config (run at once here) and stores it in SettingManager. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, because Config reads the system properties it sets on
        // every call.
        base = StandIn.start();
        // IO work then runs on the calling thread, so the download ends inside setup().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Old values that the server's config differs from; an update time of 0 means no fetch has
        // been recorded.
        SettingManager.setSoundCloudId("stale0id");
        SettingManager.setHasAds(false);
        SettingManager.setHasOtherBottomAds(false);
        SettingManager.saveNewVersion(1);
        SettingManager.clearLastUpdateTime();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void homeStoresTheServersClientIdAdFlagsAndNewestVersion() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("standin0client0id000000000000001", Config.getSoundCloudId());
        assertEquals("123456-123456-123456-123456", Config.getUserId());
        assertTrue(SettingManager.isHasAds());
        assertTrue(Config.otherBottomAds());
        // Ads are on but this slot is off: Config.homeFocusAds needs both flags to be true.
        assertFalse(Config.homeFocusAds());
        assertEquals(11909, SettingManager.getNewVersion());
        assertTrue(SettingManager.getLastUpdateTime() > 0);
    }

    @Test
    public void anErrorAnswerLeavesTheStoredValues() {
        // A path the server does not serve, so the config answer is an error.
        System.setProperty("music.config.url", base + "no-such-config.json");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("stale0id", Config.getSoundCloudId());
        assertFalse(SettingManager.isHasAds());
        assertEquals(1, SettingManager.getNewVersion());
        assertEquals(0, SettingManager.getLastUpdateTime());
    }

    @Test
    public void aFailedChartRequestFetchesTheConfigWithinTheInterval() throws Exception {
        // A fresh update time keeps the interval open, so Home skips the download.
        SettingManager.setLastUpdateTime();
        // Nothing listens on port 1, so every chart request fails.
        System.setProperty("music.soundcloud.v2.url", "http://127.0.0.1:1/");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("stale0id", Config.getSoundCloudId());
        home.findViewById(R.id.tab_hot_view).performClick();
        Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The failed chart request in search fetches the config despite the interval; polling lets
        // threads outside the trampoline finish.
        StandIn.idleUntil(() -> "standin0client0id000000000000001".equals(Config.getSoundCloudId()));
    }
}
