// Stand-in for Google Mobile Ads' RewardedAd: the ad service is not rebuilt, so no ad is ever shown,
// every load reports a failure (no fill) and no reward is ever earned. Results arrive asynchronously.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToShow(0);
            }
        });
    }
}
