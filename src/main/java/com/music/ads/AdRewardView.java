/*
 * Empty frame layout that creates a rewarded ad for the reward ad unit id from resources and
 * starts loading it as soon as it is constructed. The load result is only logged. The view never
 * shows the ad and keeps the RewardedAd private.
 */
package com.music.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.music.util.LogUtil;
import com.music.util.StringUtils;

import mp3.player.freemusic.R;

public class AdRewardView extends FrameLayout {
	private String TAG = "AdMiddleBannerView";
	private RewardedAd rewardedAd;

	public AdRewardView(Context context) {
		this(context, null);
	}

	public AdRewardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdRewardView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		rewardedAd = new RewardedAd(context, StringUtils.getTextFromResId(R.string.admob_id_reward));
		loadAds();
	}

	public void loadAds() {
		try {
			RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
				@Override
				public void onRewardedAdLoaded() {
					LogUtil.i(TAG, "reward load success");
				}

				@Override
				public void onRewardedAdFailedToLoad(int errorCode) {
					LogUtil.i(TAG, "reward load failed,errorCode:" + errorCode);
				}
			};
			// Each call issues a new request on the same RewardedAd. Exceptions thrown while
			// issuing it are printed and swallowed.
			rewardedAd.loadAd(new AdRequest.Builder().build(), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
