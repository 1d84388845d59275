/*
 * Room migration from schema 2 to 3 that adds `bookFileUpdateAvailable` to `BookInfo`, with
 * existing rows filled with 0 by its default. It then drops and recreates both `BookInfo` indexes.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_2_3 : Migration(2, 3) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		
		// add new column
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `bookFileUpdateAvailable` INTEGER NOT NULL DEFAULT 0")
		
		// update indexes
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		database.execSQL("DROP INDEX IF EXISTS `index_BookInfo_serverUUID_userId`")
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		// Fails if two existing rows share one `serverUUID` and `userId` pair; rows with a NULL in
		// either column never clash.
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookInfo_serverUUID_userId` ON `BookInfo` (`serverUUID`, `userId`)")
		
		database.setTransactionSuccessful()
		database.endTransaction()
		// reactivate foreign keys
		database.execSQL("PRAGMA foreign_keys=ON;")
	}
}
