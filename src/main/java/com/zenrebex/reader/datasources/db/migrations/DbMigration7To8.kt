/*
 * Upgrades the app's Room database from version 7 to 8 and merges in a separate legacy SQLite
 * database and legacy settings, all read through `legacyStore`. `migrate` drives the sequence
 * inside one transaction with foreign keys off. It creates `BookCollections` and fills it from
 * legacy categories, then rebuilds `BookInfo` and `BookAuthor` by renaming and copying them. Next
 * it merges the legacy books and authors, drops the renamed copies, moves settings, creates the
 * mark tables and rewrites pinned launcher shortcuts. The old-to-new collection id map feeds the
 * book step, and the book id map it returns feeds the shortcut step. A failing book row is logged
 * and skipped, while any other failure rolls the whole migration back.
 */
package com.zenrebex.reader.datasources.db.migrations

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.repository.SettingsStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrebex.common.enums.ScreenOrientation
import utils.TextUtils2
import timber.log.Timber

/**
 * `Migration(7, 8)` tells Room which version step this runs for. `context` is used for the legacy
 * helper, the shortcut service and the asset images.
 */
class DbMigration7To8(
    private val context: Context,
    private val preferencesDS: SettingsStore
) : Migration(7, 8) {

    /**
     * Built when the migration object is created. It serves both as the legacy database
     * (`openDatabase`/`close`) and as a key-based store of legacy settings whose getters can
     * return null.
     */
    private val legacyStore: OldDbHelper = OldDbHelper(context)

    /**
     * Must run before `recreateBookInfo`, whose new `BookInfo` declares a foreign key to this
     * table. The UNIQUE(title, parentId) rule makes a second legacy category with the same name
     * and the same raw parent id throw on insert in `migrateCollections`.
     */
    private fun createBookCollectionsTable(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BookCollections` (
            	`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            	`title` TEXT NOT NULL,
            	`coverUrl` TEXT,
            	`parentId` INTEGER NOT NULL,
            UNIQUE(`title`, `parentId`))
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookCollections_id` ON `BookCollections` (`_id`)")
        // Index names follow Room's `index_<table>_<columns>` form, since Room compares the
        // migrated schema with the one it expects for version 8.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookCollections_parentId_title` ON `BookCollections` (`parentId`, `title`)")
    }

    /**
     * Runs only after `migrateBooksAndAuthors`, which still reads `_BookInfo_old`. With no IF
     * EXISTS, it throws unless `recreateBookInfo` ran first.
     */
    private fun dropBookInfoOld(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `_BookInfo_old`")
    }

    /**
     * Has no IF EXISTS, so it depends on `recreateBookAuthor` having created `_BookAuthor_old`.
     */
    private fun dropBookAuthorOld(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `_BookAuthor_old`")
    }

    /**
     * Formats a map only for the log lines. For example, {3→1, 5→2} becomes "{3=1, 5=2}", and a
     * null value prints as "null".
     */
    private fun mapToString(map: Map<*, *>): String {
        return map.entries.joinToString(", ", prefix = "{", postfix = "}") { entryToString(it) }
    }

    private fun valueToString(value: Any?): String =
        if (value === this) "(this Map)" else value.toString()

    private fun entryToString(entry: Map.Entry<*, *>): String {
        return "${valueToString(entry.key)}=${valueToString(entry.value)}"
    }

    /**
     * Walks every joined legacy book row and picks one of three cases. In the first case, a row in
     * `_BookInfo_old` points at this legacy id, meaning the book was already copied into
     * `BookInfo`; it is updated by serverUUID. In the second case, the book was already inserted
     * for an earlier category row, so only its collection changes. Otherwise a new `BookInfo` row
     * and its authors are inserted. Returns a map from legacy book_info _id to (new `BookInfo`
     * _id, userId, cover file path).
     */
    private fun migrateBooksAndAuthors(
        database: SQLiteDatabase,
        db: SupportSQLiteDatabase,
        map: Map<Long, Long>,
    ): Map<Long, Triple<Long, Long?, String?>> {
        // userId is only ever non-null for books found in `_BookInfo_old`. The cover path is null
        // when missing or empty.
        val mapOldToNewBooksIds = mutableMapOf<Long, Triple<Long, Long?, String?>>()

        // Inner join on book_details, so a legacy book with no book_details row is not migrated; one
        // in no category gives one row with a NULL category_id. A book in several categories gives
        // one row per category, and the last one wins in the returned map.
        val oldDbQuery = """
            SELECT bi._id,
                    bd._id,
                    bi.file_type,
                    bi.book_path,
                    bi.last_opened,
                    bi.bookImportTime,
                    bd.title,
                    bd.cover_url,
                    bd.short_desc,
                    bc.category_id
            FROM book_info as bi
            JOIN book_details as bd ON bi.server_book_id = bd.server_book_id
            LEFT JOIN book_category as bc ON bi._id=bc.book_id
        """.trimIndent()

        database.rawQuery(oldDbQuery, null).use { oldDbCursor ->
            while (oldDbCursor.moveToNext()) {
                // Taken before the try so the catch block can log the row that failed.
                val rowDump = DatabaseUtils.dumpCurrentRowToString(oldDbCursor)
                // These stay null until the inner cursors reach a row, so the logged values show
                // how far the failing row got.
                var oldNewBookInfoCursorCurrentRowDump: String? = null
                var oldDbAuthorsCursorRowDump: String? = null
                // Each row has its own try, so one bad row does not stop the loop. Any insert or
                // update done for that row before the failure stays in the transaction.
                try {
                    val oldBookInfoId = oldDbCursor.getLong(0)
                    // Column 1 is book_details `_id`. The authors query below matches it against
                    // `book_desc_id`.
                    val serverBookId = oldDbCursor.getString(1)
                    // A NULL file_type falls back to "EPUB", the same value as the new column's
                    // default.
                    val newFileType = oldDbCursor.getString(2) ?: "EPUB"
                    val bookFilePath = oldDbCursor.getString(3)
                    val newLastOpenedOn = oldDbCursor.getLong(4)
                    val newCreatedTime = oldDbCursor.getLong(5)
                    val newTitle = oldDbCursor.getString(6) ?: ""
                    val newCoverImageFilePath = oldDbCursor.getString(7)
                    val newDescription = oldDbCursor.getString(8)
                    // Android's cursor reads a NULL category_id as 0, which is how a book with no
                    // category reaches the map lookup below.
                    val oldCollectionId = oldDbCursor.getLong(9)
                    // For example, legacy category 4 mapped to new id 7 gives 7. A category of 0
                    // or an unmapped one gives 1, matching the `collectionId` column default.
                    val newCollectionId = map[oldCollectionId] ?: 1L

                    // The interpolated value is a Long, so only digits enter the SQL.
                    db.query(
                        """
                        SELECT _id,
                                serverUUID,
                                userId,
                                coverImageFilePath
                        FROM _BookInfo_old
                        WHERE oldLocalDBBookInfoEntityId=$oldBookInfoId
                    """.trimIndent()
                    ).use { oldNewBookInfoCursor ->
                        if (oldNewBookInfoCursor.moveToNext()) {
                            // This book exists in the old Room table, and `recreateBookInfo` has
                            // already copied it into `BookInfo` with the same _id and serverUUID.
                            oldNewBookInfoCursorCurrentRowDump =
                                DatabaseUtils.dumpCurrentRowToString(oldNewBookInfoCursor)
                            // Used as the match key for the update. A NULL serverUUID matches no
                            // row, so nothing is updated, yet the book is still mapped below.
                            val oldNewBookInfoCursorServerBookId = oldNewBookInfoCursor.getString(1)
                            val values = ContentValues().apply {
                                put("fileType", newFileType)
                                put("lastOpenedOn", newLastOpenedOn)
                                put("collectionId", newCollectionId)
                            }
                            // CONFLICT_FAIL throws on a constraint violation; the per-row catch
                            // handles it.
                            val rowsUpdated = db.update("BookInfo", SQLiteDatabase.CONFLICT_FAIL, values, "serverUUID=?", arrayOf(oldNewBookInfoCursorServerBookId))

                            // Valid as the new id because `recreateBookInfo` copies `_id`
                            // unchanged.
                            val oldNewBookInfoCursorId = oldNewBookInfoCursor.getLong(0)
                            // Checked with isNull so a missing user stays null instead of reading
                            // as 0.
                            val oldNewBookInfoCursorUserId =
                                if (oldNewBookInfoCursor.isNull(2)) {
                                    null
                                } else {
                                    oldNewBookInfoCursor.getLong(2)
                                }
                            // An empty path counts as no cover, so the shortcut step uses the
                            // default image for it.
                            val oldNewBookInfoCouldCoverImageFilePath =
                                oldNewBookInfoCursor.getString(3)?.takeIf { it.isNotEmpty() }
                            mapOldToNewBooksIds[oldDbCursor.getLong(0)] = Triple(
                                oldNewBookInfoCursorId, oldNewBookInfoCursorUserId, oldNewBookInfoCouldCoverImageFilePath
                            )

                            Timber.d("migrateBooksAndAuthors: updated rows: %s", rowsUpdated)
                        } else if (oldBookInfoId in mapOldToNewBooksIds) {
                            // Already inserted for an earlier category row, so only its
                            // collection follows this later row.
                            val values = ContentValues().apply {
                                put("collectionId", newCollectionId)
                            }
                            // The first element of the stored triple is the `BookInfo` _id
                            // inserted for this legacy book.
                            val rowsUpdated = db.update("BookInfo", SQLiteDatabase.CONFLICT_FAIL, values, "_id=?", arrayOf(mapOldToNewBooksIds.getValue(oldBookInfoId).first))
                            Timber.d("migrateBooksAndAuthors: updated rows: %s", rowsUpdated)
                        } else {
                            // A placeholder path is stored when TextUtils2 reports the legacy path
                            // empty; it also yields "DummyFilePath.err" as the NOT NULL fileName.
                            val localBookFilePath = if (TextUtils2.isEmpty(bookFilePath)) {
                                "DummyFilePath.err"
                            } else {
                                bookFilePath
                            }

                            val values = ContentValues().apply {
                                put("fileType", newFileType)
                                put("localBookFilePath", localBookFilePath)
                                // For example, "/sdcard/Books/a.epub" gives the fileName "a.epub".
                                // A URI with no path segment gives "".
                                val uri = Uri.parse(localBookFilePath)
                                put("fileName", uri.lastPathSegment ?: "")
                                put("lastOpenedOn", newLastOpenedOn)
                                put("createdTime", newCreatedTime)
                                put("title", newTitle)
                                put("coverImageFilePath", newCoverImageFilePath)
                                put("description", newDescription)
                                put("collectionId", newCollectionId)
                            }

                            // The value is the new row id, despite the name.
                            val isNewBookInfoInserted =
                                db.insert("BookInfo", SQLiteDatabase.CONFLICT_FAIL, values)
                            Timber.d("migrateBooksAndAuthors: inserted bookId: %d", isNewBookInfoInserted)

                            // Only a positive row id is mapped and gets authors.
                            if (isNewBookInfoInserted > 0) {
                                // Column 7 is the same legacy cover_url stored above as
                                // `coverImageFilePath`.
                                mapOldToNewBooksIds[oldDbCursor.getLong(0)] = Triple(
                                    isNewBookInfoInserted,
                                    null,
                                    oldDbCursor.getString(7)?.takeIf { it.isNotEmpty() }
                                )

                                val oldDbAuthorsQuery = "SELECT name FROM authors WHERE book_desc_id=$serverBookId"

                                database.rawQuery(oldDbAuthorsQuery, null).use { oldDbAuthorsCursor ->
                                    while (oldDbAuthorsCursor.moveToNext()) {
                                        // Refreshed per author, so a failure logs the last author
                                        // row reached.
                                        oldDbAuthorsCursorRowDump =
                                            DatabaseUtils.dumpCurrentRowToString(oldDbAuthorsCursor)
                                        // A NULL name becomes "" because `BookAuthor.name` is NOT
                                        // NULL.
                                        val newAuthorName = oldDbAuthorsCursor.getString(0) ?: ""
                                        val contentValues = ContentValues().apply {
                                            put("bookId", isNewBookInfoInserted)
                                            put("name", newAuthorName)
                                        }
                                        // Each author points at the new `BookInfo` row, not at the
                                        // legacy book id.
                                        val insertedBookAuthorId = db.insert("BookAuthor", SQLiteDatabase.CONFLICT_FAIL, contentValues)

                                        Timber.d("migrateBooksAndAuthors: inserted authorId: %d", insertedBookAuthorId)
                                    }
                                }

                            }
                        }
                    }

                } catch (e: Exception) {
                    Timber.e(
                        e, "%s%s%s",
                        "oldDbCursorCurrentRowDump=$rowDump\n",
                        "oldNewBookInfoCursorCurrentRowDump=$oldNewBookInfoCursorCurrentRowDump\n",
                        "oldDbAuthorsCursorRowDump=$oldDbAuthorsCursorRowDump",
                    )

                    // Logged and recorded as a non-fatal report, after which the loop moves on to
                    // the next legacy row.
                    FirebaseCrashlytics.getInstance().apply {
                        log("oldDbCursorCurrentRowDump = $rowDump")
                        log("oldNewBookInfoCursorCurrentRowDump = $oldNewBookInfoCursorCurrentRowDump")
                        log("oldDbAuthorsCursorRowDump = $oldDbAuthorsCursorRowDump")
                        recordException(e)
                    }
                }
            }
        }
        return mapOldToNewBooksIds
    }

    /**
     * Works in two passes. First it inserts every legacy category with its legacy parent_id and
     * records old→new ids. Then it rewrites each non-zero parentId through that map, because a
     * child can come before its parent in the first pass. Example: legacy 2→new 1 and legacy 5
     * (parent 2)→new 2, so row 2's parentId changes from 2 to 1. A parent id missing from the map
     * puts NULL into the NOT NULL column, which throws.
     */
    private fun migrateCollections(database: SQLiteDatabase, db: SupportSQLiteDatabase): Map<Long, Long> {
        // Declared outside the try so the catch block can log whatever was gathered before the
        // failure.
        var oldCollectionsCursorRowDump: String? = null
        var mapOldToNewCollectionsIdsString: String? = null

        try {
            val mapOldToNewCollectionsIds = mutableMapOf<Long, Long>()

            val oldDbQuery = "SELECT name, cover_url, parent_id, _id FROM category"

            database.rawQuery(oldDbQuery, null).use { oldDbCursor ->
                while (oldDbCursor?.moveToNext() == true) {
                    val contentValues = ContentValues().apply {
                        put("title", oldDbCursor.getString(0))
                        put("coverUrl", oldDbCursor.getString(1))
                        // A NULL parent_id reads as 0, which the second pass treats as top level
                        // and leaves as is.
                        put("parentId", oldDbCursor.getLong(2))
                    }
                    val oldBookCollectionId = oldDbCursor.getLong(3)
                    // CONFLICT_FAIL makes a duplicate (title, parentId) throw and abort the
                    // migration through the rethrow below.
                    val newBookCollectionId = db.insert("BookCollections", SQLiteDatabase.CONFLICT_FAIL, contentValues)
                    mapOldToNewCollectionsIds[oldBookCollectionId] = newBookCollectionId
                }

                // The whole legacy result is dumped for the log after the inserts.
                oldCollectionsCursorRowDump = DatabaseUtils.dumpCursorToString(oldDbCursor)
            }

            db.query("SELECT _id, parentId FROM BookCollections", arrayOf()).use { collectionsCursor ->
                while (collectionsCursor.moveToNext()) {
                    val collectionId = collectionsCursor.getLong(0)
                    val collectionParentId = collectionsCursor.getLong(1)
                    // 0 marks a top-level collection and needs no remapping.
                    if (collectionParentId != 0L) {
                        val newCollectionParentId = mapOldToNewCollectionsIds[collectionParentId]

                        val values = ContentValues().apply {
                            put("parentId", newCollectionParentId)
                        }

                        db.update("BookCollections", SQLiteDatabase.CONFLICT_FAIL, values, "_id=?", arrayOf(collectionId))
                    }
                }
            }
            mapOldToNewCollectionsIdsString = mapToString(mapOldToNewCollectionsIds)

            Timber.d("oldCollectionsCursorDump = $oldCollectionsCursorRowDump")
            Timber.d("mapOldToNewCollectionsIds = $mapOldToNewCollectionsIdsString")

            FirebaseCrashlytics.getInstance().log("oldCollectionsCursorDump=$oldCollectionsCursorRowDump")
            FirebaseCrashlytics.getInstance().log("mapOldToNewCollectionsIds=$mapOldToNewCollectionsIdsString")

            return mapOldToNewCollectionsIds
        } catch (e: Exception) {
            Timber.e(e, "migrateCollections: ?!?!")
            FirebaseCrashlytics.getInstance().log("oldCollectionsCursorDump=$oldCollectionsCursorRowDump")
            FirebaseCrashlytics.getInstance().log("mapOldToNewCollectionsIds=$mapOldToNewCollectionsIdsString")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    private fun migrateImportHint() {
        val importHint = legacyStore.getBoolean("importHint")
        // A missing value (null) or true becomes true; only a stored false turns the hint off.
        preferencesDS.setImportHint(importHint != false)
    }

    private fun migrateOrientation() {
        // Uppercased to match enum constant names; for example, a stored "landscape" is looked up
        // as "LANDSCAPE".
        val orientationValue = legacyStore.getString("orientationOption")?.uppercase()
        // A missing value returns without changing the setting. A name that is not an enum
        // constant throws from valueOf and fails the migration.
        preferencesDS.setOrientation(ScreenOrientation.valueOf(orientationValue ?: return))
    }

    private fun migratePreferences() {
        migrateImportHint()
        migrateOrientation()
        migrateVolumeKeys()
    }

    /**
     * Runs only on API 25+, where `ShortcutManager` exists, and when the launcher supports
     * pinning. Each pinned shortcut whose intent holds an int book id that was migrated is rebuilt
     * in place to open the new book id. Every other pinned shortcut is disabled.
     */
    private fun migratePinnedShortcuts(mapOldToNewBooksIds: Map<Long, Triple<Long, Long?, String?>>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            && ShortcutManagerCompat.isRequestPinShortcutSupported(context)
        ) {
            context.getSystemService(ShortcutManager::class.java)?.apply {
                pinnedShortcuts.forEach { pinnedShortcut ->
                    val existingBookIntentId = pinnedShortcut.intent?.let { intent: Intent ->
                        intent.takeIf { it.hasExtra(PARAM_BOOK_ID) }
                            ?.getIntExtra(PARAM_BOOK_ID, -1)
                            ?.toLong()
                            ?.takeIf { it in mapOldToNewBooksIds }
                    }
                    // Non-null only when the intent exists, has the extra, and the id is a key in
                    // the map, which is what makes the `!!` below hold.
                    if (existingBookIntentId != null) {
                        val bookTriple = mapOldToNewBooksIds[pinnedShortcut.intent!!.getIntExtra(
                            PARAM_BOOK_ID,
                            -1
                        ).toLong()]!!

                        // Targets a fixed activity class name inside this app's package.
                        val shortcutIntent =
                            Intent(Intent.ACTION_VIEW).setComponent(
                                ComponentName(
                                    context.packageName,
                                    "com.fenlerel.ubreader.launcher.activity.MyBooksActivity"
                                )
                            )
                                .apply {
                                    putExtra(
                                        "SHORTCUT_OPEN_BOOK_ID", bookTriple.first
                                    )
                                    // The user id extra is added only for books that had a userId,
                                    // which are those carried over from the old Room table.
                                    bookTriple.second?.let {
                                        putExtra(
                                            "SHORTCUT_OPEN_BOOK_USER_ID",
                                            it
                                        )
                                    }
                                    // If the activity is already in the task, the activities above
                                    // it are cleared.
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }

                        // `decodeFile` returns null for a missing or undecodable file, and the
                        // elvis then falls back to the default asset as well.
                        val bookCoverBitmap =
                            if (bookTriple.third == null) {
                                // if the book has no cover image, use the default one
                                context.assets.open("Default_Book_Cover.jpg").use { BitmapFactory.decodeStream(it) }
                            } else {
                                // else, use the cover image from the book
                                BitmapFactory.decodeFile(bookTriple.third)
                            } ?: context.assets.open("Default_Book_Cover.jpg").use { BitmapFactory.decodeStream(it) }

                        // Reuses the pinned shortcut's id, so `updateShortcuts` replaces that
                        // shortcut rather than adding one. A null short label throws here.
                        val newPinnedShortcut = ShortcutInfoCompat.Builder(context, pinnedShortcut.id)
                            .setShortLabel(pinnedShortcut.shortLabel!!)
                            .setIntent(shortcutIntent)
                            .setIcon(IconCompat.createWithBitmap(bookCoverBitmap))
                            .build()
                            .toShortcutInfo()

                        updateShortcuts(listOf(newPinnedShortcut))
                        // Enabled after the update so that a shortcut disabled earlier becomes
                        // usable again.
                        enableShortcuts(listOf(newPinnedShortcut.id))
                    } else {
                        // Apps cannot unpin shortcuts, so one whose book was not migrated stays
                        // pinned but disabled with this message.
                        disableShortcuts(
                            listOf(pinnedShortcut.id),
                            "This book has been deleted"
                        )
                    }
                }
            }

        }
    }

    /**
     * Both tables start empty. `UserMarks` rows are deleted along with their `BookInfo` row, and
     * its foreign key needs the rebuilt `BookInfo`, so this runs after `recreateBookInfo`.
     */
    private fun createMarkTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `MigratedUserMarks` (
            	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            	`bookId` INTEGER NOT NULL)
            """.trimIndent()
        )
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `UserMarks` (
            	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            	`markType` TEXT NOT NULL,
            	`startPosition` TEXT NOT NULL,
            	`endPosition` TEXT,
            	`note` TEXT,
            	`textSnippet` TEXT,
            	`chapter` TEXT,
            	`createdDate` INTEGER NOT NULL,
            	`bookId` INTEGER NOT NULL,
            	FOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE)
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserMarks_bookId` ON `UserMarks` (`bookId`)")
    }

    private fun migrateVolumeKeys() {
        // A missing value leaves the current setting untouched.
        legacyStore.getBoolean("useVolumeKeys")
            ?.let { preferencesDS.setUseVolumeKeys(it) }
    }

    /**
     * Rebuilds the table by renaming and copying. The index is dropped first because a renamed
     * table keeps its index names, and the same name is created again below. `id` is not copied,
     * so authors get new ids, while `bookId` stays valid because `BookInfo` keeps its `_id`
     * values.
     */
    private fun recreateBookAuthor(db: SupportSQLiteDatabase) {
        db.execSQL("DROP INDEX IF EXISTS `index_BookAuthor_bookId`")
        db.execSQL("ALTER TABLE `BookAuthor` RENAME TO `_BookAuthor_old`")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BookAuthor` (
            	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            	`serverUUID` TEXT,
            	`name` TEXT NOT NULL,
            	`bookId` INTEGER NOT NULL,
            	FOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )
            """.trimIndent()
        )
        db.execSQL("CREATE INDEX `index_BookAuthor_bookId` ON `BookAuthor` (`bookId`)")
        db.execSQL(
            """
            INSERT INTO `BookAuthor` (
            	`serverUUID`,
            	`name`,
            	`bookId`)
            SELECT `serverUUID`,
            		`name`,
            		`bookId`
            FROM _BookAuthor_old
            """.trimIndent()
        )
    }

    /**
     * Renames the old table to `_BookInfo_old` and copies it into the new layout. `_BookInfo_old`
     * is kept until `migrateBooksAndAuthors` has read it. `_id` is copied as is, so ids seen there
     * match the new table. `index_BookInfo_serverUUID_userId` is dropped and not recreated, while
     * `collectionId` gets a new index.
     */
    private fun recreateBookInfo(db: SupportSQLiteDatabase) {
        db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
        db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_serverUUID_userId`")
        db.execSQL("ALTER TABLE `BookInfo` RENAME TO `_BookInfo_old`")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `BookInfo` (
            	`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            	`serverUUID` TEXT,
            	`status` TEXT,
            	`fileName` TEXT NOT NULL,
            	`title` TEXT NOT NULL,
            	`coverImageURL` TEXT,
            	`description` TEXT,
            	`shareURL` TEXT,
            	`coverImageFilePath` TEXT,
            	`localBookFilePath` TEXT,
            	`userId` INTEGER,
            	`createdTime` INTEGER NOT NULL DEFAULT 0,
            	`isBookFileUpdateAvailable` INTEGER NOT NULL DEFAULT 0,
            	`isPublisherVerified` INTEGER NOT NULL DEFAULT 0,
            	`inAppProductId` TEXT,
            	`purchaseToken` TEXT,
            	`isPurchasedOnServer` INTEGER NOT NULL DEFAULT 0,
            	`monetizationType` TEXT,
            	`isLikedByCurrentUser` INTEGER NOT NULL DEFAULT 0,
            	`isBookLikeShareShown` INTEGER NOT NULL  DEFAULT 0,
            	`lastOpenedOn` INTEGER NOT NULL DEFAULT 0,
            	`collectionId` INTEGER NOT NULL DEFAULT 1,
            	`fileType` TEXT NOT NULL DEFAULT 'EPUB',
            	`bookFinishedTimestamp` INTEGER NOT NULL DEFAULT 0,
            	`isBookFinishedEventSynced` INTEGER NOT NULL DEFAULT 0,
            	`percentageBookFinished` REAL NOT NULL DEFAULT 0,
            	`readingPosition` INTEGER NOT NULL DEFAULT 0,
            	FOREIGN KEY(`userId`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE,
            	FOREIGN KEY(`collectionId`) REFERENCES `BookCollections`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )
            """.trimIndent()
        )
        db.execSQL("CREATE  INDEX `index_BookInfo_userId` ON `BookInfo` (`userId`)")
        db.execSQL("CREATE  INDEX `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
        // lastOpenedOn, collectionId, fileType and readingPosition are not copied and take
        // column defaults. The old bookFileUpdateAvailable column feeds
        // isBookFileUpdateAvailable.
        db.execSQL(
            """
            INSERT INTO BookInfo(
            					`_id`,
            					`serverUUID`,
            					`status`,
            					`fileName`,
            					`title`,
            					`coverImageURL`,
            					`description`,
            					`shareURL`,
            					`coverImageFilePath`,
            					`localBookFilePath`,
            					`userId`,
            					`createdTime`,
            					`isBookFileUpdateAvailable`,
            					`isPublisherVerified`,
            					`inAppProductId`,
            					`purchaseToken`,
            					`isPurchasedOnServer`,
            					`monetizationType`,
            					`isLikedByCurrentUser`,
            					`isBookLikeShareShown`,
            					`bookFinishedTimestamp`,
            					`isBookFinishedEventSynced`,
            					`percentageBookFinished`)
            SELECT _id,
            		serverUUID,
            		status,
            		fileName,
            		title,
            		coverImageURL,
            		description,
            		shareURL,
            		coverImageFilePath,
            		localBookFilePath,
            		userId,
            		createdTime,
            		bookFileUpdateAvailable,
            		isPublisherVerified,
            		inAppProductId,
            		purchaseToken,
            		isPurchasedOnServer,
            		monetizationType,
            		isLikedByCurrentUser,
            		isBookLikeShareShown,
            		bookFinishedTimestamp,
            		isBookFinishedEventSynced,
            		percentageBookFinished
            FROM _BookInfo_old
            """.trimIndent()
        )
    }

    override fun migrate(newDb: SupportSQLiteDatabase) {
        var transactionOpen = false
        var legacyOpen = false
        try {
            newDb.execSQL("PRAGMA foreign_keys=OFF;")
            newDb.beginTransaction()
            transactionOpen = true

            val sqliteOldDbHelper = legacyStore.openDatabase()
            legacyOpen = true

            // The order matters here. Collections come first because their ids feed the book step
            // and `BookInfo` references them. The rebuilds come before the book merge because it
            // reads `_BookInfo_old`, and shortcuts come last because they need the book map.
            createBookCollectionsTable(newDb)

            val mapOldToNewCollectionsIds = migrateCollections(sqliteOldDbHelper, newDb)

            recreateBookInfo(newDb)
            recreateBookAuthor(newDb)

            val mapOldToNewBooksIds = migrateBooksAndAuthors(sqliteOldDbHelper, newDb, mapOldToNewCollectionsIds)

            dropBookInfoOld(newDb)
            dropBookAuthorOld(newDb)

            migratePreferences()

            createMarkTables(newDb)

            migratePinnedShortcuts(mapOldToNewBooksIds)

            // The legacy database is closed before commit. The flag is cleared so the catch block
            // does not close it again.
            legacyStore.close()
            legacyOpen = false

            newDb.setTransactionSuccessful()
            newDb.endTransaction()
            transactionOpen = false
            newDb.execSQL("PRAGMA foreign_keys=ON;")
        } catch (e: Exception) {
            if (transactionOpen) {
                newDb.endTransaction()
            }
            if (legacyOpen) {
                legacyStore.close()
            }
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    companion object {
        /**
         * Legacy shortcut intents store the book id under this key as an int, which
         * `migratePinnedShortcuts` widens to Long.
         */
        private const val PARAM_BOOK_ID = "paramBookId"
    }
}
