/*
 * Loads the play history from TrackRepository and hands it to the view. The constructor attaches
 * itself to the view and starts a refresh. getHistory runs the query on an IO thread and delivers
 * on the main thread, stopping the refresh and showing the list, or showing the no-data view when
 * the result is empty or the query fails. Favorite toggles go straight to the repository, and
 * onDestroy cancels a pending query.
 */
package com.music.ui.history;

import com.music.beans.TrackObject;
import com.music.repository.TrackRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter implements HistoryContract.IHistoryPresenter {
    private HistoryContract.IHistoryView mHistoryView;
    /**
     * Handle of the latest query; each getHistory call overwrites it.
     */
    private Disposable mDisposable;

    public HistoryPresenter(HistoryContract.IHistoryView historyView) {
        this.mHistoryView = historyView;
        this.mHistoryView.setPresenter(this);
        start();
    }

    private void start() {
        mHistoryView.showRefresh();
    }

    @Override
    public void getHistory() {
        // Clears the empty state so the list area is visible while loading.
        mHistoryView.hideNoData();
        mDisposable = Observable.create(new ObservableOnSubscribe<List<TrackObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TrackObject>> emitter) throws Exception {
                List<TrackObject> list = TrackRepository.queryHistoryList();
                // A null query result becomes an empty list, which the main-thread step turns into
                // the no-data view.
                if (list != null) {
                    emitter.onNext(list);
                } else {
                    emitter.onNext(new ArrayList<>());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TrackObject>>() {
            @Override
            public void accept(List<TrackObject> trackObjects) throws Exception {
                // The refresh is stopped before choosing between the list and the empty state.
                mHistoryView.hideRefresh();
                if (trackObjects != null && trackObjects.size() > 0) {
                    mHistoryView.showTrackList(trackObjects);
                } else {
                    mHistoryView.showNoData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed query ends the refresh and shows the no-data view.
                mHistoryView.hideRefresh();
                mHistoryView.showNoData();
            }
        });
    }

    @Override
    public void onFavorite(TrackObject trackObject) {
        // Null tracks are ignored; otherwise the repository adds the track to favorites or removes
        // it.
        if (trackObject != null)
            TrackRepository.addOrRemoveFavorite(trackObject);
    }

    @Override
    public void onDestroy() {
        // Disposes only a load that is still pending; a finished or already disposed one is left
        // alone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
