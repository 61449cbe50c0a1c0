/*
 * Fetches the config on Schedulers.io and copies each present key into SettingManager. When the
 * filter list in it is newer than the stored one, it writes the words one per line to the filter
 * file and loads them into Config.FILTER_VERSION_1. downloadConfig is gated by the stored last
 * update time against the interval, and by an AtomicBoolean so only one fetch runs at a time.
 * initMusicFilter can also be called on its own to load the saved file when the stored filter
 * version is above the built-in one.
 */
package com.music.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.music.api.ApiManager;
import com.music.setting.SettingManager;
import com.music.util.FileUtil;
import com.music.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the remote config JSON from Config.getConfigUrl() and stores it through
 * SettingManager. Its keys are those of ISettingConstants plus "filter_words", a list of blocked
 * words that is taken when "filter_version" is newer than the stored one. Missing keys leave the
 * stored values as they are.
 */
public class ConfigUtil {
    public static final int LOCAL_FILTER_VERSION = 1;
    private static final String KEY_FILTER_WORDS = "filter_words";
    /**
     * Set by whichever caller wins compareAndSet and cleared in finally, so a failed fetch does
     * not block later ones.
     */
    private static final AtomicBoolean sDownloading = new AtomicBoolean(false);

    /**
     * Takes the downloaded filter words when their version is newer than the built-in list.
     */
    public static void initMusicFilter() {
        try {
            // With a stored version of 1, equal to LOCAL_FILTER_VERSION, the built-in list stays.
            // With a stored version of 3, the file is read.
            if (SettingManager.getFilterVersion() > LOCAL_FILTER_VERSION) {
                String content = FileUtil.readFileStr(StorageUtil.getFilterFile());
                List<String> words = new ArrayList<>();
                if (content != null) {
                    // Each line is trimmed, which also strips a trailing "\r", and blank lines are
                    // dropped.
                    for (String line : content.split("\n")) {
                        if (line.trim().length() > 0) {
                            words.add(line.trim());
                        }
                    }
                }
                // An empty or missing file keeps the current list instead of replacing it with
                // nothing.
                if (words.size() > 0) {
                    // The whole array is replaced at once. The field is volatile, so other threads
                    // see the new array.
                    Config.FILTER_VERSION_1 = words.toArray(new String[words.size()]);
                }
            }
        } catch (Exception e) {
            // Any failure here leaves the current list in place.
            e.printStackTrace();
        }
    }

