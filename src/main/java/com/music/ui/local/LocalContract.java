/*
 * Pairs the presenter and view interfaces of the local track list: the presenter loads and deletes
 * tracks and sets a track as ringtone or notification, while the view shows refresh, the empty
 * state, messages and the list.
 */
package com.music.ui.local;

import com.music.beans.TrackObject;

import java.util.List;

public class LocalContract {

    public interface ILocalPresenter {
        void getLocal();

        void delTrack(TrackObject trackObject);

        void onDestroy();

        void setAsRingtone(TrackObject trackObject);

        void setAsNotification(TrackObject trackObject);
    }

    public interface ILocalView {
        void setPresenter(LocalContract.ILocalPresenter presenter);

        void showRefresh();

        void hideRefresh();

        void showLoadMore();

        void hideLoadMore();

        void showNoData();

        void hideNoData();

        void showMsg(String msg);

        void showTrackList(List<TrackObject> trackList);
    }
}
