package com.music.db2.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Every write here maps straight to SQL. REPLACE means an insert or update that hits an existing
 * primary key removes that row first instead of failing. Delete and update match rows by primary
 * key only.
 */
public interface BaseDao<T> {

    /**
     * 数据插入
     *
     * @param entity 实体类
     * @return 插入成功后的记录ID
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T entity);

    /**
     * 一次插入多条数据
     *
     * @param list 数据集
     * @return 插入成功后的记录ID集
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<T> list);

    /**
     * 删除表中数据
     *
     * @param entity 实体类
     * @return 删除成功的记录数量
     */
    @Delete
    int delete(T entity);

    /**
     * 删除表中数据
     *
     * @param list 数据集
     * @return 删除成功的记录数量
     */
    @Delete()
    int deleteList(List<T> list);

    /**
     * 更新表中数据
     *
     * @param entity 实体类
     * @return 更新成功的记录数量
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(T entity);

}
