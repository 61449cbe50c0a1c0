/*
 * Room DAO for the LastPlayInfo table that adds a whole-table delete and a full read to BaseDao's
 * writes.
 */
package com.music.db2.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.music.beans.LastPlayInfo;

import java.util.List;

@Dao
public interface LastPlayInfoDao extends BaseDao<LastPlayInfo> {

    /**
     * 清空表中数据
     */
    @Query("DELETE FROM LastPlayInfo")
    void deleteAll();

    /**
     * Has no ORDER BY, so rows come back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM LastPlayInfo")
    List<LastPlayInfo> queryLastPlayInfoList();
}
