/*
 * Pairs the history screen with its presenter. The view shows refresh, list and empty states; the
 * presenter loads the history, persists favorite changes and is destroyed together with the view.
 */
package com.music.ui.history;

import com.music.beans.TrackObject;

import java.util.List;

public class HistoryContract {
    public interface IHistoryPresenter {
        void getHistory();

        void onDestroy();

        void onFavorite(TrackObject trackObject);

    }

    public interface IHistoryView {
        void setPresenter(IHistoryPresenter presenter);

        void showRefresh();

        void hideRefresh();

        void showLoadMore();

        void hideLoadMore();

        void showNoData();

        void hideNoData();

        void showTrackList(List<TrackObject> list);

    }
}
