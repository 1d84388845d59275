/*
 * Adds BookInfo.convertedFromPath and the FileConversions table, using the same foreign-key and
 * index pattern as the other migrations.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14 : Migration(13, 14) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `convertedFromPath` TEXT")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		// Each row records a conversion job for one file path, together with its target format,
		// the job id and its start time.
		db.execSQL("CREATE TABLE IF NOT EXISTS `FileConversions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT NOT NULL, `targetFormat` TEXT NOT NULL, `zamzarJobId` TEXT NOT NULL, `startedAt` INTEGER NOT NULL)")
		// The unique index allows at most one FileConversions row per filePath.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FileConversions_filePath` ON `FileConversions` (`filePath`)")
		db.setTransactionSuccessful()
		db.endTransaction()
		db.execSQL("PRAGMA foreign_keys=ON;")
	}
}
