/*
 * Builds two databases on disk and then lets the app's database factory open them. The first is a
 * legacy reader database, written through ReaderDbHelper, with categories, a book, its author and
 * settings rows. The second is the Media365DB file written by hand at schema version 7 with one
 * book. DatabaseFactory.provideDatabase receives the same PreferencesDSImpl that the tests read
 * afterwards, so settings from the legacy table are checked through that object. The tests read
 * the result back through the DAOs and the open helper, each through offMainThread.
 */
package com.zenrebex.reader.datasources.db.migrations;

import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import app.data.entity.BookInfoWithAuthorsDS;
import app.data.entity.CollectionDSEntity;

import com.zenrebex.common.enums.ScreenOrientation;
import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.old.ReaderDbHelper;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory;
import com.zenrebex.reader.di.datasource.modules.DatabaseModule;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationTo17Test {

    /** ubreader.db of the old app: its settings table, categories and imported books. */
    private static void writeLegacyDb(Application app) {
        // The SETTINGS rows below go into a table this method never creates, so those inserts
        // depend on the schema that ReaderDbHelper itself creates.
        SQLiteDatabase legacy = new ReaderDbHelper(app).getWritableDatabase();
        legacy.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY, name TEXT, cover_url TEXT, parent_id INTEGER)");
        legacy.execSQL("CREATE TABLE book_info (_id INTEGER PRIMARY KEY, server_book_id TEXT, file_type TEXT, book_path TEXT, last_opened INTEGER, bookImportTime INTEGER)");
        legacy.execSQL("CREATE TABLE book_details (_id INTEGER PRIMARY KEY, server_book_id TEXT, title TEXT, cover_url TEXT, short_desc TEXT)");
        legacy.execSQL("CREATE TABLE book_category (book_id INTEGER, category_id INTEGER)");
        legacy.execSQL("CREATE TABLE authors (name TEXT, book_desc_id INTEGER)");
        // 'Classics' points to 'Root' through parent_id 1. The first test checks that this link
        // still holds after the ids are reassigned, by comparing the parent id with the root
        // collection's new id.
        legacy.execSQL("INSERT INTO category VALUES (1, 'Root', NULL, 0), (2, 'Classics', NULL, 1)");
        // Only the last segment of this path is expected as the migrated file name:
        // '/books/emma.epub' gives "emma.epub".
        legacy.execSQL("INSERT INTO book_info VALUES (1, 'b1', 'EPUB', '/books/emma.epub', 100, 50)");
        // The details row has _id 7 and is tied to book_info only through server_book_id 'b1'.
        // Because the authors row refers to 7 and not to book_info's 1, the author can only be
        // reached through the details row.
        legacy.execSQL("INSERT INTO book_details VALUES (7, 'b1', 'Emma', NULL, 'A novel')");
        legacy.execSQL("INSERT INTO book_category VALUES (1, 2)");
        legacy.execSQL("INSERT INTO authors VALUES ('Jane Austen', 7)");
        // 'landscape' must come out as ScreenOrientation.LANDSCAPE, and the 0 values below must
        // come out as false for the volume-keys and import-hint preferences.
        legacy.execSQL("INSERT INTO SETTINGS (KEY, TEXT_COLUMN) VALUES ('orientationOption', 'landscape')");
        legacy.execSQL("INSERT INTO SETTINGS (KEY, INT_COLUMN) VALUES ('useVolumeKeys', 0), ('importHint', 0)");
        legacy.close();
    }

    /** Media365.db as version 7 left it, holding one book synced from the server. */
    private static void writeVersion7Db(Application app) {
        // The file is opened at the path that Media365DB.DATABASE_NAME gives, so the factory finds
        // it as an existing database instead of creating one.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(Media365DB.DATABASE_NAME), null);
        db.execSQL("CREATE TABLE `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT, `email` TEXT, `isVerified` INTEGER NOT NULL, `sessionToken` TEXT NOT NULL, `fbAccessToken` TEXT, `profilePictureUrl` TEXT, `isLogged` INTEGER NOT NULL, `loginType` TEXT, `license_level` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX `index_User_serverUUID` ON `User` (`serverUUID`)");
        db.execSQL("CREATE TABLE `BookInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT, `status` TEXT, `fileName` TEXT NOT NULL, `title` TEXT NOT NULL, `coverImageURL` TEXT, `description` TEXT, `shareURL` TEXT, `coverImageFilePath` TEXT, `localBookFilePath` TEXT, `userId` INTEGER, `createdTime` INTEGER NOT NULL, `bookFileUpdateAvailable` INTEGER NOT NULL, `isPublisherVerified` INTEGER NOT NULL, `inAppProductId` TEXT, `purchaseToken` TEXT, `isPurchasedOnServer` INTEGER NOT NULL, `monetizationType` TEXT NOT NULL DEFAULT 'ads-only', `isLikedByCurrentUser` INTEGER NOT NULL, `isBookLikeShareShown` INTEGER NOT NULL, `oldLocalDBBookInfoEntityId` INTEGER, `bookFinishedTimestamp` INTEGER NOT NULL DEFAULT 0, `isBookFinishedEventSynced` INTEGER NOT NULL DEFAULT 0, `percentageBookFinished` REAL NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE `BookAuthor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT, `name` TEXT NOT NULL, `bookId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE `ActivePurchases` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuDetails` TEXT, `purchaseToken` TEXT, `isVerificationRequestPassed` INTEGER NOT NULL, `isPurchaseVerified` INTEGER NOT NULL, `purchaseSource` TEXT NOT NULL DEFAULT 'undefined')");
        db.execSQL("CREATE UNIQUE INDEX `index_ActivePurchases_skuDetails_purchaseToken` ON `ActivePurchases` (`skuDetails`, `purchaseToken`)");
        // Only the NOT NULL columns without a default get values. The other columns are left null
        // or take their column defaults.
        db.execSQL("INSERT INTO BookInfo (_id, serverUUID, fileName, title, createdTime, bookFileUpdateAvailable, isPublisherVerified, isPurchasedOnServer, isLikedByCurrentUser, isBookLikeShareShown) VALUES (1, 'srv-1', 'dracula.epub', 'Dracula', 10, 0, 1, 0, 0, 0)");
        db.execSQL("INSERT INTO BookAuthor (serverUUID, name, bookId) VALUES ('a-1', 'Bram Stoker', 1)");
        // This writes SQLite's user_version. Without it the file would report version 0, not 7.
        db.setVersion(7);
        db.close();
    }

    /**
     * Runs one job on a fresh single-thread executor and blocks until it finishes, so no query
     * runs on the test's own thread. get() rethrows a failure of the job wrapped in
     * ExecutionException. shutdown in finally ends the thread even when the job throws.
     */
    private static <T> T offMainThread(Callable<T> job) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(job).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void migratesVersion7AndLegacyLibraryTo17() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeLegacyDb(app);
        writeVersion7Db(app);
        PreferencesDSImpl prefs = new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app));

        // Opening through the factory is what upgrades the version 7 file and brings in the legacy
        // library. Everything asserted below is read after this call.
        Media365DB db = DatabaseFactory.provideDatabase(new DatabaseModule(), app, prefs);
        // The order of this list matters: the book from version 7 comes first and the legacy book
        // second.
        List<BookInfoWithAuthorsDS> books = offMainThread(() -> db.bookDao().getAllBooks());
        List<CollectionDSEntity> collections = offMainThread(() -> db.bookCollectionDao().getAllCollections());
        int version = offMainThread(() -> db.getOpenHelper().getReadableDatabase().getVersion());
        // The lists are already loaded, so closing before the assertions loses nothing.
        db.close();

        assertEquals(17, version);
        // Two books: the synced one from version 7 plus the one legacy book.
        assertEquals(2, books.size());
        BookInfoWithAuthorsDS dracula = books.get(0);
        assertEquals("Dracula", dracula.getTitle());
        assertEquals("Bram Stoker", dracula.getAuthors().get(0).getName());
        BookInfoWithAuthorsDS emma = books.get(1);
        assertEquals("Emma", emma.getTitle());
        assertEquals("emma.epub", emma.getFileName());
        assertEquals("Jane Austen", emma.getAuthors().get(0).getName());
        assertEquals(2, collections.size());
        assertEquals("Classics", collections.get(1).getTitle());
        assertEquals(collections.get(0).get_id(), collections.get(1).getParentId());
        // the BookDao DS carries collectionId in its last-opened slot
        assertEquals(collections.get(1).get_id(), emma.getLastOpenedAt());
        assertEquals(ScreenOrientation.LANDSCAPE, prefs.getOrientation());
        assertEquals(false, prefs.getUseVolumeKeys());
        assertEquals(false, prefs.isImportHint());
        // The legacy table has no rows for analytics or sync, yet both must read true after the
        // open.
        assertEquals(true, prefs.isAnalyticsEnabled());
        assertEquals(true, prefs.isSyncEnabled());
    }

    /** A legacy book in two categories, one in none, and a synced book whose id follows a deleted one: each stays one book with its authors. */
    @Test
    public void aBookInTwoCategoriesOneInNoneAndABookAfterADeletedOneMigrateOnceWithTheirAuthors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeLegacyDb(app);
        writeVersion7Db(app);
        SQLiteDatabase legacy = new ReaderDbHelper(app).getWritableDatabase();
        // Book 1 is now in categories 1 and 2. A join over book_category would yield it twice, and
        // the test expects it only once.
        legacy.execSQL("INSERT INTO book_category VALUES (1, 1)");
        // This second legacy book has no book_category row at all, and its description is NULL
        // below.
        legacy.execSQL("INSERT INTO book_info VALUES (2, 'b2', 'EPUB', '/books/ivanhoe.epub', 0, 60)");
        legacy.execSQL("INSERT INTO book_details VALUES (8, 'b2', 'Ivanhoe', NULL, NULL)");
        legacy.execSQL("INSERT INTO authors VALUES ('Walter Scott', 8)");
        legacy.close();
        // The version 7 file is reopened by path to renumber its book. This leaves user_version at
        // 7.
        SQLiteDatabase version7 = SQLiteDatabase.openDatabase(app.getDatabasePath(Media365DB.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        version7.execSQL("UPDATE BookInfo SET _id = 3");
        version7.execSQL("UPDATE BookAuthor SET bookId = 3");
        version7.close();
        PreferencesDSImpl prefs = new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app));

        Media365DB db = DatabaseFactory.provideDatabase(new DatabaseModule(), app, prefs);
        List<BookInfoWithAuthorsDS> books = offMainThread(() -> db.bookDao().getAllBooks());
        db.close();

        // Three books in this order: the synced book first despite its id of 3, then the legacy
        // books in their own order. Each book has exactly its one author.
        assertEquals(3, books.size());
        assertEquals("Dracula", books.get(0).getTitle());
        assertEquals("Bram Stoker", books.get(0).getAuthors().get(0).getName());
        assertEquals("Emma", books.get(1).getTitle());
        assertEquals("Jane Austen", books.get(1).getAuthors().get(0).getName());
        assertEquals("Ivanhoe", books.get(2).getTitle());
        assertEquals("Walter Scott", books.get(2).getAuthors().get(0).getName());
    }
}
