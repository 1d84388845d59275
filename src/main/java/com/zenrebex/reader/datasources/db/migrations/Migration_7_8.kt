/*
 * Moves book library data from a legacy SQLite database into the version 8 Room schema as one Room
 * migration. migrate opens the legacy database through LegacyDatabaseHelper and builds
 * BookCollections from the old categories. It then rebuilds BookInfo and BookAuthor by rename,
 * create and copy, merges legacy book rows into the rebuilt BookInfo using _BookInfo_old to match
 * ids, and drops the renamed tables. The collection id map from migrateCollections feeds
 * migrateBooksAndAuthors, whose old-to-new book map feeds updatePinnedShortcuts, so these steps
 * must run in that order. Legacy settings are copied into SettingsStore and the UserMarks tables
 * are created, all new-database work sharing one transaction with foreign keys switched off around
 * it.
 */
package com.zenrebex.reader.datasources.db.migrations

import android.annotation.SuppressLint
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
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrebex.common.enums.ScreenOrientation
import timber.log.Timber
import app.repository.SettingsStore

/**
 * Room calls migrate when it opens a version 7 database for version 8. The context supplies
 * assets, the shortcut service and the package name, and preferencesDS receives the legacy
 * settings.
 */
class Migration_7_8(private val context: Context, private val preferencesDS: SettingsStore) : Migration(7, 8) {

    /**
     * Created together with the migration object. migrate opens it first and closes it in its
     * finally block, and the preference readers run while it is open.
     */
    private val legacyDbHelper: LegacyDatabaseHelper = LegacyDatabaseHelper(context)

    companion object {
        // Intent extra under which older pinned shortcuts carry the legacy book id.
        // updatePinnedShortcuts reads it as an Int and widens it to Long to look it up in the book
        // map.
        private const val bookIdParamKey = "paramBookId"
    }

    /**
     * The unique (title, parentId) pair is checked while parentId still holds the old parent id.
     * Two categories with the same name under the same old parent therefore make the insert in
     * migrateCollections throw.
     */
    private fun createBookCollectionsTable(db: SupportSQLiteDatabase) {
        val query = """CREATE TABLE IF NOT EXISTS `BookCollections` (
	`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
	`title` TEXT NOT NULL,
	`coverUrl` TEXT,
	`parentId` INTEGER NOT NULL,
UNIQUE(`title`, `parentId`))"""
        db.execSQL(sql = query)

        val index1 = "CREATE INDEX IF NOT EXISTS `index_BookCollections_id` ON `BookCollections` (`_id`)"
        db.execSQL(sql = index1)
        val index2 = "CREATE UNIQUE INDEX IF NOT EXISTS `index_BookCollections_parentId_title` ON `BookCollections` (`parentId`, `title`)"
        db.execSQL(sql = index2)
    }

    /**
     * Has no IF EXISTS, so it relies on migrateBookAuthorTable having renamed the table earlier in
     * the same transaction.
     */
    private fun dropBookAuthorOldTable(db: SupportSQLiteDatabase) {
        val query = "DROP TABLE `_BookAuthor_old`"
        db.execSQL(query)
    }

    /**
     * Runs only after migrateBooksAndAuthors, which still reads _BookInfo_old to match legacy ids.
     */
    private fun dropBookInfoOldTable(db: SupportSQLiteDatabase) {
        val query = "DROP TABLE `_BookInfo_old`"
        db.execSQL(query)
    }

    /**
     * Renders a map for the log lines as braces around comma-separated key=value pairs, for
     * example {3=1, 7=2}.
     */
    private fun mapToString(map: Map<*, *>): String {
        return map.entries.joinToString(", ", "{", "}") { entryToString(it) }
    }

    private fun safeToString(o: Any?): String {
        return if (o === this) "(this Map)" else "$o"
    }

    private fun entryToString(e: Map.Entry<*, *>): String {
        return safeToString(e.key) + "=" + safeToString(e.value)
    }

