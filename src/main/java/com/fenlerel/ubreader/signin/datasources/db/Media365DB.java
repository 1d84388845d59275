/*
 * Room database definition for users, book info, book authors and active purchases, at schema
 * version 6. Callers reach the tables through the abstract DAO accessors, which the generated
 * Media365DB_Impl fills in lazily with one instance per database object.
 */
package com.fenlerel.ubreader.signin.datasources.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.fenlerel.ubreader.billing.sources.dao.PurchaseDao;
import com.fenlerel.ubreader.billing.sources.entities.ActivePurchase;
import com.fenlerel.ubreader.data.sources.dao.BookAuthorDao;
import com.fenlerel.ubreader.data.sources.dao.BookInfoDao;
import com.fenlerel.ubreader.data.sources.dao.UserDao;
import com.fenlerel.ubreader.data.sources.entities.BookAuthor;
import com.fenlerel.ubreader.data.sources.entities.BookInfo;
import com.fenlerel.ubreader.signin.datasources.models.User;

/**
 * Room compares the stored schema with this one on open, so any change to these entities needs a
 * new version number.
 */
@Database(
        entities = {
                User.class,
                BookInfo.class,
                BookAuthor.class,
                ActivePurchase.class
        },
        version = 6)
public abstract class Media365DB extends RoomDatabase {

    public static final String DB_NAME = "Media365.db";

    public abstract UserDao userDao();

    public abstract BookInfoDao bookInfoDao();

    public abstract BookAuthorDao bookAuthorDao();

    public abstract PurchaseDao purchaseDao();

    public abstract LibraryDao libraryDao();
}
