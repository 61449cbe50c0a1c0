/*
 * Pairs the playlist-detail screen with its presenter: the view offers display toggles and its
 * launching Intent, while the presenter loads the playlist, handles favorite and removal requests,
 * returns the playlist found by the last load and releases work on destroy.
 */
package com.music.ui.playlistdetail;

import android.content.Intent;

import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;

import java.util.List;

public class PListDetailContract {

    public interface IDetailPresenter {

        void getPlayListDetail();

        void onFavorite(TrackObject trackObject);

        void onDelFromList(TrackObject trackObject);

        PlaylistObject getPlayListInfo();

        void onDestroy();
    }

    public interface IDetailView {

        void setPresenter(IDetailPresenter presenter);

        void showRefresh();

        void hideRefresh();

        void showLoadMore();

        void hideLoadMore();

        void showNoData();

        void hideNoData();

        Intent getDataIntent();

        void showTrackList(List<TrackObject> list);

        void showPListName(String name);
    }

}
