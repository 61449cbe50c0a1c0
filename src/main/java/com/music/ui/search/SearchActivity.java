/*
 * Screen that shows either saved search words or a paged list of tracks, driven by SearchPresenter
 * through the ISearchView methods. Intent extras pick the mode: "normal" shows a search box and
 * the history first, while other types go straight to results, and types other than normal and
 * genre also get a genre filter icon. A pull-to-refresh asks for page one through
 * getSearchFirstPage, and a load-more asks for the next page; both only stop their indicators
 * while mIsInSearchWordList is true. Tapping a result hands the list to SoundCloudDataMng and
 * opens the player.
 */
package com.music.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.music.MusicPlayerApplication;
import com.music.base.BaseSearchActivity;
import com.music.beans.GenreObject;
import com.music.beans.LastPlayInfo;
import com.music.beans.SearchWord;
import com.music.beans.TrackObject;
import com.music.dataMng.JsonParsingUtils;
import com.music.pagejump.PageJumpIn;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.ui.genres.GenresItemListener;
import com.music.util.DialogUtils;
import com.music.util.LogUtil;
import com.music.util.StringUtils;
import com.music.util.ToastUtils;
import com.music.util.ViewUtils;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentLinearLayoutManager;
import com.music.widget.genreview.GenreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ypyproductions.utils.IOUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class SearchActivity extends BaseSearchActivity implements SearchContract.ISearchView, SearchItemListener
		, GenresItemListener, SearchWordItemListener{
	private String TAG = "searchResultActivity";

	/**
	 * Same list object last passed to showTrackList, which the presenter appends later pages to;
	 * onItemClick hands it to the player as the playing list.
	 */
	private List<TrackObject> mTrackList;

	private SmartRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private SearchAdapter mAdapter;
	private NoDataView mNoDataView;
	/**
	 * Built anew on each menu click and kept so a genre pick and onDestroy can dismiss it.
	 */
	private GenreFilterPop mFilterPop;

	/**
	 * Set by SearchPresenter's constructor through setPresenter and cleared in onDestroy.
	 */
	private SearchContract.ISearchPresenter mPresenter;

	private String mTitle;
	/**
	 * Intent extra SearchType, e.g. normal, genre, hot or top; it decides whether the search box
	 * and the filter icon show.
	 */
	private String mSearchType;
	/**
	 * Hint taken from the first stored search word; it is searched when the box is empty on
	 * refresh.
	 */
	private String mLastSearchWord;
	private String mKeyWord;
	/**
	 * This start value is replaced by readData with the SearchGenre extra, which is null when
	 * absent; a genre picked in the popup overwrites it.
	 */
	private String mSelGenre = "all-music";
	/**
	 * True while history rows fill the list, so refresh and load-more only stop their indicators;
	 * showRefresh clears it and showSearchHistory sets it.
	 */
	private boolean mIsInSearchWordList = true;
	private SearchWordAdapter mSearchWordAdapter;

	private List<GenreObject> mGenreObjectList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Runs before super.onCreate so overrides such as getTitleStr, isShowSearch and
		// getMenuImgId already see the intent values if the base class calls them there.
		readData();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mRefreshLayout = ((SmartRefreshLayout) $(R.id.id_refresh_layout));
		mRecyclerView = ((RecyclerView) $(R.id.id_recycler_view));
		mNoDataView = ((NoDataView) $(R.id.id_no_data_view));

		LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setLayoutManager(layoutManager);

		// The constructor calls setPresenter and at once shows history or starts a refresh, and
		// both touch mRecyclerView or mRefreshLayout, so it must come after their lookup.
		new SearchPresenter(this);
		mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				if(mPresenter != null && !mIsInSearchWordList) {
					String curSearch = getSearchKeyword();
					// An empty box falls back to the hinted last word: with the box empty and hint
					// rock, rock is searched with mSelGenre.
					if(StringUtils.isEmpty(curSearch)) {
						curSearch = mLastSearchWord;
					}
					mPresenter.getSearchFirstPage(curSearch, mSelGenre);
				}else {
					// Pulling down over the history only ends the spinner.
					hideRefresh();
				}
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				if (!mIsInSearchWordList){
					mPresenter.getSearchNextPage();
				} else {
					hideLoadMore();
				}
			}
		});
	}

	private void readData() {
		Intent intent = getIntent();
		mSearchType = intent.getStringExtra("SearchType");
		mSelGenre = intent.getStringExtra("SearchGenre");
		mKeyWord = intent.getStringExtra("SearchWord");
		mTitle = intent.getStringExtra("TITLE");
	}

	public boolean isEnableLoadMore(){
		return true;
	}

	@Override
	public void setPresenter(SearchContract.ISearchPresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Intent getDataIntent() {
		return getIntent();
	}

	@Override
	protected void onSearch(String keyWord) {
		// keyWord is not used here; beginSearch leads to showRefresh, and onRefresh reads the box
		// again through getSearchKeyword.
		mPresenter.beginSearch();
	}

	@Override
	public String getTitleStr() {
		return mTitle;
	}

	@Override
	protected boolean isShowSearch() {
		return "normal".equals(mSearchType);
	}

	@Override
	public int getMenuImgId() {
		// The filter icon appears only for types other than normal and genre, such as hot and top,
		// whose requests take a genre.
		return isShowSearch() || "genre".equals(mSearchType) ? -1: R.drawable.filter;
	}

	@Override
	public void onMenuClick() {
		// Genres are parsed once from genres/genre_en.json in assets and cached for later clicks.
		if(mGenreObjectList == null) {
			String lang = "en";
			String fileName = String.format("genres/genre_%1$s.json", lang);
			String jsonData = IOUtils.readStringFromAssets(MusicPlayerApplication.getInstance(), fileName);
			mGenreObjectList = JsonParsingUtils.parsingGenreObject(jsonData);
		}
		// Each new popup preselects the current mSelGenre, and its taps come back to
		// onItemClick(GenreObject).
		mFilterPop = new GenreFilterPop(this, mGenreObjectList, mSelGenre, this);
		PopupWindowCompat.showAsDropDown(mFilterPop, mToolbar, 0, 0, Gravity.START);
	}

	@Override
	public void showRefresh() {
		// History mode is left first, so the refresh listener runs a search instead of just
		// stopping.
		mIsInSearchWordList = false;
		mRefreshLayout.autoRefresh();
	}

	@Override
	@SuppressLint("NewApi")
	public void hideRefresh() {
		// Presenter callbacks reach here after network requests, so the layout is touched only
		// while isActivityRunning is true.
		if(isActivityRunning()) {
			mRefreshLayout.finishRefresh();
		}
	}

	@Override
	public void showLastSearchWord(String lastSearchWord) {
		// Empty words are ignored, which keeps the previous hint and fallback.
		if(!StringUtils.isEmpty(lastSearchWord)) {
			mSearchEt.setHint(lastSearchWord);
			mLastSearchWord = lastSearchWord;
		}
	}

	@Override
	public void showSearchHistory(List<SearchWord> searchWordList) {
		// A null list is ignored. The adapter is created once and then only updated, and put
		// back in the list when track results replaced it.
		if (searchWordList != null){
			mIsInSearchWordList = true;
			if (mSearchWordAdapter == null) {
				mSearchWordAdapter = new SearchWordAdapter(this, searchWordList);
				mSearchWordAdapter.setItemListener(this);
				mRecyclerView.setAdapter(mSearchWordAdapter);
			}else {
				mSearchWordAdapter.update(searchWordList);
				if (mRecyclerView.getAdapter() != mSearchWordAdapter) {
					mRecyclerView.setAdapter(mSearchWordAdapter);
				}
			}
		}
	}

	@Override
	public void onItemClick(SearchWord searchWord) {
		// Fills the box and puts the caret at its end; the refresh started next reads this text as
		// the keyword.
		mSearchEt.setText(searchWord.getSearchWord());
		mSearchEt.setSelection(searchWord.getSearchWord().length());
		showRefresh();
	}

	@Override
	public void showLoadMore() {

	}

	@Override
	public void onDel(SearchWord searchWord) {
		// The history list is redrawn when the presenter's receiver hears the change broadcast,
		// not here.
		mPresenter.delSearchWord(searchWord);
	}

	@Override
	public void showNoData(boolean isNetworkError) {
		// Swaps the list for the prompt view; isNetworkError picks the network message over the
		// plain no-data one.
		mRecyclerView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
		mNoDataView.setPromptMsg(isNetworkError ? R.string.wrong_with_network : R.string.default_no_data_prompt);

	}

	@Override
	public void hideNoData() {
		mNoDataView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMsg(String msg) {
		ToastUtils.show(msg);
	}

	@Override
	public void hideLoadMore() {
		if(isActivityRunning()) {
			mRefreshLayout.finishLoadMore();
		}
	}

	@Override
	public void showTrackList(List<TrackObject> trackList) {
		if(isActivityRunning()) {
			hideNoData();
			// Keeps the presenter's list object, so onItemClick plays exactly what is shown.
			mTrackList = trackList;
			if (mAdapter == null) {
				mAdapter = new SearchAdapter(this, trackList);
				mAdapter.setItemListener(this);
				mRecyclerView.setAdapter(mAdapter);
			}else {
				mAdapter.update(trackList);
				// The history may have replaced the results in the list.
				if (mRecyclerView.getAdapter() != mAdapter) {
					mRecyclerView.setAdapter(mAdapter);
				}
			}
		}

	}

	@Override
	public void onItemClick(TrackObject trackObject) {
		// With a non-empty playing list, only the tapped track is appended to it and stored
		// through TrackRepository.addTemp; otherwise the whole result list becomes the playing
		// list, tagged as coming from search.
		List<TrackObject> playList = SoundCloudDataMng.getInstance().getListPlayingTrackObjects();
		if (playList != null && playList.size() > 0) {
			SoundCloudDataMng.getInstance().addTrackToCurPlayList(trackObject);
			TrackRepository.addTemp(trackObject);
		}else{
			SoundCloudDataMng.getInstance().setListPlayingTrackObjects(mTrackList, LastPlayInfo.buildInfoSearch());
		}
		PageJumpIn.pageJumpPlay(this, trackObject);
	}

	@Override
	public void onFavorite(TrackObject trackObject) {
		// The adapter has already flipped the track's favorite flag, and the presenter stores that
		// change.
		mPresenter.onFavorite(trackObject);
	}

	@Override
	public void onAddToPlayList(TrackObject trackObject) {
		if(isActivityRunning()) {
			DialogUtils.showDialogPlaylist(this, trackObject);
		}
	}

	@Override
	public void onItemClick(GenreObject genreObject) {
		LogUtil.i(TAG, "genreName:" + genreObject.getName());
		// The tapped genre's keyword becomes the filter; the popup closes and a new first-page
		// search runs with it.
		mSelGenre = genreObject.getKeyword();
		mFilterPop.dismiss();
		showRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the presenter's view makes its later onResult and onError calls do nothing.
		if(mPresenter != null) {
			mPresenter.onDestroy();
			mPresenter = null;
		}
		// A popup that is still showing is dismissed so its window does not outlive the activity.
		if(mFilterPop != null && mFilterPop.isShowing()) {
			mFilterPop.dismiss();
		}
		mFilterPop = null;
	}

	/**
	 * Half-screen, full-width genre picker shown under the toolbar; it takes focus and closes on
	 * outside taps. The GenreView inside reports taps to itemListener, which is the activity here.
	 */
	public class GenreFilterPop extends PopupWindow {

		public GenreFilterPop(Context context, List<GenreObject> genreObjectList, String selGenre,
				GenresItemListener itemListener){
			super(context);
			setHeight(ViewUtils.getScreenHeight(context) / 2);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setOutsideTouchable(true);
			this.setFocusable(true);
			this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			View contentView = LayoutInflater.from(context).inflate(R.layout.pop_filter_genre, null, false);
			GenreView genreView = ((GenreView) contentView.findViewById(R.id.id_genre_view));
			genreView.setData(genreObjectList, selGenre , itemListener);
			this.setContentView(contentView);
		}
	}
}
