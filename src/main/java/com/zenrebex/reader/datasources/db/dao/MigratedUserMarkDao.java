/*
 * Data access for MigratedUserMarks rows: the BaseDao writes plus a count of rows for one book.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Query;

import app.data.entity.MigratedUserMarks;

@androidx.room.Dao
public abstract class MigratedUserMarkDao implements BaseDao<MigratedUserMarks> {

    @Query("SELECT COUNT(*) FROM MigratedUserMarks WHERE bookId = :bookId")
    public abstract int countByBookId(long bookId);
}
