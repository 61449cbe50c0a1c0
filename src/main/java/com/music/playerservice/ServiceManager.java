package com.music.playerservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Sends a command ("action.PLAY", "action.TOGGLE_PLAYBACK", "action.NEXT", ...) to the playback
 * service, MusicServiceNew, which reads it in onStartCommand.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static void startServiceInAction(Context context, String action) {
        Intent intent = new Intent(context, MusicServiceNew.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Android 8+ refuses a plain start while the app is in the background (widget or
            // media button); the service goes to the foreground in its onCreate.
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
