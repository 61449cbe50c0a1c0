/*
 * Callbacks for the choices in a playlist's menu: play all of its tracks, rename it, or delete it.
 */
package com.music.ui.playlist;

import com.music.beans.PlaylistObject;

public interface PlaylistMenuListener {
    void onPlayAllMusic(PlaylistObject playlistObject);
    void onRenamePlaylist(PlaylistObject playlistObject);
    void onDeletePlaylist(PlaylistObject playlistObject);
}
