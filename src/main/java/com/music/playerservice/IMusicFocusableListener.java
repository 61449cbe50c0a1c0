package com.music.playerservice;

/**
 * Implemented by code that reacts to audio focus changes.
 */
public interface IMusicFocusableListener {
    /**
     * Called when audio focus is lost; canDuck tells whether playback may go on at a lower volume.
     */
    void onLostAudioFocus(boolean canDuck);

    /**
     * Called when audio focus is gained.
     */
    void onGainedAudioFocus();
}
