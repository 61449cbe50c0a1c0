/*
 * Lists the user's favourite tracks in a pull-to-refresh list and lets each row be played, removed
 * or added to a playlist. It is the view half of a presenter pair. Constructing FavoritePresenter
 * makes the presenter register itself and ask for a refresh. The refresh listener then asks it to
 * reload, and it answers through showTrackList, showNoData and hideRefresh. The last list shown is
 * kept so that a tapped track starts playback with the whole favourites list as the queue.
 */
package com.music.ui.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.base.BaseCommonActivity;
import com.music.beans.LastPlayInfo;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.DialogUtils;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import mp3.player.freemusic.R;

public class FavoriteActivity extends BaseCommonActivity
		implements FavoriteContract.IFavoriteView,  FavoriteItemListener {
	private SmartRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private NoDataView mNoDataView;

	private FavoriteContract.IFavoritePresenter mPresenter;
	private LinearLayoutManager mLayoutManager;
	private FavoriteAdapter2 mAdapter;
	private List<TrackObject> mTrackList;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song_list);

		mRefreshLayout = $(R.id.id_refresh_layout);
		mRecyclerView = $(R.id.id_recycler_view);
		mNoDataView = $(R.id.id_no_data_view);
		// the presenter registers itself through setPresenter
		new FavoritePresenter(this);

		mLayoutManager = new WrapContentLinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setLayoutManager(mLayoutManager);

		// This is false here, so pulling up does not trigger onLoadMore, and the load-more hooks
		// below stay empty.
		mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Every refresh, including the automatic first one, reloads the whole favourite
				// list. The presenter is cleared in onDestroy, so a late callback skips it.
				if(mPresenter != null){
					mPresenter.getFavorite();
				}
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {

			}
		});
	}

	@Override
	public void setPresenter(FavoriteContract.IFavoritePresenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void showRefresh() {
		mRefreshLayout.autoRefresh();
	}

	@Override
	public void hideRefresh() {
		mRefreshLayout.finishRefresh();
	}

	@Override
	public void showLoadMore() {

	}

	@Override
	public void hideLoadMore() {

	}
	public boolean isEnableLoadMore(){
		return false;
	}

	@Override
	public void showNoData() {
		mRecyclerView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNoData() {
		mNoDataView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * A null or empty list switches to the no-data view and leaves mTrackList and the adapter as
	 * they were. Otherwise the list replaces mTrackList. The adapter is created on the first
	 * non-empty result and updated in place after that, so the RecyclerView keeps one adapter.
	 */
	@Override
	public void showTrackList(List<TrackObject> trackList) {
		if(trackList != null && trackList.size() > 0){
			hideNoData();
			mTrackList = trackList;
			if(mAdapter == null){
				mAdapter = new FavoriteAdapter2(this, trackList);
				mAdapter.setItemListener(this);
				mRecyclerView.setAdapter(mAdapter);
			}else{
				mAdapter.update(trackList);
			}

		}else{
			showNoData();
		}
	}

	/**
	 * Disposes any pending load through the presenter and clears the field, so a refresh callback
	 * arriving later finds no presenter.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPresenter != null){
			mPresenter.onDestroy();
			mPresenter = null;
		}
	}

	@Override
	public int getTitleId() {
		return R.string.title_favorite;
	}

	/**
	 * Hands the whole current favourites list to the play manager as the queue, tagged as
	 * favourites playback, before opening the player on the tapped track.
	 */
	@Override
	public void onItemClick(TrackObject track) {
		SoundCloudDataMng.getInstance().setListPlayingTrackObjects(mTrackList, LastPlayInfo.buildInfoFavorite());
		PageJumpIn.pageJumpPlay(this, track);
	}

	/**
	 * The presenter removes the track and reloads, and the new list comes back through
	 * showTrackList or showNoData.
	 */
	@Override
	public void onDel(TrackObject track) {
		mPresenter.delFavorite(track);
	}

	@Override
	public void onAddToPlayList(TrackObject track) {
		DialogUtils.showDialogPlaylist(this, track);
	}
}
