package com.music.soundcloud;

public interface SoundCloudApi {

    void getSearchTrack(String query, int limit, RequestCallBack callBack);

    /**
     * SoundCloudRequest passes a kind as query and a genre as sort here.
     */
    void getHotTrack(String query, String sort, int limit, RequestCallBack callBack);

    void getTopTrack(String query, String sort, int limit, RequestCallBack callBack);


}
