package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds two nullable integer columns to BookInfo that track preview pages, then rebuilds the
 * BookInfo indexes.
 */
class Migration15To16 : Migration(15, 16) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		// Both columns allow NULL, which is the value existing books start with.
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `previewPagesLeft` INTEGER")
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `previewPagesLeftLastlyTracked` INTEGER")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		db.setTransactionSuccessful()
		db.endTransaction()
		db.execSQL("PRAGMA foreign_keys=ON;")
	}
}
