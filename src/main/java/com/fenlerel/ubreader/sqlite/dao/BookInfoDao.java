package com.fenlerel.ubreader.sqlite.dao;

/** The stored books of the older store, as the server's book lists are checked against them. */
public interface BookInfoDao {
    /** Whether the book with this server id is stored, as its sample or as the full book. */
    boolean containsBook(int serverBookId, boolean sample);
}
