/*
 * Room migration from schema 6 to 7 that adds `purchaseSource` to `ActivePurchases` and
 * `percentageBookFinished` to `BookInfo`. Each is NOT NULL with a default that fills existing
 * rows, and the two `BookInfo` indexes are rebuilt afterwards.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_6_7 : Migration(6, 7) {
	override fun migrate(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		
		// add new columns
		database.execSQL("ALTER TABLE `ActivePurchases` ADD COLUMN `purchaseSource` TEXT NOT NULL DEFAULT 'undefined'")
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `percentageBookFinished` REAL NOT NULL DEFAULT 0")
		
		// update indexes
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		// Dropping first matters, since CREATE with IF NOT EXISTS alone would keep an older index
		// of the same name even if its columns differ.
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_serverUUID_userId`")
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookInfo_serverUUID_userId` ON `BookInfo` (`serverUUID`, `userId`)")
		
		database.setTransactionSuccessful()
		database.endTransaction()
		// reactivate foreign keys
		database.execSQL("PRAGMA foreign_keys=ON;")
	}
}
