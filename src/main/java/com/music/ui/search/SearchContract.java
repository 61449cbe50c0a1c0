/*
 * Pairs the two sides of the search screen: ISearchView holds what the presenter calls to draw
 * history, results, prompts and refresh indicators, and ISearchPresenter holds what the view calls
 * on user actions.
 */
package com.music.ui.search;

import android.content.Intent;

import com.music.beans.SearchWord;
import com.music.beans.TrackObject;

import java.util.List;

public class SearchContract {
    public interface ISearchView {
        void setPresenter(ISearchPresenter presenter);

        Intent getDataIntent();

        void showLastSearchWord(String lastSearchWord);

        void showSearchHistory(List<SearchWord> searchWordList);

        void showNoData(boolean isNetworkError);

        void hideNoData();

        void showMsg(String msg);

        void showLoadMore();

        void hideLoadMore();

        void showRefresh();

        void hideRefresh();

        void showTrackList(List<TrackObject> trackList);
    }

    /**
     * getSearchFirstPage resets paging, and getSearchNextPage continues from the pages loaded so
     * far.
     */
    public interface ISearchPresenter {
        void beginSearch();

        void getSearchFirstPage(String keyword,String genre);

        void getSearchNextPage();

        void onFavorite(TrackObject trackObject);

        void delSearchWord(SearchWord searchWord);

        void onDestroy();
    }
}
