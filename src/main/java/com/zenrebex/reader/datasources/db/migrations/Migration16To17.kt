package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds an acknowledgement flag to ActivePurchases and page-progress columns to BookInfo, then
 * recreates the affected indexes.
 */
class Migration16To17 : Migration(16, 17) {
	override fun migrate(db: SupportSQLiteDatabase) {
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		// SQLite needs a default to add a NOT NULL column, so every existing purchase starts
		// unacknowledged with a value of 0.
		db.execSQL("ALTER TABLE `ActivePurchases` ADD COLUMN `isAcknowledged` INTEGER NOT NULL DEFAULT 0")
		db.execSQL("DROP INDEX IF EXISTS `index_ActivePurchases_skuDetails_purchaseToken`")
		// The index is unique on the pair, so two purchases may share a skuDetails or a
		// purchaseToken, but not both.
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ActivePurchases_skuDetails_purchaseToken` ON `ActivePurchases` (`skuDetails`, `purchaseToken`)")
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `currentPage` INTEGER")
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `pagesCount` INTEGER")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		db.setTransactionSuccessful()
		db.endTransaction()
		db.execSQL("PRAGMA foreign_keys=ON;")
	}
}
