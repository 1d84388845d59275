/*
 * Room DAO for BookAuthor rows that adds reading and deleting all authors of one book id to the
 * generic BaseDao writes.
 */
package com.zenrebex.reader.datasources.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.data.entity.BookAuthorEntity;

import java.util.List;

@Dao
public interface BookAuthorDao extends BaseDao<BookAuthorEntity> {
    @Query("SELECT * FROM BookAuthor WHERE bookId = :bookId")
    List<BookAuthorEntity> getByBookId(long bookId);

    @Query("DELETE FROM BookAuthor WHERE bookId = :bookId")
    int deleteByBookId(long bookId);
}
