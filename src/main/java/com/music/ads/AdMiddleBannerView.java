/*
 * Frame layout that inflates one of four ad layouts chosen by its bannerType attribute, loads a
 * banner ad into it, and shows or hides the result according to that placement's Config switch. A
 * failed load registers a receiver for the app's ads-success broadcast, so a later success from
 * another banner triggers a retry. A successful load unregisters that receiver and then sends the
 * broadcast itself. Detaching drops a waiting receiver and attaching restores it. A LoadListener
 * hears each result together with the location code.
 */
package com.music.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.music.config.Config;
import com.music.pagejump.PageJumpIn;
import com.music.util.BroadCastUtil;
import com.music.util.LogUtil;

import mp3.player.freemusic.R;

public class AdMiddleBannerView extends FrameLayout {
	private String TAG = "AdMiddleBannerView";
	private boolean mLoadAdsSuccess = false;
	private ImageView mCloseIv;
	private AdView mAdView;
	private AdsReceiver adsReceiver;
	private boolean mRetryOnAttach;
	private LoadListener loadListener;

	/**
	 * bannerType is compared against these values, and any other value keeps the small-banner
	 * layout.
	 */
	private int ADS_SMALL_BANNER = 1;
	private int ADS_BIG_BANNER = 2;
	private int ADS_MIDDLE_BANNER = 3;
	private int ADS_BIGGEST_BANNER = 4;

	/**
	 * The location attribute is compared against these values. Its default of 0 matches none, so
	 * such a view is shown after any successful load.
	 */
	private int AD_LOCATION_SPLASH = 1;
	private int AD_LOCATION_HOME_FOCUS = 2;
	private int AD_LOCATION_HOME_BOTTOM = 3;
	private int AD_LOCATION_OTHER_BOTTOM = 4;
	private int AD_LOCATION_PLAY = 5;

	private int adLocation; // 广告位置
	private int bannerType = ADS_SMALL_BANNER;
	private boolean supportVip = true;
	private boolean showClose = true;
	/**
	 * The field defaults to false, but readData overwrites it with the attribute default of true,
	 * so views load at construction unless the layout sets autoLoad to false.
	 */
	private boolean autoLoad = false;

	public AdMiddleBannerView(Context context) {
		this(context, null);
	}

	public AdMiddleBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdMiddleBannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes are read first because the layout choice, the close button and autoLoad all
		// depend on them.
		readData(context, attrs);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		int resourceId = R.layout.ads_bottom_banner_view;
		if (bannerType == ADS_SMALL_BANNER) {
			resourceId = R.layout.ads_bottom_banner_view;
		} else if (bannerType == ADS_BIG_BANNER) {
			resourceId = R.layout.ads_play_page_view;
		} else if (bannerType == ADS_MIDDLE_BANNER) {
			resourceId = R.layout.ads_home_focus_view;
		} else if (bannerType == ADS_BIGGEST_BANNER) {
			resourceId = R.layout.ads_splash_view;
		}

