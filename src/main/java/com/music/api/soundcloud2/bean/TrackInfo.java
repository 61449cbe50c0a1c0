package com.music.api.soundcloud2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A track as GET /tracks/{id} returns it; only its media is read.
 */
public class TrackInfo {
    @SerializedName("media")
    private Media media;

    /**
     * The url of the first transcoding, or null.
     */
    public String getHlsUrl() {
        return media != null && media.getFirstTransCoding() != null ? media.getFirstTransCoding().getUrl() : null;
    }
}
