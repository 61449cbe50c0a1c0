/*
 * Carries every field of a track as one row of the Track table. Boolean columns mark local,
 * favorite, history and temp, so one table serves several lists. Identity rests on id alone:
 * equals and hashCode ignore every other field. The same track with different flags or titles
 * therefore counts once in a HashSet and matches in List.contains or indexOf.
 */
package com.music.beans;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.Date;

/**
 * One track, online or local, stored in the Track table and passed between screens as a
 * Serializable extra. Two tracks are equal when their ids are.
 */
@Entity(tableName = "Track")
public class TrackObject implements Serializable {
    /**
     * Pinned so that added fields do not change the serialized identity. An instance written
     * before such a change still reads back, with the new fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Supplied by the caller, not generated. For local tracks, getURI uses it as the MediaStore
     * row id.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private long id;
    /**
     * Room cannot store a Date by itself, so this column depends on a type converter on the
     * database.
     */
    @ColumnInfo(name = "CREATED_DATE")
    private Date createdDate;
    @ColumnInfo(name = "USER_ID")
    private long userId;
    @ColumnInfo(name = "DURATION")
    private long duration;
    @ColumnInfo(name = "SHARING")
    private String sharing;
    @ColumnInfo(name = "TAG_LIST")
    private String tagList;
    @ColumnInfo(name = "DOWNLOADABLE")
    private boolean downloadable;
    @ColumnInfo(name = "GENRE")
    private String genre;
    @ColumnInfo(name = "TITLE")
    private String title;
    @ColumnInfo(name = "DESCRIPTION")
    private String description;
    @ColumnInfo(name = "USERNAME")
    private String username;
    @ColumnInfo(name = "AVATAR_URL")
    private String avatarUrl;
    @ColumnInfo(name = "PERMALINK_URL")
    private String permalinkUrl;
    @ColumnInfo(name = "ARTWORK_URL")
    private String artworkUrl;
    @ColumnInfo(name = "WAVE_FORM")
    private String waveForm;
    @ColumnInfo(name = "PLAYBACK_COUNT")
    private long playbackCount;
    @ColumnInfo(name = "FAVORITE_COUNT")
    private long favoriteCount;
    @ColumnInfo(name = "COMMENT_COUNT")
    private long commentCount;
    @ColumnInfo(name = "IS_STREAMABLE")
    private boolean streamable;
    @ColumnInfo(name = "LINK_STREAM")
    private String linkStream;
    @ColumnInfo(name = "IS_LOCAL_MUSIC")
    private boolean localMusic;
    @ColumnInfo(name = "IS_FAVORITE")
    private boolean favorite;
    @ColumnInfo(name = "IS_HISTORY")
    private boolean history;
    @ColumnInfo(name = "IS_TEMP")
    private boolean temp;
    /**
     * Starts true for a new object. Rows read by Room get the stored value through setCanPlay, so
     * the default only affects objects built in code.
     */
    @ColumnInfo(name = "CAN_PLAY")
    private boolean canPlay = true;
    @ColumnInfo(name = "PATH")
    private String path;
    /**
     * Boxed so the column can hold null, which getTimeStamp then returns.
     */
    @ColumnInfo(name = "TIME_STAMP")
    private Long timeStamp;

    public TrackObject() {
    }

    /**
     * The MediaStore uri of a local track; for an online track it points at no row.
     */
    public Uri getURI() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) is false. A subclass instance with the
        // same id compares equal.
        return o instanceof TrackObject && ((TrackObject) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones with XOR, as Long.hashCode does. For example,
        // id 0x1_00000005 gives 1 ^ 5 = 4.
        return (int) (id ^ (id >>> 32));
    }

    public long getId() {
        return id;
    }

    /**
     * Changes hashCode, so changing the id of an object held in a HashSet or used as a HashMap key
     * leaves it unreachable there.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    public void setPermalinkUrl(String permalinkUrl) {
        this.permalinkUrl = permalinkUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public String getWaveForm() {
        return waveForm;
    }

    public void setWaveForm(String waveForm) {
        this.waveForm = waveForm;
    }

    public long getPlaybackCount() {
        return playbackCount;
    }

    public void setPlaybackCount(long playbackCount) {
        this.playbackCount = playbackCount;
    }

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isStreamable() {
        return streamable;
    }

    public void setStreamable(boolean streamable) {
        this.streamable = streamable;
    }

    public String getLinkStream() {
        return linkStream;
    }

    public void setLinkStream(String linkStream) {
        this.linkStream = linkStream;
    }

    public boolean isLocalMusic() {
        return localMusic;
    }

    public void setLocalMusic(boolean localMusic) {
        this.localMusic = localMusic;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    /**
     * Stored as CAN_PLAY; see the default on the field.
     */
    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
