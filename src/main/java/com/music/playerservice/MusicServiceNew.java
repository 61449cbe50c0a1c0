package com.music.playerservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.music.MusicPlayerApplication;
import com.music.api.ApiSendReq;
import com.music.api.BaseResCallBack;
import com.music.api.exception.DataThrowable;
import com.music.api.soundcloud2.bean.PlayUrlInfo;
import com.music.api.soundcloud2.bean.TrackInfo;
import com.music.beans.TrackObject;
import com.music.config.ConfigUtil;
import com.music.notification.NotifyManager;
import com.music.notification.NotifyPlay;
import com.music.player.MyPlayer;
import com.music.player.audio.AudioPlayer;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;
import com.music.util.StringUtils;
import com.music.widget.MusicWidgetProvider;

import java.util.List;

import mp3.player.freemusic.R;

/**
 * Started service that plays one track at a time through AudioPlayer, driven by intent actions,
 * reporting to the UI through "action.ACTION_BROADCAST_PLAYER" broadcasts and to the widget and
 * notification.
 */
public class MusicServiceNew extends Service implements IMusicFocusableListener, IMusicConstant {
    /**
     * Service state
     */
    public enum State {
        STOPPED, // Stopped, not preparing any remaining;
        PREPARING, // Preparing to play the MediaPlayer
        PLAYING, // Playing
        PAUSED // Paused, not preparing any remaining
    }

    // audio focus state
    private enum AudioFocus {
        NO_FOCUS_NO_DUCK, // The app does not have audio focus and can not duck
        // The app loses audio focus but can continue playing at a low volume
        NO_FOCUS_CAN_DUCK,
        FOCUSED // The app has audio focus, and can play normally
    }

    public static final String TAG = "MusicServiceNew";

    public Context context = MusicPlayerApplication.getApplication();

    /**
     * Static, so other classes read it and it outlives a service instance; onDestroy resets it to
     * STOPPED.
     */
    public static State mState = State.STOPPED;
    private TrackObject mCurrentTrack;
    private Notification notification;
    private RemoteViews remoteView;

    private AudioManager mAudioManager;
    private ComponentName mMediaButtonReceiverComponent;
    private RemoteControlClientCompat mRemoteControlClientCompat;

    private final int TIME_OUT = 2 * 60 * 1000;
    // Held during playback so the wifi radio does not go to sleep while the song is playing
    private WifiManager.WifiLock mWifiLock;

    // Player control and playlist sound cloud info
    private AudioPlayer mPlayer = null;
    private AudioFocusHelper mAudioFocusHelper = null;
    // This Music plays in Single player
    // so we need to ask from Android system to give Audio Focus
    // for this application
    private AudioFocus mAudioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
    private String mSongTitle = "";
    private Handler mHandler = new Handler();


