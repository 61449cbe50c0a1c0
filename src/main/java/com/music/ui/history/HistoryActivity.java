/*
 * Shows the play history as a vertical pull-to-refresh list, with favorite and add-to-playlist
 * actions on each row. The HistoryPresenter created in onCreate registers itself through
 * setPresenter and starts a refresh. Each refresh asks it for the history, which comes back
 * through showTrackList or showNoData. The last list shown is kept so that tapping a track can
 * hand the whole history to the player as its queue.
 */
package com.music.ui.history;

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

public class HistoryActivity extends BaseCommonActivity implements HistoryContract.IHistoryView, HistoryItemListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HistoryContract.IHistoryPresenter mPresenter;
    private HistoryAdapter mAdapter;
    /**
     * Last non-empty list shown; this is the queue handed to the player when a row is tapped.
     */
    private List<TrackObject> mTrackList;
    private NoDataView mNoDataView;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        mRefreshLayout = $(R.id.id_refresh_layout);
        mRecyclerView = $(R.id.id_recycler_view);
        mNoDataView = $(R.id.id_no_data_view);
        // Must follow the view lookups, because the presenter's constructor calls showRefresh at
        // once.
        new HistoryPresenter(this);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After onDestroy mPresenter is null, and no load is requested.
                if (mPresenter != null) {
                    mPresenter.getHistory();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void setPresenter(HistoryContract.IHistoryPresenter presenter) {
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
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        mNoDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrackList(List<TrackObject> list) {
        if (list != null && list.size() > 0) {
            hideNoData();
            // Kept so that onItemClick can queue the full history rather than only the tapped
            // track.
            mTrackList = list;
            // The adapter is created only once; later refreshes update its content.
            if (mAdapter == null) {
                mAdapter = new HistoryAdapter(this, list);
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
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(TrackObject trackObject) {
        // Sets the player queue to the full history list, tagged as history, before opening the
        // player on the tapped track.
        SoundCloudDataMng.getInstance().setListPlayingTrackObjects(mTrackList, LastPlayInfo.buildInfoHistory());
        PageJumpIn.pageJumpPlay(this, trackObject);
    }

    @Override
    public void onFavorite(TrackObject trackObject) {
        // By this point the adapter has already flipped the track's favorite flag; the presenter
        // only persists the change.
        mPresenter.onFavorite(trackObject);
    }

    @Override
    public void onAddToPlayList(TrackObject trackObject) {
        // Opens the playlist picker dialog for this one track.
        DialogUtils.showDialogPlaylist(this, trackObject);
    }

    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public int getTitleId() {
        return R.string.title_history;
    }
}
