/*
 * Gson model for a paged list of tracks, with each field bound to its JSON key through
 * @SerializedName. Fields absent from the JSON keep their Java defaults, null for the list and
 * strings and 0 for totalResult.
 */
package com.music.api.soundcloud2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackList {
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    @SerializedName("collection")
    List<TrackInfo> collection;
    @SerializedName("total_results")
    private long totalResult;
    /**
     * A null value here is just as possible as a missing key, since Gson leaves the field null in
     * both cases.
     */
    @SerializedName("next_href")
    private String nextHref;
    @SerializedName("query_urn")
    private String queryUrn;

    public List<TrackInfo> getCollection() {
        return collection;
    }

    public void setCollection(List<TrackInfo> collection) {
        this.collection = collection;
    }

    public long getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(long totalResult) {
        this.totalResult = totalResult;
    }

    public String getNextHref() {
        return nextHref;
    }

    public void setNextHref(String nextHref) {
        this.nextHref = nextHref;
    }

    public String getQueryUrn() {
        return queryUrn;
    }

    public void setQueryUrn(String queryUrn) {
        this.queryUrn = queryUrn;
    }
}
