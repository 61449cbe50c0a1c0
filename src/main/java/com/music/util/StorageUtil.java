/*
 * Builds paths under an app folder on external storage named after the app_name string, and its
 * static initializer creates the playlist, config and cache subfolders when the class loads. The
 * getters return plain strings, with the folder getters ending in a separator. The playlist,
 * playlist-track and search-word files live in the playlist folder and the filter file in config.
 * The "old" getters look for legacy files in a "player" folder under the app's external cache
 * directory and then its internal one, returning null when neither has the file.
 */
package com.music.util;

import android.os.Environment;

import com.music.MusicPlayerApplication;
import mp3.player.freemusic.R;

import java.io.File;

public class StorageUtil {

    // 默认文件名
    private static final String FILE_PLAY_LIST = "list_playlists.dat";
    private static final String FILE_SEARCH_WORD = "search_words.dat";
    private static final String FILE_FILTER_SONG = "music_filter.txt";
    private static final String FILE_PLAY_LIST_TRACK = "list_tracks.dat";
    private static final String FOLDER_PLAY_LIST = "playlist";
    private static final String FOLDER_CONFIG = "config";
    private static final String FOLDER_CACHE = "cache";

    // 旧版缓存目录
    private static String FOLDER_APP_EXTERNAL_CACHE = MusicPlayerApplication.getInstance().getExternalCacheDir() + File.separator;
    private static String FOLDER_APP_INNER_CACHE = MusicPlayerApplication.getInstance().getCacheDir() + File.separator;

    public static final String NAME_FOLDER_CACHE = "player";

    private static String FOLDER_SDCARD;
    private static String FOLDER_APP_ROOT;

    // 子文件夹
    // 0:播放列表, 1:配置, 2:缓存
    private static final String[] SUB_FOLDERS = {FOLDER_PLAY_LIST, FOLDER_CONFIG, FOLDER_CACHE};

    static {
        FOLDER_SDCARD = Environment.getExternalStorageDirectory().toString();
        FOLDER_APP_ROOT = FOLDER_SDCARD + File.separator + StringUtils.getTextFromResId(R.string.app_name);
        // The mkdirs result is not checked, and exceptions are only printed, so the getters still
        // return paths for folders that may not exist.
        try {
            for (String s : SUB_FOLDERS) {
                File folder = new File(FOLDER_APP_ROOT + File.separator + s);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppRootFolder() {
        return FOLDER_APP_ROOT + File.separator;
    }


    public static String getPlaylistFile() {
        // For example, this gives <sdcard>/<app_name>/playlist/list_playlists.dat.
        return FOLDER_APP_ROOT + File.separator + SUB_FOLDERS[0] + File.separator + FILE_PLAY_LIST;
    }

    public static String getSearchWordFile() {
        return FOLDER_APP_ROOT + File.separator + SUB_FOLDERS[0] + File.separator + FILE_SEARCH_WORD;
    }

    public static String getFilterFile() {
        return FOLDER_APP_ROOT + File.separator + SUB_FOLDERS[1] + File.separator + FILE_FILTER_SONG;
    }

    public static String getPlaylistTrackFile() {
        return FOLDER_APP_ROOT + File.separator + SUB_FOLDERS[0] + File.separator + FILE_PLAY_LIST_TRACK;
    }

    /**
     * The external cache copy wins when both the external and internal copies exist.
     */
    public static String getOldPlaylistFile() {
        String path = FOLDER_APP_EXTERNAL_CACHE + NAME_FOLDER_CACHE + File.separator + FILE_PLAY_LIST;
        File f = new File(path);
        if (f.exists()) {
            return path;
        }
        path = FOLDER_APP_INNER_CACHE + NAME_FOLDER_CACHE + File.separator + FILE_PLAY_LIST;
        f = new File(path);
        if (f.exists()) {
            return path;
        }
        return null;
    }

    /**
     * Same two-step lookup as getOldPlaylistFile, for the track list file.
     */
    public static String getOldPlaylistTrackFile() {
        String path = FOLDER_APP_EXTERNAL_CACHE + NAME_FOLDER_CACHE + File.separator + FILE_PLAY_LIST_TRACK;
        File f = new File(path);
        if (f.exists()) {
            return path;
        }
        path = FOLDER_APP_INNER_CACHE + NAME_FOLDER_CACHE + File.separator + FILE_PLAY_LIST_TRACK;
        f = new File(path);
        if (f.exists()) {
            return path;
        }
        return null;
    }

    public static String getSdcardFolder() {
        return FOLDER_SDCARD + File.separator;
    }

    public static String getCacheFolder() {
        // Uses FOLDER_CACHE directly, which is the same folder as SUB_FOLDERS[2].
        return FOLDER_APP_ROOT + File.separator + FOLDER_CACHE + File.separator;
    }
}
