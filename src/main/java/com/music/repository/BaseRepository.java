/*
 * Shared base for the repository classes: holds the one database instance they take their DAOs
 * from, plus broadcast helpers and the allow() write gate.
 */
package com.music.repository;

import com.music.MusicPlayerApplication;
import com.music.db2.AppDatabase;
import com.music.util.BroadCastUtil;

public class BaseRepository {
	public static AppDatabase database = AppDatabase.getInstance(MusicPlayerApplication.getInstance());

	static void sendTrackChangeCast() {
		BroadCastUtil.sendTrackChangeCast();
	}

	static void sendSearchWordChangeCast() {
		BroadCastUtil.sendSearchWordChangeCast();
	}

	static boolean allow() {
		return MusicPlayerApplication.getApplication().isHasMemory();
	}
}
