/*
 * Declares the Retrofit endpoints that ApiManager builds and ApiSendReq calls. A track lookup is
 * built from the base URL plus a path. Play-URL and download requests take a complete URL per
 * call.
 */
package com.music.api;

import com.music.api.soundcloud2.bean.PlayUrlInfo;
import com.music.api.soundcloud2.bean.TrackInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, not from any path
     * already in the base URL.
     */
    @GET("/tracks/{trackId}")
    Call<TrackInfo> getTrackInfo(
            @Path("trackId") long trackId,
            @QueryMap Map<String, String> options);

    @GET
    Call<PlayUrlInfo> getPlayUrl(@Url String url,
            @QueryMap Map<String, String> options);

    //根据url下载文件,返回ResponseBody
    @GET
    @Streaming
    Call<ResponseBody> downloadWithUrl(@Url String  url);


}
