/*
 * Pairs the home view with its presenter: the view receives the presenter and display calls, and
 * the presenter exposes only teardown.
 */
package com.music.ui.home;

import com.music.beans.PlaylistObject;

import java.util.List;

public class HomeContract {
    public interface IHomePresenter {
        void onDestroy();
    }

    public interface IHomeView {
        void setPresenter(IHomePresenter presenter);
        void showPlayList(List<PlaylistObject> playlist);
        void showRateView();
        void showNewVersion(String newVersionTip);
    }
}
