/*
 * Presenter of the local music list. It loads the library tracks and deletes files on the io
 * scheduler, then delivers each result to the view on the main thread. The view reference and a
 * CompositeDisposable are the state it shares across calls. onDestroy clears both, and every
 * callback checks the view for null first, so work that finishes after destruction is dropped.
 * After a delete it calls showRefresh, which leads the view back into getLocal, so the list
 * reloads.
 */
package com.music.ui.local;

import android.content.Context;

import com.music.MusicPlayerApplication;
import com.music.beans.TrackObject;
import com.music.dataMng.TotalDataManager;
import com.music.util.FileUtil;
import com.music.util.StringUtils;
import com.music.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import mp3.player.freemusic.R;

/**
 * Reads the device's music through TotalDataManager on the io scheduler and runs the row menu
 * actions of the local list.
 */
public class LocalPresenter implements LocalContract.ILocalPresenter {
    /**
     * Set to null by onDestroy; every use checks it first.
     */
    private LocalContract.ILocalView mLocalView;
    /**
     * Holds every running subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public LocalPresenter(LocalContract.ILocalView view) {
        mLocalView = view;
        // The presenter must be registered before showRefresh, because the refresh path calls back
        // into getLocal.
        mLocalView.setPresenter(this);
        // The view's refresh callback calls getLocal.
        mLocalView.showRefresh();
    }

    @Override
    public void getLocal() {
        // Guards against calls that arrive after onDestroy.
        if (mLocalView == null) {
            return;
        }
        mLocalView.hideNoData();
        mDisposables.add(Observable.fromCallable(new Callable<List<TrackObject>>() {
            @Override
            public List<TrackObject> call() {
                // Library reading fills the manager's list, so it has to run before
                // getListLibraryTrackObjects.
                TotalDataManager.getInstance().readLibraryTrack();
                List<TrackObject> list = TotalDataManager.getInstance().getListLibraryTrackObjects();
                // RxJava 2 does not allow fromCallable to return null, so a missing list becomes
                // an empty one.
                return list != null ? list : new ArrayList<TrackObject>();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TrackObject>>() {
            @Override
            public void accept(List<TrackObject> trackObjects) {
                if (mLocalView != null) {
                    mLocalView.hideRefresh();
                    mLocalView.showTrackList(trackObjects);
                }
            }
        }));
    }

    /**
     * Deletes the file and its MediaStore row, then reloads the list.
     */
    @Override
    public void delTrack(final TrackObject trackObject) {
        if (trackObject == null) {
            return;
        }
        mDisposables.add(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String path = trackObject.getPath();
                FileUtil.delFile(path);
                // Reports success only when the MediaStore row was removed, the path is non-null
                // and no file remains at it. A MediaStore failure makes the whole result false.
                return FileUtil.deleteSongFromMediaStore(trackObject.getId()) && path != null && !new File(path).exists();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean deleted) {
                if (mLocalView != null) {
                    mLocalView.showMsg(StringUtils.getTextFromResId(deleted ? R.string.delete_done : R.string.delete_failed));
                    // Triggers a reload so the deleted row leaves the list.
                    mLocalView.showRefresh();
                }
            }
        }));
    }

    @Override
    public void setAsRingtone(TrackObject trackObject) {
        // The application context is used, so no activity is needed.
        Context context = MusicPlayerApplication.getInstance();
        showSoundResult(SystemUtils.saveAsRingtone(context, trackObject), R.string.ringtone_set);
    }

    @Override
    public void setAsNotification(TrackObject trackObject) {
        Context context = MusicPlayerApplication.getInstance();
        showSoundResult(SystemUtils.saveAsNotification(context, trackObject), R.string.notification_set);
    }

    /**
     * Without the write-settings permission SystemUtils has opened its settings page, so the hint
     * asks to allow it and try again.
     */
    private void showSoundResult(boolean ok, int okResId) {
        if (mLocalView == null) {
            return;
        }
        // Example: saving fails while the write-settings permission is held, giving
        // set_sound_failed; without the permission it gives write_settings_hint.
        int resId = okResId;
        if (!ok) {
            resId = SystemUtils.isHaveSettingPermission(MusicPlayerApplication.getInstance())
                    ? R.string.set_sound_failed : R.string.write_settings_hint;
        }
        mLocalView.showMsg(StringUtils.getTextFromResId(resId));
    }

    @Override
    public void onDestroy() {
        // clear cancels the subscriptions and still leaves the container usable.
        mDisposables.clear();
        mLocalView = null;
    }
}