    /**
     * Walks every legacy book joined to its details. For each row it either updates the BookInfo
     * row copied from _BookInfo_old, moves a book inserted on an earlier row to this row's
     * collection, or inserts a new BookInfo row plus its authors. Each row runs in its own try, so
     * a failing row is logged and the loop moves on; writes that row already made stay in place.
     * The result feeds updatePinnedShortcuts.
     */
    @SuppressLint("Recycle")
    private fun migrateBooksAndAuthors(oldDb: SQLiteDatabase, newDb: SupportSQLiteDatabase, mapScripO2nCollectionsIds: Map<Long, Long>): MutableMap<Long, Triple<Long, Long?, String?>> {
        // KEY: Old DB _id,  FIRST: NEW DB _id,  SECOND:  userId  (nullable, LONG),  THIRD:  coverImageFilePath (String)
        val mapOldToNewBooksIds: MutableMap<Long, Triple<Long, Long?, String?>> = mutableMapOf()

        // The inner join skips books that have no book_details row; a book in no category comes
        // back once, with a NULL category. A book in several categories comes back once per
        // category, and a later row overwrites its entry in the returned map.
        val query =
            """SELECT bi._id,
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
LEFT JOIN book_category as bc ON bi._id=bc.book_id"""

        oldDb.rawQuery(query, null).use { oldDbCursor ->
            while (oldDbCursor.moveToNext()) {
                // Captured before the try so the catch block can log which legacy row failed. The
                // two dumps below stay null when their stage was not reached.
                val oldDbCursorCurrentRowDump = DatabaseUtils.dumpCurrentRowToString(oldDbCursor)
                var oldNewBookInfoCursorCurrentRowDump: String? = null
                var oldDbAuthorsCursorRowDump: String? = null
                try {
                    // _BookInfo_old keeps the legacy id in oldLocalDBBookInfoEntityId, so a hit
                    // means the book already existed in the version 7 Room data.
                    val queryOldNewBookInfo = """
                        SELECT _id,
                                serverUUID,
                                userId,
                                coverImageFilePath
                        FROM _BookInfo_old
                        WHERE oldLocalDBBookInfoEntityId=${oldDbCursor.getLong(0)}
                    """.trimIndent()
                    // Values used by all three branches are read first. A NULL file type becomes
                    // EPUB, the same as the new fileType column default.
                    newDb.query(queryOldNewBookInfo).use { oldNewBookInfoCursor ->

                        val oldBookType: String = oldDbCursor.getString(2) ?: "EPUB"
                        val oldLastOpened: Long = oldDbCursor.getLong(4)
                        val oldBookImportTime = oldDbCursor.getLong(5)

                        // Categories without a migrated collection fall back to collection 1
                        val oldCategoryId = oldDbCursor.getLong(9)
                        // getLong reads a NULL category as 0, so a book with no category also gets
                        // collection 1. A category 7 mapped to new id 3 gives 3.
                        val newCollectionsId = mapScripO2nCollectionsIds[oldCategoryId] ?: 1L

                        // Book already present: its copied BookInfo row is matched by serverUUID
                        // and gets the legacy file type, last-opened time and collection. A book
                        // in several categories takes this branch on every row, so its last
                        // category row decides the collection.
                        if (oldNewBookInfoCursor.moveToNext()) {
                            oldNewBookInfoCursorCurrentRowDump = DatabaseUtils.dumpCurrentRowToString(oldNewBookInfoCursor)

                            val newDbBookInfoContentValuesForUpdate = ContentValues()
                            newDbBookInfoContentValuesForUpdate.put("fileType", oldBookType)
                            newDbBookInfoContentValuesForUpdate.put("lastOpenedOn", oldLastOpened)
                            newDbBookInfoContentValuesForUpdate.put("collectionId", newCollectionsId)
                            val newDbBookInfoRowAffected = newDb.update(
                                "BookInfo",
                                SQLiteDatabase.CONFLICT_FAIL,
                                newDbBookInfoContentValuesForUpdate,
                                "serverUUID=?",
                                arrayOf(oldNewBookInfoCursor.getString(1))
                            )

                            val newDbBookId = oldNewBookInfoCursor.getLong(0)
                            // getLong would turn NULL into 0, so isNull keeps a missing user id as
                            // null. The shortcut intent then leaves out the user id extra.
                            val newDbUserId = if (oldNewBookInfoCursor.isNull(2)) null else oldNewBookInfoCursor.getLong(2)
                            // Empty cover paths become null so updatePinnedShortcuts falls back to
                            // the bundled default cover.
                            val newDbCoverImageFilePath = oldNewBookInfoCursor.getString(3)
                                ?.run { if (isEmpty()) null else this }
                            mapOldToNewBooksIds[oldDbCursor.getLong(0)] = Triple(newDbBookId, newDbUserId, newDbCoverImageFilePath)

                            Timber.d("migrateBooksAndAuthors: updated rows: %s", newDbBookInfoRowAffected)
                        } else if (mapOldToNewBooksIds.containsKey(oldDbCursor.getLong(0))) {
                            // Already inserted for an earlier category row, so only its
                            // collection follows this later row.
                            val newDbBookInfoContentValuesForUpdate = ContentValues()
                            newDbBookInfoContentValuesForUpdate.put("collectionId", newCollectionsId)
                            // Matches on the new _id held in the map, because rows inserted by the
                            // else branch below have no serverUUID to match on.
                            val newDbBookInfoRowAffected = newDb.update(
                                "BookInfo",
                                SQLiteDatabase.CONFLICT_FAIL,
                                newDbBookInfoContentValuesForUpdate,
                                "_id=?",
                                arrayOf(mapOldToNewBooksIds.getValue(oldDbCursor.getLong(0)).first)
                            )
                            Timber.d("migrateBooksAndAuthors: updated rows: %s", newDbBookInfoRowAffected)
                        } else {
                            // Book absent from _BookInfo_old: a fresh BookInfo row is built from
                            // the legacy columns, leaving serverUUID and userId unset.
                            val newDbBookInfoContentValues = ContentValues()
                            newDbBookInfoContentValues.put(
                                "fileType",
                                oldBookType
                            )

                            // A null or empty legacy path is replaced by this placeholder, so
                            // fileName always has a value. For /sdcard/Books/a.epub the file name
                            // becomes a.epub, and for the placeholder it is DummyFilePath.err.
                            val newDbBookInfoStubFilePathBecauseMissingOnOlderVersions = "DummyFilePath.err"
                            val localBookFilePath = oldDbCursor.getString(3)
                                ?.let { if (it.isEmpty()) null else it } ?: newDbBookInfoStubFilePathBecauseMissingOnOlderVersions

                            newDbBookInfoContentValues.put("localBookFilePath", localBookFilePath)
                            // fileName is NOT NULL, so a path with no last segment stores an empty
                            // string.
                            newDbBookInfoContentValues.put("fileName", Uri.parse(localBookFilePath).lastPathSegment ?: "")

                            newDbBookInfoContentValues.put("lastOpenedOn", oldLastOpened)
                            newDbBookInfoContentValues.put("createdTime", oldBookImportTime)
                            // title is NOT NULL, so a missing legacy title becomes an empty
                            // string.
                            newDbBookInfoContentValues.put("title", oldDbCursor.getString(6) ?: "")
                            newDbBookInfoContentValues.put("coverImageFilePath", oldDbCursor.getString(7))
                            newDbBookInfoContentValues.put("description", oldDbCursor.getString(8))
                            newDbBookInfoContentValues.put("collectionId", newCollectionsId)

                            val newDbBookId = newDb.insert("BookInfo", SQLiteDatabase.CONFLICT_FAIL, newDbBookInfoContentValues)
                            Timber.d("migrateBooksAndAuthors: inserted bookId: %d", newDbBookId)

                            if (newDbBookId > 0L) { // If record inserted successfully in the new database
                                val newDbCoverImageFilePath: String? = oldDbCursor.getString(7)?.run { if (isEmpty()) null else this }
                                // Stored before the authors are read, so a failure while inserting
                                // authors still leaves the book mapped for its shortcut. Inserted
                                // books have no user id in the triple.
                                mapOldToNewBooksIds[oldDbCursor.getLong(0)] = Triple(newDbBookId, null, newDbCoverImageFilePath)

                                // now we add the BookAuthor table entries
                                oldDb.rawQuery("SELECT name FROM authors WHERE book_desc_id=" + oldDbCursor.getString(1), null).use { oldDbAuthorsCursor ->
                                    while (oldDbAuthorsCursor.moveToNext()) {
                                        // Authors are copied only for books inserted here, looked
                                        // up by the legacy book_details _id from column 1. Books
                                        // matched in _BookInfo_old keep the authors
                                        // migrateBookAuthorTable copied.
                                        oldDbAuthorsCursorRowDump = DatabaseUtils.dumpCurrentRowToString(oldDbAuthorsCursor)

                                        // name is NOT NULL in BookAuthor, so a NULL legacy name is
                                        // stored as an empty string.
                                        val authorName = oldDbAuthorsCursor.getString(0) ?: ""
                                        val bookAuthorContentValues = ContentValues()
                                        bookAuthorContentValues.put("bookId", newDbBookId)
                                        bookAuthorContentValues.put("name", authorName)
                                        val authorInsertionId = newDb.insert(
                                            "BookAuthor",
                                            SQLiteDatabase.CONFLICT_FAIL,
                                            bookAuthorContentValues
                                        )
                                        Timber.d("migrateBooksAndAuthors: inserted authorId: %d", authorInsertionId)
                                    }
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                    // The three dumps go into one message; any that is still null shows the stage
                    // the row had not reached.
                    Timber.e(
                        e,
                        "%s%s%s",
                        "oldDbCursorCurrentRowDump=$oldDbCursorCurrentRowDump\n",
                        "oldNewBookInfoCursorCurrentRowDump=$oldNewBookInfoCursorCurrentRowDump\n",
                        "oldDbAuthorsCursorRowDump=$oldDbAuthorsCursorRowDump"
                    )

                    val crashlyticsInstance = FirebaseCrashlytics.getInstance()
                    crashlyticsInstance.log("oldDbCursorCurrentRowDump = $oldDbCursorCurrentRowDump")
                    crashlyticsInstance.log("oldNewBookInfoCursorCurrentRowDump = $oldNewBookInfoCursorCurrentRowDump")
                    crashlyticsInstance.log("oldDbAuthorsCursorRowDump = $oldDbAuthorsCursorRowDump")
                    // Recorded but not rethrown, so one bad row does not abort the migration.
                    crashlyticsInstance.recordException(e)
                }
            }
        }

        // Books that failed or were dropped by the inner join have no entry, so their pinned
        // shortcuts end up disabled.
        return mapOldToNewBooksIds
    }

    /**
     * Copies every legacy category into BookCollections in two passes, because a child can be read
     * before its parent, when the parent's new id does not exist yet. Example: categories 5
     * (parent 0) and 9 (parent 5) inserted as 1 and 2 leave row 2 with parentId 5, which the
     * second pass changes to 1. Unlike the book loop, any failure here is logged and rethrown.
     */
    private fun migrateCollections(oldDb: SQLiteDatabase, newDb: SupportSQLiteDatabase): MutableMap<Long, Long> {
        var oldCollectionsCursorDump: String? = null
        var mapOldToNewCollectionsIdsDump: String? = null
        try {
            // KEY: Old DB Category _id, VALUE: New DB Collection _id
            val mapOldToNewCollectionsIds: MutableMap<Long, Long> = mutableMapOf()

            val collectionsCursor = oldDb.rawQuery(
                "SELECT name, cover_url, parent_id, _id FROM category",
                null
            )

            collectionsCursor.use { cursor ->
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val contentValues = ContentValues()
                        contentValues.put("title", cursor.getString(0))
                        contentValues.put("coverUrl", cursor.getString(1))
                        // At this point parentId holds the old category id. Zero means a top-level
                        // category and survives the second pass unchanged.
                        val oldDbCollectionParentId = cursor.getLong(2)
                        // We'll update each of the newCollection's 'parentId' (after ALL collections have been migrated)
                        contentValues.put("parentId", oldDbCollectionParentId)
                        val oldDbCollectionId = cursor.getLong(3)
                        val newCollectionId = newDb.insert("BookCollections", SQLiteDatabase.CONFLICT_FAIL, contentValues)
                        mapOldToNewCollectionsIds[oldDbCollectionId] = newCollectionId
                    }
                }
                // Taken after the loop for logging; dumpCursorToString walks the cursor again from
                // its first row.
                oldCollectionsCursorDump = DatabaseUtils.dumpCursorToString(cursor)
            }

            // Now we traverse the newly inserted collection - updating each ancestor (if has ancestor)
            newDb.query("SELECT _id, parentId FROM BookCollections", emptyArray<Any>()).use { newCollectionsCursor ->
                while (newCollectionsCursor.moveToNext()) {
                    val newCollectionElementId = newCollectionsCursor.getLong(0)
                    val oldDbCollectionParentId = newCollectionsCursor.getLong(1)

                    if (oldDbCollectionParentId != 0L) { // 0 means it does NOT have an ancestor, so there's nothing to do here

                        // Get the corresponding (NEW DB) ancestor
                        val newDbAncestorCollectionId = mapOldToNewCollectionsIds[oldDbCollectionParentId]

                        // Update current element with the reference to the new DB ancestor
                        val newDbCollectionContentValues = ContentValues()
                        newDbCollectionContentValues.put("parentId", newDbAncestorCollectionId)
                        newDb.update("BookCollections", SQLiteDatabase.CONFLICT_FAIL, newDbCollectionContentValues, "_id=?", arrayOf(newCollectionElementId))
                    }
                }
            }

            // The id map is logged to Timber and Crashlytics so a later failure in the book loop
            // can be traced back to the collection ids.
            mapOldToNewCollectionsIdsDump =
                mapOldToNewCollectionsIds.run {
                    mapToString(this)
                }

            Timber.d("oldCollectionsCursorDump = $oldCollectionsCursorDump")
            Timber.d("mapOldToNewCollectionsIds = $mapOldToNewCollectionsIdsDump")
            FirebaseCrashlytics.getInstance().log("oldCollectionsCursorDump=$oldCollectionsCursorDump")
            FirebaseCrashlytics.getInstance().log("mapOldToNewCollectionsIds=$mapOldToNewCollectionsIdsDump")
            return mapOldToNewCollectionsIds
        } catch (e: java.lang.Exception) {
            Timber.e(e, "migrateCollections: ?!?!")
            FirebaseCrashlytics.getInstance().log("oldCollectionsCursorDump=$oldCollectionsCursorDump")
            FirebaseCrashlytics.getInstance().log("mapOldToNewCollectionsIds=$mapOldToNewCollectionsIdsDump")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Rethrown so migrate ends the transaction without marking it successful, which rolls
            // it back.
            throw e
        }
    }

    private fun migrateImportHintPreference() {
        // An absent legacy value counts as true.
        val importHint = legacyDbHelper.getBooleanParam("importHint")

        val importHint2: Boolean = importHint ?: true

        preferencesDS.setImportHint(importHint2)
    }

    private fun migrateOrientationPreference() {
        val orientationValue = legacyDbHelper.getStringParam("orientationOption")

        if (orientationValue != null) {
            // uppercase() is locale-independent, so the stored name matches an enum constant
            // regardless of case. A name matching no constant makes valueOf throw, which fails the
            // whole migration. A missing value leaves the orientation setting untouched.
            val option = ScreenOrientation.valueOf(orientationValue.uppercase())
            preferencesDS.setScreenOrientation(option)
        }
    }

    /**
     * Runs while the legacy database is open, since each reader pulls its value through
     * legacyDbHelper.
     */
    private fun migratePreferences() {
        migrateImportHintPreference()
        migrateOrientationPreference()
        migrateVolumeKeysPreference()
    }

    /**
     * Points each launcher-pinned book shortcut from the legacy book id to the new one. The
     * shortcut keeps its id and label but gets a new intent and an icon from the book's cover
     * file, falling back to the bundled Default_Book_Cover.jpg. Shortcuts without the legacy
     * extra, or whose book has no map entry, are disabled instead. Nothing happens below API 25 or
     * when the launcher cannot pin shortcuts.
     */
    private fun updatePinnedShortcuts(mapOldToNewBooksIds: Map<Long, Triple<Long, Long?, String?>>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                for (pinnedShortcut in shortcutManager.pinnedShortcuts) {
                    // hasExtra is checked first, so only shortcuts that carry the key reach the
                    // map lookup.
                    if (pinnedShortcut.intent?.run { hasExtra(bookIdParamKey) && mapOldToNewBooksIds.containsKey(getIntExtra(bookIdParamKey, -1).toLong()) } == true) {
                        val newInfo = mapOldToNewBooksIds[pinnedShortcut.intent!!.getIntExtra(bookIdParamKey, -1).toLong()]!!

                        val shortcutIntent = Intent(Intent.ACTION_VIEW).apply {
                            component = ComponentName(context.packageName, "com.fenlerel.ubreader.launcher.activity.MyBooksActivity")
                            putExtra("SHORTCUT_OPEN_BOOK_ID", newInfo.first)
                            newInfo.second?.let { putExtra("SHORTCUT_OPEN_BOOK_USER_ID", it) }
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }

                        // decodeFile returns null when the cover file is missing or cannot be
                        // decoded, hence the second fallback to the bundled asset.
                        var icon = if (newInfo.third == null) context.assets.open("Default_Book_Cover.jpg").use { BitmapFactory.decodeStream(it) }
                            else BitmapFactory.decodeFile(newInfo.third)
                        if (icon == null) {
                            icon = context.assets.open("Default_Book_Cover.jpg").use { BitmapFactory.decodeStream(it) }
                        }

                        // Reusing the pinned shortcut's id makes updateShortcuts replace that
                        // shortcut in place instead of adding a new one.
                        val shortcut = ShortcutInfoCompat.Builder(context, pinnedShortcut.id)
                            .setShortLabel(pinnedShortcut.shortLabel!!)
                            .setIntent(shortcutIntent)
                            .setIcon(IconCompat.createWithBitmap(icon))
                            .build().toShortcutInfo()

                        shortcutManager.updateShortcuts(listOf(shortcut))
                        // Enabling after the update means the shortcut can be launched even if it
                        // had been disabled.
                        shortcutManager.enableShortcuts(listOf(shortcut.id))
                    } else {
                        // A disabled pinned shortcut stays on the launcher but cannot be launched,
                        // and the system shows this message instead.
                        shortcutManager.disableShortcuts(arrayListOf(pinnedShortcut.id), "This book has been deleted")
                    }
                }
            }
        }
    }

