/*
 * Shows the tracks of one playlist in a pull-to-refresh list and acts as the view half of a
 * presenter pairing. onCreate builds the presenter, which registers itself through setPresenter,
 * sets the page title from the launching Intent and starts a refresh. The refresh listener asks
 * the presenter to load, and the presenter answers on the main thread with showTrackList or
 * showNoData. Row taps, favorite toggles and removals reach this class from the adapter and are
 * passed on to the presenter, and onDestroy releases the presenter.
 */
package com.music.ui.playlistdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.base.BaseCommonActivity;
import com.music.beans.LastPlayInfo;
import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import mp3.player.freemusic.R;

public class PListDetailActivity extends BaseCommonActivity implements PListDetailContract.IDetailView, PListDetailItemListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private PListDetailContract.IDetailPresenter mPresenter;
    private List<TrackObject> mTrackList;
    private PListDetailAdapter mAdapter;
    private NoDataView mNoDataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        mRefreshLayout = $(R.id.id_refresh_layout);
        mRecyclerView = $(R.id.id_recycler_view);
        mNoDataView = $(R.id.id_no_data_view);
        // The presenter's constructor calls setPresenter, getDataIntent, showPListName and
        // showRefresh on this activity, so the refresh layout must already be found above; the new
        // object is kept only through setPresenter.
        new PListDetailPresenter(this);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // isEnableLoadMore returns false here, so the load-more footer stays off and the empty
        // onLoadMore is not relied on.
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // mPresenter is null after onDestroy, so a late refresh then does nothing.
                if (mPresenter != null) {
                    mPresenter.getPlayListDetail();
                }
            }
        });
    }

    /**
     * Subclasses can override this to switch load-more on; onCreate reads it once.
     */
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public void setPresenter(PListDetailContract.IDetailPresenter presenter) {
        mPresenter = presenter;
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

    @Override
    public void showNoData() {
        mNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideNoData() {
        mNoDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public Intent getDataIntent() {
        return getIntent();
    }

    @Override
    public void showTrackList(List<TrackObject> list) {
        // A null or empty list shows the no-data view and leaves mTrackList as it was; otherwise
        // mTrackList is set, since onItemClick hands it to the player as the playing list.
        if (list != null && list.size() > 0) {
            hideNoData();
            mTrackList = list;
            // The adapter is built and attached on the first non-empty list, and later lists are
            // passed to update.
            if (mAdapter == null) {
                mAdapter = new PListDetailAdapter(this, list);
                mAdapter.setItemListener(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.update(list);
            }
        } else {
            showNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter disposes its pending load, and clearing the field makes the refresh
        // listener a no-op afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public int getTitleId() {
        return R.string.title_play_list_detail;
    }

    @Override
    public void showPListName(String name) {
        setPageTitle(name);
    }

    @Override
    public void onItemClick(TrackObject trackObject) {
        // Uses the playlist found by the most recent load. The whole list shown becomes the
        // playing list, tagged with that playlist's id and name. A playlist no longer found
        // ignores the tap.
        PlaylistObject playlistObject = mPresenter.getPlayListInfo();
        if (playlistObject == null) {
            return;
        }
        SoundCloudDataMng.getInstance().setListPlayingTrackObjects(mTrackList,
                LastPlayInfo.buildInfoPlayList(playlistObject.getId(), playlistObject.getName()));
        PageJumpIn.pageJumpPlay(this, trackObject);
    }

    @Override
    public void onFavorite(TrackObject trackObject) {
        // By the time this runs the adapter has already flipped the track's favorite flag and
        // icon; the presenter only stores the change.
        mPresenter.onFavorite(trackObject);
    }

    @Override
    public void onDelFromList(TrackObject trackObject) {
        mPresenter.onDelFromList(trackObject);
    }
}
