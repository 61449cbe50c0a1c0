/*
 * Wraps the two SoundCloud service calls in asynchronous requests and turns their outcomes into
 * BaseResCallBack events. Each method adds the values from ApiManager.getDefaultValues as query
 * parameters, enqueues the call, and reports either the parsed body or a DataThrowable. Every
 * non-2xx status and every transport failure is reported the same way, as ErrCode.NET_ERR.
 */
package com.music.api;

import com.music.api.exception.DataThrowable;
import com.music.api.soundcloud2.bean.PlayUrlInfo;
import com.music.api.soundcloud2.bean.TrackInfo;
import com.music.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiSendReq {
    private static String TAG = ApiSendReq.class.getSimpleName();
    /**
     * @param trackId
     * @param callBack
     */
    public static void getTrackInfo(long trackId, final BaseResCallBack<TrackInfo> callBack) {
        // The request is queued and runs on OkHttp's dispatcher, so this method returns before any
        // callback fires.
        Call<TrackInfo> callInfo = ApiManager.soundCloudService().getTrackInfo(trackId, ApiManager.getDefaultValues());
        callInfo.enqueue(new Callback<TrackInfo>() {

            @Override
            public void onResponse(Call<TrackInfo> call, Response<TrackInfo> response) {
                // A null callBack is allowed; the response is then dropped without any error.
                if (callBack != null) {
                    if (response.isSuccessful()) {
                        // A successful status can still carry an empty body, in which case onNext
                        // receives null.
                        callBack.onNext(response.body());
                    } else {
                        // The HTTP status code is not passed along; a 404 and a 500 both become
                        // NET_ERR (400).
                        callBack.onError(new DataThrowable(ErrCode.NET_ERR));
                    }
                }
            }

            @Override
            public void onFailure(Call<TrackInfo> call, Throwable t) {
                // Only this request logs the failure message; getPlayPathInfo reports its failures
                // without logging.
                LogUtil.i(TAG, "getTrackInfo fail:" + t.getMessage());
                if (callBack != null) {
                    callBack.onError(new DataThrowable(ErrCode.NET_ERR));
                }
            }

        });
    }

    /**
     * @param playPathUrl
     * @param callBack
     */
    public static void getPlayPathInfo(String playPathUrl, final BaseResCallBack<PlayUrlInfo> callBack) {
        // playPathUrl is a full URL, and Retrofit uses it in place of the service's base URL.
        Call<PlayUrlInfo> callInfo = ApiManager.soundCloudService().getPlayUrl(playPathUrl, ApiManager.getDefaultValues());
        callInfo.enqueue(new Callback<PlayUrlInfo>() {

            @Override
            public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> response) {
                if (callBack != null) {
                    if (response.isSuccessful()) {
                        callBack.onNext(response.body());
                    } else {
                        callBack.onError(new DataThrowable(ErrCode.NET_ERR));
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayUrlInfo> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError(new DataThrowable(ErrCode.NET_ERR));
                }
            }

        });
    }
}
