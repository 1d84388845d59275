package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
Changes made in Migration 4 to 5:

- New columns added
	- isBookLikeShareShown
	- isLikedByCurrentUser
- Created indexes if missing
*/
class Migration_4_5 : Migration(4, 5) {
	
	override fun migrate(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		
		// add new columns
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `isBookLikeShareShown` INTEGER NOT NULL DEFAULT 0")
		// Both flags start at 0 on every existing row.
		database.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `isLikedByCurrentUser` INTEGER NOT NULL DEFAULT 0")
		
		// update indexes
		database.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		// With no DROP before it, an index already under this name is kept even if its columns
		// differ.
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookInfo_serverUUID_userId` ON `BookInfo` (`serverUUID`, `userId`)")
		
		database.setTransactionSuccessful()
		database.endTransaction()
		// reactivate foreign keys
		database.execSQL("PRAGMA foreign_keys=ON;")
	}
}
