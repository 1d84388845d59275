package com.zenrebex.reader.datasources.db.dao;

import androidx.room.c0_2;
import androidx.room.r0_2;

import app.data.entity.PreviewPagesLeftEntity;

@androidx.room.h_2
public abstract class PreviewPagesLeftDao implements BaseDao<PreviewPagesLeftEntity> {

    // Conflict strategy 5: ignore the row if it already exists
    @Override
    @c0_2(onConflict = 5)
    public abstract long insertOrFail(@t9.k_2 PreviewPagesLeftEntity entity);

    /**
     * A row is identified by the pair of book and user uuids, and both must match.
     */
    @r0_2("SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    public abstract int getPagesLeft(@t9.k_2 String bookUuid, @t9.k_2 String userUuid);

    /**
     * Changes only an existing row for the pair. If there is none, nothing is written.
     */
    @r0_2("UPDATE PreviewPagesLeft SET pagesLeft = :pagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    public abstract void updatePagesLeft(@t9.k_2 String bookUuid, @t9.k_2 String userUuid, int pagesLeft);

    @r0_2("SELECT pagesLeft FROM PreviewPagesLeft WHERE bookUuid = :bookUuid AND userUuid = :userUuid")
    @t9.k_2
    public abstract kotlinx.coroutines.flow.e_2<Integer> observePagesLeft(@t9.k_2 String bookUuid, @t9.k_2 String userUuid);
}
