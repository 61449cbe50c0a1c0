/*
 * Decides whether a track should be hidden. It checks the title and uploader name, ignoring case,
 * against the words in Config.FILTER_VERSION_1, and rejects durations under 90000 ms. Any
 * exception during a check is printed and the answer becomes false.
 */
package com.music.soundcloud.v1;

import com.music.beans.TrackObject;
import com.music.config.Config;
import com.music.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class FilterUtil {

    /**
     * A null or empty title or username is skipped rather than matched.
     */
    public static boolean isNeedFilter(String title, String username, int duration) {
        try {
            List<String> list = Arrays.asList(Config.FILTER_VERSION_1);
            for (String item : list) {
                if (!StringUtils.isEmpty(title) && title.toUpperCase().contains(item.toUpperCase())) {
                    return true;
                }
                if (!StringUtils.isEmpty(username) && username.toUpperCase().contains(item.toUpperCase())) {
                    return true;
                }
                // Filter 90s
                if (duration < 90000) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isNeedFilter(TrackObject trackObject) {
        try {
            List<String> list = Arrays.asList(Config.FILTER_VERSION_1);
            for (String item : list) {
                // A null title or username throws, and the catch turns that into false.
                if (trackObject.getTitle().toUpperCase().contains(item.toUpperCase())) {
                    return true;
                }
                if (trackObject.getUsername().toUpperCase().contains(item.toUpperCase())) {
                    return true;
                }
                // Filter 90s
                if (trackObject.getDuration() < 90000L) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the title only, with no duration rule; a null title yields false through the catch.
     */
    public static boolean isNeedFilter(String title) {
        try {
            List<String> list = Arrays.asList(Config.FILTER_VERSION_1);
            for (String item : list) {
                if (title.toUpperCase().contains(item.toUpperCase())) {
                    return true;
                }
                if (title.contains(item.toUpperCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
