/*
 * Typed static wrappers over one private SharedPreferences file, opened once when the class loads.
 * Generic save/get pairs for String, boolean, long and int each write through an editor finished
 * with apply(), and read with a caller-given default. The named getters and setters on top pair a
 * key from ISettingConstants with a fixed default, so an unset key yields that default. Setters
 * for the id strings replace empty input with the same value their getters return by default.
 */
package com.music.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.MusicPlayerApplication;
import com.music.config.ConfigUtil;
import com.music.util.StringUtils;

import mp3.player.freemusic.BuildConfig;

/**
 * 设置管理
 */

public class SettingManager implements ISettingConstants {
    public static final String TAG = "SettingManager";
    /**
     * Name of the preferences file; changing it points the app at a new, empty file and every
     * stored setting falls back to its default.
     */
    public static final String DOBAO_SHARPREFS = "dobao_prefs";
    /**
     * Built during class loading from the application instance, so the application must exist
     * before any method here is first called.
     */
    public static SharedPreferences mSharedPreferences = MusicPlayerApplication.getInstance()
            .getSharedPreferences(DOBAO_SHARPREFS, Context.MODE_PRIVATE);

    /**
     * 存String
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after returns the new value but a failed disk write is not reported.
        mEditor.apply();
    }

    /**
     * 取String
     */
    public static String getString(String key, String defaultValue) {
        // A value stored under the key with another type makes this throw rather than return the
        // default.
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 存Boolean
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    /**
     * 取Boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 存Int
     */
    public static void saveInt(String key, int value) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    /**
     * 取Int
     */
    public static int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static String getLastKeyword() {
        // Returns this fixed phrase when no keyword was saved; this class has no named setter for
        // the key.
        return getString(KEY_LAST_KEYWORD, "popular music");
    }

    public static boolean getEqualizer() {
        return getBoolean(KEY_EQUALIZER_ON, false);
    }

    public static void setEqualizer(boolean open) {
        saveBoolean(KEY_EQUALIZER_ON, open);
    }

    public static String getEqualizerPreset() {
        // The preset is stored as text; the default is the string "0", not an int.
        return getString(KEY_EQUALIZER_PRESET, "0");
    }

    public static void setEqualizerPreset(String preset) {
        saveString(KEY_EQUALIZER_PRESET, preset);
    }

    public static String getEqualizerParams() {
        // Empty string when no custom parameters were saved.
        return getString(KEY_EQUALIZER_PARAMS, "");
    }

    public static void setEqualizerParams(String params) {
        saveString(KEY_EQUALIZER_PARAMS, params);
    }

    public static void setPlayModel(int mode) {
        saveInt(KEY_PLAY_MODE, mode);
    }

    public static int getPlayModel() {
        return getInt(KEY_PLAY_MODE, 0);
    }

    public static void setSoundCloudId(String id) {
        String soundId = id;
        // Empty input is replaced by the getter's own default, so this setter never stores a blank
        // value under the key.
        if (StringUtils.isEmpty(soundId)) soundId = "YOUR_SOUNDCLOUD_CLIENT_ID";
        saveString(KEY_SOUND_CLOUD_ID, soundId);
    }

    public static String getSoundCloudId() {
        return getString(KEY_SOUND_CLOUD_ID, "YOUR_SOUNDCLOUD_CLIENT_ID");
    }

    public static void setSoundCloudUserId(String userId) {
        String soundUserId = userId;
        if (StringUtils.isEmpty(soundUserId)) soundUserId = "YOUR_SOUNDCLOUD_USER_ID";
        saveString(KEY_SOUND_CLOUD_USER_ID, soundUserId);
    }

    public static String getSoundCloudUserId() {
        return getString(KEY_SOUND_CLOUD_USER_ID, "YOUR_SOUNDCLOUD_USER_ID");
    }

    public static void setSoundCloudAppVersion(String appVersion) {
        String app_version = appVersion;
        // Same fallback as above: empty input stores the getter's default.
        if (StringUtils.isEmpty(app_version)) app_version = "1601991284";
        saveString(KEY_SOUND_CLOUD_APP_VERSION, app_version);
    }

    public static String getSoundCloudAppVersion() {
        return getString(KEY_SOUND_CLOUD_APP_VERSION, "1601991284");
    }

    public static void setHasAds(boolean value) {
        saveBoolean(KEY_HAS_ADS, value);
    }

    public static void setConfigIntervalTime(long time) {
        saveLong(KEY_UPDATE_INTERVAL, time);
    }

    public static long getConfigIntervalTime() {
        // Default interval is 3 * 60 * 1000 = 180000 ms, three minutes, used until a value is
        // saved.
        return getLong(KEY_UPDATE_INTERVAL, 3 * 60 * 1000);
    }

    public static boolean isHasAds() {
        // Ad flags default to true, except hasHomeFocusAds, which defaults to false.
        return getBoolean(KEY_HAS_ADS, true);
    }

    public static void setHasSplashAds(boolean value) {
        saveBoolean(KEY_SPLASH_ADS, value);
    }

    public static boolean hasSplashAds() {
        return getBoolean(KEY_SPLASH_ADS, true);
    }

    public static void setHasHomeFocusAds(boolean value) {
        saveBoolean(KEY_HOME_FOCUS_ADS, value);
    }

    public static boolean hasHomeFocusAds() {
        return getBoolean(KEY_HOME_FOCUS_ADS, false);
    }

    public static void setHasHomeBottomAds(boolean value) {
        saveBoolean(KEY_HOME_BOTTOM_ADS, value);
    }

    public static boolean hasHomeBottomAds() {
        return getBoolean(KEY_HOME_BOTTOM_ADS, true);
    }

    public static void setHasOtherBottomAds(boolean value) {
        saveBoolean(KEY_OTHER_BOTTOM_ADS, value);
    }

    public static boolean hasOtherBottomAds() {
        return getBoolean(KEY_OTHER_BOTTOM_ADS, true);
    }

    public static void setHasPlayAds(boolean value) {
        saveBoolean(KEY_HAS_PLAY_ADS, value);
    }

    public static boolean hasPlayAds() {
        return getBoolean(KEY_HAS_PLAY_ADS, true);
    }

    public static void saveNewVersion(int version) {
        saveInt(KEY_NEW_VERSION, version);
    }

    public static int getNewVersion() {
        // Defaults to the running build's version code, so with nothing saved the reported new
        // version equals the installed one.
        return getInt(KEY_NEW_VERSION, BuildConfig.VERSION_CODE);
    }

    public static void saveNewVersionContent(String content) {
        saveString(KEY_UPDATE_CONTENT, content);
    }

    public static String getNewVersionContent() {
        return getString(KEY_UPDATE_CONTENT, "");
    }

    public static void setShowGenreImg(boolean flag) {
        saveBoolean(KEY_SHOW_GENRE_IMG, flag);
    }

    public static boolean showGenreImg() {
        return getBoolean(KEY_SHOW_GENRE_IMG, true);
    }

    public static void setLastUpdateTime() {
        // Stores the current wall-clock time in milliseconds.
        saveLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis());
    }

    public static void clearLastUpdateTime() {
        // Zero is also the getter's default, so after clearing, the state reads the same as never
        // updated.
        saveLong(KEY_LAST_UPDATE_TIME, 0);
    }

    public static long getLastUpdateTime() {
        return getLong(KEY_LAST_UPDATE_TIME, 0);
    }

    /***
     * 远程过滤词的版本号
     */
    public static void setFilterVersion(int version) {
        saveInt(KEY_FILTER_VERSION, version);
    }

    public static int getFilterVersion() {
        // Without a saved remote version, the local filter version from ConfigUtil is reported.
        return getInt(KEY_FILTER_VERSION, ConfigUtil.LOCAL_FILTER_VERSION);
    }
}
