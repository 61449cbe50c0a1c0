/*
 * Requests and abandons lasting focus on the music stream and turns the system's focus changes
 * into two listener calls.
 */
package com.music.playerservice;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and abandons the music stream's audio focus and tells the listener when focus is
 * gained or lost.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    private final IMusicFocusableListener mListener;

    public AudioFocusHelper(Context context, IMusicFocusableListener listener) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mListener = listener;
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                == mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mListener.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Full loss and transient loss both report false for the duck flag.
                mListener.onLostAudioFocus(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Only a transient loss that permits ducking passes true.
                mListener.onLostAudioFocus(true);
                break;
            // Any other focus change is ignored.
            default:
                break;
        }
    }
}
