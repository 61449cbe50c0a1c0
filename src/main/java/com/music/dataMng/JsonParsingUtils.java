package com.music.dataMng;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.beans.GenreObject;

import java.util.ArrayList;

public class JsonParsingUtils {

    /**
     * Parses a JSON array of {"name", "keyword", "img"}, skipping entries without a keyword.
     * Returns null, never an empty list, when nothing is read.
     */
    public static ArrayList<GenreObject> parsingGenreObject(String json) {
        try {
            ArrayList<GenreObject> read = new Gson().fromJson(json, new TypeToken<ArrayList<GenreObject>>() {}.getType());
            ArrayList<GenreObject> list = new ArrayList<>();
            if (read != null) {
                for (GenreObject genre : read) {
                    if (genre != null && genre.getKeyword() != null) {
                        list.add(genre);
                    }
                }
            }
            return list.size() > 0 ? list : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
