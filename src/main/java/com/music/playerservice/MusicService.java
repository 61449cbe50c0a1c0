/*
 * Runs background music playback as a started Android service that is driven by intent actions,
 * streaming either a local file or a remote URL through a single MediaPlayer. onStartCommand
 * refreshes the current track from SoundCloudDataMng and routes each action to a process* method;
 * these move the static mState among STOPPED, PREPARING, PLAYING and PAUSED. playNextSong loads a
 * track through startGetLinkStream and startStreamWithUrl, and a track that is being prepared
 * plays in onPrepared, which also clears a two-minute load timeout. onError, that timeout and
 * onCompletion move on to another track, while audio focus, the remote control client, the
 * foreground notification, the widget and broadcasts to the UI follow mState.
 */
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
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.music.MusicPlayerApplication;
import com.music.beans.TrackObject;
import com.music.dataMng.YPYNetUtils;
import com.music.notification.NotifyManager;
import com.music.notification.NotifyPlay;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudConstant;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;
import com.music.widget.MusicWidgetProvider;
import com.ypyproductions.task.DBTask;
import com.ypyproductions.task.IDBTaskListener;
import com.ypyproductions.utils.DBLog;
import com.ypyproductions.utils.StringUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, IMusicFocusableListener, IMusicConstant {
    public static final String TAG = "MusicService";
    /**
     * Playback states; PREPARING means a source is set and preparing, and PAUSED means the player
     * is still prepared and can resume.
     */
    public enum State {
        STOPPED,
        PREPARING,
        PLAYING,
        PAUSED
    };
    /**
     * Static, so the value outlives one service instance within the process; onDestroy sets it
     * back to STOPPED.
     */
    public static State mState = State.STOPPED;
    public Context context = MusicPlayerApplication.getApplication();
    private Notification notification;
    private RemoteViews remoteView;
    private MediaPlayer mPlayer = null;
    private AudioFocusHelper mAudioFocusHelper = null;
    /**
     * Decides how configAndStartMediaPlayer treats the player: NO_FOCUS_NO_DUCK pauses it,
     * NO_FOCUS_CAN_DUCK plays at volume 0.1, and FOCUSED plays at full volume.
     */
    private enum AudioFocus {
        NO_FOCUS_NO_DUCK,
        NO_FOCUS_CAN_DUCK,
        FOCUSED
    }

    /**
     * Starts without focus, so the first tryToGetAudioFocus asks the helper for it.
     */
    private AudioFocus mAudioFocus = AudioFocus.NO_FOCUS_NO_DUCK;

    private RemoteControlClientCompat mRemoteControlClientCompat;
    private ComponentName mMediaButtonReceiverComponent;
    private String mSongTitle = "";
    private AudioManager mAudioManager;
    private TrackObject mCurrentTrack;
    /**
     * Created while the service is constructed, so timeOut and updatePosition run on that thread,
     * the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 2 * 60 * 1000 = 120000 ms, the time a track may take to reach onPrepared before it counts as
     * failed.
     */
    private final int TIME_OUT = 2 * 60 * 1000;
    /**
     * Treats a load that took too long like a player error: the track is marked unplayable and
     * another track is tried.
     */
    Runnable timeOut =new Runnable() {
		
		@Override
		public void run() {
			processErrorNextRequest();
		}
	};
	/**
	 * Acquired when a stream starts and released in releasePlayer, so the wifi connection is held
	 * during playback.
	 */
	private WifiManager.WifiLock mWifiLock;

    @Override
    public void onCreate() {
        // Posts the playback notification and puts the service in the foreground before anything
        // else is set up.
        startForeground();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        mMediaButtonReceiverComponent = new ComponentName(this, MusicIntentReceiver.class);
        
		WifiManager wifi = (WifiManager) MusicPlayerApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Only created here; startStreamWithUrl acquires it.
		mWifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
    }
    /**
     * Builds the player once with its wake mode and all three listeners, and on later calls only
     * resets it so it can take a new data source.
     */
    private void createMediaPlayerIfNeeded() {
    	try {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				// A partial wake lock keeps the CPU running while the screen is off.
				mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
				mPlayer.setOnPreparedListener(this);
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnErrorListener(this);
			} else {
				mPlayer.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * A null intent or an empty action does nothing, and actions that match no branch are ignored;
     * START_NOT_STICKY means the system won't recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	if(intent != null){
    		String action = intent.getAction();
    		LogUtil.i(TAG, "action:"+action);
    		if(StringUtils.isEmptyString(action)){
    			return START_NOT_STICKY;
    		}
    		// Every action starts from the data manager's current track, so a track chosen
    		// elsewhere in the app is used.
    		mCurrentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
	        if(action.equals("action.TOGGLE_PLAYBACK")){
	        	processTogglePlaybackRequest();
	        }else if(action.equals("action.PLAY")){
	        	processPlayRequest();
	        }else if(action.equals("action.PAUSE")){
	        	processPauseRequest();
	        }else if(action.equals("action.NEXT")){
	        	processNextRequest();
	        }else if(action.equals("action.STOP")){
	        	processStopRequest();
	        }else if(action.equals("action.PAUSE_AND_CLEAN_NOTIFY")){
	        	processPauseRequest();
	        	stopSelf();
	        	NotifyManager.getInstance().cleanAllNotify();
	        	if(!MusicPlayerApplication.getApplication().isActivityExist()){
        			SoundCloudDataMng.getInstance().onDestroy();
        		}
	        }else if(action.equals("action.PREVIOUS")){
	        	processPreviousRequest();
	        }else if(action.equals("action.ACTION_SEEK")){
	        	// A missing extra gives -1, which processSeekBar ignores.
	        	int pos = intent.getIntExtra("pos", -1);
	        	processSeekBar(pos);
	        }
    	}
        return START_NOT_STICKY;
    }
    /**
     * Swaps the play/pause icon on the cached RemoteViews and posts the notification again;
     * nothing happens before resetNotification has built the view.
     */
    private void updateRemotePlayState(){
    	if(remoteView != null){
    		LogUtil.i(TAG, "update RemoteView playing:"+(mState == State.PLAYING)+remoteView.hashCode());
    		remoteView.setImageViewResource(R.id.btn_play, mState == State.PLAYING ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp);
    		NotifyManager.getInstance().notify(NotifyPlay.NOTIFICATION_ID, notification);
    	}
    }
	private void processTogglePlaybackRequest() {
        // PAUSED or STOPPED leads to play; PLAYING or PREPARING leads to pause.
        if (mState == State.PAUSED || mState == State.STOPPED) {
            processPlayRequest();
        } else {
        	processPauseRequest();
        }
    }
	
	/**
	 * Seeking needs a prepared player, so only PLAYING and PAUSED are accepted; the position is in
	 * milliseconds and must be above 0.
	 */
	private void processSeekBar(int currentPos) {
		if(mState != State.PLAYING && mState != State.PAUSED){
			return;
		}
		if(currentPos > 0){
			if(mPlayer != null){
				DBLog.d(TAG, "================>currentPos="+currentPos);
				mPlayer.seekTo(currentPos);
			}
		}
	}
	private void startTimer() {
		// Removing first keeps a single timeout queued and restarts the two-minute count.
		stopTimer();
		LogUtil.i(TAG, "start time out");
		mHandler.postDelayed(timeOut, TIME_OUT);
	}
	private void stopTimer() {
		LogUtil.i(TAG, "stop time out");
		mHandler.removeCallbacks(timeOut);
	}
    /**
     * With no playlist nothing happens, and with no current track everything is torn down;
     * otherwise STOPPED, PLAYING or PREPARING load the current track again from the start, and
     * PAUSED resumes the prepared player.
     */
    private void processPlayRequest() {
    	LogUtil.i(TAG, "processPlayRequest");
    	startTimer();
    	if(SoundCloudDataMng.getInstance().getListPlayingTrackObjects() == null){
			return;
		}
    	if(mCurrentTrack == null){
    		mState = State.PAUSED;
    		SoundCloudDataMng.getInstance().onDestroy();
    		processStopRequest(true);
    		updateWidget(false);
    		return;
    	}
        tryToGetAudioFocus();
        // For example, Play while already PLAYING restarts the current track through playNextSong.
        if (mState == State.STOPPED || mState == State.PLAYING || mState == State.PREPARING) {
            playNextSong();
            broadcastAction("action.NEXT");
        } else if (mState == State.PAUSED) {
            // The prepared player resumes, so no timeout is pending.
            stopTimer();
            mState = State.PLAYING;
            configAndStartMediaPlayer();
            updateStatusPlayPause();
        }
        // The remote control client exists only after startStreamWithUrl has run once.
        if(mRemoteControlClientCompat != null){
    		mRemoteControlClientCompat.setPlaybackState(RemoteControlClientCompat.PLAYSTATE_PLAYING);
    	}
    }

    /**
     * Going from PLAYING to PAUSED keeps the prepared player so a later play can resume it; from
     * STOPPED or PAUSED only the remote control state is set.
     */
    private void processPauseRequest() {
    	stopTimer();
    	if(mCurrentTrack == null){
    		mState = State.PAUSED;
    		processStopRequest(true);
    		return;
    	}
        if (mState == State.PLAYING) {
            mState = State.PAUSED;
            if (mPlayer != null) {
            	mPlayer.pause();		
			}
            stopUpdatePosition();
            // With false only the wifi lock is released; the MediaPlayer stays prepared.
            releasePlayer(false);
            updateStatusPlayPause();
            broadcastAction("action.PAUSE");
        } else if (mState == State.PREPARING) {
            // A MediaPlayer that is still preparing can't be paused, so loading is stopped; play
            // loads the track again.
            processStopRequest(true);
            return;
        }
        if(mRemoteControlClientCompat != null){
    		mRemoteControlClientCompat.setPlaybackState(RemoteControlClientCompat.PLAYSTATE_PAUSED);
    	}
    }

    /**
     * The state check accepts every State value, so the data manager is always asked for the
     * previous track; if there is none, playback stops.
     */
    private void processPreviousRequest() {
        if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED || mState == State.PREPARING) {
        	mCurrentTrack = SoundCloudDataMng.getInstance().getPrevTrackObject();
        	if(mCurrentTrack != null){
                tryToGetAudioFocus();
	            playNextSong();      
            } else {
            	mState = State.PAUSED;
        		processStopRequest(true);
            }
        }
    }

    /**
     * Like processPreviousRequest, but moves forward; onCompletion also uses it to advance.
     */
    private void processNextRequest() {
		if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED || mState == State.PREPARING) {
			mCurrentTrack = SoundCloudDataMng.getInstance().getNextTrackObject();
			DBLog.d(TAG, "==========>mCurrentTrack="+mCurrentTrack);
			if (mCurrentTrack != null) {
				tryToGetAudioFocus();
				playNextSong();				
			}else {
            	mState = State.PAUSED;
        		processStopRequest(true);
            }
		}
	}
    /**
     * Marks the failed track as unplayable in TrackRepository, then jumps only to a next track
     * whose id differs from it, so a failing track is not loaded again in a loop; otherwise, or
     * with an empty playlist, loading is dismissed and playback stops.
     */
    private void processErrorNextRequest() {
		if(mCurrentTrack != null){	
			TrackRepository.setCanNotPlay(mCurrentTrack.getId());
		}
    	List<TrackObject> listPlayingTrackObjects = SoundCloudDataMng.getInstance().getListPlayingTrackObjects();
    	LogUtil.i(TAG, "processErrorNextRequest");
		if(listPlayingTrackObjects != null && listPlayingTrackObjects.size() > 0){
			TrackObject nextTrackObject = SoundCloudDataMng.getInstance().getNextTrackObject();
			if(nextTrackObject != null && (mCurrentTrack == null || nextTrackObject.getId() != mCurrentTrack.getId())){
				mCurrentTrack = nextTrackObject;
				LogUtil.i(TAG, "processErrorNextRequest force next song");
				playNextSong();
			}else{
				LogUtil.i(TAG, "processErrorNextRequest one song so stop");
				broadcastAction("action.DIMISS_LOADING");
				mState = State.STOPPED;
				processStopRequest(true);
			}
		}else{
			broadcastAction("action.DIMISS_LOADING");
			mState = State.STOPPED;
			processStopRequest(true);
		}
	}

    private void processStopRequest() {
        processStopRequest(false);
    }

    /**
     * Without force only PLAYING or PAUSED are torn down; force also stops from STOPPED or
     * PREPARING. The widget is updated either way.
     */
    private void processStopRequest(boolean force) {
    	stopTimer();
        if (mState == State.PLAYING || mState == State.PAUSED || force) {
        	stopUpdatePosition();
            mState = State.STOPPED;

            // Let go of all resources...
            releasePlayer(true);
            giveUpAudioFocus();

            // Tell any remote controls that our playback state is 'stopped'.
            if (mRemoteControlClientCompat != null) {
                mRemoteControlClientCompat.setPlaybackState(RemoteControlClientCompat.PLAYSTATE_STOPPED);
            }

            // Sent before stopSelf so the UI hears the stop while the service still exists.
            broadcastAction("action.STOP");
            // service stops
            stopSelf();
        }
        updateWidget(false);
    }

    /**
     * releaseAll also ends the foreground state and removes its notification, frees the
     * MediaPlayer and clears the data manager's reference to it; the wifi lock is released in both
     * cases.
     */
    private void releasePlayer(boolean releaseAll) {
    	if(releaseAll && mPlayer != null){
    		stopForeground(true);
    		mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            SoundCloudDataMng.getInstance().setPlayer(null);
    	}
    	// Checked with isHeld so release is called only while the lock is held.
    	if (mWifiLock.isHeld()){
    		mWifiLock.release();
    	}
    }

    /**
     * mAudioFocus changes only if focus was held and the helper reports that abandoning it worked.
     */
    private void giveUpAudioFocus() {
        if (mAudioFocus != null && mAudioFocus == AudioFocus.FOCUSED && mAudioFocusHelper != null
                && mAudioFocusHelper.abandonFocus()) {
            mAudioFocus = AudioFocus.NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * Applies the current focus to the player and starts it if it isn't running, which also starts
     * the position ticker and broadcasts PLAY; onPrepared, resume and the focus callbacks use it.
     */
    private void configAndStartMediaPlayer() {
    	if (mPlayer != null) {			
	        if (mAudioFocus == AudioFocus.NO_FOCUS_NO_DUCK) {
	            // If we don't have audio focus and can't duck, we have to pause, even if mState
	            // is State.Playing. But we stay in the Playing state so that we know we have to resume
	            // playback once we get the focus back.
	            if (mPlayer.isPlaying()){
	            	mPlayer.pause();
	            	stopUpdatePosition();
	            	broadcastAction("action.PAUSE");
	            }
	            return;
	        } else if (mAudioFocus == AudioFocus.NO_FOCUS_CAN_DUCK){
	            mPlayer.setVolume(0.1f, 0.1f); // we'll be relatively quiet
	        } else {
	            mPlayer.setVolume(1.0f, 1.0f);
	        }
	
	        if (!mPlayer.isPlaying()){
	            mPlayer.start();
	            startUpdatePosition();
            	broadcastAction("action.PLAY");
	        }	
		}
    }
    /**
     * The UI gets every player event as one action with an "action" extra.
     */
    private void broadcastAction(String action){
    	Intent intent = new Intent("action.ACTION_BROADCAST_PLAYER");
    	intent.putExtra("action", action);
    	BroadCastUtil.sendBroad(intent);
    }

    /**
     * Asks only when focus isn't already held, and records FOCUSED only if the request succeeds.
     */
    private void tryToGetAudioFocus() {
        if (mAudioFocus != null && mAudioFocus != AudioFocus.FOCUSED && mAudioFocusHelper != null
                && mAudioFocusHelper.requestFocus()) {
            mAudioFocus = AudioFocus.FOCUSED;
        }
    }

    
    /**
     * Loads mCurrentTrack, whichever way it was chosen: it restarts the timeout, clears the old
     * playback state, counts the play and rebuilds the notification for the new track.
     */
    private void playNextSong() {
    	LogUtil.i(TAG, "playNextSong");
    	startTimer();
        mState = State.STOPPED;
        releasePlayer(false);
        stopUpdatePosition();
        if (mCurrentTrack == null) {
        	mState = State.PAUSED;
    		processStopRequest(true);
    		updateWidget(true);
    		return;    		
		}
        // Sent through the system's sendBroadcast, not BroadCastUtil.
        sendBroadcast(new Intent("action.COUNT_PLAY"));
        resetNotification();
        startGetLinkStream();
    }
    private void startGetLinkStream() {
    	if(mCurrentTrack != null){
    		LogUtil.i(TAG, "path:"+mCurrentTrack.getPath()+",linkStream:"+mCurrentTrack.getLinkStream());
            // A track with a local path plays straight away; only remote tracks need a link looked
            // up in the background.
            if(!StringUtils.isEmptyString(mCurrentTrack.getPath())){
            	broadcastAction("action.LOADING");
            	updateWidget(true);
        		startStreamWithUrl(null);
        		return;
        	}    		
    		// Only streamable tracks query the stream link; if that yields nothing, the URL is
    		// built from FORMAT_URL_SONG and the track id.
    		// A link that resolves after the user moved to another track is dropped.
    		final TrackObject track = mCurrentTrack;
    		new DBTask(new IDBTaskListener() {
    			
    			// Set in onDoInBackground and read in onPostExcute.
    			private String finalUrl;

    			@Override
    			public void onPreExcute() {
    				broadcastAction("action.LOADING");
    				updateWidget(true);
    			}
    			
    			@Override
    			public void onDoInBackground() {
    				if(mCurrentTrack == null){
    					return;
    				}
    				if(mCurrentTrack != null && mCurrentTrack.isStreamable()){
    					finalUrl = YPYNetUtils.getLinkStreamFromSoundCloud(mCurrentTrack.getId());
    				}
    				if(mCurrentTrack != null && StringUtils.isEmptyString(finalUrl)){
    					finalUrl = String.format(SoundCloudConstant.FORMAT_URL_SONG, mCurrentTrack.getId());
					} 
    			}
    			
    			@Override
    			public void onPostExcute() {
    				DBLog.d(TAG, "========>final Url="+finalUrl);
    				if(!track.equals(mCurrentTrack)){
    					return;
    				}
    				if(mCurrentTrack != null && !StringUtils.isEmptyString(finalUrl)){
    					startStreamWithUrl(finalUrl);
    					// Keeps the resolved link on the track object.
    					mCurrentTrack.setLinkStream(finalUrl);
    				}else{
    					broadcastAction("action.DIMISS_LOADING");
    				}    				
    			}
    		}).execute();    		
    	}
	}
    /**
     * A local file is prepared synchronously (isSyc); a remote URL is only set here and prepared
     * asynchronously further down. If neither source is set, the method returns with mState
     * unchanged, and exceptions are only logged.
     */
    private void startStreamWithUrl(String finalUrl) {
        try {
        	boolean isSyc = false;
        	boolean isStart = false;
        	mSongTitle = mCurrentTrack.getTitle();
        	String username = mCurrentTrack.getUsername();

			if(!StringUtils.isEmptyString(mCurrentTrack.getPath())){
				createMediaPlayerIfNeeded();
				mPlayer.setDataSource(this, mCurrentTrack.getURI());
				mPlayer.prepare();
				isSyc = true;
				isStart = true;
        	}else{ 
        		if(!StringUtils.isEmptyString(finalUrl)){
        			createMediaPlayerIfNeeded();
        			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        			mPlayer.setDataSource(finalUrl);
                    isStart = true;
    			}
        	}
        	if(!isStart){
        		return;
        	}

            // From here pause and toggle treat the track as loading.
            mState = State.PREPARING;

            // Use the media button APIs (if available) to register ourselves for media button
            // events
            MediaButtonHelper.registerMediaButtonEventReceiverCompat(mAudioManager, mMediaButtonReceiverComponent);
            // Use the remote control APIs (if available) to set the playback state

            if (mRemoteControlClientCompat == null) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                intent.setComponent(mMediaButtonReceiverComponent);
                mRemoteControlClientCompat = new RemoteControlClientCompat(
                        PendingIntent.getBroadcast(this /* context */,
                                0 /* requestCode, ignored */, intent /*
                                                                               * intent dispatched by this
                                                                               * PendingIntent
                                                                               */, 0 /* flags */));
                RemoteControlHelper.registerRemoteControlClient(mAudioManager, mRemoteControlClientCompat);
            }

            // Lock screens and headsets are told the state is playing and which media keys the
            // service handles.
            mRemoteControlClientCompat.setPlaybackState(RemoteControlClientCompat.PLAYSTATE_PLAYING);
            mRemoteControlClientCompat.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                            | (true ? RemoteControlClient.FLAG_KEY_MEDIA_STOP : 0)
                            | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                            | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            RemoteControlClientCompat.MetadataEditorCompat metadataEditor = mRemoteControlClientCompat
                    .editMetadata(true);
            metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mCurrentTrack.getUsername());
            metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_AUTHOR, username);
            metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mSongTitle);
            metadataEditor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION,
                    mCurrentTrack.getDuration());
            metadataEditor.apply();
            // starts preparing the stream
            if(!isSyc){
            	mPlayer.prepareAsync();
            }
            // Acquired for both local and remote sources and released through releasePlayer.
            mWifiLock.acquire();
        } catch (Exception e) {
        	DBLog.d(TAG, "IOException playing next song: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Refreshes the notification icon and the widget; exceptions are printed so the player
     * callbacks go on.
     */
    private void updateNotification(String detail){
    	try {
    		updateRemotePlayState();
            updateWidget(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Same refresh after play or pause requests.
     */
    private void updateStatusPlayPause(){
    	try {
    		updateRemotePlayState();
            updateWidget(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * Whether it is playing comes from the MediaPlayer itself, not mState; isLoading makes the
     * widget show loading, and the default artwork is passed.
     */
    private void updateWidget(boolean isLoading){
    	try {
    		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
    		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
    				new ComponentName(getApplicationContext(), MusicWidgetProvider.class));
    		MusicWidgetProvider.updateWidget(this, appWidgetManager, appWidgetIds, 
    				mPlayer != null && mPlayer.isPlaying(),isLoading,
    				R.drawable.ic_music_default
    				);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    /**
     * Loads the current track and posts the notification, which calls Service.startForeground
     * through resetNotification.
     */
    private void startForeground(){
    	LogUtil.i(TAG, "startForeground...");
    	mCurrentTrack = SoundCloudDataMng.getInstance().getCurrentTrackObject();
    	resetNotification();
    }
	/**
	 * Builds new RemoteViews and a new notification for each track, so updateRemotePlayState edits
	 * the view that is shown.
	 */
	private void resetNotification() {
		remoteView = NotifyPlay.getPlayRemoteView(context);
    	notification = NotifyPlay.getPlayNotification(context, remoteView);
    	NotifyPlay.setNotifyInfo(context, notification, remoteView, mCurrentTrack);
    	startForeground(NotifyPlay.NOTIFICATION_ID, notification);
	}
    /**
     * The track ran to its end: the next track is loaded and the UI is told NEXT.
     */
    public void onCompletion(MediaPlayer player) {
        LogUtil.i(TAG, "onCompletion");
        mState = State.STOPPED;
        processNextRequest();
        broadcastAction("action.NEXT");
    }

    /**
     * The track is marked playable and the timeout cleared; configAndStartMediaPlayer may still
     * keep it paused if there is no focus.
     */
    public void onPrepared(MediaPlayer player) {
        LogUtil.i(TAG, "onPrepared");
        TrackRepository.setCanPlay(mCurrentTrack.getId());
        stopTimer();
        broadcastAction("action.DIMISS_LOADING");
        mState = State.PLAYING;
        configAndStartMediaPlayer();
        updateNotification(mSongTitle);
    }
    /**
     * Returning true keeps MediaPlayer from calling onCompletion after the error.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.i(TAG,"Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
        stopTimer();
        processErrorNextRequest();
        return true; // true indicates we handled the error
    }
    /**
     * No binding; the service is controlled only through startService intents.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Resumes only in PLAYING, the state a focus-loss pause kept.
     */
    public void onGainedAudioFocus() {
        mAudioFocus = AudioFocus.FOCUSED;
        // restart media player with new focus settings
        if (mState == State.PLAYING){
        	
            configAndStartMediaPlayer();
        }
    }

    /**
     * Only a player that is playing is changed: ducking drops the volume to 0.1, otherwise it
     * pauses while mState stays PLAYING.
     */
    public void onLostAudioFocus(boolean canDuck) {
        mAudioFocus = canDuck ? AudioFocus.NO_FOCUS_CAN_DUCK : AudioFocus.NO_FOCUS_NO_DUCK;

        // start/restart/pause media player with new focus settings
        if (mPlayer != null && mPlayer.isPlaying())
            configAndStartMediaPlayer();
    }
    /**
     * Every second broadcasts the position in milliseconds and schedules itself again while the
     * position is below the duration; for example, with a duration of 180000, 179500 reschedules
     * and 180000 stops.
     */
    Runnable updatePosition = new Runnable() {  
        public void run() {    
        	if(mPlayer != null && mCurrentTrack != null){
        		int currentPos = mPlayer.getCurrentPosition();
                Intent intent = new Intent("action.ACTION_BROADCAST_PLAYER");
        		intent.putExtra("pos", currentPos);
        		intent.putExtra("action", "action.UPDATE_POS");
        		try {
                	BroadCastUtil.sendBroad(intent);      
				} catch (Exception e) {
					e.printStackTrace();
				}
        		if(currentPos < mCurrentTrack.getDuration()){
        			startUpdatePosition();
        		}
        	}
        }    
    };
	/**
	 * Delay of 1000 ms; stopUpdatePosition removes any pending run.
	 */
	private void startUpdatePosition() {
		mHandler.postDelayed(updatePosition, 1000);
	}
	private void stopUpdatePosition() {
		mHandler.removeCallbacks(updatePosition);
	}
    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "MusicService destroy");
        stopUpdatePosition();
        mState = State.STOPPED;
        try {
            releasePlayer(true);
            giveUpAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unregister the remote controls
        MediaButtonHelper.unregisterMediaButtonEventReceiverCompat(mAudioManager, mMediaButtonReceiverComponent);
        if (mRemoteControlClientCompat != null) {
            mAudioManager.unregisterRemoteControlClient(mRemoteControlClientCompat.getActualRemoteControlClient());
        }

    }
}
