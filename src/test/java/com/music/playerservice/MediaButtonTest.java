/*
 * Sends media-button broadcasts to MusicIntentReceiver while the service plays a queue, and checks
 * the state each key leads to. Each test starts playback through a ServiceRig and waits for it; a
 * press that the receiver maps to no command must start no service.
 */
package com.music.playerservice;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceRig rig;

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Idling the main looper delivers the broadcast, so the receiver's service start is queued
     * before the method returns.
     */
    private void press(int action, int keyCode) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mediaKeysDriveTheServiceAndKeyUpsDoNothing() throws Exception {
        rig = new ServiceRig();
        rig.play(0, rig.track(1005, "Broken Amp", "The Static Vans", 243000),
                rig.track(1006, "Highway Sparks", "The Static Vans", 198000));
        rig.untilPlaying(1005);

        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PAUSED);
        // Only a first key-down acts, so this key-up starts nothing.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertNull(shadowOf(app).peekNextStartedService());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        rig.untilPlaying(1005);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        rig.untilPlaying(1006);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        rig.untilPlaying(1005);
    }

    @Test
    public void playAndPauseKeysOnlyActWhereTheyMeanSomething() throws Exception {
        rig = new ServiceRig();
        rig.play(0, rig.track(1007, "Paper Hearts", "Mila Sun", 182000));
        rig.untilPlaying(1007);
        // PLAY while playing maps to no command: it toggles only from PAUSED or STOPPED, so it
        // never restarts the track.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertNull(shadowOf(app).peekNextStartedService());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        rig.until(() -> MusicServiceNew.mState == MusicServiceNew.State.PAUSED);
        // PAUSE is sent as action.PAUSE, not as a toggle, so a second press leaves the player
        // paused.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        rig.run();
        assertEquals(MusicServiceNew.State.PAUSED, MusicServiceNew.mState);
        // From PAUSED, PLAY becomes a toggle and resumes the same track.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        rig.untilPlaying(1007);
    }
}
