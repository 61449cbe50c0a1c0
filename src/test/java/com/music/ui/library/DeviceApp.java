package com.music.ui.library;

import android.os.Environment;

import com.music.MusicPlayerApplication;

import org.robolectric.shadows.ShadowStatFs;

/** The app on a device with free internal storage (the repositories write only then). */
public class DeviceApp extends MusicPlayerApplication {
    @Override
    public void onCreate() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        super.onCreate();
    }
}
