/*
 * Holds the list of tracks that comes back as the collection of a song search response.
 */
package com.music.soundcloud.v2.bean;

import java.util.List;

public class SearchSongKeyResult {

	private List<TrackInfo> collection;

	public List<TrackInfo> getCollection() {
		return collection;
	}

	public void setCollection(List<TrackInfo> collection) {
		this.collection = collection;
	}

}
