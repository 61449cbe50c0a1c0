package com.music.soundcloud;

public interface SoundCloudApi {

    void getSearchTrack(String query, int offset, RequestCallBack callBack);

    /**
     * SoundCloudRequest passes a genre and a region here.
     */
    void getHotTrack(String gen, String region, int offset, RequestCallBack callBack);

    void getTopTrack(String gen, String region, int offset, RequestCallBack callBack);


}
