package com.music.beans;

/**
 * One entry of assets/genres/genre_en.json: the shown name, the chart genre slug and an image url.
 */
public class GenreObject {
    private String name;
    private String keyword;
    private String img;

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getImg() {
        return img;
    }
}
