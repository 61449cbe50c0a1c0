package com.music.db2.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.music.beans.TrackObject;

import java.util.List;

/**
 * IS_HISTORY, IS_FAVORITE and IS_TEMP are separate flags on one Track row, so a track can be in
 * several lists at once. The lists share TIME_STAMP, so updating one reorders the track in the
 * others. Each list query returns only the newest 150 rows. The single-row queries return null
 * when nothing matches. The update queries never create rows and return 0 for an unknown id.
 * updateAllTmp only touches rows that already have IS_TEMP 1.
 */
@Dao
public interface TrackObjectDao extends BaseDao<TrackObject> {

    /**
     * 查询指定的最近播放音乐
     *
     * @param id 音乐ID
     * @return 所查询的音乐保存的基本信息
     */
    @Query("SELECT * FROM Track WHERE IS_HISTORY == 1 AND _id = :id")
    TrackObject queryHistoryById(long id);

    /**
     * 查询最近播放音乐
     *
     * @return 最多限制150条近期播放音乐保存的基本信息
     */
    @Query("SELECT * FROM Track WHERE IS_HISTORY == 1 ORDER BY TIME_STAMP DESC LIMIT 150")
    List<TrackObject> queryHistoryList();

    /**
     * 查询指定的音乐
     *
     * @param id 音乐ID
     * @return 所查询的音乐保存的基本信息
     */
    @Query("SELECT * FROM Track WHERE _id = :id")
    TrackObject queryById(long id);

    /**
     * 查询我的音乐音乐
     *
     * @return 最多限制150条我的音乐音乐保存的基本信息
     */
    @Query("SELECT * FROM Track WHERE IS_FAVORITE == 1 ORDER BY TIME_STAMP DESC LIMIT 150")
    List<TrackObject> queryFavoriteList();

    /**
     * 查询临时列表里的音乐音乐
     *
     * @return 最多限制150条临时列表保存的基本信息
     */
    @Query("SELECT * FROM Track WHERE IS_TEMP == 1 ORDER BY TIME_STAMP DESC LIMIT 150")
    List<TrackObject> queryTempList();

    /**
     * 更新所有临时列表里的音乐
     *
     * @param isTemp     true 更新为临时列表中的音乐
     *                   false 从临时列表中移除
     * @return 更新的记录数量
     */
    @Query("UPDATE Track SET IS_TEMP= :isTemp WHERE IS_TEMP == 1")
    int updateAllTmp(boolean isTemp);

    /**
     * 添加/更新音乐到最近播放列表
     *
     * @param id        音乐ID
     * @param isHistory true 添加到最近播放列表
     *                  false 从最近播放列表移除
     * @param timeStamp 加入列表时间戳
     * @return 更新的记录数量
     */
    @Query("UPDATE Track SET IS_HISTORY = :isHistory,TIME_STAMP=:timeStamp WHERE _id = :id")
    int updateHistory(long id, boolean isHistory, long timeStamp);

    /**
     * 添加/更新音乐到我的音乐音乐
     *
     * @param id         音乐ID
     * @param isFavorite true 添加到我的音乐音乐
     *                   false 从我的音乐音乐移除
     * @param timeStamp  加入列表时间戳
     * @return 更新的记录数量
     */
    @Query("UPDATE Track SET IS_FAVORITE = :isFavorite,TIME_STAMP=:timeStamp WHERE _id = :id")
    int updateFavorite(long id, boolean isFavorite, long timeStamp);

    /**
     * 添加/更新音乐到临时列表
     *
     * @param id        音乐ID
     * @param isTemp    true 添加到临时列表中
     *                  false 从临时列表中移除
     * @param timeStamp 加入列表时间戳
     * @return 更新的记录数量
     */
    @Query("UPDATE Track SET IS_TEMP= :isTemp,TIME_STAMP=:timeStamp WHERE _id = :id")
    int updateTemp(long id, boolean isTemp, long timeStamp);

    /**
     * 设置音乐是否可以正常加载
     *
     * @param canPlay true 可以正常播放
     *                false 不能正常播放
     * @param id      音乐ID
     * @return 更新的记录数量
     */
    @Query("UPDATE Track SET CAN_PLAY= :canPlay WHERE _id = :id")
    int updateCanPlay(boolean canPlay, long id);

}
