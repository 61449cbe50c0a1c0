/*
 * Keeps one shared wrapper around a MyPlayer built with true and looping off, and tracks a
 * playback status that other code reads through isPlaying. The status is set in two ways: start,
 * play and pause set it immediately, and the player's state and error callbacks later overwrite it
 * with what the player reports. Every callback is then passed on to the one optional listener.
 * getInstance creates the object on first use, and the static release tears down its player and
 * clears the shared reference, so the next getInstance builds a fresh player.
 */
package com.music.player.audio;

import android.media.AudioManager;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.music.player.MyPlayer;
import com.music.player.PlayStatus;
import com.music.util.LogUtil;

public class AudioPlayer {


    private static String TAG = "audioPlayer";

    private MyPlayer mPlayer;

    private static AudioPlayer sInstance;

    /**
     * Track id recorded by start; release resets it to 0.
     */
    private long mId;
    // 0 not started, 1 playing, 2 buffering, 3 paused, 4 idle, 5 ended, -1 error
    private int mStatus = PlayStatus.STATUS_UN_INIT;
    private Uri mUrl;

    /**
     * A single slot, so each call to setPlayerListener replaces the previous listener; while it is
     * null, callbacks only update mStatus.
     */
    private MyPlayer.PlayerListenerWrapper mPlayerListener;

    public void setPlayerListener(MyPlayer.PlayerListenerWrapper mPlayerListener) {
        this.mPlayerListener = mPlayerListener;
    }

    private AudioPlayer() {
        mPlayer = new MyPlayer(true);
        mPlayer.setCycle(false);
        // This internal listener updates mStatus before forwarding each event, so an outside
        // listener that calls isPlaying inside its callback already sees the new status.
        mPlayer.setOnVideoPlayerListener(new MyPlayer.PlayerListenerWrapper() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        mStatus = PlayStatus.STATUS_DONE;
                        break;
                    case Player.STATE_BUFFERING:
                        mStatus = PlayStatus.STATUS_LOADING;
                        break;
                    case Player.STATE_IDLE:
                        mStatus = PlayStatus.STATUS_STOP;
                        break;
                    // READY splits on playWhenReady: READY with playWhenReady true gives
                    // STATUS_PLAYING, and READY with false gives STATUS_PAUSE.
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            mStatus = PlayStatus.STATUS_PLAYING;
                        } else {
                            mStatus = PlayStatus.STATUS_PAUSE;
                        }
                        break;
                }
                // Forwarding happens for every state, including any state the switch above does
                // not map, in which case mStatus keeps its old value.
                if (mPlayerListener != null) {
                    mPlayerListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                mStatus = PlayStatus.STATUS_ERROR;
                if (mPlayerListener != null) {
                    mPlayerListener.onPlayerError(error);
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                if (mPlayerListener != null) {
                    mPlayerListener.onPlaybackParametersChanged(playbackParameters);
                }
            }

            @Override
            public void onPositionDiscontinuity() {
                if (mPlayerListener != null) {
                    mPlayerListener.onPositionDiscontinuity();
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (mPlayerListener != null) {
                    mPlayerListener.onLoadingChanged(isLoading);
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                if (mPlayerListener != null) {
                    mPlayerListener.onTracksChanged(trackGroups, trackSelections);
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                if (mPlayerListener != null) {
                    mPlayerListener.onTimelineChanged(timeline, manifest);
                }
            }
        });
    }

    /**
     * Does nothing when no instance exists yet. The constructor never calls this method, so a
     * player created after release does not carry a stream type chosen earlier.
     */
    public static void switchAudioStreamType(boolean music) {
        if (sInstance != null) {
            if (music) {
                sInstance.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                sInstance.mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
        }
    }

    /**
     * The same object is returned until the static release clears sInstance.
     */
    public static AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    /**
     * Start and play set the status before the player reports anything, so this can return true
     * before the player has reached READY.
     */
    public boolean isPlaying() {
        return mStatus == PlayStatus.STATUS_PLAYING;
    }

    /**
     * Defaults fromNet to true, so the uri is always prepared.
     */
    public void start(long trackId, Uri uri) {
        start(trackId, true, uri);
    }

    public void start(long trackId, String url) {
        start(trackId, true, Uri.parse(url));
    }

    public void start(long trackId, boolean fromNet, String url) {
        start(trackId, fromNet, Uri.parse(url));
    }

    /**
     * When fromNet is false, only the id, uri, status and play-when-ready flag change, and no seek
     * or prepare is issued for the given uri. When fromNet is true, the position is reset to 0
     * before the new uri is prepared.
     */
    public void start(long trackId, boolean fromNet, Uri uri) {
        mId = trackId;
        mStatus = PlayStatus.STATUS_PLAYING;
        mUrl = uri;
        mPlayer.setPlayWhenReady();

        if (fromNet) {
            mPlayer.seekTo(0);
            mPlayer.prepareAudio(uri);
        }
    }

    /**
     * The status is set optimistically; a later state callback replaces it with the player's real
     * state.
     */
    public void play() {
        mStatus = PlayStatus.STATUS_PLAYING;
        mPlayer.play();
    }

    public void pause() {
        mStatus = PlayStatus.STATUS_PAUSE;
        mPlayer.pause();
    }

    public void seek(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Does not change mStatus itself; it changes only if the player then reports a new state
     * through the callback.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public long getCurPositionMS() {
        return mPlayer.getCurPosition();
    }

    /**
     * A caller that still holds the old instance keeps an object whose mPlayer is null, and the
     * null checks in seek and stop cover only those two methods.
     */
    public static void release() {
        LogUtil.i(TAG, "audio player release...");
        if (sInstance != null && sInstance.mPlayer != null) {
            sInstance.mPlayer.release();
            sInstance.mPlayer = null;
            sInstance.mId = 0;
        }
        sInstance = null;
    }
}
