/*
 * Gson model of one chart entry; only the nested track is mapped, so any other key is ignored.
 */
package com.music.soundcloud.v2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One chart entry: {"track": {...}, "score": ...}.
 */
public class GenreInfo {
    @SerializedName("track")
    private TrackInfo track;

    public TrackInfo getTrack() {
        return track;
    }
}
