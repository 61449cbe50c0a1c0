/*
 * Sets up process-wide state when the app starts. It keeps a static reference to itself so other
 * code can get a global context, and counts live activities through registered lifecycle
 * callbacks. It also starts ads and the notification manager and, on Android O and later,
 * registers a receiver for playback broadcasts. Other code later asks it whether any activity is
 * alive, reads a home-screen flag that it sets itself, and checks whether cache memory was
 * available at startup.
 */
package com.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.music.notification.NotifyManager;
import com.music.playerservice.MusicIntentReceiver;
import com.music.util.CacheMemoryUtil;

import mp3.player.freemusic.R;

public class MusicPlayerApplication extends MultiDexApplication {
    private String TAG = "musicApplication";
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private static MusicPlayerApplication     sInstance;
    private                 Lifecycle         mLifecycle         = new Lifecycle();
    /**
     * Number of activities created but not yet destroyed; Lifecycle raises and lowers it, and
     * isActivityExist reads it.
     */
    private  volatile       int               mCurActivityNum;
    /**
     * Static, so the value is shared across instances; it changes only through setHomeExistStatus.
     */
    private static          boolean           mIsHomeExist;
    /**
     * Starts true and is replaced in onCreate with the result of the cache memory check.
     */
    private                 boolean mIsHasMemory           = true;


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the init calls so getInstance and getApplication already return this
        // object while they run.
        sInstance = this;
        registerActivityLifecycleCallbacks(mLifecycle);
        initAds();
        initNotify();
        initReceiver();
        initDBLooker();

        mIsHasMemory = CacheMemoryUtil.isHasCacheMemory();
    }

    /**
     * Each creation adds one and each destruction subtracts one, so with two activities open and
     * one destroyed the count is 1 and isActivityExist stays true.
     */
    private class Lifecycle extends BaseLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            mCurActivityNum++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            mCurActivityNum--;
        }
    }

    private void initDBLooker() {
    }

    public static Context getInstance() {
        return sInstance;
    }

    public static MusicPlayerApplication getApplication() {
        return sInstance;
    }



    private void initAds() {
        // Any exception from ad setup is swallowed so startup continues without ads.
        try {
            MobileAds.initialize(this, getString(R.string.admob_id));
        } catch (Exception e) {
        }

    }

    private void initNotify() {
        NotifyManager.getInstance().initNotify(this);
    }

    private void initReceiver() {
        // From Android O on, these broadcasts need a receiver registered at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final IntentFilter intentFilter = new IntentFilter();
            // The custom playback actions and the media button action all go to one
            // MusicIntentReceiver instance.
            intentFilter.addAction("action.TOGGLE_PLAYBACK");
            intentFilter.addAction("action.NEXT");
            intentFilter.addAction("action.PREVIOUS");
            intentFilter.addAction("action.STOP");
            intentFilter.addAction("action.PAUSE_AND_CLEAN_NOTIFY");
            intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
            registerReceiver(new MusicIntentReceiver(), intentFilter);
        }
    }

    public boolean isHomeExist() {
        return mIsHomeExist;
    }

    public void setHomeExistStatus(boolean isHomeExist) {
        mIsHomeExist = isHomeExist;
    }

    public boolean isActivityExist() {
        return mCurActivityNum > 0;
    }

    public boolean isHasMemory() {
        return mIsHasMemory;
    }
}
