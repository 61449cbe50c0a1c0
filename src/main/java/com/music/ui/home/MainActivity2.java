/*
 * Home screen activity that shows a small player bar for the current track and keeps it in step
 * with the playback service. onCreate wires the bar's views first, then registers a receiver for
 * player broadcasts, then fills the bar. It uses the track already held by SoundCloudDataMng if
 * there is one; otherwise it rebuilds the last play list from stored data on an io thread. Bar
 * buttons send action strings to the service through ServiceManager, and the service's broadcasts
 * drive the loading indicator, play/pause icon and track text. onDestroy unregisters the receiver
 * and disposes any recovery still running.
 */
package com.music.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.base.BaseCommonActivity;
import com.music.beans.LastPlayInfo;
import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.dataMng.TotalDataManager;
import com.music.pagejump.PageJumpIn;
import com.music.player.audio.AudioPlayer;
import com.music.playerservice.MusicServiceNew;
import com.music.playerservice.ServiceManager;
import com.music.repository.LastPlayInfoRepository;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;
import com.music.util.SongUtils;
import com.music.view.LoadingView;
import com.ypyproductions.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mp3.player.freemusic.R;

public class MainActivity2 extends BaseCommonActivity {

    public static final String TAG = "MusicMainActivity";

    private TextView mTvSmallSong, mTvSmallSinger;

    private ImageView mImgSmallSong;

    private Button mBtnSmallPlay, mBtnSmallNext;

    private RelativeLayout mLayoutSmallMusic;

    private MusicPlayerBroadcast mPlayerBroadcast;

    private TrackObject mCurrentTrack;

    private LoadingView mViewSmallLoading;

