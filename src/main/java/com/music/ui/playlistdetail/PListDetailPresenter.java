/*
 * Loads one playlist, chosen by the NAME extra of the view's Intent, and feeds its tracks to the
 * view. The constructor registers with the view, shows the name as title and starts a refresh,
 * whose listener calls getPlayListDetail. That method reads the cached playlists on an io thread
 * and delivers the track list on the main thread. mPlaylistObject is written by each load and read
 * by removals and by getPlayListInfo. Removing a track runs on an io thread, then broadcasts a
 * playlist change and reloads.
 */
package com.music.ui.playlistdetail;

import android.content.Intent;

import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.dataMng.TotalDataManager;
import com.music.repository.TrackRepository;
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

public class PListDetailPresenter implements PListDetailContract.IDetailPresenter {

    private PListDetailContract.IDetailView mDetailView;
    private String mPlayListName;
    private PlaylistObject mPlaylistObject;

    private Disposable mDisposable;

    /**
     * setPresenter runs first so the view holds this presenter before start can lead to a load
     * through it; readData runs before start so the name is set before any load.
     */
    public PListDetailPresenter(PListDetailContract.IDetailView detailView) {
        mDetailView = detailView;
        mDetailView.setPresenter(this);
        readData();
        start();
    }

    private void start() {
        mDetailView.showRefresh();
    }

    private void readData() {
        Intent intent = mDetailView.getDataIntent();
        mPlayListName = intent.getStringExtra("NAME");
        mDetailView.showPListName(mPlayListName);
    }

    @Override
    public void getPlayListDetail() {
        // The no-data view is hidden while loading; accept shows it again if the result is empty.
        mDetailView.hideNoData();
        mDisposable = Observable.create(new ObservableOnSubscribe<List<TrackObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TrackObject>> emitter) {
                TotalDataManager.getInstance().readPlaylistCached();
                mPlaylistObject = TotalDataManager.getInstance().getPlaylistByName(mPlayListName);
                // Stops without emitting once the load subscription has been disposed. The
                // emitter is asked, because mDisposable may not be assigned yet on this thread.
                if (emitter.isDisposed()) {
                    return;
                }
                // A missing playlist, or one without a track list, emits an empty list, which
                // accept turns into the no-data view.
                if (null != mPlaylistObject && null != mPlaylistObject.getListTrackObjects()) {
                    emitter.onNext(mPlaylistObject.getListTrackObjects());
                } else {
                    emitter.onNext(new ArrayList<>());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TrackObject>>() {
            @Override
            public void accept(List<TrackObject> trackObjects) {
                // The pull indicator is ended whatever the result.
                mDetailView.hideRefresh();
                if (trackObjects != null && trackObjects.size() > 0) {
                    mDetailView.showTrackList(trackObjects);
                } else {
                    mDetailView.showNoData();
                }
            }
        });
    }

    @Override
    public void onFavorite(TrackObject trackObject) {
        // A null track is ignored.
        if (trackObject != null) {
            TrackRepository.addOrRemoveFavorite(trackObject);
        }
    }

    @Override
    public void onDelFromList(TrackObject trackObject) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Runs on an io thread against the playlist from the latest load; the emitted true
                // only signals completion.
                TotalDataManager.getInstance().removeTrackFromPlaylist(trackObject, mPlaylistObject, null);
                LogUtil.i("wxfTest", "delete....1");
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                BroadCastUtil.sendPlaylistCast();
                LogUtil.i("wxfTest", "delete....2");
                // Reloading re-reads the cache so the view drops the removed track.
                getPlayListDetail();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public PlaylistObject getPlayListInfo() {
        return mPlaylistObject;
    }


}
