/*
 * Holds one Room row of the search history: the searched text and when it was searched.
 */
package com.music.beans;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One entry of the search history.
 */
@Entity(tableName = "SearchWord")
public class SearchWord {
    /**
     * Boxed so a new object has a null id, which Room treats as unset and replaces with a
     * generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String searchWord;
    /**
     * A plain number written by the caller. Its units depend on whoever sets it.
     */
    private long searchTime;

    public SearchWord() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
