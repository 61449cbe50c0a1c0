/*
 * Loads favourite tracks from TrackRepository off the main thread and pushes them to the view, and
 * deletes a favourite before reloading. Construction binds both sides: the presenter hands itself
 * to the view, then asks the view to show refreshing. Only one load is live at a time, held in
 * mDisposable, which onDestroy disposes.
 */
package com.music.ui.favorite;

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

public class FavoritePresenter implements FavoriteContract.IFavoritePresenter {
	private FavoriteContract.IFavoriteView mFavoriteView;
	private Disposable mDisposable;
	public FavoritePresenter(FavoriteContract.IFavoriteView view){
		this.mFavoriteView = view;
		mFavoriteView.setPresenter(this);
		start();
	}
	private void start() {
		mFavoriteView.showRefresh();
	}

	@Override
	public void getFavorite() {
		mFavoriteView.hideNoData();

		// The query runs on the io scheduler. Results are delivered on the main thread because
		// they update views. A load still pending is dropped for this one.
		if(mDisposable != null && !mDisposable.isDisposed()){
			mDisposable.dispose();
		}
		mDisposable = Observable.create(new ObservableOnSubscribe<List<TrackObject>>() {
			@Override
			public void subscribe(ObservableEmitter<List<TrackObject>> emitter) {
				List<TrackObject> trackList = TrackRepository.queryFavoriteList();
				if(trackList != null){
					emitter.onNext(trackList);
				}else{
					emitter.onNext(new ArrayList<TrackObject>());
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<TrackObject>>() {
					@Override
					public void accept(List<TrackObject> objects) {
						mFavoriteView.hideRefresh();
						if(objects != null && objects.size() > 0){
							mFavoriteView.showTrackList(objects);
						}else{
							mFavoriteView.showNoData();
						}

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// A failed query ends the refresh and shows the no-data view.
						mFavoriteView.hideRefresh();
						mFavoriteView.showNoData();
					}
				});
	}

	@Override
	public void delFavorite(TrackObject track) {
		if(track != null){
			TrackRepository.removeFavorite(track.getId());
			getFavorite();
		}
	}

	@Override
	public void onDestroy() {
		if(mDisposable != null && !mDisposable.isDisposed()){
			mDisposable.dispose();
		}
	}
}
