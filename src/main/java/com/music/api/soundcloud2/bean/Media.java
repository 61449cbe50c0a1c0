/*
 * Gson model for a track's media block, holding the transcodings list.
 */
package com.music.api.soundcloud2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Media {

    @SerializedName("transcodings")
    private List<TransCoding> transCodings;

    public List<TransCoding> getTransCodings() {
        return transCodings;
    }

    public void setTransCodings(List<TransCoding> transCodings) {
        this.transCodings = transCodings;
    }

    /**
     * Returns null both when the list is missing and when it is empty, so callers need only one
     * null check.
     */
    public TransCoding getFirstTransCoding(){
        if (transCodings != null && transCodings.size()>0){
            return transCodings.get(0);
        }
        return null;
    }
}
