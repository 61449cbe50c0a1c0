/*
 * Manages track rows that carry favorite, history and temp flags, keyed by track id. Each add
 * method looks the id up, sets its flag and a fresh timestamp on the passed object, then updates
 * the existing row or inserts the object; remove methods clear the flag with a new timestamp.
 * Favorite and history changes broadcast a track change; temp changes do not. Write paths that
 * begin with allow() skip the database when it is false.
 */
package com.music.repository;

import com.music.beans.TrackObject;
import com.music.db2.dao.TrackObjectDao;

import java.util.List;

public class TrackRepository extends BaseRepository{
	private static TrackObjectDao trackObjectDao = database.trackObjectDao();

	public static List<TrackObject> queryFavoriteList() {
		return trackObjectDao.queryFavoriteList();
	}

	public static TrackObject queryHistoryById(long id) {
		return trackObjectDao.queryHistoryById(id);
	}

	public static boolean isFavorite(long id) {
		TrackObject trackObject = trackObjectDao.queryById(id);
		// A track with no row counts as not favorite.
		return trackObject != null && trackObject.isFavorite();
	}

	public static boolean addOrRemoveFavorite(TrackObject trackObject) {
		// Returns true in every case, including when nothing is written; the object's own favorite
		// flag picks add or remove.
		if (!allow() || trackObject == null) return true;
		if (trackObject.isFavorite()) {//收藏
			addFavorite(trackObject);
		} else {//取消收藏
			removeFavorite(trackObject.getId());
		}
		return true;
	}

	/***
	 * 添加收藏
	 */
	public static boolean addFavorite(TrackObject trackObject) {
		if (allow()) {
			// The caller's object is changed in place before the write.
			TrackObject oldTrack = trackObjectDao.queryById(trackObject.getId());
			trackObject.setFavorite(true);
			trackObject.setTimeStamp(System.currentTimeMillis());
			if (oldTrack != null) {
				// An existing row only has its favorite flag and timestamp updated, so its other
				// stored fields keep their old values.
				trackObjectDao.updateFavorite(trackObject.getId(), trackObject.isFavorite(),trackObject.getTimeStamp());
			} else {
				trackObjectDao.insert(trackObject);
			}
		}
		// Broadcasts even when allow() is false and nothing was written.
		sendTrackChangeCast();
		return true;
	}

	/***
	 * 删除收藏
	 */
	public static boolean removeFavorite(long id) {
		trackObjectDao.updateFavorite(id, false, System.currentTimeMillis());
		sendTrackChangeCast();
		return true;
	}

	/**
	 * 获取历史数据
	 */
	public static List<TrackObject> queryHistoryList() {
		return trackObjectDao.queryHistoryList();
	}

	/***
	 * 添加历史记录
	 */
	public static boolean addHistory(TrackObject trackObject) {
		if (allow()) {
			TrackObject oldTrack = trackObjectDao.queryById(trackObject.getId());
			trackObject.setHistory(true);
			trackObject.setTimeStamp(System.currentTimeMillis());
			if (oldTrack != null) {
				trackObjectDao.updateHistory(trackObject.getId(), trackObject.isHistory(), trackObject.getTimeStamp());
			} else {
				trackObjectDao.insert(trackObject);
			}
			sendTrackChangeCast();
		}
		return true;
	}

	public static boolean removeHistory(long id) {
		trackObjectDao.updateHistory(id, false, System.currentTimeMillis());
		sendTrackChangeCast();
		return true;
	}

	/**
	 * 获取临时数据
	 */
	public static List<TrackObject> queryTempList() {
		return trackObjectDao.queryTempList();
	}

	/***
	 * 添加临时记录
	 */
	public static boolean addTemp(TrackObject trackObject) {
		if (allow()) {
			TrackObject oldTrack = trackObjectDao.queryById(trackObject.getId());
			trackObject.setTemp(true);
			trackObject.setTimeStamp(System.currentTimeMillis());
			if (oldTrack != null) {
				trackObjectDao.updateTemp(trackObject.getId(), trackObject.isTemp(), trackObject.getTimeStamp());
			} else {
				trackObjectDao.insert(trackObject);
			}
		}
		return true;
	}

	public static boolean removeTemp(long id) {
		trackObjectDao.updateTemp(id, false, System.currentTimeMillis());
		return true;
	}

	public static boolean removeAllTemp() {
		// Clears temp on all rows in one call, with no timestamp and no broadcast.
		trackObjectDao.updateAllTmp(false);
		return true;
	}

	public static int setCanNotPlay(long id) {
		return trackObjectDao.updateCanPlay(false,id);
	}

	public static int setCanPlay(long id) {
		return trackObjectDao.updateCanPlay(true,id);
	}

	public static boolean canPlay(long id) {
		TrackObject trackObject = trackObjectDao.queryById(id);
		// An id with no row is reported as playable; only a stored row with canPlay false blocks
		// it.
		return trackObject == null || trackObject.isCanPlay();
	}

}
