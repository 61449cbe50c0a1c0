/*
 * Row actions the history adapter reports: open a track, toggle its favorite state, or add it to a
 * playlist.
 */
package com.music.ui.history;

import com.music.beans.TrackObject;

interface HistoryItemListener {
    void onItemClick(TrackObject trackObject);

    void onFavorite(TrackObject trackObject);

    void onAddToPlayList(TrackObject trackObject);
}
