/*
 * Holds the page size and a track stream URL template.
 */
package com.music.soundcloud;

import com.music.config.Config;

public class SoundCloudConstant {
    public static final int PAGE_SIZE = 50;
    public static final String SOUND_CLOUD_CLIENT_SECRET = "YOUR_SOUNDCLOUD_CLIENT_SECRET";
    /**
     * %1$s is filled with the track id.
     */
    public static final String FORMAT_URL_SONG = Config.getSoundCloudApiV1Url() + "tracks/%1$s/stream" + "?client_id=" + Config.getSoundCloudId();


}
