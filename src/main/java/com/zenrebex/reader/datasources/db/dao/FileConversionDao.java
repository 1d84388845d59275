/*
 * Declares data access for the FileConversions table: the shared BaseDao writes plus a lookup of
 * one row by exact file path.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Query;

import app.data.entity.FileConversionEntity;

@androidx.room.Dao
public abstract class FileConversionDao implements BaseDao<FileConversionEntity> {

    @Query("SELECT * FROM FileConversions WHERE filePath = :path")
    @org.jetbrains.annotations.Nullable
    public abstract FileConversionEntity findByPath(@org.jetbrains.annotations.NotNull String path);
}
