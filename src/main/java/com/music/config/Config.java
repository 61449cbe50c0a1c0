package com.music.config;

import com.music.setting.SettingManager;

/**
 * The values the remote config sets (read through SettingManager on every call) and the addresses
 * of the outside servers. Each address comes from a Java system property, with the real address
 * as default, and ends in "/".
 */
public class Config {
    /**
     * Blocked title and uploader words, matched ignoring case; this is filter version
     * ConfigUtil.LOCAL_FILTER_VERSION. ConfigUtil replaces it with a newer downloaded list.
     */
    public static volatile String[] FILTER_VERSION_1 = {"ringtone", "karaoke"};

    public static String getSoundCloudApiV2Url() {
        return System.getProperty("music.soundcloud.v2.url", "https://api-v2.soundcloud.com/");
    }

    public static String getSoundCloudApiV1Url() {
        return System.getProperty("music.soundcloud.v1.url", "https://api.soundcloud.com/");
    }

    public static String getConfigUrl() {
        return System.getProperty("music.config.url", "https://drive.google.com/uc?export=download&id=YOUR_CONFIG_FILE_ID");
    }

    public static String getSoundCloudId() {
        return SettingManager.getSoundCloudId();
    }

    public static String getUserId() {
        return SettingManager.getSoundCloudUserId();
    }

    public static String getAppVersion() {
        return SettingManager.getSoundCloudAppVersion();
    }

    public static boolean splashAds() {
        return SettingManager.isHasAds() && SettingManager.hasSplashAds();
    }

    public static boolean homeFocusAds() {
        return SettingManager.isHasAds() && SettingManager.hasHomeFocusAds();
    }

    public static boolean homeBottomAds() {
        return SettingManager.isHasAds() && SettingManager.hasHomeBottomAds();
    }

    public static boolean otherBottomAds() {
        return SettingManager.isHasAds() && SettingManager.hasOtherBottomAds();
    }

    public static boolean playAds() {
        return SettingManager.isHasAds() && SettingManager.hasPlayAds();
    }
}
