package com.music.soundcloud;

import com.music.soundcloud.v2.SoundCloudApiV2;

/**
 * Every call forwards to one SoundCloudApiV2, created by the first getInstance().
 */
public class SoundCloudRequest {
    private static SoundCloudRequest sInstance;
    private SoundCloudApi mApi;

    private SoundCloudRequest() {
        mApi = new SoundCloudApiV2();
    }

    public static SoundCloudRequest getInstance() {
        if (sInstance == null) {
            sInstance = new SoundCloudRequest();
        }
        return sInstance;
    }

    public void getSearchTrack(String query, int limit, RequestCallBack callBack) {
        mApi.getSearchTrack(query, limit, callBack);
    }

    public void getHotTrack(String kind, String genre, int limit, RequestCallBack callBack) {
        mApi.getHotTrack(kind, genre, limit, callBack);
    }

    public void getTopTrack(String kind, String genre, int limit, RequestCallBack callBack) {
        mApi.getTopTrack(kind, genre, limit, callBack);
    }

    /**
     * A genre request sends the query as both the query and the sort argument.
     */
    public void getGenreTrack(String query, int limit, RequestCallBack callBack) {
        mApi.getHotTrack(query, query, limit, callBack);
    }
}
