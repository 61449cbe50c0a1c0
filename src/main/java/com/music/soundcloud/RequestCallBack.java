/*
 * Receives a track request's result list, or a bare failure signal.
 */
package com.music.soundcloud;

import com.music.beans.TrackObject;

import java.util.List;

public interface RequestCallBack {

    void onResult(List<TrackObject> objects);

    void onError();
}
