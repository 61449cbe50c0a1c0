package com.music.beans;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * A page of the home banner. It carries no data: HomeActivity fills each page by its position.
 */
public class FocusBannerInfo extends SimpleBannerInfo {

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
