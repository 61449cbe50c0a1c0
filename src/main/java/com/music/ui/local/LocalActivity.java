/*
 * Shows a pull-to-refresh list of tracks that a presenter loads and pushes back through
 * showTrackList, with a no-data view when the list is empty. Pulling to refresh calls the
 * presenter's getLocal, and the presenter reaches this screen through setPresenter rather than
 * being kept from its constructor. A row click makes the whole shown list the play queue in
 * SoundCloudDataMng and opens the player at that track. The row's menu opens an options dialog,
 * whose choices MenuListener sends to a playlist dialog or to the presenter. The presenter is
 * released in onDestroy.
 */
package com.music.ui.local;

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
import com.music.util.ToastUtils;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import mp3.player.freemusic.R;

public class LocalActivity extends BaseCommonActivity implements LocalContract.ILocalView, LocalItemListener {

    private SmartRefreshLayout mRefreshLayout; // 刷新
    private RecyclerView mRecyclerView;
    private NoDataView mNoDataView;
    private LinearLayoutManager mLayoutManager;
    private LocalAdapter mAdapter;
    private LocalContract.ILocalPresenter mPresenter;
    private MenuListener mMenuListener;
    /**
     * The last non-empty list shown; it becomes the play queue when a row is clicked.
     */
    private List<TrackObject> mTrackList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        mRefreshLayout = $(R.id.id_refresh_layout);
        mRecyclerView = $(R.id.id_recycler_view);
        mNoDataView = $(R.id.id_no_data_view);

        // The new presenter is not stored here, so mPresenter stays null until setPresenter is
        // called, and the refresh listener checks for that.
        new LocalPresenter(this);
        mMenuListener = new MenuListener();
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Load-more is off because isEnableLoadMore returns false, which is why onLoadMore,
        // showLoadMore and hideLoadMore do nothing.
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    mPresenter.getLocal();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public int getTitleId() {
        return R.string.title_local;
    }

    @Override
    public void setPresenter(LocalContract.ILocalPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRefresh() {
        // autoRefresh starts the refresh header as if the user had pulled, which also fires
        // onRefresh above.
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
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showTrackList(List<TrackObject> trackList) {
        // A null or empty list only swaps in the no-data view and returns, so mTrackList and the
        // adapter keep whatever they held before.
        if (trackList == null || trackList.size() <= 0) {
            showNoData();
            return;
        }
        mTrackList = trackList;
        hideNoData();
        // The adapter is built on the first non-empty list and reused after that through update,
        // so the item listener is attached only once.
        if (mAdapter == null) {
            mAdapter = new LocalAdapter(this, trackList);
            mAdapter.setItemListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(trackList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mPresenter after its onDestroy keeps the refresh listener from calling it
        // again.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(TrackObject trackObject) {
        // The full current list, not just the clicked track, becomes the playing queue before the
        // player opens on trackObject.
        SoundCloudDataMng.getInstance().setListPlayingTrackObjects(mTrackList, LastPlayInfo.buildInfoLocal());
        PageJumpIn.pageJumpPlay(this, trackObject, -1L);
    }

    @Override
    public void onMenu(TrackObject trackObject) {
        DialogUtils.showDialogOptions(this, trackObject, mMenuListener);
    }

    /**
     * Receives the options dialog's choices: adding to a playlist opens another dialog, while
     * delete, ringtone and notification are passed to mPresenter, which must still be set at that
     * point.
     */
    public class MenuListener implements LocalMenuListener {
        @Override
        public void onAddToPlaylist(TrackObject trackObject) {
            DialogUtils.showDialogPlaylist(LocalActivity.this, trackObject);
        }

        @Override
        public void onDeleteItem(TrackObject trackObject) {
            mPresenter.delTrack(trackObject);
        }

        @Override
        public void onSetAsRingtone(TrackObject trackObject) {
            mPresenter.setAsRingtone(trackObject);
        }

        @Override
        public void onSetAsNotification(TrackObject trackObject) {
            mPresenter.setAsNotification(trackObject);
        }
    }
}
