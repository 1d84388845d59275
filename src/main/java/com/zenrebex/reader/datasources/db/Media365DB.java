/*
 * Room database over nine entity tables at schema version 17, with one abstract accessor per DAO
 * that Room implements. BookDao gets its BookInfoDao and BookAuthorDao through this class, so book
 * and author writes go to the same database.
 */
package com.zenrebex.reader.datasources.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.entity.BookAuthorEntity;
import app.data.entity.BookInfoEntity;
import app.data.entity.CollectionDSEntity;
import app.data.entity.FileConversionEntity;
import app.data.entity.MigratedUserMarks;
import app.data.entity.PreviewPagesLeftEntity;
import app.data.entity.PurchaseEntity;
import app.data.entity.UserEntity;
import app.data.entity.UserMarkEntity;
import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase;
import com.zenrebex.reader.datasources.db.dao.BookAuthorDao;
import com.zenrebex.reader.datasources.db.dao.BookCollectionDao;
import com.zenrebex.reader.datasources.db.dao.BookDao;
import com.zenrebex.reader.datasources.db.dao.BookInfoDao;
import com.zenrebex.reader.datasources.db.dao.FileConversionDao;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao;
import com.zenrebex.reader.datasources.db.dao.UserDao;
import com.zenrebex.reader.datasources.db.dao.UserMarksDao;

/**
 * Any change to the columns of these entity classes needs a higher version number here, because
 * Room checks the stored schema against this declaration when it opens the database.
 */
@Database(entities = {
        UserEntity.class,
        BookInfoEntity.class,
        BookAuthorEntity.class,
        CollectionDSEntity.class,
        PurchaseEntity.class,
        UserMarkEntity.class,
        MigratedUserMarks.class,
        PreviewPagesLeftEntity.class,
        FileConversionEntity.class,
}, version = 17)
public abstract class Media365DB extends RoomDatabase {

    public static final String DATABASE_NAME = "Media365.db";

    public abstract BookAuthorDao bookAuthorDao();

    public abstract BookInfoDao bookInfoDao();

    // BookDao takes this database in its constructor and calls bookInfoDao and bookAuthorDao on
    // it.
    public abstract BookDao bookDao();

    public abstract BookCollectionDao bookCollectionDao();

    public abstract FileConversionDao fileConversionDao();

    public abstract MigratedUserMarkDao migratedUserMarkDao();

    public abstract PreviewPagesLeftDao previewPagesLeftDao();

    public abstract UserMarksDao userMarksDao();

    public abstract ActivePurchaseDaoBase activePurchaseDao();

    public abstract UserDao userDao();
}
