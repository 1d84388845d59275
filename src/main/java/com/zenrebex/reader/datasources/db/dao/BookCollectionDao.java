/*
 * Room DAO over the BookCollections table that adds lookups by id and by parent collection to the
 * BaseDao writes.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.data.entity.CollectionDSEntity;

import java.util.List;

@Dao
public abstract class BookCollectionDao implements BaseDao<CollectionDSEntity> {
    @Query("SELECT * FROM BookCollections")
    public abstract List<CollectionDSEntity> getAllCollections();

    @Query("SELECT * FROM BookCollections WHERE parentId = :parentId ORDER BY _id")
    public abstract List<CollectionDSEntity> getCollectionsByParentId(long parentId);

    /**
     * Takes a boxed Long; returns null when no row has that _id.
     */
    @Query("SELECT * FROM BookCollections WHERE _id=:id")
    public abstract CollectionDSEntity getCollectionById(Long id);
}
