/*
 * Single entry point for track requests. It forwards each call to a SoundCloudApiV2 created along
 * with the request object, and results arrive through the given RequestCallBack.
 */
package com.music.soundcloud;

import com.music.soundcloud.v2.SoundCloudApiV2;

public class SoundCloudRequest {
    private static SoundCloudRequest sInstance;
    private SoundCloudApi mApi;

    private SoundCloudRequest() {
        mApi = new SoundCloudApiV2();
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static SoundCloudRequest getInstance() {
        if (sInstance == null) {
            sInstance = new SoundCloudRequest();
        }
        return sInstance;
    }

    public void getSearchTrack(String query, int offset, RequestCallBack callBack) {
        mApi.getSearchTrack(query, offset, callBack);
    }

    /**
     * getHotTrack and getGenreTrack both call the API's getHotTrack.
     */
    public void getHotTrack(String genre, String region, int offset, RequestCallBack callBack) {
        mApi.getHotTrack(genre, region, offset, callBack);
    }

    public void getTopTrack(String genre, String region, int offset, RequestCallBack callBack) {
        mApi.getTopTrack(genre, region, offset, callBack);
    }

    /**
     * A genre request sends the genre as both the genre and the region argument.
     */
    public void getGenreTrack(String genre, int offset, RequestCallBack callBack) {
        mApi.getHotTrack(genre, genre, offset, callBack);
    }
}
