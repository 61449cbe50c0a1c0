/*
 * Callback the grid adapter uses to report which genre cell was tapped.
 */
package com.music.ui.genres;

import com.music.beans.GenreObject;

public interface GenresItemListener {
    void onItemClick(GenreObject genreObject);
}
