/*
 * Lists the actions a favourites row can raise: play the track, delete it, or add it to a
 * playlist.
 */
package com.music.ui.favorite;

import com.music.beans.TrackObject;

interface FavoriteItemListener{
	void onItemClick(TrackObject track);
	void onDel(TrackObject track);
	void onAddToPlayList(TrackObject track);
}
