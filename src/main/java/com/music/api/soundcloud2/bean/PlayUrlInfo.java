package com.music.api.soundcloud2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a transcoding url: the media url to play.
 */
public class PlayUrlInfo {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
