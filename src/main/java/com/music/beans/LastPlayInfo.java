/*
 * Stores the last play queue as one Room row. The factory methods set only the source code, and
 * buildInfoPlayList also fills the playlist id and name. The id and position stay at 0 until the
 * caller sets them.
 */
package com.music.beans;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The last playing queue: id is the playing track's id, from tells where the queue came from
 * (1 favorite, 2 local, 3 history, 4 playlist, 5 search), as MainActivity2.recoverLastPlay reads it.
 */
@Entity(tableName = "LastPlayInfo")
public class LastPlayInfo {
    /**
     * The codes are 1 to 5. The default value 0 of from matches none of them.
     */
    public static final int FROM_FAVORITE = 1;
    public static final int FROM_LOCAL = 2;
    public static final int FROM_HISTORY = 3;
    public static final int FROM_PLAYLIST = 4;
    public static final int FROM_SEARCH = 5;

    /**
     * Not generated by Room, so the caller supplies the value with setId. Two saves with the same
     * id address the same row.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private long id;
    private long playListId;
    private long position;
    private String playListName;
    private int from;

    /**
     * No-argument constructor that Room uses, filling the fields through the setters.
     */
    public LastPlayInfo() {
    }

    /**
     * Leaves id, playListId and position at 0 and playListName null. Only buildInfoPlayList sets
     * the playlist fields.
     */
    private static LastPlayInfo build(int from) {
        LastPlayInfo info = new LastPlayInfo();
        info.setFrom(from);
        return info;
    }

    public static LastPlayInfo buildInfoFavorite() {
        return build(FROM_FAVORITE);
    }

    public static LastPlayInfo buildInfoLocal() {
        return build(FROM_LOCAL);
    }

    public static LastPlayInfo buildInfoHistory() {
        return build(FROM_HISTORY);
    }

    public static LastPlayInfo buildInfoSearch() {
        return build(FROM_SEARCH);
    }

    /**
     * The only factory that records which playlist the queue came from. The other factories leave
     * playListId 0.
     */
    public static LastPlayInfo buildInfoPlayList(long playListId, String playListName) {
        LastPlayInfo info = build(FROM_PLAYLIST);
        info.setPlayListId(playListId);
        info.setPlayListName(playListName);
        return info;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(long playListId) {
        this.playListId = playListId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
