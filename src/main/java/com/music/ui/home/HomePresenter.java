/*
 * Drives the home screen: on construction it registers with its view, listens for playlist-change
 * broadcasts, loads playlists off the main thread and decides whether to show a rating or
 * new-version prompt. Each playlist load first moves playlist files from their old storage paths
 * to the current ones, then reads the cached playlists and hands them to the view on the main
 * thread. A change broadcast starts a fresh load that replaces any load still running. The view
 * must call onDestroy to drop the pending load and unregister the receiver.
 */
package com.music.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.music.beans.PlaylistObject;
import com.music.dataMng.TotalDataManager;
import com.music.setting.SettingManager;
import com.music.util.BroadCastUtil;
import com.music.util.FileUtil;
import com.music.util.LogUtil;
import com.music.util.Preferences;
import com.music.util.StorageUtil;
import com.music.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mp3.player.freemusic.BuildConfig;

public class HomePresenter implements HomeContract.IHomePresenter{
    private String TAG = "HomePresenter";
    /**
     * The rating prompt appears on every fifth app entry counted by Preferences.
     */
    private final int RATE_INTERVAL = 5;
    private HomeContract.IHomeView mHomeView;
    private TrackChangeReceiver mTrackChangeReceiver;
    private Disposable mDisposable;

    public HomePresenter(HomeContract.IHomeView view){
        mHomeView = view;
        // Called before start(), so the view already holds this presenter when checkRate and the
        // loaded playlists reach it.
        mHomeView.setPresenter(this);
        start();
    }

    private void start() {
        registReceiver();
        getPlaylist();
        checkRate();
    }

    private void getPlaylist(){
        // Reads on the io scheduler and delivers on the main thread. A load still pending is
        // dropped for this one.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.create(new ObservableOnSubscribe<List<PlaylistObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlaylistObject>> observableEmitter) {
                // Migration runs before the cache read, so playlists saved under the old paths are
                // included in this same load.
                copyOldPlaylistToNew();
                TotalDataManager.getInstance().readPlaylistCached();
                ArrayList<PlaylistObject> list = TotalDataManager.getInstance().getListPlaylistObjects();
                // A null list from the manager becomes an empty one, so the view always receives a
                // list and shows a count of zero.
                if(list != null){
                    observableEmitter.onNext(list);
                }else {
                    observableEmitter.onNext(new ArrayList<PlaylistObject>());
                }
            }
        }).subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Consumer<List<PlaylistObject>>() {
            @Override
            public void accept(List<PlaylistObject> list) {
                if(list != null){
                    mHomeView.showPlayList(list);
                }
            }
        });
    }

    private void checkRate(){
        // Once the user has rated, neither prompt is shown and entries are no longer counted.
        if(!Preferences.getHasRate()) {
            Preferences.saveEnterAppTimes();
            int enterTimes = Preferences.getEnterAppTimes();
            // The count is incremented before it is read. For example, entries 5 and 10 show the
            // rate dialog, while entry 7 falls through to the version check, which fires only when
            // the stored version code is higher than this build's.
            if(enterTimes != 0 && enterTimes % RATE_INTERVAL == 0){
                mHomeView.showRateView();
            }else {
                int newVersion = SettingManager.getNewVersion();
                if(newVersion > BuildConfig.VERSION_CODE){
                    mHomeView.showNewVersion(SettingManager.getNewVersionContent());
                }
            }
        }
    }

    private void registReceiver(){
        // The null check prevents a second registration; unRegistReceiver nulls the field again.
        if(mTrackChangeReceiver == null){
            mTrackChangeReceiver = new TrackChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadCastUtil.ACTION_PLAYLIST_CHANGE);
            BroadCastUtil.register(mTrackChangeReceiver, filter);
        }
    }

    /**
     * Also called from onDestroy; it is safe to call more than once because of the null check.
     */
    public void unRegistReceiver() {
        if(mTrackChangeReceiver != null) {
            BroadCastUtil.unRegister(mTrackChangeReceiver);
            mTrackChangeReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            if(!mDisposable.isDisposed()){
                mDisposable.dispose();
            }
        }
        unRegistReceiver();
    }

    private class TrackChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every received action is logged, including ones that are not acted on.
            LogUtil.i(TAG,"receiver action:" + action);
            if(BroadCastUtil.ACTION_PLAYLIST_CHANGE.equals(action)) {
                getPlaylist();
            }
        }
    }

    private void copyOldPlaylistToNew() {
        String oldPlayList = StorageUtil.getOldPlaylistFile();
        String oldPlayListTrack = StorageUtil.getOldPlaylistTrackFile();
        LogUtil.i(TAG, "oldPlayList:" + oldPlayList + ",oldPlayListTrack:" + oldPlayListTrack);
        if (!StringUtils.isEmpty(oldPlayList)) {
            File file = new File(oldPlayList);
            if (file.exists()) {
                // The old file is deleted only after its copy succeeds, so a failed copy leaves it
                // in place for the next load to try again. Empty or missing paths are skipped.
                if (FileUtil.copyFile(oldPlayList, StorageUtil.getPlaylistFile())) {
                    FileUtil.delFile(oldPlayList);
                }
            }
        }
        if (!StringUtils.isEmpty(oldPlayListTrack)) {
            File file = new File(oldPlayListTrack);
            if (file.exists()) {
                if (FileUtil.copyFile(oldPlayListTrack, StorageUtil.getPlaylistTrackFile())) {
                    FileUtil.delFile(oldPlayListTrack);
                }
            }
        }

    }
}
