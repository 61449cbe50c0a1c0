/*
 * Loads playlists on a background thread and delivers them to the view on the main thread, where
 * it ends the refresh animation and picks the list or the empty view. The constructor links itself
 * to the view, registers a receiver for playlist change broadcasts and starts a refresh, and each
 * such broadcast starts another load. Deleting a playlist runs in the background and then sends a
 * playlist broadcast. onDestroy cancels the latest load and unregisters the receiver, so it must
 * be called when the view goes away.
 */
package com.music.ui.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayListPresenter implements PlayListContract.IPlaylistPresenter {

    private String TAG = "PlayListPresenter";

    private PlayListContract.IPlaylistView mPlaylistView;
    private TrackChangeReceiver mTrackChangeReceiver;
    private Disposable mDisposable;

    /**
     * Order matters: setPresenter runs before start, so the view already holds this presenter when
     * its refresh callback asks it to load.
     */
    public PlayListPresenter(PlayListContract.IPlaylistView iPlaylistView){
        mPlaylistView = iPlaylistView;
        mPlaylistView.setPresenter(this);
        registReceiver();
        start();
    }



    private void start() {

        mPlaylistView.showRefresh();
    }

    @Override
    public void getPlaylist() {
        // The empty view is hidden at the start, and the result decides whether it comes back.
        mPlaylistView.hideNoData();
        // Only the latest load's Disposable is kept, so onDestroy cancels that one alone.
        mDisposable = Observable.create(new ObservableOnSubscribe<List<PlaylistObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlaylistObject>> emitter) throws Exception {
                // The cache is read on the io scheduler. A null list is replaced by an empty one
                // so the view still gets a result and its refresh animation ends.
                TotalDataManager.getInstance().readPlaylistCached();
                ArrayList<PlaylistObject> list = TotalDataManager.getInstance().getListPlaylistObjects();
                if(list != null){
                    emitter.onNext(list);
                }else{
                    emitter.onNext(new ArrayList<PlaylistObject>());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PlaylistObject>>() {
                    @Override
                    public void accept(List<PlaylistObject> list) throws Exception {
                        mPlaylistView.hideRefresh();
                        if(list != null && list.size() > 0){
                            mPlaylistView.showPlaylist(list);
                        }else{
                            mPlaylistView.showNoData();
                        }
                    }
                });


    }

    @Override
    public void delPlaylist(final PlaylistObject playlistObj) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The removal and the broadcast both run off the main thread, and the emitted
                // value is not used.
                TotalDataManager.getInstance().removePlaylistObject2(playlistObj);
                BroadCastUtil.sendPlaylistCast();
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                });

    }

    @Override
    public void renamePlaylist(PlaylistObject playlistObj, String newName) {

    }

    @Override
    public void onDestroy() {
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        unRegistReceiver();
    }

    private void registReceiver(){
        // The null check stops a second call from registering another receiver; unRegistReceiver
        // clears the field so a later call could register again.
        if(mTrackChangeReceiver == null){
            mTrackChangeReceiver = new TrackChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadCastUtil.ACTION_PLAYLIST_CHANGE);
            BroadCastUtil.register(mTrackChangeReceiver, filter);
        }
    }

    public void unRegistReceiver(){
        if(mTrackChangeReceiver != null){
            BroadCastUtil.unRegister(mTrackChangeReceiver);
            mTrackChangeReceiver = null;
        }

    }

    private class TrackChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.i(TAG, "action:" + action);
            // Only the playlist change action triggers a reload, and any other action is just
            // logged.
            if(BroadCastUtil.ACTION_PLAYLIST_CHANGE.equals(action)){
                getPlaylist();
            }
        }
    }
}