    /**
     * UserMarks rows are deleted along with their BookInfo row through the cascading foreign key,
     * and the bookId index serves that key.
     */
    private fun createUserMarksTables(db: SupportSQLiteDatabase){
        "CREATE TABLE IF NOT EXISTS `MigratedUserMarks` (\n" +
                "\t`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "\t`bookId` INTEGER NOT NULL)".run {
            db.execSQL(this)
        }
        "CREATE TABLE IF NOT EXISTS `UserMarks` (\n" +
                "\t`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "\t`markType` TEXT NOT NULL,\n" +
                "\t`startPosition` TEXT NOT NULL,\n" +
                "\t`endPosition` TEXT,\n" +
                "\t`note` TEXT,\n" +
                "\t`textSnippet` TEXT,\n" +
                "\t`chapter` TEXT,\n" +
                "\t`createdDate` INTEGER NOT NULL,\n" +
                "\t`bookId` INTEGER NOT NULL,\n" +
                "\tFOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE)".run {
            db.execSQL(this)
        }
        "CREATE INDEX IF NOT EXISTS `index_UserMarks_bookId` ON `UserMarks` (`bookId`)".run {
            db.execSQL(this)
        }
    }

    private fun migrateVolumeKeysPreference() {
        val key = "useVolumeKeys"
        // Written only when the legacy database holds a value, so otherwise SettingsStore keeps
        // what it had.
        legacyDbHelper.getBooleanParam(key)?.let { preferencesDS.setUseVolumeKeys(it) }
    }

    /**
     * Rebuilds BookAuthor with a nullable serverUUID and a cascading foreign key to BookInfo. The
     * index is dropped first because SQLite keeps indexes attached to a renamed table and index
     * names must be unique, so creating it again would otherwise fail. The copy leaves out id, so
     * author ids are renumbered while bookId values carry over unchanged.
     */
    private fun migrateBookAuthorTable(db: SupportSQLiteDatabase) {
        val query1 = "DROP INDEX IF EXISTS `index_BookAuthor_bookId`"
        db.execSQL(query1)
        val query2 = "ALTER TABLE `BookAuthor` RENAME TO `_BookAuthor_old`"
        db.execSQL(query2)
        val query3 = """CREATE TABLE IF NOT EXISTS `BookAuthor` (
	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
	`serverUUID` TEXT,
	`name` TEXT NOT NULL,
	`bookId` INTEGER NOT NULL,
	FOREIGN KEY(`bookId`) REFERENCES `BookInfo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"""
        db.execSQL(query3)
        val query4 = "CREATE INDEX `index_BookAuthor_bookId` ON `BookAuthor` (`bookId`)"
        db.execSQL(query4)
        val query5 = """INSERT INTO `BookAuthor` (
	`serverUUID`,
	`name`,
	`bookId`)
SELECT `serverUUID`,
		`name`,
		`bookId`
FROM _BookAuthor_old"""
        db.execSQL(query5)
    }
    /**
     * Both indexes are dropped before the rename for the same name-clash reason as in
     * migrateBookAuthorTable. The copy maps the old bookFileUpdateAvailable column into
     * isBookFileUpdateAvailable.
     */
    private fun migrateBookInfoTable(db: SupportSQLiteDatabase) {
        val query1 = "DROP INDEX IF EXISTS `index_BookInfo_userId`"
        db.execSQL(query1)
        val query2 =  "DROP INDEX IF EXISTS `index_BookInfo_serverUUID_userId`"
        db.execSQL(query2)
        val query3 = "ALTER TABLE `BookInfo` RENAME TO `_BookInfo_old`"
        db.execSQL(query3)
        val query4 = """CREATE TABLE IF NOT EXISTS `BookInfo` (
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
	FOREIGN KEY(`collectionId`) REFERENCES `BookCollections`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"""
        db.execSQL(query4)
        val query5 = "CREATE  INDEX `index_BookInfo_userId` ON `BookInfo` (`userId`)"
        val query6 = "CREATE  INDEX `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)"
        db.execSQL(query5)
        db.execSQL(query6)
        val query7 = """INSERT INTO BookInfo(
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
FROM _BookInfo_old"""
        db.execSQL(query7)
    }

    override fun migrate(newDb: SupportSQLiteDatabase) {
        try {
            newDb.execSQL("PRAGMA foreign_keys=OFF;")

            newDb.beginTransaction()
            try {
            
            // Open the legacy database
            val oldDb = legacyDbHelper.openDatabase()

            // Create necessary structures for the new database
            createBookCollectionsTable(newDb)

            // Important:
            //  We MUST migrate collections FIRST, as they're used (by reference) when migrating books!
            val mapOldToNewCollectionsIds = migrateCollections(oldDb, newDb)

            // BookInfo is rebuilt by rename, create and copy, because SQLite cannot change column
            // definitions in place. The copy carries `_id`, so rows keep their existing
            // ids. lastOpenedOn, collectionId, fileType and readingPosition take their column
            // defaults until migrateBooksAndAuthors updates them.
            migrateBookInfoTable(newDb)

            // Runs before the book loop, so the authors copied here and those the loop inserts end
            // up in the same new table.
            migrateBookAuthorTable(newDb)

            // Present books in new db along with their "id" in the older Db
            val mapOldToNewBooksIds = migrateBooksAndAuthors(oldDb, newDb, mapOldToNewCollectionsIds)

            // Dropped only after the book loop, which reads _BookInfo_old to match legacy ids.
            dropBookInfoOldTable(newDb)

            dropBookAuthorOldTable(newDb)

            //  Transform preferences
            migratePreferences()


            // Insert tables necessary for MigratedUserMarks Logic
            createUserMarksTables(newDb)


            // Update pinned shortcuts to reflect what's done above (book "id"-s have changed)
            updatePinnedShortcuts(mapOldToNewBooksIds)

            // Reached only when every step above returned, so any exception leaves the transaction
            // unmarked and endTransaction rolls it back. Shortcut changes made through
            // ShortcutManager are not part of that rollback.
            newDb.setTransactionSuccessful()
            } finally {
            // The finally block runs whether or not a step threw: the legacy database is closed,
            // the transaction ended, then foreign keys switched back on.
            legacyDbHelper.closeDatabase()

            newDb.endTransaction()

            newDb.execSQL("PRAGMA foreign_keys=ON;")
            }
        } catch (e: Exception) {
            // Recorded to Crashlytics, then rethrown so Room sees the migration fail.
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
