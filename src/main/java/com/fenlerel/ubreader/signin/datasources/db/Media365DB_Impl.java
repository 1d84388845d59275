/*
 * Room's concrete database class. It builds the SQLite open helper, tracks four tables for change
 * notifications, and lazily creates one implementation of each DAO. Each DAO is built with this
 * database, so all of them share one open helper, and the getters use the database object as their
 * lock. clearAllTables must not run on the main thread, and it empties the User, BookInfo,
 * BookAuthor and ActivePurchases tables in one transaction.
 */
package com.fenlerel.ubreader.signin.datasources.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenlerel.ubreader.billing.sources.dao.PurchaseDao;
import com.fenlerel.ubreader.billing.sources.dao.PurchaseDaoImpl;
import com.fenlerel.ubreader.data.sources.dao.BookAuthorDao;
import com.fenlerel.ubreader.data.sources.dao.BookAuthorDaoImpl;
import com.fenlerel.ubreader.data.sources.dao.BookInfoDao;
import com.fenlerel.ubreader.data.sources.dao.BookInfoDaoImpl;
import com.fenlerel.ubreader.data.sources.dao.UserDao;
import com.fenlerel.ubreader.data.sources.dao.UserDaoImpl;

public final class Media365DB_Impl extends Media365DB {
    private volatile LibraryDao _libraryDao;

    private volatile BookInfoDao _bookInfoDao;

    private volatile UserDao _userDao;

    private volatile BookAuthorDao _bookAuthorDao;

    private volatile PurchaseDao _purchaseDao;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The SDK level picks the foreign-key strategy: Lollipop and later can defer key checks
        // until commit, while older versions must switch enforcement off.
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Deferring checks until commit lets the deletes run in any order without a
                // parent-child violation partway through.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `BookInfo`");
            _db.execSQL("DELETE FROM `BookAuthor`");
            _db.execSQL("DELETE FROM `ActivePurchases`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if an exception
            // is thrown, the deletes roll back.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint moves logged pages into the main file before VACUUM; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These are table names, not class names (ActivePurchases for the ActivePurchase entity);
        // observers of these tables are told when writes touch them.
        return new InvalidationTracker(this, "User","BookInfo","BookAuthor","ActivePurchases");
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: the volatile field allows a fast unlocked read once it is set,
        // and the recheck under the lock stops two threads from each building a DAO; the other
        // getters follow the same pattern.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public BookInfoDao bookInfoDao() {
        if (_bookInfoDao != null) {
            return _bookInfoDao;
        } else {
            synchronized(this) {
                if(_bookInfoDao == null) {
                    _bookInfoDao = new BookInfoDaoImpl(this);
                }
                return _bookInfoDao;
            }
        }
    }

    @Override
    public BookAuthorDao bookAuthorDao() {
        if (_bookAuthorDao != null) {
            return _bookAuthorDao;
        } else {
            synchronized(this) {
                if(_bookAuthorDao == null) {
                    _bookAuthorDao = new BookAuthorDaoImpl(this);
                }
                return _bookAuthorDao;
            }
        }
    }

    @Override
    public PurchaseDao purchaseDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
                return _purchaseDao;
            }
        }
    }

    @Override
    public LibraryDao libraryDao() {
        if (_libraryDao != null) {
            return _libraryDao;
        } else {
            synchronized(this) {
                if(_libraryDao == null) {
                    _libraryDao = new LibraryDaoImpl(this);
                }
                return _libraryDao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version given to the delegate, 6, matches the @Database annotation; the two strings
        // go to RoomOpenHelper as given.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new Media365DBOpenDelegate(this, 6), "2fdfcaf3f949c0a438c68d1447faef6c", "9924d9108d60ec938225e1ee7fc60ac6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The configured factory builds the real helper, so the database file name comes from
        // config.name.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
