/*
 * Fetches track lists from the SoundCloud v2 search and chart endpoints and hands them to a
 * RequestCallBack as TrackObject lists. Each public method gets its URL from RequestBuildV2 and
 * passes it to request with a result type. request downloads and parses the response on an io
 * thread, picks the bean shape by result type, and filters and converts each entry through
 * convertData. Results and failures are delivered on the Android main thread, and a failure also
 * forces a config download.
 */
package com.music.soundcloud.v2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.music.api.ApiManager;
import com.music.beans.TrackObject;
import com.music.config.ConfigUtil;
import com.music.soundcloud.RequestCallBack;
import com.music.soundcloud.SoundCloudApi;
import com.music.soundcloud.v1.FilterUtil;
import com.music.soundcloud.v2.bean.GenreInfo;
import com.music.soundcloud.v2.bean.TrackInfo;
import com.music.soundcloud.v2.bean.UserInfo;
import com.music.util.LogUtil;
import com.music.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class SoundCloudApiV2 implements SoundCloudApi {
    public static final String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_PATTERN_ORI = "yyyy/MM/dd hh:mm:ss Z";
    private String TAG = "SoundCloudApiV2";

    private final int RESULT_TRACK_INFO = 1;//搜索接口获取的数据
    private final int RESULT_GENRE_INFO = 2;//刷榜接口获取的数据

    @Override
    public void getSearchTrack(String key, int offset, RequestCallBack callBack) {
        String url = RequestBuildV2.getQueryUrl(key, offset);
        request(url, callBack, RESULT_TRACK_INFO);
    }

    @Override
    public void getHotTrack(String gen, String region, int offset, RequestCallBack callBack) {
        String url = RequestBuildV2.getHotUrl(gen, region, offset);
        request(url, callBack, RESULT_GENRE_INFO);
    }

    @Override
    public void getTopTrack(String gen, String region, int offset, RequestCallBack callBack) {
        String url = RequestBuildV2.getTopUrl(gen, region, offset);
        request(url, callBack, RESULT_GENRE_INFO);
    }

    /**
     * All three public calls share this method. resultType tells the parser which bean shape the
     * "collection" array holds, and both callback methods run on the main thread.
     */
    private void request(final String url, final RequestCallBack callBack, final int resultType){
        Observable<List<TrackObject>> observable = Observable.create(new ObservableOnSubscribe<List<TrackObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TrackObject>> emitter) throws Exception {
                //获取数据
                InputStream is = null;
                String result = null;
                try {
                    // execute() blocks until the response arrives; that is acceptable because
                    // subscribe runs on the io scheduler set below.
                    Response<ResponseBody> response = ApiManager.soundCloudService().downloadWithUrl(url).execute();
                    is = response.body().byteStream();
                    result = StringUtils.inputStream2Str(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (is != null) is.close();
                }
                //解析数据
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                // Search and chart responses both hold their items in a top-level "collection"
                // array.
                JsonArray jsonArray = jsonObject.getAsJsonArray("collection");
                List<TrackObject> trackObjectList = null;

                // Search items are TrackInfo objects themselves, while chart items are GenreInfo
                // wrappers with the track inside, so each shape has its own converter.
                switch (resultType){
                    case RESULT_TRACK_INFO:
                        Gson gson = new Gson();
                        List<TrackInfo> trackInfos = gson.fromJson(jsonArray, new TypeToken<List<TrackInfo>>(){}.getType());
                        trackObjectList = getTrackListFromSearch(trackInfos);
                        LogUtil.i(TAG, "track list:"+trackInfos.size());
                        break;
                    case RESULT_GENRE_INFO:
                        Gson gson2 = new Gson();
                        List<GenreInfo> genreInfos = gson2.fromJson(jsonArray, new TypeToken<List<GenreInfo>>(){}.getType());
                        trackObjectList = getTrackListFromGenre(genreInfos);
                        LogUtil.i(TAG, "genre list:"+genreInfos.size());
                        break;
                }

                // An unmatched resultType leaves the list null; an empty list is emitted instead,
                // so onResult never receives null.
                if (trackObjectList == null){
                    trackObjectList = new ArrayList<>();
                }
                emitter.onNext(trackObjectList);
                emitter.onComplete();
            }
        });

        // The work runs on the io scheduler and results are observed on the main thread, so
        // RequestCallBack implementations may update the UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TrackObject>>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<TrackObject> trackObjectList) {
                        if (callBack != null){
                            callBack.onResult(trackObjectList);
                        }
                    }

                    // Network, parse and conversion failures all end here. The caller is told
                    // first, then ConfigUtil.forceDownloadConfig is called, and finally the
                    // subscription is released.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null){
                            callBack.onError();
                        }

                        ConfigUtil.forceDownloadConfig();
                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }

                    // The single onNext has already been delivered by now, so disposing only
                    // releases the subscription.
                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * A null list gives an empty result. Tracks that convertData rejects are dropped, so the
     * result can be shorter than the 50 items the URL asks for.
     */
    private List<TrackObject> getTrackListFromSearch(List<TrackInfo> trackInfos){
        List<TrackObject> trackObjects = new ArrayList<TrackObject>();
        if (trackInfos == null){
            return trackObjects;
        }
        for (TrackInfo info : trackInfos){
            TrackObject object = convertData(info);
            if (object != null){
                trackObjects.add(object);
            }
        }
        return trackObjects;
    }

    /**
     * Null wrappers are skipped before conversion, and the order of the chart entries is kept.
     */
    private List<TrackObject> getTrackListFromGenre(List<GenreInfo> genreInfos){
        List<TrackObject> trackObjects = new ArrayList<>();
        if (genreInfos == null){
            return trackObjects;
        }
        for (GenreInfo info : genreInfos){
            if (info == null){
                continue;
            }
            TrackObject object = convertData(info.getTrack());
            if (object != null){
                trackObjects.add(object);
            }
        }
        return trackObjects;
    }

    /**
     * Returns null for tracks that are not streamable or that FilterUtil flags from the title,
     * uploader name and duration. A missing user is passed to the filter as an empty name.
     */
    private TrackObject convertData(TrackInfo trackInfo){//通过官方给的不可用的排除
        String title = trackInfo.getTitle();
        UserInfo userInfo = trackInfo.getUser();
        String username = userInfo == null ? "" : userInfo.getUsername();
        int duration = trackInfo.getDuration();

        if (!trackInfo.isStreamable() ||
                FilterUtil.isNeedFilter(title, username, duration)){
            return null;
        }

        TrackObject trackObject = new TrackObject();
        trackObject.setId(trackInfo.getId());
        trackObject.setDuration(trackInfo.getDuration());
        trackObject.setUserId(trackInfo.getUser_id());
        trackObject.setStreamable(trackInfo.isStreamable());
        trackObject.setDownloadable(trackInfo.isDownloadable());
        trackObject.setGenre(trackInfo.getGenre());
        trackObject.setTitle(trackInfo.getTitle());
        trackObject.setDescription(trackInfo.getDescription());
        trackObject.setPermalinkUrl(trackInfo.getPermalink_url());
        trackObject.setArtworkUrl(trackInfo.getArtwork_url());
        trackObject.setWaveForm(trackInfo.getWaveform_url());
        trackObject.setFavoriteCount(trackInfo.getLikes_count());
        trackObject.setPlaybackCount(trackInfo.getPlayback_count());
        // Without user info, the username and avatar fields of the TrackObject stay unset.
        if (userInfo != null){
            trackObject.setUsername(userInfo.getUsername());
            trackObject.setAvatarUrl(userInfo.getAvatar_url());
        }

        return trackObject;
    }
}
