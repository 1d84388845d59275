package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the nullable BookInfo.startReadingFrom column and rebuilds the BookInfo indexes.
 */
class Migration14To15 : Migration(14, 15) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		// Existing rows get NULL in this column.
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `startReadingFrom` TEXT")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		db.setTransactionSuccessful()
		db.endTransaction()
		db.execSQL("PRAGMA foreign_keys=ON;")
	}
}
