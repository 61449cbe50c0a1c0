/*
 * Actions a search result row reports: a tap, a favorite toggle or add-to-playlist.
 */
package com.music.ui.search;

import com.music.beans.TrackObject;

interface SearchItemListener {

    void onItemClick(TrackObject track);

    void onFavorite(TrackObject track);

    void onAddToPlayList(TrackObject track);
}
