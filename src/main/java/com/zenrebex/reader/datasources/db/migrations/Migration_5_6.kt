package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
Changes made in Migration 5 to 6:

- New columns added
	- bookFinishedTimestamp
	- isBookFinishedEventSynced
	- license_level (User)
- Created indexes if missing
- New table added
	- ActivePurchases
*/
class Migration_5_6 : Migration(5, 6) {
	/**
	 * The unique User index near the end aborts the migration if two users share a serverUUID.
	 */
	override fun migrate(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		try {
		
		// add new columns
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `bookFinishedTimestamp` INTEGER NOT NULL DEFAULT 0")
		// Existing books get bookFinishedTimestamp 0 and isBookFinishedEventSynced 0.
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `isBookFinishedEventSynced` INTEGER NOT NULL DEFAULT 0")
		
		// update indexes
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookInfo_serverUUID_userId` ON `BookInfo` (`serverUUID`, `userId`)")
		
		// add new table(s)
		database.execSQL("CREATE TABLE IF NOT EXISTS `ActivePurchases` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuDetails` TEXT, `purchaseToken` TEXT, `isVerificationRequestPassed` INTEGER NOT NULL, `isPurchaseVerified` INTEGER NOT NULL)")
		// SQLite treats NULLs as distinct in a unique index, so rows with a NULL skuDetails or
		// purchaseToken never conflict.
		database.execSQL("CREATE UNIQUE INDEX `index_ActivePurchases_skuDetails_purchaseToken` ON `ActivePurchases` (`skuDetails`, `purchaseToken`)")
		
		// new User column
		database.execSQL("ALTER TABLE `User` ADD COLUMN `license_level` TEXT")
		
		// update user serverUUID to have unique index
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_serverUUID` ON `User` (`serverUUID`)")
		
		database.setTransactionSuccessful()
		} finally {
			database.endTransaction()
			// reactivate foreign keys
			database.execSQL("PRAGMA foreign_keys=ON;")
		}
	}
}
