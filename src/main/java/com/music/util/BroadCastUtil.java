/*
 * Sends and subscribes to in-process broadcasts through LocalBroadcastManager, always obtained
 * from the MusicPlayerApplication instance so callers need no Context. The four send helpers each
 * post a bare Intent carrying one of the action strings below. A receiver hears them only if it
 * was registered through register with an IntentFilter holding the same string. These broadcasts
 * never leave this app's process.
 */
package com.music.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.music.MusicPlayerApplication;

public class BroadCastUtil {
    
    /**
     * Action strings matched by receivers' IntentFilters. They are public and non-final, so
     * changing a value changes what both senders and filters use.
     */
    public static String       ACTION_TRACK_CHANGE  = "action_track_change";
    public static String ACTION_SEARCH_WORD_CHANGE  = "action_search_word_change";
    public static String ACTION_PLAYLIST_CHANGE  = "action_play_list_change";
    public static String ACTION_ADS_SUCCESS  = "action_ads_success";
    public static void sendTrackChangeCast() {
        sendChangeCast(ACTION_TRACK_CHANGE);
    }

    public static void sendSearchWordChangeCast() {
        sendChangeCast(ACTION_SEARCH_WORD_CHANGE);
    }

    public static void sendPlaylistCast() {
        sendChangeCast(ACTION_PLAYLIST_CHANGE);
    }

    public static void sendAdsSuccessCast() {
        sendChangeCast(ACTION_ADS_SUCCESS);
    }

    public static void sendChangeCast(String action) {
        Context context = MusicPlayerApplication.getInstance();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static void sendBroad(String action) {
        sendBroad(new Intent(action));
    }

    /**
     * Use this overload to deliver extras, since the action-only helpers send intents with none.
     */
    public static void sendBroad(Intent intent) {
        Context context = MusicPlayerApplication.getInstance();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A null receiver is ignored rather than registered. Pair each register with unRegister, which
     * also ignores null.
     */
    public static void register(BroadcastReceiver broadcast, IntentFilter filter) {
        if (broadcast != null) {
            Context context = MusicPlayerApplication.getInstance();
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcast, filter);
        }
    }

    public static void unRegister(BroadcastReceiver broadcast) {
        if (broadcast != null) {
            Context context = MusicPlayerApplication.getInstance();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcast);
        }
    }
}
