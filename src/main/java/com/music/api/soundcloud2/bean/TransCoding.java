package com.music.api.soundcloud2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One stream variant of a track; its url answers with a PlayUrlInfo.
 */
public class TransCoding {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
