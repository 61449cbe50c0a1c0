package com.music.db2.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.music.beans.SearchWord;

import java.util.List;

/**
 * The same word can be stored in several rows. querySearchWord returns how many match, and
 * updateSearchTime changes the time of every match. querySearchList returns the newest 50; older
 * rows stay stored.
 */
@Dao
public interface SearchWordDao extends BaseDao<SearchWord> {

    /**
     * 查询历史搜索记录
     *
     * @return 最多50个历史搜索记录
     */
    @Query("SELECT * FROM SearchWord ORDER BY searchTime DESC LIMIT 50")
    List<SearchWord> querySearchList();

    /**
     * 检查是否存在指定的历史搜索记录
     *
     * @return 记录数量
     */
    @Query("SELECT COUNT(*) FROM SearchWord WHERE searchWord = :searchWord ")
    int querySearchWord(String searchWord);

    /**
     * 更新历史搜索记录的搜索时间
     *
     * @param searchWord 搜索名称
     * @param searchTime 搜索时间
     * @return 更新的记录数量
     */
    @Query("UPDATE SearchWord SET  searchTime= :searchTime WHERE searchWord = :searchWord")
    int updateSearchTime(String searchWord, long searchTime);

    /**
     * 依据历史搜索记录ID删除记录
     *
     * @param id 记录ID
     * @return 删除的记录数量
     */
    @Query("DELETE FROM SearchWord WHERE id=:id")
    int delete(int id);

}
