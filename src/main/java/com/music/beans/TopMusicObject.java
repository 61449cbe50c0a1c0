package com.music.beans;

/**
 * One song of the iTunes top songs feed.
 */
public class TopMusicObject {
    public final String id;
    public final String name;
    public final String artist;
    public final String artworkUrl;

    public TopMusicObject(String id, String name, String artist, String artworkUrl) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.artworkUrl = artworkUrl;
    }
}
