/*
 * Routes sound between the loudspeaker, a wired headset and the earpiece through the system
 * AudioManager. Each routing method also sets AudioPlayer's stream type to match: music for the
 * speaker and headset, voice call for the earpiece. A proximity-sensor listener can be registered
 * and removed. Register creates at most one listener, and unregister always clears both the
 * manager and the listener so the next register starts fresh.
 */
package com.music.player.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;

import com.music.MusicPlayerApplication;
import com.music.util.LogUtil;

public class AudioSetter {

    private static String TAG = "AudioSetter";

    /**
     * Fetched when the class loads, so the application instance must already exist the first time
     * AudioSetter is touched.
     */
    private static AudioManager audioManager = (AudioManager) MusicPlayerApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

    private static SensorManager sensorManager = null;
    private static SensorListener sensorListener = null;


    private static void changeToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    private static void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION exists from API level 11, so older releases fall back to
        // MODE_IN_CALL.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * The stream type is switched first so the player outputs on STREAM_MUSIC. Setting the volume
     * to its own current value with flags 0 re-applies the same level without showing volume UI.
     */
    public static void changeToSpeaker_() {

        AudioPlayer.switchAudioStreamType(true);

        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                0);
    }

    private static void changeToHeadset_() {

        AudioPlayer.switchAudioStreamType(true);

        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                0);
    }

    /**
     * Uses the voice-call stream and re-applies that stream's current volume, unlike the speaker
     * and headset paths, which use STREAM_MUSIC.
     */
    private static void changeToReceiver() {

        AudioPlayer.switchAudioStreamType(false);

        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                0);
    }

    /**
     * Calling it again while a listener exists does nothing, so repeated calls never add a second
     * proximity listener.
     */
    static void registerSensorListener() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) MusicPlayerApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorListener == null) {
            sensorListener = new SensorListener();
            LogUtil.i(TAG, "regist SensorListener");
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Both fields are cleared even when nothing was registered, so a later register fetches the
     * SensorManager again.
     */
    static void unregisterSensorListener() {
        if (sensorManager != null && sensorListener != null) {
            LogUtil.i(TAG, "unregist SensorListener");
            sensorManager.unregisterListener(sensorListener);
        }
        sensorManager = null;
        sensorListener = null;
    }

    private static class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Sensor events are ignored while a wired headset is plugged in.
            if (audioManager.isWiredHeadsetOn()) {
                LogUtil.i(TAG, "WiredHeadsetOn");
                return;
            }
            float temp = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
