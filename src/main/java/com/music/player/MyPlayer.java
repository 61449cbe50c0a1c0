/*
 * Wraps one SimpleExoPlayer for audio or video playback. The constructor builds the player with an
 * adaptive track selector and registers this object as its listener. prepareAudio and prepareVideo
 * turn a path or URI into a media source that matches its inferred stream type, and play, pause,
 * seekTo and setSpeed drive it. Player events are logged and forwarded to one optional
 * OnVideoPlayerListener, and the cycle flag makes an ended track seek back to the start. After
 * release, the same player field stays in place.
 */
package com.music.player;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.music.MusicPlayerApplication;
import com.music.util.LogUtil;

import java.util.Collections;
import java.util.List;

public class MyPlayer implements Player.EventListener, VideoListener {
    private String TAG = "MyPlayer";


    private SimpleExoPlayer mPlayer;
    private boolean mCycle = false;         // 是否循环播放
    /**
     * Fixed by the constructor. When it is true, the video listener is not registered, so
     * onVideoSizeChanged and onRenderedFirstFrame never fire.
     */
    private boolean mIsAudio = false;

    /**
     * Set from the application singleton during field initialization, which runs before the
     * constructor body, so the constructor and buildMediaSource can use it.
     */
    private Context mContext = MusicPlayerApplication.getInstance();
    /**
     * The single receiver of forwarded events. While it is null, callbacks only log.
     */
    private OnVideoPlayerListener mPlayerListener = null;

    public MyPlayer(boolean isAudio) {


        // 创建自适应音轨选择工厂
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        DefaultRenderersFactory rendersFactory = new DefaultRenderersFactory(mContext, 0);
        // Built once per MyPlayer, and every other method works on this instance.
        mPlayer = ExoPlayerFactory.newSimpleInstance(mContext, rendersFactory, new DefaultTrackSelector(trackSelectionFactory));

        // Registered right after creation so that this object sees every state change from the
        // first prepare on.
        mPlayer.addListener(this);
        mIsAudio = isAudio;
        if (!mIsAudio) {
            mPlayer.addVideoListener(this);
        }

    }

    public void setAudioStreamType(int channel) {
        mPlayer.setAudioStreamType(channel);
    }


    public void bindPlayerView(PlayerView playerView) {
        if (playerView != null) {
            playerView.setPlayer(mPlayer);
        }
    }

    public void setCycle(boolean isCycle) {
        mCycle = isCycle;
    }

    public boolean isPlaying() {
        // Reports the request to play, not actual output: it is still true while buffering or
        // after the track has ended.
        return mPlayer.getPlayWhenReady();
    }

    public int duration() {
        // TIME_UNSET, which is reported while the length is unknown, becomes 0. Any other value is
        // the length in milliseconds narrowed to int.
        return (int) (mPlayer.getDuration() == C.TIME_UNSET ? 0 : mPlayer.getDuration());
    }

    public void setPlayWhenReady() {
        mPlayer.setPlayWhenReady(true);
    }


