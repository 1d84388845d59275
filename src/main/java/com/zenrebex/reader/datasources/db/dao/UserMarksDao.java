/*
 * Room queries for UserMarks rows; the inserts, updates and deletes come from BaseDao.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Query;

import app.data.entity.UserMarkEntity;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * The user marks (bookmarks, highlights, notes, quotes) of the books in the library.
 */
@androidx.room.Dao
public abstract class UserMarksDao implements BaseDao<UserMarkEntity> {

    /**
     * Emits again on each table change; highest id first.
     */
    @Query("SELECT * FROM UserMarks WHERE bookId = :bookId ORDER BY id DESC")
    public abstract Flow<List<UserMarkEntity>> getMarksByBookId(long bookId);

    /**
     * The caller supplies any LIKE wildcards; the order of results is unspecified.
     */
    @Query("SELECT * FROM UserMarks WHERE bookId = :bookId AND startPosition LIKE :startPositionPattern")
    public abstract List<UserMarkEntity> getMarksByBookIdAndPosition(long bookId, String startPositionPattern);
}
