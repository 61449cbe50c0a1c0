/*
 * Runs the full-screen now-playing screen. It takes a track from the launching intent or the
 * shared data manager, then shows its title, artist, artwork, blurred background, favorite flag
 * and duration. User actions such as play/pause, next, previous and seek are sent to the playback
 * service as action intents through startService. The service reports back through a broadcast
 * receiver, registered in onCreate and removed in onDestroy, which updates the play icon, the
 * loading indicator, the elapsed time and the seek bar. mCurrentTrack is shared by the click
 * handlers, the seek listener and the receiver, and setInfoForPlayingTrack replaces it each time
 * it runs.
 */
package com.music.ui.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.MusicPlayerApplication;
import com.music.ads.AdMiddleBannerView;
import com.music.base.BaseFullScreenActivity;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.pagejump.PageJumpOut;
import com.music.player.audio.AudioPlayer;
import com.music.playerservice.MusicServiceNew;
import com.music.playerservice.ServiceManager;
import com.music.repository.TrackRepository;
import com.music.setting.SettingManager;
import com.music.share.ShareModule;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.BroadCastUtil;
import com.music.util.DialogUtils;
import com.music.util.ImageLoaderUtil;
import com.music.util.ImageUtil;
import com.music.util.LogUtil;
import com.music.util.SongUtils;
import com.music.util.StringUtils;
import com.music.view.LoadingView;
import com.music.view.dialog.DialogFactory;
import com.nostra13.universalimageloader.core.assist.FailReason;

import mp3.player.freemusic.R;

public class PlayActivity extends BaseFullScreenActivity {
    private ImageView mPlayIv, mPlayBgIv, mCurPlayListIv;
    private ImageView mPlayNextIv;
    private ImageView mPlayPrevIv;
    private TextView mSongNameTv;
    private TextView mSoundCloudTv;
    private SeekBar mSeekbar;
    private TextView mSingerTv;
    private ImageView mFavoriteIv;
    private ImageView mImgTrack;
    private TextView mTvCurrentTime;
    private TextView mTvDuration;

    private LoadingView mLoadingView;

    /**
     * The track this screen is showing. readData sets it, setInfoForPlayingTrack replaces it, and
     * every handler null-checks it before use.
     */
    private TrackObject mCurrentTrack;
    public static final String TAG = "PlayActivity";

    private MusicPlayerBroadcast mPlayerBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // readData must run before any view is bound. If no track can be found, the screen
        // finishes at once, so setInfoForPlayingTrack is never reached with a null track.
        readData();

        if (mCurrentTrack == null) {
            finish();
            return;
        }
        findViewById(R.id.id_player_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        setUpPlayMusicLayout();
        loadAd();

        // The receiver is registered before the auto-play call below, so state broadcasts sent in
        // reply to that start can reach this screen.
        registerPlayerBroadCastReceiver();
        // Passing true allows playback to start, unless the manager already holds this same track.
        setInfoForPlayingTrack(mCurrentTrack, true);
    }

    private void loadAd() {
        if (SettingManager.hasPlayAds()) {
            AdMiddleBannerView adMiddleBannerView = (AdMiddleBannerView) findViewById(R.id.id_play_ad_view);
            adMiddleBannerView.loadAds();
        }
    }

    @Override
    public int getStatusBarStyle() {
        return STATUS_BAR_FULL_SCREEN_TRANSLATE;
    }

    /**
     * Uses the serialized "track" extra first and falls back to the manager's current track.
     * mCurrentTrack may still end up null.
     */
    private void readData() {
        mCurrentTrack = (TrackObject) getIntent().getSerializableExtra("track");
        if (mCurrentTrack == null) {
            mCurrentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
        }
    }

