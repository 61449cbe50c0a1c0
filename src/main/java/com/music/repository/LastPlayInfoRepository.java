/*
 * Stores the last-play record: reads the first stored row and replaces every row on each accepted
 * write.
 */
package com.music.repository;

import com.music.beans.LastPlayInfo;
import com.music.db2.dao.LastPlayInfoDao;

import java.util.List;

public class LastPlayInfoRepository extends BaseRepository{
	private static LastPlayInfoDao lastPlayInfoDao = database.lastPlayInfoDao();

	public static LastPlayInfo queryLastPlayInfo() {
		List<LastPlayInfo> list = lastPlayInfoDao.queryLastPlayInfoList();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public static long insertLastPlayInfo(LastPlayInfo lastPlayInfo) {
		// Rejected writes return 0 without touching the table; an id of 0 or below counts as
		// invalid.
		if (!allow() || lastPlayInfo == null || lastPlayInfo.getId() <= 0) return 0;
		lastPlayInfoDao.deleteAll();
		return lastPlayInfoDao.insert(lastPlayInfo);
	}
}
