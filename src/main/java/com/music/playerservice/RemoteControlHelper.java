package com.music.playerservice;

import android.media.AudioManager;
import android.util.Log;

/**
 * Registers a remote control client with the AudioManager. Like MediaButtonHelper, it does
 * nothing for a null AudioManager and logs a failure of the platform call instead of throwing it.
 */
public class RemoteControlHelper {

    private static final String TAG = "RemoteControlHelper";

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat remoteControlClient) {
        if (audioManager != null) {
            try {
                audioManager.registerRemoteControlClient(remoteControlClient.getActualRemoteControlClient());
            } catch (Exception e) {
                Log.e(TAG, "registerRemoteControlClient");
                e.printStackTrace();
            }
        }
    }
}
