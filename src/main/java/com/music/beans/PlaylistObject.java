package com.music.beans;

import java.util.ArrayList;

/**
 * A user playlist. The id is its creation time in milliseconds. The track ids are what is saved;
 * the track objects are rebuilt from them when the playlists are read.
 */
public class PlaylistObject {
    private long id;
    private String name;
    private ArrayList<Long> listTrackIds = new ArrayList<>();
    private transient ArrayList<TrackObject> listTrackObjects = new ArrayList<>();

    public PlaylistObject(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Long> getListTrackIds() {
        return listTrackIds;
    }

    public void setListTrackIds(ArrayList<Long> listTrackIds) {
        this.listTrackIds = listTrackIds;
    }

    public ArrayList<TrackObject> getListTrackObjects() {
        return listTrackObjects;
    }

    public void setListTrackObjects(ArrayList<TrackObject> listTrackObjects) {
        this.listTrackObjects = listTrackObjects;
    }
}
