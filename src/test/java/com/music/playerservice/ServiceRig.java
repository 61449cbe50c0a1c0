package com.music.playerservice;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.music.StandIn;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.ui.play.PlayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for Android's service host: every service start the app makes goes to one
 * MusicServiceNew, created on the first start and destroyed once it stops itself. Also sets up
 * what the device gives: the audio of the stand-in's tracks.
 */
public class ServiceRig {
    private final Application app = RuntimeEnvironment.getApplication();
    public MusicServiceNew service;
    public final String base;

    public ServiceRig() throws Exception {
        base = StandIn.start();
        // Android 8+ hands implicit broadcasts only to receivers registered at run time; Robolectric
        // also registers the manifest's MusicIntentReceiver, which would run every button twice.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MusicIntentReceiver
                    && !Log.getStackTraceString(w.exception).contains("initReceiver")) {
                app.unregisterReceiver(w.broadcastReceiver);
            }
        }
    }

    public void run() {
        while (true) {
            if (service != null && shadowOf(service).isStoppedBySelf()) {
                service.onDestroy();
                service = null;
            }
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                return;
            }
            if (service == null) {
                service = Robolectric.buildService(MusicServiceNew.class, intent).create().get();
            }
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Idles the main looper, handing service starts on, until the condition holds. */
    public void until(Callable<Boolean> condition) throws Exception {
        StandIn.idleUntil(() -> {
            run();
            shadowOf(getMainLooper()).idle();
            return condition.call();
        });
    }

    public void untilPlaying(long id) throws Exception {
        until(() -> MusicServiceNew.mState == MusicServiceNew.State.PLAYING
                && SoundCloudDataMng.getInstance().getCurrentTrackObject().getId() == id);
    }

    public void stop() {
        if (service != null) {
            service.onDestroy();
        }
        SoundCloudDataMng.getInstance().onDestroy();
    }

    /** The device plays the stand-in's audio of this track for durationMs. */
    public TrackObject track(long id, String title, String artist, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "audio/" + id + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        TrackObject track = new TrackObject();
        track.setId(id);
        track.setTitle(title);
        track.setUsername(artist);
        track.setDuration(durationMs);
        return track;
    }

    /** As a list screen does: the list becomes the queue and the player opens on one track. */
    public PlayActivity play(int index, TrackObject... tracks) {
        List<TrackObject> list = new ArrayList<>(Arrays.asList(tracks));
        SoundCloudDataMng.getInstance().setListPlayingTrackObjects(list, null);
        PageJumpIn.pageJumpPlay(app, list.get(index));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        run();
        return play;
    }
}
