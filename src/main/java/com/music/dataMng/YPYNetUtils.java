package com.music.dataMng;

import com.music.api.ApiManager;
import com.music.api.soundcloud2.bean.PlayUrlInfo;
import com.music.api.soundcloud2.bean.TrackInfo;

public class YPYNetUtils {

    /**
     * Resolves a playable url the way MusicServiceNew does: the track's first transcoding, then
     * its play url. Blocks; returns null on any failure.
     */
    public static String getLinkStreamFromSoundCloud(long trackId) {
        try {
            TrackInfo info = ApiManager.soundCloudService().getTrackInfo(trackId, ApiManager.getDefaultValues()).execute().body();
            if (info == null || info.getHlsUrl() == null) {
                return null;
            }
            PlayUrlInfo playUrl = ApiManager.soundCloudService().getPlayUrl(info.getHlsUrl(), ApiManager.getDefaultValues()).execute().body();
            return playUrl == null ? null : playUrl.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
