/*
 * Pairs the playlist screen's view and presenter interfaces. The view exposes refresh, load-more,
 * empty-state and list display hooks. The presenter loads, deletes and renames playlists and is
 * released through onDestroy.
 */
package com.music.ui.playlist;

import com.music.beans.PlaylistObject;

import java.util.List;

public class PlayListContract {

    public interface IPlaylistView {
        void setPresenter(IPlaylistPresenter presenter);
        void showRefresh();
        void hideRefresh();
        void showLoadMore();
        void hideLoadMore();
        void showNoData();
        void hideNoData();
        void showPlaylist(List<PlaylistObject> listPlaylistObjects);
    }

    public interface IPlaylistPresenter {
        void onDestroy();
        void getPlaylist();
        void delPlaylist(PlaylistObject playlistObjectTmp);
        void renamePlaylist(PlaylistObject playlist, String newName);
    }
}
