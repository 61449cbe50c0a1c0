/*
 * Builds SoundCloud v1 track URLs from the client id and paging values, fetches them with Net, and
 * parses the JSON through SoundCloudJsonParseUtils; it also reads the iTunes top-songs RSS feed.
 * The genre lookup runs on an RxJava io thread and reports to the callback on the Android main
 * thread. The query and top-music lookups block the calling thread and return their result
 * directly. One shared instance, created on the first getInstance call, keeps the client-id
 * prefix.
 */
package com.music.soundcloud.v1;

import android.net.Uri;

import com.music.beans.TopMusicObject;
import com.music.beans.TrackObject;
import com.music.config.Config;
import com.music.net.Net;
import com.music.soundcloud.RequestCallBack;
import com.ypyproductions.utils.DBLog;
import com.ypyproductions.utils.StringUtils;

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
import java.util.Locale;

public class SoundCloudApiV1 extends RequestBuildV1 {
    private final static String TAG = "soundCloudHttpV1";

    private static SoundCloudApiV1 sInstance;
    private String mPrefixClientId;

    private SoundCloudApiV1() {
        super();
        // Starts with ?, so each later parameter is appended with &.
        mPrefixClientId = String.format("?client_id=%1$s", Config.getSoundCloudId());
    }

    public static SoundCloudApiV1 getInstance() {
        if (sInstance == null) {
            sInstance = new SoundCloudApiV1();
        }
        return sInstance;
    }

    /**
     * Returns a new empty list at once; the tracks come only through callBack. A missing stream or
     * a null parse still delivers an empty list, while an exception thrown during the fetch
     * delivers null to onResult and never reaches onError.
     */
    public ArrayList<TrackObject> getListTrackObjectsByGenre(final String genre, final int offset,
            final int limit, final RequestCallBack callBack) {
        Observable.create(new ObservableOnSubscribe<List<TrackObject>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TrackObject>> emitter)
                    throws Exception {
                StringBuilder builder = new StringBuilder();
                builder.append(Config.getSoundCloudApiV1Url());
                builder.append("tracks");
                builder.append(".json");
                builder.append(mPrefixClientId);
                // An empty genre adds no genres parameter.
                if (!StringUtils.isEmptyString(genre)) {
                    builder.append(String.format("&genres=%1$s", Uri.encode(genre)));
                }
                // Example: offset 50 and limit 50 append &offset=50&limit=50.
                builder.append(String.format("&offset=%1$s&limit=%2$s",
                        String.valueOf(offset), String.valueOf(limit)));
                String url = builder.toString();
                DBLog.d(TAG, "==============>getListTrackObjectsByGenre=" + url);
                // Runs on the io thread, so the network read stays off the main thread.
                InputStream inputStream = Net.getStreamFromUrl(url);
                ArrayList<TrackObject> listTrackObjects = null;
                if (inputStream != null) {
                    listTrackObjects = SoundCloudJsonParseUtils.parsingListTrackObject(inputStream);
                }
                if (listTrackObjects == null) {
                    listTrackObjects = new ArrayList<>();
                }
                emitter.onNext(listTrackObjects);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TrackObject>>() {
                    // Kept so that onError and onComplete can dispose of the subscription.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<TrackObject> trackObjects) {
                        // A null callBack silently drops the result.
                        if (callBack != null) {
                            callBack.onResult(trackObjects);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.onResult(null);
                        }
                        // Disposing here releases the subscription after its single result or
                        // error.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
        // This list is separate from the one emitted and always stays empty.
        return new ArrayList<>();
    }

    /**
     * Blocking call. The country id is lowercased with Locale.US; example: US and 10 give
     * .../us/rss/topsongs/limit=10/json. Returns null when no stream comes back, and a null
     * countryId throws.
     */
    public ArrayList<TopMusicObject> getListTopMusic(String countryId, int limit) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("https://itunes.apple.com/%1$s/rss/topsongs/limit=%2$s/json",
                countryId.toLowerCase(Locale.US), String.valueOf(limit)));
        String url = builder.toString();
        DBLog.d(TAG, "==============>getListTopMusic=" + url);
        InputStream inputStream = Net.getStreamFromUrl(url);
        ArrayList<TopMusicObject> listTopMusicObject = null;
        if (inputStream != null) {
            listTopMusicObject = SoundCloudJsonParseUtils.parsingListTopMusicObject(inputStream);
        }
        return listTopMusicObject;
    }

    /**
     * Blocking call that returns null, not an empty list, when no stream comes back or parsing
     * yields null.
     */
    public ArrayList<TrackObject> getListTrackObjectsByQuery(String query, int offset,
            int limit) {
        StringBuilder builder = new StringBuilder();
        builder.append(Config.getSoundCloudApiV1Url());
        builder.append("tracks");
        builder.append(".json");
        builder.append(mPrefixClientId);
        // The query is URL-encoded. Example: query a b, offset 0, limit 50 gives
        // ...tracks.json?client_id=...&q=a%20b&offset=0&limit=50.
        builder.append(String.format("&q=%1$s", Uri.encode(query)));
        builder.append(String.format("&offset=%1$s&limit=%2$s",
                String.valueOf(offset), String.valueOf(limit)));
        String url = builder.toString();
        DBLog.d(TAG, "==============>getListTrackObjectsByQuery=" + url);
        InputStream inputStream = Net.getStreamFromUrl(url);
        ArrayList<TrackObject> listTrackObjects = null;
        if (inputStream != null) {
            listTrackObjects = SoundCloudJsonParseUtils.parsingListTrackObject(inputStream);
        }
        return listTrackObjects;
    }

}
