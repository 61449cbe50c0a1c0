/*
 * Callbacks the adapter's rows raise for a tap, a favorite toggle or a removal.
 */
package com.music.ui.playlistdetail;

import com.music.beans.TrackObject;

interface PListDetailItemListener {

    void onItemClick(TrackObject trackObject);

    void onFavorite(TrackObject trackObject);

    void onDelFromList(TrackObject trackObject);
}
