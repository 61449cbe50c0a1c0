/*
 * Shows the user's playlists in a RecyclerView inside a pull-to-refresh layout, and shows a
 * no-data view in place of the list when there are none. onCreate builds a PlayListPresenter,
 * which links itself back through setPresenter and starts a refresh. The refresh callback asks the
 * presenter to load, and the presenter answers with showPlaylist or showNoData plus hideRefresh.
 * Tapping a row opens the playlist detail page. The row menu opens a dialog whose choices come
 * back here as play all, rename or delete, and the add menu image opens the playlist dialog.
 * onDestroy releases the presenter.
 */
package com.music.ui.playlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.base.BaseCommonActivity;
import com.music.beans.LastPlayInfo;
import com.music.beans.PlaylistObject;
import com.music.pagejump.PageJumpIn;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.DialogUtils;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ypyproductions.task.IDBCallback;

import java.util.List;

import mp3.player.freemusic.R;

public class PlayListActivity extends BaseCommonActivity
        implements PlayListContract.IPlaylistView, PlayListItemListener, PlaylistMenuListener{

    private PlayListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NoDataView mNoDataView;

    private PlayListContract.IPlaylistPresenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        mRefreshLayout = $(R.id.id_refresh_layout);
        mRecyclerView = $(R.id.id_recycler_view);
        mNoDataView = $(R.id.id_no_data_view);

       // The constructor assigns mPresenter through setPresenter, registers for playlist
       // broadcasts and calls showRefresh, so the returned object is not kept here.
       new PlayListPresenter(this);

        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Load more stays off while isEnableLoadMore returns false, so only the refresh branch of
        // the listener below is expected to run.
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads through the presenter. The presenter calls hideRefresh
                // to end the animation. The presenter is cleared in onDestroy, so a late
                // callback skips it.
                if(mPresenter != null){
                    mPresenter.getPlaylist();
                }
            }
        });
    }



    @Override
    public int getMenuImgId() {
        return R.drawable.add_white;
    }

    @Override
    public int getTitleId() {
        return R.string.title_play_list;
    }

    @Override
    public void setPresenter(PlayListContract.IPlaylistPresenter iPlaylistPresenter) {
        mPresenter = iPlaylistPresenter;
    }

    @Override
    public void onMenuClick() {
        DialogUtils.createDialogPlaylist(this);
    }

    @Override
    public void showRefresh() {
        // autoRefresh plays the pull animation and fires the onRefresh listener, and that is how
        // each presenter-started load begins.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void hideRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showNoData(){
        mNoDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public boolean isEnableLoadMore(){
        return false;
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMore() {

    }

    @Override
    public void hideLoadMore() {

    }

    @Override
    public void showPlaylist(List<PlaylistObject> listPlaylistObjects) {
        // A null or empty list shows the no-data view. The adapter is created on the first
        // non-empty result, and later loads go through update on that same adapter and its
        // listener.
        if(listPlaylistObjects != null && listPlaylistObjects.size() > 0){
            hideNoData();
            if(mAdapter == null){
                mAdapter = new PlayListAdapter(this,listPlaylistObjects);
                mAdapter.setItemListener(this);
                mRecyclerView.setAdapter(mAdapter);
            }else{
                mAdapter.update(listPlaylistObjects);
            }

        }else{
            showNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the presenter cancels its latest pending load and unregisters its broadcast
        // receiver.
        if(mPresenter != null){
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(PlaylistObject playlistObject) {
       // The detail page is opened by the playlist's name, not its id.
       PageJumpIn.pageJumpPlayListDetail(this,playlistObject.getName());
    }

    @Override
    public void onMenu(final PlaylistObject playlistObject) {
       // The activity passes itself as the PlaylistMenuListener, so the dialog's choices return to
       // onPlayAllMusic, onRenamePlaylist or onDeletePlaylist.
       DialogUtils.showPlayListMenu(this,playlistObject,this);
    }

    @Override
    public void onPlayAllMusic(PlaylistObject playlistObject) {
        // A null playlist or one with no tracks is ignored. Otherwise its whole track list becomes
        // the playing queue, tagged with the playlist's id and name, and the player page opens on
        // the first track.
        if(playlistObject != null && playlistObject.getListTrackObjects() != null && playlistObject.getListTrackObjects().size() > 0){
            SoundCloudDataMng.getInstance().setListPlayingTrackObjects(playlistObject.getListTrackObjects(), LastPlayInfo.buildInfoPlayList(playlistObject.getId(),playlistObject.getName()));
            PageJumpIn.pageJumpPlay(this,playlistObject.getListTrackObjects().get(0));
        }
    }

    @Override
    public void onRenamePlaylist(PlaylistObject playlistObject) {
        // Reuses the playlist dialog that onMenuClick opens, this time with true and the playlist
        // to rename.
        DialogUtils.createDialogPlaylist(this,true,playlistObject,null);
    }

    @Override
    public void onDeletePlaylist(final PlaylistObject playlistObject) {
        // The delete runs only after the user confirms. Nothing is refreshed here: delPlaylist
        // sends a playlist broadcast, and the presenter reloads when it receives a playlist change
        // action.
        DialogUtils.showFullDialog(this, R.string.title_confirm, R.string.info_delete_playlist, R.string.title_ok, R.string.title_cancel, new IDBCallback() {
            @Override
            public void onAction() {
                mPresenter.delPlaylist(playlistObject);
            }
        });
    }
}
