/*
 * Builds request URLs for the SoundCloud v2 API: one for track search and two for charts (top and
 * trending). Each builder appends, in order, the configured API base URL, the endpoint path, the
 * client id read from Config, the query or chart-kind filter, and then paging. Chart URLs also get
 * genre and region filters from buildGenreRegion, added before paging. All methods are static, and
 * each one logs the URL it returns.
 */
package com.music.soundcloud.v2;

import android.net.Uri;
import android.text.TextUtils;

import com.music.config.Config;
import com.music.soundcloud.SoundCloudConstant;
import com.music.util.LogUtil;

public class RequestBuildV2 extends SoundCloudConstant{
    private static String TAG = "ApiBuilder";

    public static final String FILTER_KIND_GENRE = "&genre=soundcloud:genres:%1$s";
    public static final String FILTER_KIND_GENRE_ALL = "&genre=all-music";
    public static final String FILTER_KIND_HOT = "&kind=trending";
    public static final String FILTER_KIND_REGION = "&region=soundcloud:regions:%1$s";
    public static final String FILTER_KIND_REGION_ALL = "&region=all-countries";
    public static final String FILTER_KIND_TOP = "&kind=top";
    public static final String FILTER_LOCAL = "&app_locale=en";
    public static final String FILTER_QUERY = "&q=%1$s";
    public static final String METHOD_CHARTS = "charts";
    public static final String METHOD_TRACKS = "search/tracks";
    public static final String OFFSET = "&offset=%1$s&limit=50";

    //soundcloud
    public static final String FORMAT_URL_SONG = "http://api.soundcloud.com/tracks/%1$s/stream?client_id=%2$s";
    public static final String CLIENT_ID = "?client_id="+ Config.getSoundCloudId();

    /**
     * Reads Config on every call, so a client id changed after class loading still reaches new
     * URLs; the CLIENT_ID constant is fixed once, when the class loads.
     */
    public static String getClientId(){
        return "?client_id="+Config.getSoundCloudId();
    }

    /**
     * Example: key "a b" with offset 0 gives base +
     * "search/tracks?client_id=<id>&q=a%20b&offset=0&limit=50&app_locale=en". Uri.encode escapes
     * the key so that spaces or '&' in it cannot break the query string.
     */
    public static String getQueryUrl(String key, int offset){
        StringBuilder sbr = new StringBuilder();
        sbr.append(Config.getSoundCloudApiV2Url());
        sbr.append(METHOD_TRACKS);
        sbr.append(getClientId());
        sbr.append(String.format(FILTER_QUERY, Uri.encode(key)));
        sbr.append(String.format(OFFSET, String.valueOf(offset)));
        sbr.append(FILTER_LOCAL);
        LogUtil.i(TAG, "Query Url:"+sbr.toString());
        return sbr.toString();
    }

    /**
     * Here offset counts items and the page size is fixed at 50 by OFFSET; unlike the search URL,
     * chart URLs get no app_locale parameter.
     */
    public static String getTopUrl(String gen, String region, int offset){
        StringBuilder sbr = new StringBuilder();
        sbr.append(Config.getSoundCloudApiV2Url());
        sbr.append(METHOD_CHARTS);
        sbr.append(getClientId());
        sbr.append(FILTER_KIND_TOP);
        buildGenreRegion(sbr, gen, region);
        sbr.append(String.format(OFFSET, offset));
        LogUtil.i(TAG, "Top Url:"+sbr.toString());
        return sbr.toString();
    }

    public static String getHotUrl(String gen, String region, int offset){
        StringBuilder sbr = new StringBuilder();
        sbr.append(Config.getSoundCloudApiV2Url());
        sbr.append(METHOD_CHARTS);
        sbr.append(getClientId());
        sbr.append(FILTER_KIND_HOT);
        buildGenreRegion(sbr, gen, region);
        sbr.append(String.format(OFFSET, String.valueOf(offset)));
        LogUtil.i(TAG, "Hot Url:"+sbr.toString());
        return sbr.toString();
    }


    /**
     * A genre or region filter is added only when its value is non-empty and is not the catch-all
     * name, compared in lower case. So null, "" or "All-Music" add nothing and the server default
     * applies, while "rock" adds "&genre=soundcloud:genres:rock".
     */
    private static void buildGenreRegion(StringBuilder sbr, String gen, String region){
        if (!TextUtils.isEmpty(gen) && !gen.toLowerCase().equals("all-music")){
            sbr.append(String.format(FILTER_KIND_GENRE, gen));
        }
        if (!TextUtils.isEmpty(region) &&
                !region.toLowerCase().equals("all-countries")){
            sbr.append(String.format(FILTER_KIND_REGION, region));
        }
        LogUtil.i(TAG, "url:"+sbr.toString());
    }
}
