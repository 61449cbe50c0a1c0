/*
 * Loads the genre list from a bundled JSON asset and pushes it to the view. The constructor
 * attaches itself to the view and starts a refresh. getGenresList reads and parses the asset on an
 * IO thread, then delivers the result on the main thread, where it stops the refresh and shows
 * either the list or the no-data state. onDestroy cancels a pending load and drops the view so
 * late results are ignored.
 */
package com.music.ui.genres;

import com.music.MusicPlayerApplication;
import com.music.beans.GenreObject;
import com.music.dataMng.JsonParsingUtils;
import com.ypyproductions.utils.IOUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GenresPresenter implements GenresContract.IGenresPresenter {
    private GenresContract.IGenresView mGenresView;
    /**
     * Handle of the latest load. Each getGenresList call overwrites it, so onDestroy can cancel
     * only the most recent load.
     */
    private Disposable mDisposable;

    public GenresPresenter(GenresContract.IGenresView genresView) {
        this.mGenresView = genresView;
        this.mGenresView.setPresenter(this);
        start();
    }

    private void start() {
        mGenresView.showRefresh();
    }

    @Override
    public void getGenresList() {
        // Clears the empty state before loading, so the list area is visible during the refresh.
        mGenresView.hideNoData();
        mDisposable = Observable.create(new ObservableOnSubscribe<List<GenreObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GenreObject>> emitter) throws Exception {
                // Fills the slot with "en", which gives the asset path genres/genre_en.json.
                String jsonName = String.format("genres/genre_%1$s.json", "en");
                String contents = IOUtils.readStringFromAssets(MusicPlayerApplication.getInstance(), jsonName);
                List<GenreObject> listGenres = JsonParsingUtils.parsingGenreObject(contents);
                if (listGenres != null) {
                    // The first parsed entry is dropped before the rest are shown.
                    listGenres.remove(0);
                    emitter.onNext(listGenres);
                } else {
                    // A null parse result becomes an empty list, so the view still gets an answer
                    // and shows no data.
                    emitter.onNext(new ArrayList<>());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<GenreObject>>() {
            @Override
            public void accept(List<GenreObject> genreObjects) throws Exception {
                // Skips every view call, including stopping the refresh, once the view is gone or
                // finishing.
                if (mGenresView == null || !mGenresView.isShowing()) {
                    return;
                }
                mGenresView.hideRefresh();
                if (genreObjects != null && genreObjects.size() > 0) {
                    mGenresView.showTrackList(genreObjects);
                } else {
                    mGenresView.showNoData();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mGenresView = null;
    }
}
