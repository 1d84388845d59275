/*
 * Keeps a pages-left count for each book and user pair: it inserts a row once, reads or overwrites
 * the count, and exposes it as a Flow for observers.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.entity.PreviewPagesLeftEntity;

@androidx.room.Dao
public abstract class PreviewPagesLeftDao implements BaseDao<PreviewPagesLeftEntity> {

    // Ignore the row if it already exists
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(@org.jetbrains.annotations.NotNull PreviewPagesLeftEntity entity);

    /**
     * Routes BaseDao's insertOrFail through insert, so on this DAO a conflicting row is skipped
     * rather than raising an exception.
     */
    @Override
    public long insertOrFail(@org.jetbrains.annotations.NotNull PreviewPagesLeftEntity entity) {
        return insert(entity);
    }

    @Query("SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    public abstract int getPagesLeft(@org.jetbrains.annotations.NotNull String bookUuid, @org.jetbrains.annotations.NotNull String userUuid);

    /**
     * Returns nothing, so callers cannot tell whether a row for the pair existed; when no row
     * matches, nothing changes.
     */
    @Query("UPDATE PreviewPagesLeft SET pagesLeft = :pagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    public abstract void updatePagesLeft(@org.jetbrains.annotations.NotNull String bookUuid, @org.jetbrains.annotations.NotNull String userUuid, int pagesLeft);

    /**
     * Room re-runs this query and emits the new value when the PreviewPagesLeft table changes, so
     * the Flow follows updatePagesLeft calls.
     */
    @Query("SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    @org.jetbrains.annotations.NotNull
    public abstract kotlinx.coroutines.flow.Flow<Integer> observePagesLeft(@org.jetbrains.annotations.NotNull String bookUuid, @org.jetbrains.annotations.NotNull String userUuid);
}
