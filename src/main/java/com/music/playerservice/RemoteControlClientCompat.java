package com.music.playerservice;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * Wraps the platform RemoteControlClient, which shows the playback state, the transport controls
 * and the current track on the lock screen and other remote controls. Its media button presses
 * go to the given PendingIntent.
 */
public class RemoteControlClientCompat {

    public static final int PLAYSTATE_PLAYING = RemoteControlClient.PLAYSTATE_PLAYING;
    public static final int PLAYSTATE_PAUSED = RemoteControlClient.PLAYSTATE_PAUSED;
    public static final int PLAYSTATE_STOPPED = RemoteControlClient.PLAYSTATE_STOPPED;

    private final RemoteControlClient mActualRemoteControlClient;

    public RemoteControlClientCompat(PendingIntent mediaButtonIntent) {
        mActualRemoteControlClient = new RemoteControlClient(mediaButtonIntent);
    }

    public RemoteControlClient getActualRemoteControlClient() {
        return mActualRemoteControlClient;
    }

    public void setPlaybackState(int state) {
        mActualRemoteControlClient.setPlaybackState(state);
    }

    public void setTransportControlFlags(int transportControlFlags) {
        mActualRemoteControlClient.setTransportControlFlags(transportControlFlags);
    }

    public MetadataEditorCompat editMetadata(boolean startEmpty) {
        return new MetadataEditorCompat(mActualRemoteControlClient.editMetadata(startEmpty));
    }

    /**
     * Collects the track's metadata; apply() hands it to the remote control client.
     */
    public static class MetadataEditorCompat {

        private final RemoteControlClient.MetadataEditor mActualMetadataEditor;

        MetadataEditorCompat(RemoteControlClient.MetadataEditor actualMetadataEditor) {
            mActualMetadataEditor = actualMetadataEditor;
        }

        public MetadataEditorCompat putString(int key, String value) {
            mActualMetadataEditor.putString(key, value);
            return this;
        }

        public MetadataEditorCompat putLong(int key, long value) {
            mActualMetadataEditor.putLong(key, value);
            return this;
        }

        public void apply() {
            mActualMetadataEditor.apply();
        }
    }
}