    public MusicServiceNew() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; all control arrives through onStartCommand intents.
        return null;
    }

    @Override
    public void onCreate() {
        // Puts the service in the foreground with notification 1000 for the current track before
        // any other setup.
        startForeground();
        mAudioManager = (AudioManager) (getSystemService(Context.AUDIO_SERVICE));

        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        mMediaButtonReceiverComponent = new ComponentName(this, MusicIntentReceiver.class);
        WifiManager wifiManager = (WifiManager) MusicPlayerApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // create a Wifi Lock in mode to prevent device goes sleep during playing
        // a media file.
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
    }

    /**
     * This event will occur when user playing the music from SoudnCloud app and
     * from Local storage.
     *
     * @param intent may be null, in which case nothing is done
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Control by broadcast, receiving all action from another application
        if (intent != null) {
            final String action = intent.getAction();
            LogUtil.i(TAG, "action:" + action);
            // An empty action or no current track ends the command without touching the player.
            if (StringUtils.isEmpty(action)) return Service.START_NOT_STICKY;
            TrackObject currentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
            if (currentTrack == null) return Service.START_NOT_STICKY;
            // A current track in SoundCloudDataMng that differs by id from the one held here
            // forces STOPPED, so a following PLAY or TOGGLE starts the new track rather than
            // resuming the old one.
            if (mCurrentTrack != null) {
                if (currentTrack.getId() != mCurrentTrack.getId()) {
                    mState = State.STOPPED;
                }
            }
            this.mCurrentTrack = currentTrack;
            if (action.equals("action.TOGGLE_PLAYBACK")) {
                processTogglePlaybackRequest();
            } else if (action.equals("action.PLAY")) {
                // PLAY stops current output first; processPlayRequest then either restarts
                // mCurrentTrack or, in PAUSED, resumes.
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                processPlayRequest();
            } else if (action.equals("action.PAUSE")) {
                processPauseRequest();
            } else if (action.equals("action.NEXT")) {
                processNextRequest();
            } else if (action.equals("action.STOP")) {
                processStopRequest();
            } else if (action.equals("action.PAUSE_AND_CLEAN_NOTIFY")) {
                processPauseRequest();
                stopSelf();
                NotifyManager.getInstance().cleanAllNotify();
                // Data manager state is torn down only when no activity is still alive to use it.
                if (!MusicPlayerApplication.getApplication().isActivityExist()) {
                    SoundCloudDataMng.getInstance().onDestroy();
                }

            } else if (action.equals("action.PREVIOUS")) {
                processPreviousRequest();
            } else if (action.equals("action.ACTION_SEEK")) {
                // A missing extra gives -1; processSeekBar ignores any position that is not above
                // 0, and seeks only while PLAYING or PAUSED.
                int pos = intent.getIntExtra("pos", -1);
                processSeekBar(pos);
            }
        }
        // Not restarted by the system after the process is killed; a new user action starts it
        // again.
        return START_NOT_STICKY;
    }

    private void updateRemotePlayState() {
        if (remoteView != null) {
            LogUtil.i(TAG, "update RemoteView playing:" + (mState == State.PLAYING));
            remoteView.setImageViewResource(R.id.btn_play,
                    (mState == State.PLAYING) ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
            // Same id 1000 as startForeground, so this replaces the foreground notification
            // instead of adding one.
            NotifyManager.getInstance().notify(NotifyPlay.NOTIFICATION_ID, notification);
        }
    }

    private void processTogglePlaybackRequest() {
        if (mState == State.PAUSED || mState == State.STOPPED) {
            processPlayRequest();
        } else {
            processPauseRequest();
        }
    }

    private void processSeekBar(int pos) {
        if (mState == State.PLAYING || mState == State.PAUSED) {
            if (pos > 0 && mPlayer != null) {
                mPlayer.seek(pos);
            }
        }
    }

    /**
     * Ask media resource from single player and handle casses, a track force next or go on playing, pause or resume.
     */
    private void processPlayRequest() {
        LogUtil.i(TAG, "processPlayRequest");
        List<TrackObject> listTrack = SoundCloudDataMng.getInstance().getListPlayingTrackObjects();
        // Without a playing list nothing happens, not even the loading broadcast.
        if (listTrack == null) {
            return;
        }
        broadcastAction("action.LOADING");
        if (mCurrentTrack == null) {
            mState = State.PAUSED;
            // If dont have any song to play then return
            SoundCloudDataMng.getInstance().onDestroy();
            processStopRequest(true);
            updateWidget(false);
            return;
        }
        tryToGetAudioFocus();
        // playNextSong plays mCurrentTrack and does not advance the list, so these states restart
        // the selected track from its start.
        if (mState == State.STOPPED || mState == State.PLAYING || mState == State.PREPARING) {
            // If playing is STOPPED or PLAYING or PREPARING, we play
            // as default other song
            playNextSong();
            broadcastAction("action.NEXT");
        } else if (mState == State.PAUSED) {
            // If the media player was paused, we just continue playing it.
            mState = State.PLAYING;
            configAndStartMediaPlayer();
            updateStatusPlayPause();
        }
        // Reports PLAYING to remote controls even when focus was refused.
        if (mRemoteControlClientCompat != null)
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
    }

    private void processPauseRequest() {
        if (mCurrentTrack == null) {
            mState = State.PAUSED;
            processStopRequest(true);
            return;
        }
        if (mState == State.PLAYING || mState == State.PREPARING) {
            mState = State.PAUSED;
            // Pause media player and release the wifi lock. A track still preparing stays paused
            // once it is ready.
            if (mPlayer != null)
                mPlayer.pause();
            relaxResources(false);
            updateStatusPlayPause();
            broadcastAction("action.PAUSE");
        }
        if (mRemoteControlClientCompat != null)
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
    }

    private void processPreviousRequest() {
        if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED || mState == State.PREPARING) {
            mCurrentTrack = SoundCloudDataMng.getInstance().getPrevTrackObject();
            // No previous track ends playback through a forced stop.
            if (mCurrentTrack == null) {
                mState = State.PAUSED;
                processStopRequest(true);
            } else {
                tryToGetAudioFocus();
                playNextSong();
            }
        }
    }

    private void processNextRequest() {
        if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED || mState == State.PREPARING) {
            mCurrentTrack = SoundCloudDataMng.getInstance().getNextTrackObject();
            // No next track ends playback through a forced stop.
            if (mCurrentTrack == null) {
                mState = State.PAUSED;
                processStopRequest(true);
            } else {
                tryToGetAudioFocus();
                playNextSong();
            }
        }
    }

    private void processErrorNextRequest() {
        if (mCurrentTrack != null) {
            // The failing track is marked before the next one is chosen, so it is recorded even
            // when playback then stops.
            TrackRepository.setCanNotPlay(mCurrentTrack.getId());
        }
        List<TrackObject> listTrack = SoundCloudDataMng.getInstance().getListPlayingTrackObjects();
        LogUtil.i(TAG, "processErrorNextRequest");
        if (listTrack == null || listTrack.size() <= 0) {
            broadcastAction("action.DIMISS_LOADING");
            mState = State.STOPPED;
            processStopRequest(true);
            return;
        }
        TrackObject next = SoundCloudDataMng.getInstance().getNextTrackObject();
        // A next track with the same id as the failing one stops playback instead of retrying the
        // same unplayable track over and over.
        if (next != null && (mCurrentTrack == null || next.getId() != mCurrentTrack.getId())) {
            // force play next song if it is not same with error song
            mCurrentTrack = next;
            LogUtil.i(TAG, "processErrorNextRequest force next song");
            playNextSong();
        } else {
            // Dont have other last song than current error song, so just stop play.
            LogUtil.i(TAG, "processErrorNextRequest one song so stop");
            broadcastAction("action.DIMISS_LOADING");
            mState = State.STOPPED;
            processStopRequest(true);
        }

    }

    private void processStopRequest() {
        processStopRequest(false);
    }

    private void processStopRequest(boolean force) {
        // Without force only PLAYING or PAUSED is stopped; PREPARING and STOPPED are left alone,
        // but the widget is refreshed in every case.
        if (mState == State.PLAYING || mState == State.PAUSED || force) {
            stopUpdatePosition();
            mState = State.STOPPED;
            // let go of all resources...
            relaxResources(true);
            giveUpAudioFocus();
            if (mRemoteControlClientCompat != null)
                mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
            // service is no longer necessary. Will be started again if needed.
            broadcastAction("action.STOP");
            // This Service will be restarted by user action
            stopSelf();
        }
        updateWidget(false);
    }

    /**
     * Releases resources used by the service for single player. This includes the "foreground service" status, the wifi lock and
     * possibly the MediaPlayer.
     * Once a single player was initialized, any of those resources can be not-null so dont stop media player.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also be released or not
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        // Foreground status and the player are dropped only on a full release; both the local
        // reference and the one held by SoundCloudDataMng are cleared together.
        if (releaseMediaPlayer && mPlayer != null) {
            stopForeground(true);
            AudioPlayer.release();
            mPlayer = null;
            SoundCloudDataMng.getInstance().setPlayer(null);
        }
        // The wifi lock is released on every relax, full or not; startStreamWithUrl acquires it
        // again for the next track.
        if (mWifiLock.isHeld()) mWifiLock.release();
    }

    private void giveUpAudioFocus() {
        // If abandoning fails the state stays FOCUSED, so a later tryToGetAudioFocus does not
        // request again.
        if (mAudioFocus != null && mAudioFocus == AudioFocus.FOCUSED && mAudioFocusHelper != null
                && mAudioFocusHelper.abandonFocus()) {
            mAudioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and starts/restarts it.
     */
    private void configAndStartMediaPlayer() {
        if (mPlayer == null) return;
        // Only a full loss of focus pauses; NO_FOCUS_CAN_DUCK goes to the else branch and keeps
        // playing, with no volume change made here.
        if (mAudioFocus == AudioFocus.NO_FOCUS_NO_DUCK) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                stopUpdatePosition();
                broadcastAction("action.PAUSE");
            }
        } else { // we have audio focus:
            if (!mPlayer.isPlaying()) {
                mPlayer.play();
            }
            broadcastAction("action.PLAY");
            startUpdatePosition();
        }

    }

    /**
     * Every player event goes out under one action, with the event name in the "action" extra.
     */
    private void broadcastAction(String action) {
        Intent intendUpdated = new Intent("action.ACTION_BROADCAST_PLAYER");
        intendUpdated.putExtra("action", action);
        BroadCastUtil.sendBroad(intendUpdated);
    }

    private void tryToGetAudioFocus() {
        // Focus is requested only when not already held; a refused request leaves the state
        // unchanged, so configAndStartMediaPlayer will not start playback.
        if (mAudioFocus != null && mAudioFocus != AudioFocus.FOCUSED && mAudioFocusHelper != null
                && mAudioFocusHelper.requestFocus()) {
            mAudioFocus = AudioFocus.FOCUSED;
        }
    }

    /**
     * Starts playing the current track: stops position updates, refreshes the notification
     * and resolves the stream link. Stops playback if there is no current track.
     */
    private void playNextSong() {
        LogUtil.i(TAG, "playNextSong");
        // Set before the stream is resolved so requests arriving meanwhile treat this as a fresh
        // start; startStreamWithUrl moves it to PREPARING.
        mState = State.STOPPED;

        relaxResources(false); // release everything except MediaPlayer
        stopUpdatePosition();
        if (mCurrentTrack == null) {
            mState = State.PAUSED;
            processStopRequest(true);
            updateWidget(true);
            return;
        }
        sendBroadcast(new Intent("action.COUNT_PLAY"));
        resetNotification();
        startGetLinkStream();
    }

    private void startGetLinkStream() {
        if (mCurrentTrack == null) {
            return;
        }
        LogUtil.i(TAG, "path:" + mCurrentTrack.getPath() + ",linkStream:" + mCurrentTrack.getLinkStream());
        // A local path wins over streaming; otherwise the link is resolved in two chained
        // requests, track info to HLS URL and then to the play URL, and any failure goes to
        // onError, which skips or stops.
        if (!StringUtils.isEmpty(mCurrentTrack.getPath())) {
            broadcastAction("action.LOADING");
            updateWidget(true);
            // Null is enough here because startStreamWithUrl checks the local path before the URL
            // argument.
            startStreamWithUrl(null);
        } else {
            // A reply that comes after the user moved to another track is dropped.
            final TrackObject track = mCurrentTrack;
            ApiSendReq.getTrackInfo(mCurrentTrack.getId(), new BaseResCallBack<TrackInfo>() {
                @Override
                public void onNext(TrackInfo info) {
                    if (!track.equals(mCurrentTrack)) return;
                    if (info != null && !StringUtils.isEmpty(info.getHlsUrl())) {
                        ApiSendReq.getPlayPathInfo(info.getHlsUrl(), new BaseResCallBack<PlayUrlInfo>() {
                            @Override
                            public void onNext(PlayUrlInfo info) {
                                if (!track.equals(mCurrentTrack)) return;
                                if (info != null && !StringUtils.isEmpty(info.getUrl())) {
                                    startStreamWithUrl(info.getUrl());
                                } else {
                                    MusicServiceNew.this.onError();
                                }
                            }

                            @Override
                            public void onError(DataThrowable throwable) {
                                if (!track.equals(mCurrentTrack)) return;
                                MusicServiceNew.this.onError();
                            }
                        });
                    } else {
                        MusicServiceNew.this.onError();
                        // Config is re-downloaded only when the first stage fails, not when the
                        // play URL lookup fails.
                        ConfigUtil.forceDownloadConfig();
                    }
                }

                @Override
                public void onError(DataThrowable throwable) {
                    if (!track.equals(mCurrentTrack)) return;
                    MusicServiceNew.this.onError();
                    ConfigUtil.forceDownloadConfig();
                }
            });

        }
    }


    private void startStreamWithUrl(String streamUrl) {
        try {
            mSongTitle = mCurrentTrack.getTitle();
            boolean startMediaPlayer = false;
            // Play music and notification
            if (!StringUtils.isEmpty(mCurrentTrack.getPath())) {
                createMediaPlayerIfNeeded();
                mPlayer.start(mCurrentTrack.getId(), mCurrentTrack.getURI());
                startMediaPlayer = true;
            } else if (!StringUtils.isEmpty(streamUrl)) {
                // playing url stream
                createMediaPlayerIfNeeded();
                mPlayer.start(mCurrentTrack.getId(), streamUrl);
                startMediaPlayer = true;
            }
            // With neither a path nor a URL nothing starts and the state stays STOPPED, as set by
            // playNextSong.
            if (!startMediaPlayer) {
                return;
            }
            // Stays PREPARING until the listener reports STATE_READY with playWhenReady and
            // onPreparedReady sets PLAYING.
            mState = State.PREPARING;
            // Register the AudioManager to handle Media Button events
            MediaButtonHelper.registerMediaButtonEventReceiverCompat(mAudioManager, mMediaButtonReceiverComponent);
            if (mRemoteControlClientCompat == null) {

                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setComponent(mMediaButtonReceiverComponent);
                // Created once and reused for all later tracks; media button presses reach
                // MusicIntentReceiver through this intent.
                mRemoteControlClientCompat = new RemoteControlClientCompat(
                        PendingIntent.getBroadcast(this, 0 /* requestCode */, intent, 0 /* flags */));
                RemoteControlHelper.registerRemoteControlClient(mAudioManager, mRemoteControlClientCompat);
            }
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            mRemoteControlClientCompat.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_STOP);

            // Update the remote controls
            mRemoteControlClientCompat.editMetadata(true).putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mCurrentTrack.getUsername()).putString(MediaMetadataRetriever.METADATA_KEY_AUTHOR, mCurrentTrack.getUsername()).putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mSongTitle).putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, mCurrentTrack.getDuration())
                    .apply();

            // Will wait for onPrepared

            // Make sure we don't sleep during playback.
            mWifiLock.acquire();
        } catch (Exception ex) {
            // Any failure here is only logged; the state may already be PREPARING with no error
            // callback coming.
            LogUtil.i("MusicService", "IOException playing next song: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void createMediaPlayerIfNeeded() {
        try {
            // AudioPlayer is a process-wide instance; the listener is attached only when the
            // reference is taken, and relaxResources(true) clears it so the next call re-attaches.
            if (mPlayer == null) {
                mPlayer = AudioPlayer.getInstance();
                SoundCloudDataMng.getInstance().setPlayer(mPlayer);
                mPlayer.setPlayerListener(listenerWrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when media player done playing current song.
     */
    public void onCompletion() {
        // The media player finished playing the current song, so we go ahead
        LogUtil.i(TAG, "onCompletion");
        // Reset before advancing so processNextRequest never sees a stale PLAYING from the
        // finished track.
        mState = State.STOPPED;
        processNextRequest();
        broadcastAction("action.NEXT");
        // player is done with its previous content
    }

    // Callback method for update information
    public void onPause() {
        mState = State.PAUSED;
        // A track paused while it was still loading is ready now.
        broadcastAction("action.DIMISS_LOADING");
        broadcastAction("action.PAUSE");
    }

    // This is event raising from AudioPlayer so dont release resource
    /**
     * Called when media player is done preparing. Ready to player
     */
    public void onPreparedReady() {
        // The media player is done preparing. That means we can start playing
        LogUtil.i(TAG, "onPrepared");
        // Set Can Play status
        TrackRepository.setCanPlay(mCurrentTrack.getId());
        // STATE_READY with playWhenReady also follows each buffering stall, so these steps run
        // again mid-track, not only once per track.
        broadcastAction("action.DIMISS_LOADING");
        mState = State.PLAYING;
        configAndStartMediaPlayer();
        updateNotification(mSongTitle);
    }

    private void updateNotification(String text) {
        try {
            updateRemotePlayState();
            updateWidget(false);
        } catch (Exception ex) {
            // Just dummy control
            ex.printStackTrace();
        }
    }

    private void updateStatusPlayPause() {
        try {
            updateRemotePlayState();
            updateWidget(false);

        } catch (Exception ex) {
            // Just dummy control
            ex.printStackTrace();
        }

    }

    private void updateWidget(boolean isLoading) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName componentName = new ComponentName(getApplicationContext(), MusicWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // Build the widget update
            MusicWidgetProvider.updateWidget(this, appWidgetManager, appWidgetIds, (mPlayer != null && mPlayer.isPlaying()), isLoading, R.drawable.ic_music_default);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void startForeground() {
        LogUtil.i(TAG, "startForeground...");

        mCurrentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
        resetNotification();

    }

    private void resetNotification() {
        remoteView = NotifyPlay.getPlayRemoteView(context);
        notification = NotifyPlay.getPlayNotification(context, remoteView);
        NotifyPlay.setNotifyInfo(context, notification, remoteView, mCurrentTrack);
        // Each track rebuilds remoteView and notification; updateRemotePlayState edits these
        // latest objects.
        startForeground(NotifyPlay.NOTIFICATION_ID, notification);
    }


    /**
     * Called when there's an error playing media. The current track is marked as not playable
     * and the next track is tried, or playback is stopped.
     */
    public boolean onError() {
        processErrorNextRequest();
        // True tells the caller the error was handled here.
        return true; // true indicates we handled the error
    }

    @Override
    public void onGainedAudioFocus() {
        mAudioFocus = AudioFocus.FOCUSED;
        // restart media player with new focus settings
        if (mState == State.PLAYING) configAndStartMediaPlayer();
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        mAudioFocus = canDuck ? AudioFocus.NO_FOCUS_CAN_DUCK : AudioFocus.NO_FOCUS_NO_DUCK;
        // start/restart/pause media player with new focus settings
        if (mPlayer != null && mPlayer.isPlaying()) configAndStartMediaPlayer();
    }

    /**
     * Removing any pending callback first keeps only one position update queued.
     */
    private void startUpdatePosition() {
        stopUpdatePosition();
        // The position is broadcast about once a second while playing.
        mHandler.postDelayed(updatePosition, 1000);
    }

    private void stopUpdatePosition() {
        mHandler.removeCallbacks(updatePosition);
    }

    MyPlayer.PlayerListenerWrapper listenerWrapper = new MyPlayer.PlayerListenerWrapper() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case ExoPlayer.STATE_BUFFERING:
                    LogUtil.i(TAG, "Playback buffering!");
                    broadcastAction("action.LOADING");
                    break;
                case ExoPlayer.STATE_ENDED:
                    LogUtil.i(TAG, "Playback ended!");
                    onCompletion();
                    break;
                case ExoPlayer.STATE_IDLE:
                    LogUtil.i(TAG, "ExoPlayer idle!");
                    break;
                case ExoPlayer.STATE_READY:
                    LogUtil.i(TAG, "Playback ready!" + playWhenReady);
                    // READY without playWhenReady means the player is holding, which is reported
                    // as a pause.
                    if (playWhenReady) {
                        onPreparedReady();
                    } else {
                        onPause();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException exception) {
            LogUtil.i(TAG, exception.getMessage());
            onError();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
    };

    Runnable updatePosition = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mCurrentTrack != null) {
                long positionMS = mPlayer.getCurPositionMS();
                Intent i = new Intent("action.ACTION_BROADCAST_PLAYER");
                i.putExtra("pos", positionMS);
                i.putExtra("action", "action.UPDATE_POS");
                try {
                    BroadCastUtil.sendBroad(i);
                } catch (Exception ex) {
                    // Just dummy control
                    ex.printStackTrace();
                }
                // Updates stop once the position reaches the track duration, both in milliseconds;
                // for a 180000 ms track the last post is at or after 180000 ms, and
                // configAndStartMediaPlayer restarts them.
                if (positionMS < mCurrentTrack.getDuration())
                    startUpdatePosition();

            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "MusicService destroy");
        // Cancel update position
        stopUpdatePosition();
        mState = State.STOPPED;
        try {
            // Releases the player, wifi lock and focus before the media button receiver is
            // unregistered; failures are only logged so unregistering still runs.
            relaxResources(true);
            giveUpAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaButtonHelper.unregisterMediaButtonEventReceiverCompat(mAudioManager, mMediaButtonReceiverComponent);
        if (mRemoteControlClientCompat != null)
            mAudioManager.unregisterRemoteControlClient(mRemoteControlClientCompat.getActualRemoteControlClient());
    }


}
