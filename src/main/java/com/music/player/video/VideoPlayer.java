/*
 * Wraps a MyPlayer built with false for video, with looping off unless the constructor is asked
 * for it. bindPlayerView attaches a view, start prepares a url, and release drops the player.
 * mStatus starts as pause, is set to playing only by start, and pause leaves it unchanged.
 */
package com.music.player.video;

import com.google.android.exoplayer2.ui.PlayerView;
import com.music.player.MyPlayer;
import com.music.player.PlayStatus;
import com.music.util.LogUtil;

public class VideoPlayer {

    private static String TAG = "videoPlayer";

    private MyPlayer tokPlayer;

    private int mStatus = PlayStatus.STATUS_PAUSE;

    public VideoPlayer() {
        tokPlayer = new MyPlayer(false);
        tokPlayer.setCycle(false);
    }

    public VideoPlayer(boolean cycle) {
        tokPlayer = new MyPlayer(false);
        tokPlayer.setCycle(cycle);
    }

    public void bindPlayerView(PlayerView playerView) {
        tokPlayer.bindPlayerView(playerView);
    }

    public void start(String url) {
        mStatus = PlayStatus.STATUS_PLAYING;
        tokPlayer.setPlayWhenReady();
        tokPlayer.prepareVideo(url);
    }

    public void pause() {
        tokPlayer.pause();
    }

    /**
     * The player is nulled after release, so a second call only logs.
     */
    public void release() {
        LogUtil.i(TAG, "video player release...");
        if (tokPlayer != null) {
            tokPlayer.release();
            tokPlayer = null;
        }
    }
}
