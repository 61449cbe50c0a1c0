/*
 * Static helpers that register or unregister a component as the media button receiver with an
 * AudioManager. A null manager is skipped silently, and any exception is logged and swallowed, so
 * callers never learn whether the call took effect.
 */
package com.music.playerservice;

import android.content.ComponentName;
import android.media.AudioManager;
import android.util.Log;

public class MediaButtonHelper {

    private static final String TAG = "MediaButtonHelper";

    public static void registerMediaButtonEventReceiverCompat(AudioManager audioManager, ComponentName mediaButtonReceiverComponent) {
        if (audioManager != null) {
            try {
                // Any exception thrown here is caught below, logged with its stack trace, and not
                // rethrown.
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiverComponent);
            } catch (Exception e) {
                Log.e(TAG, "registerMediaButtonEventReceiverCompat");
                e.printStackTrace();
            }
        }
    }


    /**
     * Same null-skip and swallow rules as registration, so unregistering a component that was
     * never registered cannot crash the caller.
     */
    public static void unregisterMediaButtonEventReceiverCompat(
            AudioManager audioManager, ComponentName mediaButtonReceiverComponent) {
        if (audioManager != null) {
            try {
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiverComponent);
            } catch (Exception e) {
                Log.e(TAG, "unregisterMediaButtonEventReceiverCompat");
                e.printStackTrace();
            }
        }
    }
}
