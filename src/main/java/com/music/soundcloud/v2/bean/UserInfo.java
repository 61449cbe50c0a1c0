/*
 * Gson model of a track's uploader, mapping only the username and avatar URL; other keys of the
 * JSON user object are ignored.
 */
package com.music.soundcloud.v2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The uploader of a v2 track.
 */
public class UserInfo {
    @SerializedName("username")
    private String username;
    @SerializedName("avatar_url")
    private String avatar_url;

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
