/*
 * Adds the PreviewPagesLeft table, with one row per book and user pair, and the
 * BookInfo.publisherUuid column.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13 : Migration(12, 13) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		db.execSQL("CREATE TABLE IF NOT EXISTS `PreviewPagesLeft`(\n`bookUuid` TEXT NOT NULL,\n`userUuid` TEXT NOT NULL,\n`pagesLeft` INTEGER NOT NULL,\nPRIMARY KEY(`bookUuid`, `userUuid`))")
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `publisherUuid` TEXT")
		// The BookInfo indexes are dropped and recreated with the same names and columns.
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		db.setTransactionSuccessful()
		db.endTransaction()
		db.execSQL("PRAGMA foreign_keys=ON;")
	}
}
