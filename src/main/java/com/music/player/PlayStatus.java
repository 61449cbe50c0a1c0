/*
 * Integer codes for playback states, from 0 for uninitialized up to 5 for done, with -1 for error.
 */
package com.music.player;

/**
 * These are plain constants, separate from ExoPlayer's own Player.STATE values.
 */
public class PlayStatus {
    /**
     * 未初始化
     */
    public final static int STATUS_UN_INIT = 0;

    /**
     * 播放中
     */
    public final static int STATUS_PLAYING = 1;

    /**
     * 加载中
     */
    public final static int STATUS_LOADING = 2;

    /**
     * 暂停
     */
    public final static int STATUS_PAUSE = 3;
    /**
     * 停止
     */
    public final static int STATUS_STOP = 4;

    /**
     * 播放结束
     */
    public final static int STATUS_DONE = 5;

    /**
     * 出错
     */
    public final static int STATUS_ERROR = -1;
}