    private void setUpPlayMusicLayout() {

        mPlayBgIv = (ImageView) findViewById(R.id.id_play_bg_iv);
        mSongNameTv = (TextView) findViewById(R.id.id_player_song_name_tv);
        mSeekbar = (SeekBar) findViewById(R.id.seekBar1);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the receiver's own setProgress calls from being sent
                // back to the service as seeks.
                if (fromUser && mCurrentTrack != null) {
                    // Progress is treated as a percentage of the track's millisecond duration. For
                    // example, progress 50 on a 240000 ms track seeks to 120000.
                    int seekTo = (int) (progress * mCurrentTrack.getDuration() / 100f);
                    seekAudio(seekTo);

                }
            }
        });
        mCurPlayListIv = (ImageView) findViewById(R.id.id_cur_list_iv);
        mCurPlayListIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue dialog reads the manager's current track and list, not mCurrentTrack.
                DialogFactory.showPlayListDialog(PlayActivity.this, SoundCloudDataMng.getInstance().getCurrentTrackObject(),
                        SoundCloudDataMng.getInstance().getListPlayingTrackObjects());

            }
        });

        findViewById(R.id.btn_add_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTrack != null) {
                    DialogUtils.showDialogPlaylist(PlayActivity.this, mCurrentTrack);
                }
            }
        });
        findViewById(R.id.btn_timing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTrack != null) {
                    DialogUtils.showDialogPlaylist(PlayActivity.this, mCurrentTrack);
                }
            }
        });
        mSoundCloudTv = (TextView) findViewById(R.id.id_player_sound_cloud_iv);
        mSoundCloudTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentTrack != null && mCurrentTrack.getPermalinkUrl() != null) {
                    PageJumpIn.pageJumpSongDetail(PlayActivity.this, mCurrentTrack.getPermalinkUrl(), mCurrentTrack.getTitle());
                }

            }
        });
        mSingerTv = (TextView) findViewById(R.id.id_player_singer_name_tv);
        mImgTrack = (ImageView) findViewById(R.id.img_track);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mLoadingView = (LoadingView) findViewById(R.id.view_loading);
        // The starting loading state comes from the service's static state, since a prepare may
        // already be running when this screen opens.
        if (MusicServiceNew.mState == MusicServiceNew.State.PREPARING) {
            showSongLoading();
        } else {
            dismissSongLoading();
        }
        mPlayIv = (ImageView) findViewById(R.id.btn_play);
        mPlayPrevIv = (ImageView) findViewById(R.id.btn_prev);
        mPlayNextIv = (ImageView) findViewById(R.id.btn_next);

        ImageView equalizerImg = (ImageView) findViewById(R.id.btn_equalizer);
        equalizerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PageJumpOut.jumpSystemEqualizer(PlayActivity.this);

            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareModule.share(MusicPlayerApplication.getInstance());
            }
        });

        mFavoriteIv = (ImageView) findViewById(R.id.btn_favorite);
        mFavoriteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTrack != null) {
                    // The button's selected state is flipped first, then copied into the track and
                    // saved through the repository, so the icon and the stored flag stay in step.
                    mFavoriteIv.setSelected(!mFavoriteIv.isSelected());
                    mCurrentTrack.setFavorite(mFavoriteIv.isSelected());
                    TrackRepository.addOrRemoveFavorite(mCurrentTrack);
                }
            }
        });
        if (mCurrentTrack != null) {
            mFavoriteIv.setSelected(mCurrentTrack.isFavorite());
        }
        mPlayNextIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextTrack();
            }
        });
        mPlayPrevIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                prevTrack();
            }
        });
        mPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProcessPausePlayAction();
            }
        });
    }

    protected void prevTrack() {
        startServiceInAction("action.PREVIOUS");
    }

    protected void nextTrack() {
        startServiceInAction("action.NEXT");
    }

    private void seekAudio(int seekTo) {
        Intent intent = new Intent("action.ACTION_SEEK");
        // Setting the package makes the service intent explicit, which newer Android versions
        // require for startService. The target position in milliseconds travels in the "pos"
        // extra.
        intent.setPackage("mp3.player.freemusic");
        intent.putExtra("pos", seekTo);
        startService(intent);
    }

    /**
     * Picks an image source for the blurred background. It uses the artwork URL, or the avatar URL
     * when the artwork is empty or the literal "null". An http URL has every "large" replaced by
     * "crop". Any other value falls back to the track's URI when that URI is not null. Load
     * results are blurred with radius 24, a failed load blurs the default music drawable, and any
     * exception is only printed.
     */
    public void loadBg(TrackObject trackObject) {

        try {
            String avatarUrl = trackObject.getArtworkUrl();
            if (StringUtils.isEmpty(avatarUrl) || avatarUrl.equals("null")) {

                avatarUrl = trackObject.getAvatarUrl();
            }
            if (!StringUtils.isEmpty(avatarUrl) && avatarUrl.startsWith("http")) {
                avatarUrl = avatarUrl.replace("large", "crop");
            } else {
                Uri uri = trackObject.getURI();
                if (uri != null) {
                    avatarUrl = uri.toString();
                }
            }
            // A non-http string with a null URI is still passed to the loader unchanged.
            if (avatarUrl != null) {
                ImageLoaderUtil.ImgLoaderListener listener = new ImageLoaderUtil.ImgLoaderListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mPlayBgIv.setImageDrawable(ImageUtil.createBlurredImageFromBitmap(loadedImage, 24));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Bitmap bitmap = ImageUtil.createBitmap(R.drawable.ic_music_default);
                        mPlayBgIv.setImageDrawable(ImageUtil.createBlurredImageFromBitmap(bitmap, 24));
                    }
                };
                ImageLoaderUtil.loadImage(avatarUrl, listener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onProcessPausePlayAction() {
        // The toggle intent is only sent when the manager accepts this track as its current index.
        if (SoundCloudDataMng.getInstance().setCurrentIndex(mCurrentTrack)) {
            startServiceInAction("action.TOGGLE_PLAYBACK");
        }
    }


    /**
     * Rebinds every track-dependent view. It also records the track in history and saves play info
     * on each call, including the calls the receiver makes. Elapsed time and the seek bar reset to
     * zero, because the first position update only arrives later.
     */
    public void setInfoForPlayingTrack(TrackObject trackInfo, boolean isAutoPlay) {
        mCurrentTrack = trackInfo;
        mSongNameTv.setText(mCurrentTrack.getTitle());
        mFavoriteIv.setSelected(TrackRepository.isFavorite(mCurrentTrack.getId()));
        TrackRepository.addHistory(trackInfo);
        SoundCloudDataMng.getInstance().saveOrUpdatePlayInfo();
        mSingerTv.setText(trackInfo.getUsername());
        SongUtils.loadSongBigImg(trackInfo, mImgTrack);
        loadBg(trackInfo);

        mTvCurrentTime.setText("00:00");
        mSeekbar.setProgress(0);

        // Duration is in milliseconds, and minutes are not wrapped into hours. For example, 185000
        // ms gives 185 s and shows "03:05", while 3725000 ms shows "62:05".
        long duration = trackInfo.getDuration() / 1000;
        String minute = String.valueOf((int) (duration / 60));
        String second = String.valueOf((int) (duration % 60));
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        mTvDuration.setText(minute + ":" + second);

        LogUtil.i(TAG, "=======================>isAutoPlay=" + isAutoPlay);
        // In auto-play, tracks are matched by ID against the manager's current track. A different
        // track is set as current and then played. For the same track, the icon mirrors the
        // existing player's state. If there is no player yet, the icon shows play and a PLAY
        // intent is sent.
        if (isAutoPlay) {
            boolean isSameSong = false;
            TrackObject trackObject = SoundCloudDataMng.getInstance().getCurrentTrackObject();
            if (trackObject != null && trackObject.getId() == mCurrentTrack.getId()) {
                isSameSong = true;
            }
            if (!isSameSong) {
                if (SoundCloudDataMng.getInstance().setCurrentIndex(mCurrentTrack)) {
                    startServiceInAction("action.PLAY");
                }
            } else {
                AudioPlayer player = SoundCloudDataMng.getInstance().getPlayer();
                if (player != null) {
                    onUpdateStatePausePlay(player.isPlaying());
                } else {
                    onUpdateStatePausePlay(false);
                    if (SoundCloudDataMng.getInstance().setCurrentIndex(mCurrentTrack)) {
                        startServiceInAction("action.PLAY");
                    }
                }
            }
        }
    }

    private void onUpdateStatePausePlay(boolean isPlaying) {
        // Shows the pause drawable while playing and the play drawable otherwise.
        mPlayIv.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Register broadcast receiver for activity
     */
    public void registerPlayerBroadCastReceiver() {
        // Prevents registering the receiver twice. onDestroy clears the field, so a later call
        // could register again.
        if (mPlayerBroadcast != null) {
            return;
        }
        mPlayerBroadcast = new MusicPlayerBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.ACTION_BROADCAST_PLAYER");
        BroadCastUtil.register(mPlayerBroadcast, intentFilter);
    }

    /**
     * INVISIBLE rather than GONE in the method below keeps the loading view's layout space, so the
     * surrounding controls do not shift.
     */
    public void showSongLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void dismissSongLoading() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Every playback command goes through ServiceManager as a plain action string.
     */
    private void startServiceInAction(String action) {
        ServiceManager.startServiceInAction(this, action);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // When no home screen is alive, closing this screen opens the home screen.
        if (!MusicPlayerApplication.getApplication().isHomeExist()) {
            PageJumpIn.pageJumpHome(this);
        }
    }


    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        super.onDestroy();
        // The null check covers the early finish in onCreate, where the receiver was never
        // registered.
        if (mPlayerBroadcast != null) {
            BroadCastUtil.unRegister(mPlayerBroadcast);
            mPlayerBroadcast = null;
        }
    }

    /**
     * An inner, non-static receiver that writes straight into this activity's views. It is
     * registered for the single player action, and the sub-action is read from the "action" extra.
     */
    private class MusicPlayerBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context cxt, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                LogUtil.i(TAG, "receiver action:" + action);
                if (!com.ypyproductions.utils.StringUtils.isEmptyString(action)
                        && action.equals("action.ACTION_BROADCAST_PLAYER")) {
                    String broadCastAction = intent.getStringExtra("action");
                    if (com.ypyproductions.utils.StringUtils.isEmptyString(broadCastAction)) {
                        return;
                    }
                    // NEXT only resets the icon. The new track's details arrive with the LOADING
                    // or PLAY broadcast that follows.
                    if (broadCastAction.equals("action.NEXT")) {
                        onUpdateStatePausePlay(false);
                    } else if (broadCastAction.equals("action.LOADING")) {
                        showSongLoading();
                        TrackObject trackObject = SoundCloudDataMng.getInstance().getCurrentTrackObject();
                        if (trackObject != null) {
                            setInfoForPlayingTrack(trackObject, false);
                        }
                    } else if (broadCastAction.equals("action.DIMISS_LOADING")) {
                        dismissSongLoading();
                    } else if (broadCastAction.equals("action.PAUSE") || broadCastAction.equals("action.STOP")) {
                        onUpdateStatePausePlay(false);
                    } else if (broadCastAction.equals("action.PLAY")) {
                        onUpdateStatePausePlay(true);
                        TrackObject trackObject = SoundCloudDataMng.getInstance().getCurrentTrackObject();
                        if (trackObject != null) {
                            setInfoForPlayingTrack(trackObject, false);
                        }
                    } else if (broadCastAction.equals("action.UPDATE_POS")) {
                        // The position is in milliseconds. The default -1 and a zero position are
                        // both ignored. For example, 65000 ms on a 260000 ms track shows "01:05"
                        // and sets progress to 25.
                        long position = intent.getLongExtra("pos", -1);
                        if (position > 0 && mCurrentTrack != null) {
                            long curTime = position / 1000;
                            String minute = String.valueOf((int) (curTime / 60));
                            String second = String.valueOf((int) (curTime % 60));
                            if (minute.length() < 2) {
                                minute = "0" + minute;
                            }
                            if (second.length() < 2) {
                                second = "0" + second;
                            }
                            mTvCurrentTime.setText(minute + ":" + second);
                            // Float division keeps the fraction, where integer division would
                            // floor every position below the full duration to zero.
                            int progress = (int) (position / (float) mCurrentTrack.getDuration() * 100);
                            mSeekbar.setProgress(progress);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while handling a broadcast is printed and dropped, so a malformed
                // broadcast does not crash the screen.
                e.printStackTrace();
            }
        }
    }
}
