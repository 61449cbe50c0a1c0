/*
 * Shows a support page with a middle banner ad, a rewarded video ad and a two-slide image
 * carousel. The rewarded ad is shown the moment it finishes loading. onCreate sets the layout,
 * starts the banner ad, builds the rewarded ad from a string resource id and loads it, then fills
 * the carousel through loadImg. Every rewarded-ad callback only logs, so earning a reward changes
 * nothing on the page.
 */
package com.music.supportus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.music.ads.AdMiddleBannerView;
import com.music.base.BaseFullScreenActivity;
import com.music.util.LogUtil;
import com.music.util.StringUtils;
import com.music.util.ViewUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

import mp3.player.freemusic.R;

public class SupportUsActivity extends BaseFullScreenActivity {
	private String TAG = "SupportUsView";
	/**
	 * Created once in onCreate before loadAds runs, since both loading and showing go through this
	 * field.
	 */
	private RewardedAd rewardedAd;
	private AdMiddleBannerView middleAd;
	private XBanner xBanner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_us);
		middleAd = $(R.id.id_ad_middle_adv);
		middleAd.loadAds();
		rewardedAd = new RewardedAd(this, StringUtils.getTextFromResId(R.string.admob_id_reward));
		loadAds();

		xBanner = $(R.id.xbanner);
		loadImg();
	}
	/**
	 * Requests one rewarded ad. On success it is shown at once with this activity as host; on
	 * failure only the error code is logged. Any exception thrown while building or sending the
	 * request is printed and swallowed, so the page still opens without the ad.
	 */
	public void loadAds() {
		try {
			RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
				@Override
				public void onRewardedAdLoaded() {
					LogUtil.i(TAG, "reward load success");
					rewardedAd.show(SupportUsActivity.this, new RewardedAdCallback() {
						@Override
						public void onRewardedAdOpened() {
							super.onRewardedAdOpened();
							LogUtil.i(TAG, "onRewardedAdOpened");
						}

						@Override
						public void onRewardedAdClosed() {
							super.onRewardedAdClosed();
							LogUtil.i(TAG, "onRewardedAdClosed");
						}

						@Override
						public void onRewardedAdFailedToShow(int i) {
							super.onRewardedAdFailedToShow(i);
							LogUtil.i(TAG, "onRewardedAdFailedToShow");
						}

						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							super.onUserEarnedReward(rewardItem);
							LogUtil.i(TAG, "onUserEarnedReward");
						}
					});
				}

				@Override
				public void onRewardedAdFailedToLoad(int errorCode) {
					LogUtil.i(TAG, "reward load failed,errorCode:" + errorCode);
				}
			};
			rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives the carousel two entries whose image URL is null, so their pictures come from the
	 * adapter below rather than from a URL. Each slide's image view is set by its position.
	 */
	private void loadImg(){
		ImageView iv = ViewUtils.inflateViewById(this, R.layout.view_slide_view_item_layout).findViewById(R.id.iv_image);
		iv.setImageResource(R.drawable.banner_top);
		iv = ViewUtils.inflateViewById(this, R.layout.view_slide_view_item_layout).findViewById(R.id.iv_image);
		iv.setImageResource(R.drawable.banner_hot);
		List<SimpleBannerInfo> bannerList = new ArrayList<>();
		SimpleBannerInfo bannerInfo = new SimpleBannerInfo() {

			@Override
			public Object getXBannerUrl() {
				return null;
			}
		};
		SimpleBannerInfo bannerInfo2 = new SimpleBannerInfo() {

			@Override
			public Object getXBannerUrl() {
				return null;
			}
		};
		bannerList.add(bannerInfo);
		bannerList.add(bannerInfo2);
		// The item layout given here must contain iv_image, because loadBanner looks that view up
		// in every slide.
		xBanner.setBannerData(R.layout.view_slide_view_item_layout, bannerList);
		xBanner.loadImage(new XBanner.XBannerAdapter() {
			@Override
			public void loadBanner(XBanner banner, Object model, View view, int position) {
				// Position 0 gets the top banner and 1 the hot banner; any position not matched
				// below keeps whatever image the layout already has.
				if(position == 0){
					ImageView imageView = view.findViewById(R.id.iv_image);
					imageView.setImageResource(R.drawable.banner_top);
				}else if(position == 1){
					ImageView imageView = view.findViewById(R.id.iv_image);
					imageView.setImageResource(R.drawable.banner_hot);
				}else if(position == 2){
					ImageView imageView = view.findViewById(R.id.iv_image);
					imageView.setImageResource(R.drawable.banner_top);
				}
			}
		});
	}
}
