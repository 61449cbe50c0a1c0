// Stand-in for XBanner's SimpleBannerInfo: the base class of the banner's data models.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
