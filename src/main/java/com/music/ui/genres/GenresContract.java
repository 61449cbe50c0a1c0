/*
 * Pairs the genres screen with its presenter. The view exposes its display states and reports
 * whether it is still showing; the presenter loads the list and is destroyed together with the
 * view.
 */
package com.music.ui.genres;

import com.music.beans.GenreObject;

import java.util.List;

public class GenresContract {
    public interface IGenresPresenter {
        void getGenresList();

        void onDestroy();
    }

    public interface IGenresView {
        void setPresenter(IGenresPresenter presenter);

        boolean isShowing();

        void showRefresh();

        void hideRefresh();

        void showLoadMore();

        void hideLoadMore();

        void showNoData();

        void hideNoData();

        void showTrackList(List<GenreObject> list);

    }
}
