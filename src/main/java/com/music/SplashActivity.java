/*
 * Shows the launch screen, then opens the home page and finishes itself. If storage permission is
 * already held, or is granted on request, it shows and loads a banner ad and schedules the home
 * jump after 3.5 seconds. A successful ad load cancels that jump and starts a one-second countdown
 * shown on the skip button, and tapping skip jumps almost at once. All delayed work goes through
 * one Handler, whose queue is cleared before each new jump and on destroy, so a new schedule
 * replaces any pending one.
 */
package com.music;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.music.ads.AdMiddleBannerView;
import com.music.base.BaseFullScreenActivity;
import com.music.pagejump.PageJumpIn;
import com.music.permission.PermissionCallBack;
import com.music.permission.PermissionModel;
import com.music.util.StringUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class SplashActivity extends BaseFullScreenActivity implements AdMiddleBannerView.LoadListener {
    public static final String TAG = "wxfTest";
    private TextView  mVersionRightTv;
    private Handler   mHandler = new Handler();
    private String[]  mPermission = PermissionModel.PERMISSION_STORAGE;
    private AdMiddleBannerView mAdView;
    private TextView mSkipTv;
    /**
     * Delay in milliseconds before the home jump when no successful ad result arrives first.
     */
    private long mWaitAdsTime = 3500;
    /**
     * Countdown length once an ad has loaded; it is shown in whole seconds and lowered by 1000 ms
     * per tick.
     */
    private long mSkipTime = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mVersionRightTv = $(R.id.id_splash_version_right_tv);
        mAdView = $(R.id.id_splash_ad);
        mSkipTv = $(R.id.id_splash_skip_tv);
        mVersionRightTv.setText(StringUtils.formatTxFromResId(R.string.version_and_copyright, "1.19.9"));
        checkPermission();

        // Skip cancels the countdown or the pending 3.5 s jump and replaces it with a 50 ms jump.
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacksAndMessages(null);
                pageJump(50);
            }
        });
    }

    private void checkPermission() {
        // With permission already held, the ad path starts immediately; otherwise the same steps
        // run only after every requested permission is granted.
        if (PermissionModel.hasPermissions(this, mPermission)) {
            $(R.id.id_splash_ad_layout).setVisibility(View.VISIBLE);
            mAdView.loadAds();
            mAdView.setLoadListener(this);
            pageJump(mWaitAdsTime);
        } else {
            PermissionModel.requestPermissions(mPermission, PermissionModel.getRationalByPer(mPermission), new PermissionCallBack() {
                @Override
                public void onPermissionsAllGranted(int requestCode, @NonNull List<String> permissions) {
                    $(R.id.id_splash_ad_layout).setVisibility(View.VISIBLE);
                    mAdView.loadAds();
                    mAdView.setLoadListener(SplashActivity.this);
                    pageJump(mWaitAdsTime);
                }

                @Override
                public void onCancelPermissionRationale(int requestCode) {
                    // Dismissing the rationale closes the splash without reaching home.
                    finish();
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
                    // On denial the user is sent to permission settings, and no jump is scheduled
                    // here.
                    showPermissionSetting();
                }
            });
        }
    }

    @Override
    public void loadResult(boolean isOk, int adLocation) {

        // Ad results can arrive after the activity stops running; they are ignored then, so the UI
        // and handler are left alone.
        if (!isActivityRunning()) {
            return;
        }

        // A failed load changes nothing, so the 3.5 s jump already scheduled still fires.
        if (isOk) {
            mSkipTv.setText(StringUtils.formatTxFromResId(R.string.skip, mSkipTime/1000));
            mSkipTv.setVisibility(View.VISIBLE);
            // Cancels the pending 3.5 s jump so the countdown alone decides when to leave.
            mHandler.removeCallbacksAndMessages(null);
            startTimer();
        }
    }

    private void startTimer() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: starting from 5000, the ticks leave 4000, 3000, 2000, 1000 and 0,
                // showing 4 down to 1. The fifth tick, about five seconds after the ad loaded,
                // schedules the jump.
                mSkipTime -= 1000;
                if (mSkipTime <= 0) {
                    pageJump(50);
                } else {
                    mSkipTv.setText(StringUtils.formatTxFromResId(R.string.skip, mSkipTime/1000));
                    startTimer();
                }

            }
        }, 1000);
    }

    private void pageJump(long time) {
        // Clears any pending jump or countdown tick so only this jump remains.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PageJumpIn.pageJumpHome(SplashActivity.this);
                finish();
            }
        }, time);
    }

    @Override
    protected void onDestroy() {
        // Drops pending work so no jump or tick runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