		View view = layoutInflater.inflate(resourceId, this);
		mCloseIv = view.findViewById(R.id.id_close_ad);
		if (null != mCloseIv) {
			mCloseIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// With supportVip the close button opens the VIP page instead of hiding the
					// banner.
					if (supportVip) {
						PageJumpIn.pageJumpVip(context);
					} else {
						setVisibility(View.GONE);
					}
				}
			});
			mCloseIv.setVisibility(showClose ? View.VISIBLE : View.GONE);
		}
		mAdView = view.findViewById(R.id.id_banner_ad_view);
		// The other-bottom placement is hidden here already; a later load keeps it hidden.
		if (adLocation == AD_LOCATION_OTHER_BOTTOM && !Config.otherBottomAds()) {
			mCloseIv.setVisibility(GONE);
			mAdView.setVisibility(GONE);
		}
		if (autoLoad) {
			loadAds();
		}
	}

	private void readData(Context context, AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, every value falls back to its
		// default: a small banner with a close button that loads at once.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.banner);
		bannerType = a.getInt(R.styleable.banner_bannerType, ADS_SMALL_BANNER);
		supportVip = a.getBoolean(R.styleable.banner_supportVip, true);
		showClose = a.getBoolean(R.styleable.banner_showClose, true);
		autoLoad = a.getBoolean(R.styleable.banner_autoLoad, true);
		adLocation = a.getInt(R.styleable.banner_location, 0);
		a.recycle();
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	private void registReceiver() {
		// Registration is skipped after a success and while a receiver already exists, so repeated
		// failures never register twice.
		if (!mLoadAdsSuccess && adsReceiver == null) {
			adsReceiver = new AdsReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BroadCastUtil.ACTION_ADS_SUCCESS);
			BroadCastUtil.register(adsReceiver, intentFilter);
		}
	}

	private void unRegistReceiver() {
		if (adsReceiver != null) {
			BroadCastUtil.unRegister(adsReceiver);
			adsReceiver = null;
		}
	}

	/**
	 * A view taken off its window lets go of the receiver, which holds it and its activity, and
	 * takes it again when it comes back still waiting for a retry.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRetryOnAttach) {
			registReceiver();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Whether a retry receiver was pending is remembered before it is dropped, so only views
		// still waiting re-register on attach.
		mRetryOnAttach = adsReceiver != null;
		unRegistReceiver();
	}

	private class AdsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadCastUtil.ACTION_ADS_SUCCESS.equals(action)) {
				// Another banner's success triggers a fresh attempt here only while this view has
				// not loaded.
				if (!mLoadAdsSuccess) {
					loadAds();
				}
			}
		}
	}

	public void loadAds() {
		try {
			LogUtil.i(TAG, "bannerType:" + bannerType + "," + mLoadAdsSuccess + ",location:" + adLocation);
			// The ad and close button stay hidden until the load result decides visibility. A view
			// that has already loaded ignores the call.
			if (!mLoadAdsSuccess) {
				mAdView.setVisibility(GONE);
				mCloseIv.setVisibility(GONE);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Each placement has its own Config switch, and a disabled placement hides
						// the whole view even though the ad loaded. Location 0 or any other code
						// falls through to showing it.
						if (adLocation == AD_LOCATION_SPLASH && !Config.splashAds()) {
							mCloseIv.setVisibility(GONE);
							mAdView.setVisibility(GONE);
							setVisibility(GONE);
						} else if (adLocation == AD_LOCATION_HOME_FOCUS && !Config.homeFocusAds()) {
							mCloseIv.setVisibility(GONE);
							mAdView.setVisibility(GONE);
							setVisibility(GONE);
						} else if (adLocation == AD_LOCATION_HOME_BOTTOM && !Config.homeBottomAds()) {
							mCloseIv.setVisibility(GONE);
							mAdView.setVisibility(GONE);
							setVisibility(GONE);
						} else if ((adLocation == AD_LOCATION_PLAY && !Config.playAds())
								|| (adLocation == AD_LOCATION_OTHER_BOTTOM && !Config.otherBottomAds())) {
							mCloseIv.setVisibility(GONE);
							mAdView.setVisibility(GONE);
							setVisibility(GONE);
						} else {
							mCloseIv.setVisibility(showClose ? View.VISIBLE : View.GONE);
							mAdView.setVisibility(VISIBLE);
							setVisibility(VISIBLE);
						}
						// The view is marked loaded even when config hid it, so later broadcasts
						// and calls do nothing.
						mLoadAdsSuccess = true;
						if (loadListener != null) {
							loadListener.loadResult(true, adLocation);
						}
						// The receiver is dropped before broadcasting, so this view does not react
						// to its own success.
						unRegistReceiver();
						BroadCastUtil.sendAdsSuccessCast();
						LogUtil.i(TAG, "middle ad loaded bannerType:" + bannerType);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						mLoadAdsSuccess = false;
						// On failure the whole view is hidden and waits for another banner's
						// success broadcast to retry.
						setVisibility(GONE);
						registReceiver();
						if (loadListener != null) {
							loadListener.loadResult(false, adLocation);
						}
						LogUtil.i(TAG, "middle ad failed:" + errorCode + ",bannerType:" + bannerType);
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Called after each load with true or false and the view's location code.
	 */
	public interface LoadListener{
		void loadResult(boolean complete,int adLocation);
	}
}
