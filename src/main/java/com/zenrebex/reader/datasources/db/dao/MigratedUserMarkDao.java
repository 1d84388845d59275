package com.zenrebex.reader.datasources.db.dao;

import androidx.room.r0_2;

import app.data.entity.MigratedUserMarks;

@androidx.room.h_2
public abstract class MigratedUserMarkDao implements BaseDao<MigratedUserMarks> {

    /**
     * Counts this book's rows; a book with none yields zero.
     */
    @r0_2("SELECT COUNT(*) FROM MigratedUserMarks WHERE bookId = :bookId")
    public abstract int countByBookId(long bookId);
}