    /**
     * Downloads on the io scheduler once the update interval has passed; one download at a time.
     */
    public static void downloadConfig() {
        // For example, with the last update at 1000, an interval of 3600000 and the time now at
        // 2000000, the difference of 1999000 is below the interval and nothing is fetched.
        if (System.currentTimeMillis() - SettingManager.getLastUpdateTime() < SettingManager.getConfigIntervalTime()) {
            return;
        }
        // A call made while a fetch runs returns at once; it does not queue a second fetch.
        if (!sDownloading.compareAndSet(false, true)) {
            return;
        }
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks, which is why this runs on the io scheduler instead of the
                    // calling thread.
                    Response<ResponseBody> response = ApiManager.googleService().downloadWithUrl(Config.getConfigUrl()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // A body that is not a JSON object throws and is caught here. Keys stored
                        // by applyConfig before a throw stay stored.
                        applyConfig(new JsonParser().parse(response.body().string()).getAsJsonObject());
                        // Set only after applyConfig finishes, so a failed or partial apply lets
                        // the next call fetch again.
                        SettingManager.setLastUpdateTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sDownloading.set(false);
                }
            }
        });
    }

    /**
     * Downloads regardless of the interval, to get a fresh client id after a request failed.
     */
    public static void forceDownloadConfig() {
        // Clears the stored update time before the interval check in downloadConfig. The
        // one-at-a-time guard still applies.
        SettingManager.clearLastUpdateTime();
        downloadConfig();
    }

    private static void applyConfig(JsonObject obj) {
        // Each key is handled on its own. A missing or JSON-null key leaves its stored value
        // untouched.
        if (has(obj, SettingManager.KEY_SOUND_CLOUD_ID)) SettingManager.setSoundCloudId(obj.get(SettingManager.KEY_SOUND_CLOUD_ID).getAsString());
        if (has(obj, SettingManager.KEY_SOUND_CLOUD_USER_ID)) SettingManager.setSoundCloudUserId(obj.get(SettingManager.KEY_SOUND_CLOUD_USER_ID).getAsString());
        if (has(obj, SettingManager.KEY_SOUND_CLOUD_APP_VERSION)) SettingManager.setSoundCloudAppVersion(obj.get(SettingManager.KEY_SOUND_CLOUD_APP_VERSION).getAsString());
        if (has(obj, SettingManager.KEY_HAS_ADS)) SettingManager.setHasAds(obj.get(SettingManager.KEY_HAS_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_SPLASH_ADS)) SettingManager.setHasSplashAds(obj.get(SettingManager.KEY_SPLASH_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_HOME_FOCUS_ADS)) SettingManager.setHasHomeFocusAds(obj.get(SettingManager.KEY_HOME_FOCUS_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_HOME_BOTTOM_ADS)) SettingManager.setHasHomeBottomAds(obj.get(SettingManager.KEY_HOME_BOTTOM_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_OTHER_BOTTOM_ADS)) SettingManager.setHasOtherBottomAds(obj.get(SettingManager.KEY_OTHER_BOTTOM_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_HAS_PLAY_ADS)) SettingManager.setHasPlayAds(obj.get(SettingManager.KEY_HAS_PLAY_ADS).getAsBoolean());
        if (has(obj, SettingManager.KEY_NEW_VERSION)) SettingManager.saveNewVersion(obj.get(SettingManager.KEY_NEW_VERSION).getAsInt());
        if (has(obj, SettingManager.KEY_UPDATE_CONTENT)) SettingManager.saveNewVersionContent(obj.get(SettingManager.KEY_UPDATE_CONTENT).getAsString());
        if (has(obj, SettingManager.KEY_SHOW_GENRE_IMG)) SettingManager.setShowGenreImg(obj.get(SettingManager.KEY_SHOW_GENRE_IMG).getAsBoolean());
        if (has(obj, SettingManager.KEY_UPDATE_INTERVAL)) SettingManager.setConfigIntervalTime(obj.get(SettingManager.KEY_UPDATE_INTERVAL).getAsLong());
        // Both keys must be present; a version alone or a word list alone is ignored.
        if (has(obj, SettingManager.KEY_FILTER_VERSION) && has(obj, KEY_FILTER_WORDS)) {
            int version = obj.get(SettingManager.KEY_FILTER_VERSION).getAsInt();
            // A version equal to or older than the stored one is ignored. For example, stored 2
            // and received 2 writes nothing.
            if (version > SettingManager.getFilterVersion()) {
                JsonArray array = obj.getAsJsonArray(KEY_FILTER_WORDS);
                StringBuilder words = new StringBuilder();
                for (JsonElement word : array) {
                    // Each word is followed by "\n", the separator initMusicFilter splits on.
                    words.append(word.getAsString()).append("\n");
                }
                FileUtil.writeFileStr(StorageUtil.getFilterFile(), words.toString());
                // Saved after the file is written, so initMusicFilter sees the new version. A
                // received version of 1 is stored, but the built-in list stays because 1 is not
                // above LOCAL_FILTER_VERSION.
                SettingManager.setFilterVersion(version);
                initMusicFilter();
            }
        }
    }

    private static boolean has(JsonObject obj, String key) {
        // A key whose value is JSON null counts as absent, which keeps getAsString and
        // getAsBoolean from failing on it.
        return obj.has(key) && !obj.get(key).isJsonNull();
    }
}
