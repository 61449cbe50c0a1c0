/*
 * Defines the pact between the favourites screen and its presenter. The presenter loads and
 * deletes favourites, and the view switches between the refreshing, list and no-data states.
 */
package com.music.ui.favorite;

import com.music.beans.TrackObject;

import java.util.List;

public class FavoriteContract {
	public interface IFavoritePresenter{
		void getFavorite();
		void delFavorite(TrackObject track);
		void onDestroy();
	}

	public interface IFavoriteView{
		void setPresenter(IFavoritePresenter presenter);
		void showRefresh();
		void hideRefresh();
		void showLoadMore();
		void hideLoadMore();
		void showNoData();
		void hideNoData();
		void showTrackList(List<TrackObject> trackList);
	}
}
