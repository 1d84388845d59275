package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrebex.common.enums.MonetizationType

/*
Changes made in Migration 3 to 4:

- New columns added
	- isPublisherVerified (Boolean)
	- monetizationType (String)
	- isPurchasedOnServer (Boolean)
	- purchaseToken (String?)
	- inAppProductId (String?)
- Recreated indexes
*/
class Migration_3_4 : Migration(3, 4) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		
		// add new columns
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `isPublisherVerified` INTEGER NOT NULL DEFAULT 0")
		// The default is fixed into the schema when this runs, so existing rows keep ADS_ONLY's
		// string even if typeStr changes later. NOT NULL requires a default.
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `monetizationType` TEXT NOT NULL DEFAULT '${MonetizationType.ADS_ONLY.typeStr}'")
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `isPurchasedOnServer` INTEGER NOT NULL DEFAULT 0")
		// Nullable, so existing rows simply get NULL.
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `purchaseToken` TEXT")
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `inAppProductId` TEXT")
		
		// update indexes
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_serverUUID_userId`")
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		// Dropped first so the definition matches this statement. Creation fails on duplicate
		// serverUUID and userId pairs.
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookInfo_serverUUID_userId` ON `BookInfo` (`serverUUID`, `userId`)")
		
		database.setTransactionSuccessful()
		database.endTransaction()
		// reactivate foreign keys
		database.execSQL("PRAGMA foreign_keys=ON;")
	}
}
