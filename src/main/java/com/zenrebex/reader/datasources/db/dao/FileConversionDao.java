package com.zenrebex.reader.datasources.db.dao;

import androidx.room.r0_2;

import app.data.entity.FileConversionEntity;

@androidx.room.h_2
public abstract class FileConversionDao implements BaseDao<FileConversionEntity> {

    /**
     * Only the first match is read; no match returns null.
     */
    @r0_2("SELECT * FROM FileConversions WHERE filePath = :path")
    @t9.l_2
    public abstract FileConversionEntity findByPath(@t9.k_2 String path);
}
