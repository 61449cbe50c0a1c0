/*
 * Runs the home screen, which shows a rotating banner, a bottom ad and the user's playlists, and
 * sends taps on search, create and manage to other pages or dialogs. onCreate builds the views
 * first and then creates HomePresenter, which passes itself back through setPresenter and pushes
 * playlists, rate prompts and update prompts into this view. The banner starts with two image
 * slides. When an ads-success broadcast arrives and the config allows focus ads, the banner is
 * rebuilt with an ad slide at position zero. onDestroy clears the application's home flag,
 * unregisters the ads receiver and lets the presenter release its own work.
 */
package com.music.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.MusicPlayerApplication;
import com.music.ads.AdMiddleBannerView;
import com.music.beans.FocusBannerInfo;
import com.music.beans.PlaylistObject;
import com.music.config.Config;
import com.music.config.ConfigUtil;
import com.music.pagejump.PageJumpIn;
import com.music.util.BroadCastUtil;
import com.music.util.DialogUtils;
import com.music.util.StringUtils;
import com.music.view.dialog.DialogFactory;
import com.music.widget.WrapContentLinearLayoutManager;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import mp3.player.freemusic.R;

public class HomeActivity extends MainActivity2 implements HomeContract.IHomeView,
        View.OnClickListener {
    private HomeContract.IHomePresenter mPresenter;
    private XBanner mBanner;
    private AdMiddleBannerView mBottomAdView;
    private View mSearchLayout;
    private TextView mPlaylistSizeTv;
    private View mAddPlaylist;
    private View mToPlaylist;
    private RecyclerView mPlaylistObjRv;
    private PlayListObjAdapter mPlayListObjAdapter;
    private AdsReceiver adsReceiver;
    /**
     * Set only when the banner is actually rebuilt with the ad slide; while it stays false, every
     * ads-success broadcast calls initBanner(true) again.
     */
    private boolean hasLoadFocusAds = false;
    /**
     * Guards initBottomAds so the bottom ad config is read and applied once per activity.
     */
    private boolean hasLoadBottomAds = false;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Marks the home screen as present for the application; onDestroy sets it back to false.
        MusicPlayerApplication.getApplication().setHomeExistStatus(true);
        // The result is not kept here: the presenter's constructor calls setPresenter, which
        // stores it in mPresenter, and then starts loading.
        new HomePresenter(this);
        // Registered after initViews because the receiver rebuilds mBanner, which must already
        // exist.
        registerAds();
    }

    private void initViews() {
        mBanner = $(R.id.id_home_banner);
        mSearchLayout = $(R.id.id_home_search_layout);
        mSearchLayout.setOnClickListener(this);
        mPlaylistSizeTv = $(R.id.id_home_play_list_size_tv);
        mAddPlaylist = $(R.id.id_home_create_play_list_iv);
        mAddPlaylist.setOnClickListener(this);
        mToPlaylist = $(R.id.id_home_manage_play_list_iv);
        mToPlaylist.setOnClickListener(this);
        mPlaylistObjRv = $(R.id.id_home_play_list_rv);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The playlist list does not take part in nested scrolling.
        mPlaylistObjRv.setNestedScrollingEnabled(false);
        mPlaylistObjRv.setLayoutManager(mLayoutManager);
        mBottomAdView = $(R.id.id_home_bottom_ad_view);
        // The banner starts without the ad slide; the ad version can only come later from the
        // ads-success broadcast.
        initBanner(false);
        initBottomAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the music filter and config download repeat
        // each time the screen returns.
        ConfigUtil.initMusicFilter();
        ConfigUtil.downloadConfig();
    }

    private void initBanner(boolean isAds) {
        // Both the caller's request and the home focus ad config must be true for the ad slide to
        // appear.
        final boolean isShowFocusAds = isAds && Config.homeFocusAds() ? true : false;
        // The entries carry no data, and only their count matters: two slides normally and three
        // with the ad. The adapter below picks each slide's content by position.
        List<FocusBannerInfo> bannerInfos = new ArrayList<>();
        FocusBannerInfo focusBannerInfo = new FocusBannerInfo();
        FocusBannerInfo focusBannerInfo1 = new FocusBannerInfo();
        FocusBannerInfo focusBannerInfo2 = new FocusBannerInfo();
        bannerInfos.add(focusBannerInfo);
        bannerInfos.add(focusBannerInfo1);
        if(isShowFocusAds) {
            hasLoadFocusAds = true;
            bannerInfos.add(focusBannerInfo2);
        }
        mBanner.setBannerData(R.layout.item_focus_banner_layout, bannerInfos);
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // With ads, position 0 holds the ad view and positions 1 and 2 hold the top and
                // hot images; without ads the images sit at 0 and 1. For example, the hot image is
                // position 2 with ads and 1 without.
                if(isShowFocusAds) {
                    if (position == 0) {
                        AdMiddleBannerView middleBannerView = view.findViewById(R.id.id_focus_adv);
                        middleBannerView.loadAds();
                    } else if (position == 1) {
                        ImageView imageView = view.findViewById(R.id.id_focus_iv);
                        imageView.setImageResource(R.drawable.banner_top);
                    } else if (position == 2) {
                        ImageView imageView = view.findViewById(R.id.id_focus_iv);
                        imageView.setImageResource(R.drawable.banner_hot);
                    }
                }else {
                    if (position == 0) {
                        ImageView imageView = view.findViewById(R.id.id_focus_iv);
                        imageView.setImageResource(R.drawable.banner_top);
                    } else if (position == 1) {
                        ImageView imageView = view.findViewById(R.id.id_focus_iv);
                        imageView.setImageResource(R.drawable.banner_hot);
                    }
                }
            }
        });

        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Positions follow loadBanner, so with ads position 0 is the ad slide and a tap on
                // it opens nothing here.
                if(isShowFocusAds) {
                    if (position == 1) {
                        PageJumpIn.pageJumpTop(HomeActivity.this);
                    } else if (position == 2) {
                        PageJumpIn.pageJumpHot(HomeActivity.this);
                    }
                }else {
                    if (position == 0) {
                        PageJumpIn.pageJumpTop(HomeActivity.this);
                    } else if (position == 1) {
                        PageJumpIn.pageJumpHot(HomeActivity.this);
                    }
                }
            }
        });
    }

    private void initBottomAds() {
        // Both branches set the flag, so a second call does nothing whichever way the config went.
        if (!hasLoadBottomAds) {
            if(Config.homeBottomAds()){
                hasLoadBottomAds = true;
                mBottomAdView.loadAds();
                mBottomAdView.setVisibility(View.VISIBLE);
            }else {
                hasLoadBottomAds = true;
                mBottomAdView.setVisibility(View.GONE);
            }
        }
    }

    private void registerAds(){
        // The null check stops a second registration; unRegistReceiver nulls the field, so
        // registering again would be possible afterwards.
        if(adsReceiver == null) {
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

    @Override
    public void onMenuClick() {
        super.onMenuClick();
        // Base menu handling runs first, then the about-us dialog is shown.
        DialogUtils.showDialogAboutUs(this);
    }

    @Override
    public int getMenuImgId() {
        return R.drawable.menu;
    }

    @Override
    public int getTitleId() {
        return R.string.app_name;
    }

    @Override
    public boolean isShowBackIcon() {
        return false;
    }

    @Override
    public boolean isSupportBackTask() {
        return true;
    }

    @Override
    public void setPresenter(HomeContract.IHomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPlayList(List<PlaylistObject> list) {
        mPlaylistSizeTv.setText(StringUtils.formatTxFromResId(R.string.my_play_list_number,
                list != null ? list.size() : 0));
        // A null list leaves the adapter and its rows as they were.
        if (list != null) {
            // The adapter is created for the first list and updated in place after that.
            if(mPlayListObjAdapter == null){
                mPlayListObjAdapter = new PlayListObjAdapter(this, list);
                mPlaylistObjRv.setAdapter(mPlayListObjAdapter);
            }else {
                mPlayListObjAdapter.update(list);
            }
        }
    }

    @Override
    public void showRateView() {
        DialogFactory.showRateDialog(this, true);
    }

    @Override
    public void showNewVersion(String content) {
        DialogFactory.showNewVersionDialog(this, content);
    }

    @Override
    public void onClick(View v) {
        // Handles only the three views wired in initViews; any other id is ignored.
        switch (v.getId()){
            case R.id.id_home_create_play_list_iv:
                DialogUtils.createDialogPlaylist(this);
                break;
            case R.id.id_home_manage_play_list_iv:
                PageJumpIn.pageJumpPlayList(this);
                break;
            case R.id.id_home_search_layout:
                PageJumpIn.pageJumpNormalSearchPage(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the receiver and presenter are released, matching the flag set in
        // onCreate.
        MusicPlayerApplication.getApplication().setHomeExistStatus(false);
        unRegistReceiver();
        // mPresenter is filled in by the presenter's constructor during onCreate; the null check
        // covers the case where it never arrived.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }

    /**
     * Listens only for ACTION_ADS_SUCCESS and rebuilds the banner with the ad slide until one has
     * been shown.
     */
    private class AdsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(BroadCastUtil.ACTION_ADS_SUCCESS.equals(action)) {
                if (!hasLoadFocusAds) {
                    initBanner(true);
                }
            }
        }
    }
}
