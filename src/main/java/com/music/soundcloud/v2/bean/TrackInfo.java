/*
 * Gson model of a v2 track as parsed from search and chart JSON. Each field is filled from the
 * JSON key named in its @SerializedName, and the getters only read the fields back, so nothing
 * changes after parsing. A key missing from the JSON leaves its field at the Java default: 0,
 * false or null.
 */
package com.music.soundcloud.v2.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A v2 track as search and charts return it. The duration is in milliseconds.
 */
public class TrackInfo {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    /**
     * Nested uploader object; it can be null even when user_id is set, since the two come from
     * separate keys.
     */
    @SerializedName("user")
    private UserInfo user;
    /**
     * Milliseconds in an int, so the largest value, 2147483647, is about 24.8 days; a 3:30 track
     * arrives as 210000.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("streamable")
    private boolean streamable;
    /**
     * The uploader's id as a separate flat key, read without going through user.
     */
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("downloadable")
    private boolean downloadable;
    @SerializedName("genre")
    private String genre;
    @SerializedName("description")
    private String description;
    @SerializedName("permalink_url")
    private String permalink_url;
    @SerializedName("artwork_url")
    private String artwork_url;
    @SerializedName("waveform_url")
    private String waveform_url;
    /**
     * Counts are long because popular tracks can pass the int range.
     */
    @SerializedName("likes_count")
    private long likes_count;
    @SerializedName("playback_count")
    private long playback_count;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public UserInfo getUser() {
        return user;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isStreamable() {
        return streamable;
    }

    public long getUser_id() {
        return user_id;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public String getGenre() {
        return genre;
    }

    public String getDescription() {
        return description;
    }

    public String getPermalink_url() {
        return permalink_url;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public String getWaveform_url() {
        return waveform_url;
    }

    public long getLikes_count() {
        return likes_count;
    }

    public long getPlayback_count() {
        return playback_count;
    }
}
