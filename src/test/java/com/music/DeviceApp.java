package com.music;

import android.os.Environment;

import org.robolectric.shadows.ShadowStatFs;

/** The application on a device with free storage (robolectric.properties): Robolectric's StatFs reports none until told. */
public class DeviceApp extends MusicPlayerApplication {
    @Override
    public void onCreate() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        super.onCreate();
    }
}