    private Disposable mRecoverDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpSmallMusicLayout();
        registerPlayerBroadCastReceiver();
        // A non-null current track in the singleton means the play list is still in memory, so the
        // database recovery is skipped.
        if (SoundCloudDataMng.getInstance().getCurrentTrackObject() != null) {
            showSmallMusicLayout(false);
            LogUtil.i(TAG, "read data from memory");
        } else {
            recoverLastPlay();
            LogUtil.i(TAG, "recover data from db");
        }
    }

    /**
     * Reads the current track from the singleton rather than taking a parameter, and does nothing
     * when there is none.
     */
    private void showSmallMusicLayout(boolean isPlayNow) {
        mCurrentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
        if (mCurrentTrack != null) {
            setInfoForPlayingTrack(mCurrentTrack, isPlayNow);
        }
    }

    private void setSmallMusicInfo(TrackObject trackObject) {
        if(trackObject != null) {
            SongUtils.loadSongSmallImg(trackObject, mImgSmallSong);
            mTvSmallSong.setText(trackObject.getTitle());
            mTvSmallSinger.setText(trackObject.getUsername());
        }
    }

    @Override
    public int getTitleGravity() {
        return GRAVITY_LEFT;
    }

    /**
     * The bar is hidden until recovery emits a track with a positive id, so a failed or empty
     * recovery leaves it hidden.
     */
    public void recoverLastPlay() {
        mLayoutSmallMusic.setVisibility(View.GONE);
        mRecoverDisposable = Observable.create(new ObservableOnSubscribe<TrackObject>() {

            @Override
            public void subscribe(ObservableEmitter<TrackObject> emitter) {
                // When there is no saved info or its id is not positive, nothing is emitted and
                // the bar stays hidden.
                LastPlayInfo lastPlayInfo = LastPlayInfoRepository.queryLastPlayInfo();
                if (lastPlayInfo != null && lastPlayInfo.getId() > 0) {
                    List<TrackObject> listInItem = null;
                    int from = lastPlayInfo.getFrom();
                    // source of the last played list
                    switch (from) {
                        case LastPlayInfo.FROM_LOCAL:
                            TotalDataManager.getInstance().readLibraryTrack();
                            listInItem = TotalDataManager.getInstance().getListLibraryTrackObjects();
                            break;
                        case LastPlayInfo.FROM_PLAYLIST:
                            TotalDataManager.getInstance().readPlaylistCached();
                            PlaylistObject playlistObject = TotalDataManager.getInstance().getPlaylistById(lastPlayInfo.getPlayListId());
                            if (playlistObject != null) {
                                listInItem = playlistObject.getListTrackObjects();
                            }
                            break;
                        case LastPlayInfo.FROM_FAVORITE:
                            listInItem = TrackRepository.queryFavoriteList();
                            break;
                        case LastPlayInfo.FROM_HISTORY:
                        case LastPlayInfo.FROM_SEARCH:
                            listInItem = TrackRepository.queryHistoryList();
                            break;
                        default:
                            break;
                    }
                    // Temp-list tracks are appended only when the source list is non-empty, and
                    // only if the list does not already contain them by equals; an empty source
                    // list ignores the temp list.
                    List<TrackObject> listInTemp = TrackRepository.queryTempList();
                    if (listInItem != null && listInItem.size() > 0) {
                        if (listInTemp != null && listInTemp.size() > 0) {
                            for (TrackObject trackInTemp : listInTemp) {
                                if (!listInItem.contains(trackInTemp)) {
                                    listInItem.add(trackInTemp);
                                }
                            }
                        }
                    }
                    if (listInItem != null && listInItem.size() > 0) {
                        // The selection is made from this copy, and it is what gets handed to
                        // SoundCloudDataMng as the playing list.
                        CopyOnWriteArrayList<TrackObject> playList = new CopyOnWriteArrayList<>(listInItem);
                        TrackObject trackObjectSelected = null;
                        // Matches by id. For example, with saved id 42 and tracks with ids 7 and
                        // 42, the second track is selected.
                        for (TrackObject trackObject : playList) {
                            if (trackObject.getId() == lastPlayInfo.getId()) {
                                trackObjectSelected = trackObject;
                                break;
                            }
                        }
                        // When the saved id is missing from the list, a history record with that
                        // id is appended to the end. If that lookup fails, the first track is used
                        // instead, so some track is always selected from a non-empty list.
                        if (trackObjectSelected == null) {
                            trackObjectSelected = TrackRepository.queryHistoryById(lastPlayInfo.getId());
                            if (trackObjectSelected != null && trackObjectSelected.getId() > 0) {
                                playList.add(trackObjectSelected);
                            } else {
                                trackObjectSelected = playList.get(0);
                            }
                        }
                        // The list and index are set on the io thread before emitting, so the
                        // main-thread consumer finds them through getCurrentTrackObject.
                        SoundCloudDataMng.getInstance().setListPlayingTrackObjects(playList, lastPlayInfo, false);
                        SoundCloudDataMng.getInstance().setCurrentIndex(trackObjectSelected);
                        emitter.onNext(trackObjectSelected);
                    } else {
                        // Sends a fresh TrackObject instead of nothing; the consumer shows the bar
                        // only for a positive id.
                        emitter.onNext(new TrackObject());
                    }
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TrackObject>() {
                    @Override
                    public void accept(TrackObject trackObject) {
                        if (trackObject != null && trackObject.getId() > 0) {
                            // Passing false refreshes the bar from the singleton without
                            // requesting playback.
                            showSmallMusicLayout(false);
                        }
                    }
                });
    }

    private void setUpSmallMusicLayout() {
        mLayoutSmallMusic = (RelativeLayout) findViewById(R.id.id_small_screen_play_layout);
        mViewSmallLoading = (LoadingView) findViewById(R.id.view_loading);
        // The loading indicator reflects the service state only at creation; after that, LOADING
        // and DIMISS_LOADING broadcasts update it.
        if (MusicServiceNew.mState == MusicServiceNew.State.PREPARING) {
            showSongLoading();
        } else {
            dismissSongLoading();
        }
        mBtnSmallPlay = (Button) findViewById(R.id.btn_small_play);
        mBtnSmallNext = (Button) findViewById(R.id.btn_small_next);
        mTvSmallSinger = (TextView) findViewById(R.id.tv_singer_name);
        mLayoutSmallMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the play page with whatever track the singleton holds at click time, not
                // mCurrentTrack.
                PageJumpIn.pageJumpPlay(MainActivity2.this,
                        SoundCloudDataMng.getInstance().getCurrentTrackObject());
            }
        });
        mBtnSmallPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProcessPausePlayAction();
            }
        });
        mBtnSmallNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextTrack();
            }
        });
        mTvSmallSong = (TextView) findViewById(R.id.tv_small_song);
        mImgSmallSong = (ImageView) findViewById(R.id.img_small_track);
    }

    protected void prevTrack() {
        startServiceInAction("action.PREVIOUS");
    }

    protected void nextTrack() {
        startServiceInAction("action.NEXT");
    }

    private void onProcessPausePlayAction() {
        // Toggle is sent only when setCurrentIndex returns true for the bar's track.
        if (SoundCloudDataMng.getInstance().setCurrentIndex(mCurrentTrack)) {
            startServiceInAction("action.TOGGLE_PLAYBACK");
        }
    }

    /**
     * Each call records the track in history and saves play info, even when isPlayNow is false.
     * This includes refreshes caused by PLAY broadcasts and by showSmallMusicLayout.
     */
    public void setInfoForPlayingTrack(TrackObject trackObject, boolean isPlayNow) {
        this.mCurrentTrack = trackObject;
        TrackRepository.addHistory(trackObject);
        SoundCloudDataMng.getInstance().saveOrUpdatePlayInfo();
        mLayoutSmallMusic.setVisibility(View.VISIBLE);
        setSmallMusicInfo(trackObject);
        if (isPlayNow) {
            TrackObject currentTrackObject = SoundCloudDataMng.getInstance().getCurrentTrackObject();
            // Tracks are compared by id only; a null current track counts as different.
            boolean isEqualTrackObj = currentTrackObject != null && (currentTrackObject.getId() == trackObject.getId());
            if (!isEqualTrackObj) {
                // A different track gets PLAY only if setCurrentIndex accepts it.
                if (SoundCloudDataMng.getInstance().setCurrentIndex(trackObject)) {
                    startServiceInAction("action.PLAY");
                }
            } else {
                AudioPlayer player = SoundCloudDataMng.getInstance().getPlayer();
                if (player != null) {
                    // For the same track, only the icon is synced to the player's actual state,
                    // and no action is sent.
                    onUpdateStatePausePlay(player.isPlaying());
                } else {
                    // no player yet, so its state is unknown; show paused and start playing
                    onUpdateStatePausePlay(false);
                    if (SoundCloudDataMng.getInstance().setCurrentIndex(trackObject)) {
                        startServiceInAction("action.PLAY");
                    }
                }
            }
        }


    }

    private void onHiddenPlay() {
        mLayoutSmallMusic.setVisibility(View.GONE);
    }

    private void onUpdateStatePausePlay(boolean isPlaying) {
        // The pause icon shows while playing and the play icon while not.
        mBtnSmallPlay.setBackgroundResource(isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
    }

    public void registerPlayerBroadCastReceiver() {
        // Guards against registering twice; onDestroy resets it to null so a later call can
        // register again.
        if (mPlayerBroadcast != null) {
            return;
        }
        mPlayerBroadcast = new MusicPlayerBroadcast();
        IntentFilter musicPlayFilter = new IntentFilter();
        musicPlayFilter.addAction("action.ACTION_BROADCAST_PLAYER");
        BroadCastUtil.register(mPlayerBroadcast, musicPlayFilter);
    }

    public void showSongLoading() {
        mViewSmallLoading.setVisibility(View.VISIBLE);
    }

    public void dismissSongLoading() {
        mViewSmallLoading.setVisibility(View.INVISIBLE);
    }

    private class MusicPlayerBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the player action string. The sub-action comes from the "action" extra,
            // and unknown or empty extras are ignored.
            if (intent == null) {
                return;
            }
            // Any exception while updating views is caught and printed, so it does not leave the
            // receiver.
            try {
                String action = intent.getAction();
                if (!StringUtils.isEmptyString(action) && action.equals("action.ACTION_BROADCAST_PLAYER")) {
                    String broadCastAction = intent.getStringExtra("action");
                    if (!StringUtils.isEmptyString(broadCastAction)) {
                        if (broadCastAction.equals("action.NEXT")) {
                            onUpdateStatePausePlay(false);
                        } else if (broadCastAction.equals("action.LOADING")) {
                            showSongLoading();
                            // Track text and image are refreshed when loading starts, so the bar
                            // shows the new track before PLAY arrives.
                            setSmallMusicInfo(SoundCloudDataMng.getInstance().getCurrentTrackObject());
                        }else if (broadCastAction.equals("action.DIMISS_LOADING")) {
                            dismissSongLoading();
                        } else if (broadCastAction.equals("action.PAUSE") || broadCastAction.equals("action.STOP")) {
                            onUpdateStatePausePlay(false);
                        } else if (broadCastAction.equals("action.PLAY")) {
                            TrackObject currentTrackObject = SoundCloudDataMng.getInstance().getCurrentTrackObject();
                            // The icon is set to playing before the refresh. The refresh passes
                            // false, so it sends no new action back to the service.
                            onUpdateStatePausePlay(true);
                            if (currentTrackObject != null) {
                                setInfoForPlayingTrack(currentTrackObject, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void startServiceInAction(String action) {
        ServiceManager.startServiceInAction(this, action);
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        super.onDestroy();
        if (mPlayerBroadcast != null) {
            BroadCastUtil.unRegister(mPlayerBroadcast);
            mPlayerBroadcast = null;
        }
        // A recovery still running no longer reaches this activity.
        if (mRecoverDisposable != null) {
            mRecoverDisposable.dispose();
        }
        // The shared data manager is told of the teardown after the receiver and recovery are
        // released.
        TotalDataManager.getInstance().onDestroy();
    }
}
