package com.music.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the notification and widget buttons and the media buttons (headset, lock screen) and
 * hands each on to the playback service as a command.
 */
public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Every press comes as a down and an up event; only the first down acts.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
                return;
            }
            action = null;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    action = "action.TOGGLE_PLAYBACK";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    // "action.PLAY" would restart the track, so play only toggles from a pause or a stop.
                    if (MusicServiceNew.mState == MusicServiceNew.State.PAUSED
                            || MusicServiceNew.mState == MusicServiceNew.State.STOPPED) {
                        action = "action.TOGGLE_PLAYBACK";
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    action = "action.PAUSE";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    action = "action.STOP";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    action = "action.NEXT";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    action = "action.PREVIOUS";
                    break;
                default:
                    break;
            }
            if (action == null) {
                return;
            }
        }
        ServiceManager.startServiceInAction(context, action);
    }
}
