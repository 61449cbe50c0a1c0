// Stand-in for ExoPlayer 2's SimpleExoPlayer: no renderer is rebuilt. Playback is handed to
// android.media.MediaPlayer, and its progress is reported as player states to the listeners on the
// main thread.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Callbacks callbacks = new Callbacks();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    // True from a seek on a prepared MediaPlayer until it completes; the target is reported meanwhile.
    private boolean seeking;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    // The last seek target: playback of new media starts there, and it is reported while a seek runs.
    private long position;
    private long duration = C.TIME_UNSET;
    private int streamType = -1;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private boolean released;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * No video is rendered, so video listeners are never called.
     */
    public void addVideoListener(VideoListener listener) {
    }

    /**
     * Applies from the next prepare on.
     */
    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        reportState();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return prepared && !seeking ? mediaPlayer.getCurrentPosition() : position;
    }

    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        position = Math.max(0, positionMs);
        if (prepared) {
            seeking = true;
            mediaPlayer.seekTo((int) position);
            if (state == STATE_ENDED) {
                state = STATE_READY;
                if (playWhenReady) {
                    mediaPlayer.start();
                }
                reportState();
            }
        }
    }

    /**
     * Opens the source's Uri (a file path, a content Uri or a URL) and prepares it asynchronously.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(callbacks);
        player.setOnCompletionListener(callbacks);
        player.setOnErrorListener(callbacks);
        player.setOnSeekCompleteListener(callbacks);
        state = STATE_BUFFERING;
        reportState();
        Uri uri = mediaSource.getUri();
        try {
            if (streamType >= 0) {
                player.setAudioStreamType(streamType);
            }
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(context, uri);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(player, "Cannot play " + uri + ": " + e);
        }
    }

    /**
     * Playback stops and the player goes idle; a new prepare is needed to play again.
     */
    public void stop() {
        if (released) {
            return;
        }
        releaseMediaPlayer();
        position = 0;
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            reportState();
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    /**
     * Frees the MediaPlayer; no callback is sent afterwards.
     */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        releaseMediaPlayer();
        listeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        seeking = false;
        duration = C.TIME_UNSET;
    }

    /**
     * Reports the error once, for the current MediaPlayer only, and goes idle.
     */
    private void fail(MediaPlayer player, String message) {
        if (player != mediaPlayer) {
            return;
        }
        releaseMediaPlayer();
        position = 0;
        state = STATE_IDLE;
        final ExoPlaybackException error = new ExoPlaybackException(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    /**
     * Posted, so that calls made from inside a listener keep the order of the reports.
     */
    private void reportState() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
                }
            }
        });
    }

    private class Callbacks implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onPrepared(MediaPlayer player) {
            if (player != mediaPlayer) {
                return;
            }
            prepared = true;
            int ms = player.getDuration();
            duration = ms > 0 ? ms : C.TIME_UNSET;
            if (position > 0) {
                seeking = true;
                player.seekTo((int) position);
            }
            state = STATE_READY;
            if (playWhenReady) {
                player.start();
            }
            reportState();
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (player != mediaPlayer || !prepared) {
                return;
            }
            state = STATE_ENDED;
            reportState();
        }

        @Override
        public void onSeekComplete(MediaPlayer player) {
            if (player == mediaPlayer) {
                seeking = false;
            }
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            fail(player, "MediaPlayer error " + what + ", " + extra);
            return true;
        }
    }
}
