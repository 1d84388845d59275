package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Room generates these for each DAO of T. Delete and update match rows by T's primary key and
 * return 0 when nothing matched. insertOrFail throws on conflict, and insertOrIgnoreList yields -1
 * for each skipped row.
 */
public interface BaseDao<T> {
    /**
     * Delete an object from the database
     *
     * @param obj the object to be deleted
     * @return number of deleted items
     */
    @Delete
    int delete(T obj);

    /**
     * Insert an object or fail in case of conflict
     *
     * @param obj the object to be inserted.
     * @return long result - auto increment id of inserted item
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    long insertOrFail(T obj);

    /**
     * Deletes list of DB objects
     *
     * @param objList the objects to be deleted
     * @return number of deleted items
     */
    @Delete
    int deleteList(List<T> objList);

    /**
     * Updates the supplied one object.
     *
     * @return The number of rows updated.
     */
    @Update
    int update(T obj);

    /**
     * Updates the supplied objects.
     *
     * @return The number of rows updated.
     */
    @Update
    int updateList(List<T> objList);

    /**
     * Insert objects or ignore in case of conflict
     *
     * @param objList the objects to be inserted.
     * @return row ids of the inserted objects
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertOrIgnoreList(List<T> objList);
}
