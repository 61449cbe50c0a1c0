/*
 * Drives the search screen: it reads the same intent extras as the view, then either shows stored
 * search words or starts a SoundCloud request at once. Paging is counted in mHasLoadPage, which
 * getSearchFirstPage resets and each non-empty onResult raises; the request offset is that count
 * times PAGE_SIZE. Results first replace, then extend, one list shared with the view. Deleting a
 * history word registers a broadcast receiver that reloads the history; onDestroy unregisters it
 * and drops the view, after which results and errors are ignored.
 */
package com.music.ui.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.music.beans.SearchWord;
import com.music.beans.TrackObject;
import com.music.repository.SearchWordRepository;
import com.music.repository.TrackRepository;
import com.music.soundcloud.RequestCallBack;
import com.music.soundcloud.SoundCloudConstant;
import com.music.soundcloud.SoundCloudRequest;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;
import com.music.util.StringUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class SearchPresenter implements SearchContract.ISearchPresenter, RequestCallBack {
    private String TAG = "SearchPresenter";

    private SearchContract.ISearchView mSearchView;

    private List<TrackObject> mTrackList;
    private String mSearchKeyWord;
    private String mRegion;
    private String mGenre;
    /**
     * Replaced by readData, so it is null when the SearchType extra is absent; getSearchNextPage
     * then turns it into top.
     */
    private String mSearchType = "normal";
    /**
     * Pages received since the last getSearchFirstPage; 0 means the next result replaces the list.
     */
    private int mHasLoadPage = 0;
    private SearchWordChangeReceiver mSearchWordReceiver;

    public SearchPresenter(SearchContract.ISearchView view) {
        mSearchView = view;
        // setPresenter runs before readData and start, so the view already has its presenter when
        // start calls back into it.
        mSearchView.setPresenter(this);

        readData();
        start();
    }

    private void readData() {
        Intent intent = mSearchView.getDataIntent();
        mSearchKeyWord = intent.getStringExtra("SearchWord");
        mGenre = intent.getStringExtra("SearchGenre");
        mRegion = intent.getStringExtra("SearchRegion");
        mSearchType = intent.getStringExtra("SearchType");
    }

    private void start() {
        // A null type is not normal, so it searches at once like hot or top.
        if("normal".equals(mSearchType)){
            loadHistory();
        }else {
            beginSearch();
        }
    }

    private void loadHistory() {
        List<SearchWord> searchWordList = SearchWordRepository.querySearchList();
        if (searchWordList != null){
            mSearchView.showSearchHistory(searchWordList);
            // The first entry becomes the hint and the fallback keyword in the view.
            if (searchWordList.size() > 0){
                mSearchView.showLastSearchWord(searchWordList.get(0).getSearchWord());
            }
        }
    }

    @Override
    public void getSearchNextPage() {
        // The no-data prompt is hidden before each request so the list shows again while loading.
        mSearchView.hideNoData();
        // pages hold 50 tracks each; the offset counts from 0
        int offset = mHasLoadPage * SoundCloudConstant.PAGE_SIZE;
        if (mSearchType == null){
            mSearchType = "top";
        }
        // Example: after one page mHasLoadPage is 1 and the offset is PAGE_SIZE. Hot and top pass
        // genre and region, genre passes only the genre, and normal passes the keyword; any other
        // type sends no request.
        switch (mSearchType) {
            case "hot":
                SoundCloudRequest.getInstance().getHotTrack(mGenre, mRegion, offset, this);
                break;

            case "top":
                SoundCloudRequest.getInstance().getTopTrack(mGenre, mRegion, offset, this);
                break;

            case "normal":
                SoundCloudRequest.getInstance().getSearchTrack(mSearchKeyWord, offset, this);
                break;

            case "genre":
                SoundCloudRequest.getInstance().getGenreTrack(mGenre, offset, this);
                break;
        }
    }

    @Override
    public void onResult(List<TrackObject> trackObjectList) {
        if (mSearchView != null){
            // Both indicators are ended because one callback serves both refresh and load-more.
            mSearchView.hideRefresh();
            mSearchView.hideLoadMore();
            // A null list or no page loaded since getSearchFirstPage means a first page. Later
            // pages are appended to the same object that the activity holds.
            if(mTrackList != null && mHasLoadPage > 0){
                if (trackObjectList != null && trackObjectList.size() > 0) {
                    mHasLoadPage += 1;
                    mTrackList.addAll(trackObjectList);
                    mSearchView.showTrackList(mTrackList);
                } else {
                    // An empty later page leaves the list and the page count unchanged.
                    mSearchView.showMsg(StringUtils.getTextFromResId(R.string.no_more_data));
                }
            }else {
                if (trackObjectList != null && trackObjectList.size() > 0){
                    mHasLoadPage += 1;
                    mTrackList = trackObjectList;
                    mSearchView.showTrackList(mTrackList);
                }else{
                    mSearchView.showNoData(false);
                }
            }
        }
    }

    @Override
    public void onError() {
        if (mSearchView != null){
            mSearchView.hideRefresh();
            mSearchView.hideLoadMore();
            // Any error, even during load-more, replaces the list with the network prompt.
            mSearchView.showNoData(true);
        }
    }

    @Override
    public void beginSearch() {
        mSearchView.showRefresh();
    }

    @Override
    public void getSearchFirstPage(String keyword, String genre) {
        if (mSearchView != null){
            // Clearing in place also empties the list the view holds from showTrackList.
            if (mTrackList != null){
                mTrackList.clear();
            }
            // Only a normal search needs a keyword; an empty one shows a prompt and stops the
            // refresh without a request, while other types go ahead with whatever keyword is
            // given.
            if ("normal".equals(mSearchType) && StringUtils.isEmpty(keyword)) {
                mSearchView.showMsg(StringUtils.getTextFromResId(R.string.info_empty));
                mSearchView.hideRefresh();
                return;
            }
            // Only non-empty keywords are saved to the history.
            if (!StringUtils.isEmpty(keyword)){
                saveSearchWord(keyword);
            }
            mHasLoadPage = 0;
            mSearchKeyWord = keyword;
            // An empty genre keeps the previous one, such as the value from the SearchGenre extra.
            if (!TextUtils.isEmpty(genre)) {
                mGenre = genre;
            }
            getSearchNextPage();
        }
    }

    private void saveSearchWord(String keyword) {
            SearchWord searchWord = new SearchWord();
            searchWord.setSearchWord(keyword);
            searchWord.setSearchTime(System.currentTimeMillis());
            SearchWordRepository.addOrUpdate(searchWord);
    }

    @Override
    public void onFavorite(TrackObject trackObject) {
        if (trackObject != null) {
            TrackRepository.addOrRemoveFavorite(trackObject);
        }
    }

    @Override
    public void delSearchWord(SearchWord searchWord) {
        // Registered before deleting, so a change broadcast for this delete reloads the history;
        // it stays registered until onDestroy.
        registReceiver();
        SearchWordRepository.delSearchWord(searchWord.getId());
    }

    private void registReceiver() {
        if (mSearchWordReceiver == null) {
            mSearchWordReceiver = new SearchWordChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadCastUtil.ACTION_SEARCH_WORD_CHANGE);
            BroadCastUtil.register(mSearchWordReceiver, filter);
        }
    }

    public void unRegistReceiver(){
        if(mSearchWordReceiver != null){
            BroadCastUtil.unRegister(mSearchWordReceiver);
            mSearchWordReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegistReceiver();
        // Makes onResult and onError ignore replies that arrive later.
        mSearchView = null;
    }

    private class SearchWordChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action= intent.getAction();
            LogUtil.i(TAG, "receiver action:"+action);
            if(BroadCastUtil.ACTION_SEARCH_WORD_CHANGE.equals(action)){
                // The reload reaches showSearchHistory, which puts the history adapter back in the
                // list if results had replaced it.
                loadHistory();
            }
        }
    }
}