    public void play() {
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    public void stop() {
        mPlayer.stop();
    }

    public void prepareAudio(String url) {
        prepareAudio(Uri.parse(url));
    }

    public void prepareAudio(Uri onlineUri) {
        // The null override extension means the stream type is inferred from the URI alone.
        MediaSource mediaSource = buildMediaSource(onlineUri, null);
        mPlayer.prepare(mediaSource);
    }

    public void prepareVideo(String videoPath) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoPath), null);
        mPlayer.prepare(mediaSource);
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // The type is inferred from the path's extension. For example, a URI ending in .m3u8 gives
        // TYPE_HLS, and one ending in .mp3 gives TYPE_OTHER.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);

        // A new data source factory with a fixed user-agent string is created on every call.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, "mp3.player.freemusic");
        // The DASH, SmoothStreaming and HLS branches pass getOfflineStreamKeys into their manifest
        // or playlist parsers.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .setManifestParser(new FilteringManifestParser<>(new DashManifestParser(),
                                getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .setManifestParser(new FilteringManifestParser<>(new SsManifestParser(),
                                getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                // Plain media files are read by extractors rather than through a manifest.
                return new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                // Reached only when inferContentType returns a value outside the four cases above.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        // Returns an empty list for every URI, so no stream keys reach the parsers in
        // buildMediaSource.
        return Collections.emptyList();
    }

    public void seekTo(long milliseconds) {
        // Passes the position straight to the player without any range check.
        mPlayer.seekTo(milliseconds);
    }

    public void seekTo(int milliseconds) {
        // The 0L makes the whole expression a long, so this calls seekTo(long) rather than itself.
        // With a 180000 ms track, -500 becomes 0 and 200000 becomes 180000. While the length is
        // unknown, it always seeks to 0.
        seekTo(mPlayer.getDuration() == C.TIME_UNSET ? 0L : Math.min(Math.max(0, milliseconds), duration()));
    }

    public long getCurPosition() {
        // The position in milliseconds within the current media.
        return mPlayer.getCurrentPosition();
    }


    public void setOnVideoPlayerListener(OnVideoPlayerListener playerListener) {
        // Replaces any previous listener. Passing null stops forwarding.
        mPlayerListener = playerListener;
    }

    public void setSpeed(float speed) {
        // Only the speed changes: the current pitch is read back and reused, so a speed of 1.5
        // leaves the pitch setting unchanged.
        PlaybackParameters pp = new PlaybackParameters(speed, mPlayer.getPlaybackParameters().pitch);
        mPlayer.setPlaybackParameters(pp);
    }

    public void release() {
        boolean needNewPlayer = mIsAudio;
        // Stops, then releases. mPlayer is not replaced, so any later call on this object reaches
        // a released player.
        mPlayer.stop();
        mPlayer.release();
    }

    /**
     * Like the other forwarding callbacks, this one logs its name and calls mPlayerListener only
     * when one is set. The change reason is dropped.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        LogUtil.i(TAG, "onTimelineChanged");
        if (mPlayerListener != null) {
            mPlayerListener.onTimelineChanged(timeline, manifest);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        LogUtil.i(TAG, "onTracksChanged");
        if (mPlayerListener != null) {
            mPlayerListener.onTracksChanged(trackGroups, trackSelections);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtil.i(TAG, "onLoadingChanged");
        if (mPlayerListener != null) {
            mPlayerListener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtil.i(TAG, "onPlayerStateChanged");
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        // The listener is told of the ended state first, then the position jumps back to 0.
        // playWhenReady is left as it was, so playback restarts when it was true.
        if (mCycle) {
            if (playbackState == Player.STATE_ENDED) {
                mPlayer.seekTo(0);
            }
        }
    }

    /**
     * Repeat and shuffle changes are ignored, because looping here is driven by mCycle in
     * onPlayerStateChanged.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.i(TAG, "onPlayerError");
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerError(error);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        LogUtil.i(TAG, "onPositionDiscontinuity");
        if (mPlayerListener != null) {
            // The discontinuity reason is not passed on.
            mPlayerListener.onPositionDiscontinuity();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters pp) {
        LogUtil.i(TAG, "onPlaybackParametersChanged");
        if (mPlayerListener != null) {
            mPlayerListener.onPlaybackParametersChanged(pp);
        }
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Reached only for players built with isAudio false. The float ratio is boxed to Float to
        // match the interface.
        if (mPlayerListener != null) {
            mPlayerListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (mPlayerListener != null) {
            mPlayerListener.onRenderedFirstFrame();
        }
    }


    /**
     * Implements every callback as a no-op, so a caller can subclass it and override only the
     * events it needs.
     */
    public static class PlayerListenerWrapper implements MyPlayer.OnVideoPlayerListener {

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters pp) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, Float pixelWidthHeightRatio) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

    }


    /**
     * 播放监听回调
     */
    public interface OnVideoPlayerListener {

        /**
         * Receives the timeline as forwarded by MyPlayer, without the change reason.
         */
        void onTimelineChanged(Timeline timeline, @Nullable Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        /**
         * 播放状态改变调用
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /**
         * 播放出错
         */
        void onPlayerError(ExoPlaybackException error);

        /**
         * Called with no reason code, unlike the player's own callback.
         */
        void onPositionDiscontinuity();

        /**
         * 播放速度改变
         *
         * @param playbackParameters 速度
         */
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        /**
         * 视频大小改变
         */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, Float pixelWidthHeightRatio);

        /**
         * Fires only for players that registered the video listener.
         */
        void onRenderedFirstFrame();
    }
}
