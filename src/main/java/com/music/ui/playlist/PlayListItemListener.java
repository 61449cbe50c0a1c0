/*
 * Callbacks for a playlist row: a tap on the row or on its menu icon.
 */
package com.music.ui.playlist;

import com.music.beans.PlaylistObject;

interface PlayListItemListener {
    void onItemClick(PlaylistObject playlistObject);
    void onMenu(PlaylistObject playlistObject);
}
