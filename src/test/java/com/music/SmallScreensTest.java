/*
 * Robolectric screen tests for the support-us page, the player's SoundCloud link and the equalizer
 * page. DeviceEqualizer replaces the Equalizer shadow. It answers the preset-count and preset-name
 * queries from a fixed three-name array, and it records the last Equalizer that was queried. The
 * equalizer test then checks that the switch and preset clicks reach both SettingManager and that
 * Equalizer. The ad test counts banner retries through a load listener, before and after the
 * screen is destroyed.
 */
package com.music;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.music.ads.AdMiddleBannerView;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.setting.SettingManager;
import com.music.supportus.SupportUsActivity;
import com.music.ui.play.PlayActivity;
import com.music.util.BroadCastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import mp3.player.freemusic.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /** A device's equalizer: Robolectric's default one has bands but no presets. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Three names, so the preset list must have three rows and index 2 is "Rock".
         */
        private static final String[] PRESETS = {"Normal", "Classical", "Rock"};
        /**
         * Static, and overwritten on every default-parameter query, so it holds the Equalizer
         * queried last; the test reads it after the page is set up.
         */
        static Equalizer sLatest;
        @RealObject
        private Equalizer mReal;

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            sLatest = mReal;
            // Duplicating keeps the caller's buffer position untouched, and native order is used
            // to read the request id.
            ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
            int id = p.getInt();
            if (id == 7) { // Equalizer.PARAM_GET_NUM_OF_PRESETS
                // The count answer is a two-byte short: 3.
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder())
                        .putShort(0, (short) PRESETS.length));
            }
            if (id == 8) { // Equalizer.PARAM_GET_PRESET_NAME
                // The int after the id is the preset index; the name is returned with a trailing
                // NUL byte.
                return Optional.of(ByteBuffer.wrap((PRESETS[p.getInt()] + "\0").getBytes()));
            }
            // Any other parameter falls back to the default shadow.
            return super.getDefaultParameter(param);
        }
    }

    @Test
    public void supportUsShowsItsSlidesAndStaysUsableWhenTheRewardedAdFails() {
        ActivityController<SupportUsActivity> screen = Robolectric.buildActivity(SupportUsActivity.class).setup();
        SupportUsActivity support = screen.get();
        // Runs the work posted during setup, such as slide binding and ad callbacks.
        shadowOf(getMainLooper()).idle();
        // The slides' ViewPager is the first child of the xbanner view.
        ViewPager slides = (ViewPager) ((android.view.ViewGroup) support.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        int[] art = {R.drawable.banner_top, R.drawable.banner_hot};
        for (int i = 0; i < 2; i++) {
            ImageView image = slides.getChildAt(i).findViewById(R.id.iv_image);
            // Slide 0 must be built from banner_top and slide 1 from banner_hot, in that order.
            assertEquals(art[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The banner and the rewarded ad both failed to load: no ad shows, the screen goes on.
        assertFalse(support.findViewById(R.id.id_ad_middle_adv).isShown());
        // No activity was started, so the failed rewarded ad opened nothing.
        assertNull(shadowOf(support).getNextStartedActivity());
        assertFalse(support.isFinishing());
        support.onBackPressed();
        assertTrue(support.isFinishing());

        // The failed banner tries again when another banner loads, until its screen is gone.
        AdMiddleBannerView banner = support.findViewById(R.id.id_ad_middle_adv);
        // A one-element array lets the lambda increment the counter.
        int[] tries = {0};
        banner.setLoadListener((complete, location) -> tries[0]++);
        BroadCastUtil.sendAdsSuccessCast();
        shadowOf(getMainLooper()).idle();
        // One success broadcast while the screen is alive gives exactly one retry.
        assertEquals(1, tries[0]);
        screen.destroy();
        BroadCastUtil.sendAdsSuccessCast();
        shadowOf(getMainLooper()).idle();
        // After destroy, the same broadcast leaves the count at 1, so the banner no longer
        // listens.
        assertEquals(1, tries[0]);
    }

    @Test
    public void theSoundCloudLabelOpensTheTrackPage() {
        TrackObject track = new TrackObject();
        track.setId(1001);
        track.setTitle("Morning Light");
        // The permalink is the only URL given, so the detail page must take its address from it.
        track.setPermalinkUrl("https://soundcloud.com/u1/morning-light");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("track", track);
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        player.findViewById(R.id.id_player_sound_cloud_iv).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        // Clicking the SoundCloud icon must start SongDetailActivity with the track.
        assertEquals(SongDetailActivity.class.getName(), next.getComponent().getClassName());
        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class, next).setup().get();
        WebView web = detail.findViewById(R.id.id_web_view);
        // The web view loads the permalink unchanged, and the title bar shows the track title.
        assertEquals("https://soundcloud.com/u1/morning-light", shadowOf(web).getLastLoadedUrl());
        assertEquals("Morning Light", ((TextView) detail.findViewById(R.id.id_main_title_tv)).getText().toString());
    }

    @Test
    @Config(shadows = DeviceEqualizer.class)
    public void equalizerStoresAndAppliesTheSwitchAndThePreset() {
        PageJumpIn.pageJumpEqualizer(RuntimeEnvironment.getApplication());
        // The page jump starts from the application context, so the intent is read from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EqualizerActivity page = Robolectric.buildActivity(EqualizerActivity.class, open).setup().get();
        assertEquals("Equalizer", ((TextView) page.findViewById(R.id.id_main_title_tv)).getText().toString());
        CompoundButton onOff = page.findViewById(R.id.id_eq_switch);
        // Fresh settings start with the equalizer off.
        assertFalse(onOff.isChecked());
        ListView presets = page.findViewById(R.id.id_preset_list);
        assertEquals(3, presets.getAdapter().getCount());
        assertEquals("Rock", ((TextView) presets.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());

        // Taken after setup, so this is the Equalizer the page created while listing presets.
        Equalizer equalizer = DeviceEqualizer.sLatest;
        onOff.performClick();
        assertTrue(SettingManager.getEqualizer());
        // One click must both store the switch and enable the Equalizer itself.
        assertTrue(equalizer.getEnabled());
        shadowOf(presets).performItemClick(2);
        // The preset is stored as the string "2" and applied as index 2.
        assertEquals("2", SettingManager.getEqualizerPreset());
        assertEquals(2, equalizer.getCurrentPreset());
        // The chosen row must be drawn in a different text colour from an unchosen one.
        assertTrue(((TextView) presets.getChildAt(2)).getCurrentTextColor()
                != ((TextView) presets.getChildAt(0)).getCurrentTextColor());
    }
}
