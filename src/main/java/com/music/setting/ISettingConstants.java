/*
 * Declares the preference keys SettingManager reads and writes; each constant is the literal key a
 * value is stored under, so renaming a string leaves values saved under the old key unread.
 */
package com.music.setting;

/**
 * 设置常量
 */

public interface ISettingConstants {
    /**
     * 上次搜索词
     */
    String KEY_LAST_KEYWORD = "last_keyword";
    /**
     * 均衡器打开设置
     */
    String KEY_EQUALIZER_ON = "equalizer_on";
    /**
     * 均衡器设置
     */
    String KEY_EQUALIZER_PRESET = "equalizer_preset";
    /**
     * 均衡器自定义参数设置
     */
    String KEY_EQUALIZER_PARAMS = "equalizer_param";

    /**
     * 播放模式
     */
    String KEY_PLAY_MODE = "play_circle_mode";

    /**
     * Keys for the three id and version strings; SettingManager falls back to built-in values when
     * these are empty or unset.
     */
    String KEY_SOUND_CLOUD_ID = "sound_cloud_id";
    String KEY_SOUND_CLOUD_USER_ID = "sound_cloud_user_id";
    String KEY_SOUND_CLOUD_APP_VERSION = "sound_cloud_app_version";

    /**
     * 是否有广告
     */
    String KEY_HAS_ADS = "has_ads";
    /***
     * 开屏广告
     */
    String KEY_SPLASH_ADS = "has_splash_ads";
    /***
     * 首页焦点图广告
     */
    String KEY_HOME_FOCUS_ADS = "home_focus_ads";
    /***
     * 首页底部大图广告
     */
    String KEY_HOME_BOTTOM_ADS = "home_bottom_ads";

    /***
     * 除首页外的页面底部小图广告
     */
    String KEY_OTHER_BOTTOM_ADS = "other_bottom_ads";

    /***
     * 播放界面广告
     */
    String KEY_HAS_PLAY_ADS = "has_play_ads";

    /**
     * 新版本号
     */
    String KEY_NEW_VERSION = "new_version";
    /***
     * 升级日志
     */
    String KEY_UPDATE_CONTENT = "new_version_update";

    /**
     * Boolean flag read by showGenreImg, which defaults to true when nothing was saved.
     */
    String KEY_SHOW_GENRE_IMG = "show_genre_img";

    /***
     * 配置刷新间隔
     */
    String KEY_UPDATE_INTERVAL = "update_interval";

    /***
     * 上次刷新时间
     */
    String KEY_LAST_UPDATE_TIME = "last_update_time";

    /***
     * 过滤词版本号
     */
    String KEY_FILTER_VERSION = "filter_version";
}
