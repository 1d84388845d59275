/*
 * Room migration from schema 8 to 9 that rebuilds both `User` and `BookInfo` by rename, create,
 * copy and drop, keeping each row's `_id`. `User` goes first. Then `BookInfo` gets
 * `lastUpdatedOnServerTimestamp` and is rebuilt through the private helper, whose new table
 * declares foreign keys to `User` and `BookCollections`. The `userId` and `collectionId` indexes
 * are rebuilt last. All of this runs in one transaction that commits only if no statement throws,
 * with foreign keys off around it.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_8_9 : Migration(8, 9) {
	/**
	 * Runs inside the transaction opened by migrate. The old table must already hold all 28
	 * selected columns, and any NULL in a column now declared NOT NULL, such as `readingPosition`
	 * after its cast to text, makes the insert fail.
	 */
	private fun recreateBookInfoTable(database: SupportSQLiteDatabase) {
		// Renaming keeps the old rows reachable under `_BookInfo_old` while the new table takes
		// the name; the old table's indexes move with it and vanish when it is dropped.
		database.execSQL("ALTER TABLE `BookInfo` RENAME TO `_BookInfo_old`")
		// recreate table BookInfo
		database.execSQL(
				"CREATE TABLE IF NOT EXISTS `BookInfo`\n" +
						"\t\t\t(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
						"\t\t\t `serverUUID` TEXT,\n" +
						"\t\t\t `status` TEXT,\n" +
						"\t\t\t `fileName` TEXT NOT NULL,\n" +
						"\t\t\t `title` TEXT NOT NULL,\n" +
						"\t\t\t `coverImageURL` TEXT,\n" +
						"\t\t\t `description` TEXT,\n" +
						"\t\t\t `shareURL` TEXT,\n" +
						"\t\t\t `coverImageFilePath` TEXT,\n" +
						"\t\t\t `localBookFilePath` TEXT,\n" +
						"\t\t\t `lastUpdatedOnServerTimestamp` INTEGER,\n" +
						"\t\t\t `userId` INTEGER,\n" +
						"\t\t\t `createdTime` INTEGER NOT NULL,\n" +
						"\t\t\t `isBookFileUpdateAvailable` INTEGER NOT NULL,\n" +
						"\t\t\t `isPublisherVerified` INTEGER NOT NULL,\n" +
						"\t\t\t `inAppProductId` TEXT,\n" +
						"\t\t\t `purchaseToken` TEXT,\n" +
						"\t\t\t `isPurchasedOnServer` INTEGER NOT NULL,\n" +
						"\t\t\t `monetizationType` TEXT,\n" +
						"\t\t\t `isLikedByCurrentUser` INTEGER NOT NULL,\n" +
						"\t\t\t `isBookLikeShareShown` INTEGER NOT NULL,\n" +
						"\t\t\t `lastOpenedOn` INTEGER NOT NULL,\n" +
						"\t\t\t `collectionId` INTEGER NOT NULL DEFAULT 1,\n" +
						"\t\t\t `fileType` TEXT NOT NULL,\n" +
						"\t\t\t `bookFinishedTimestamp` INTEGER NOT NULL,\n" +
						"\t\t\t `isBookFinishedEventSynced` INTEGER NOT NULL,\n" +
						"\t\t\t `percentageBookFinished` REAL NOT NULL,\n" +
						"\t\t\t `readingPosition` TEXT NOT NULL,\n" +
						"\t\t\tFOREIGN KEY(`userId`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE ,\n" +
						"\t\t\tFOREIGN KEY(`collectionId`) REFERENCES `BookCollections`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
		)
		
		// copy old data to table BookInfo
		database.execSQL(
				"INSERT INTO `BookInfo`(\n" +
						"`_id`,\n" +
						"`serverUUID`,\n" +
						"`status`,\n" +
						"`fileName`,\n" +
						"`title`,\n" +
						"`coverImageURL`,\n" +
						"`description`,\n" +
						"`shareURL`,\n" +
						"`coverImageFilePath`,\n" +
						"`localBookFilePath`,\n" +
						"`lastUpdatedOnServerTimestamp`,\n" +
						"`userId`,\n" +
						"`createdTime`,\n" +
						"`isBookFileUpdateAvailable`,\n" +
						"`isPublisherVerified`,\n" +
						"`inAppProductId`,\n" +
						"`purchaseToken`,\n" +
						"`isPurchasedOnServer`,\n" +
						"`monetizationType`,\n" +
						"`isLikedByCurrentUser`,\n" +
						"`isBookLikeShareShown`,\n" +
						"`lastOpenedOn`,\n" +
						"`collectionId`,\n" +
						"`fileType`,\n" +
						"`bookFinishedTimestamp`,\n" +
						"`isBookFinishedEventSynced`,\n" +
						"`percentageBookFinished`,\n" +
						"`readingPosition`) \n" +
						"SELECT \n" +
						"`_id`,\n" +
						"`serverUUID`,\n" +
						"`status`,\n" +
						"`fileName`,\n" +
						"`title`,\n" +
						"`coverImageURL`,\n" +
						"`description`,\n" +
						"`shareURL`,\n" +
						"`coverImageFilePath`,\n" +
						"`localBookFilePath`,\n" +
						"`lastUpdatedOnServerTimestamp`,\n" +
						"`userId`,\n" +
						"`createdTime`,\n" +
						"`isBookFileUpdateAvailable`,\n" +
						"`isPublisherVerified`,\n" +
						"`inAppProductId`,\n" +
						"`purchaseToken`,\n" +
						"`isPurchasedOnServer`,\n" +
						"`monetizationType`,\n" +
						"`isLikedByCurrentUser`,\n" +
						"`isBookLikeShareShown`,\n" +
						"`lastOpenedOn`,\n" +
						"`collectionId`,\n" +
						"`fileType`,\n" +
						"`bookFinishedTimestamp`,\n" +
						"`isBookFinishedEventSynced`,\n" +
						"`percentageBookFinished`,\n" +
						"cast(`readingPosition` as text) \n" +
						"FROM `_BookInfo_old`"
		)
		// delete old table
		database.execSQL("DROP TABLE IF EXISTS `_BookInfo_old`")
	}
	
	override fun migrate(db: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		db.execSQL("PRAGMA foreign_keys=OFF;")
		db.beginTransaction()
		try {
		db.execSQL("ALTER TABLE `User` RENAME TO `_User_old`")
		// The new table declares `email` without NOT NULL and includes `license_level`.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS `User` \n" +
						"(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
						"`serverUUID` TEXT NOT NULL,\n" +
						"`firstName` TEXT NOT NULL,\n" +
						"`lastName` TEXT,\n" +
						"`email` TEXT,\n" +
						"`isVerified` INTEGER NOT NULL,\n" +
						"`sessionToken` TEXT NOT NULL,\n" +
						"`fbAccessToken` TEXT,\n" +
						"`profilePictureUrl` TEXT,\n" +
						"`isLogged` INTEGER NOT NULL,\n" +
						"`loginType` TEXT,\n" +
						"`license_level` TEXT)"
		)
		// SELECT * copies by position, so `_User_old` must hold exactly these twelve columns in
		// this order. Keeping `_id` means `BookInfo.userId` still points at the same users.
		db.execSQL(
				"INSERT INTO `User`(\n" +
						"\t`_id`,\n" +
						"\t`serverUUID`,\n" +
						"\t`firstName`,\n" +
						"\t`lastName`,\n" +
						"\t`email`,\n" +
						"\t`isVerified`,\n" +
						"\t`sessionToken`,\n" +
						"\t`fbAccessToken`,\n" +
						"\t`profilePictureUrl`,\n" +
						"\t`isLogged`,\n" +
						"\t`loginType`,\n" +
						"\t`license_level`)\n" +
						"\tSELECT * FROM `_User_old`"
		)
		db.execSQL("DROP TABLE IF EXISTS `_User_old`")
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_serverUUID` ON `User` (`serverUUID`)")
		
		// Must run before the rebuild, whose copy selects this column from the old table; ADD
		// COLUMN fails if `BookInfo` already has it.
		db.execSQL("ALTER TABLE `BookInfo` ADD COLUMN `lastUpdatedOnServerTimestamp` INTEGER")
		
		recreateBookInfoTable(db)
		
		// update indexes
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_userId`")
		// After the rebuild both indexes normally left with the dropped old table, so these drops
		// are usually no-ops and the creates attach the indexes to the new table.
		db.execSQL("DROP INDEX IF EXISTS `index_BookInfo_collectionId`")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_userId` ON `BookInfo` (`userId`)")
		db.execSQL("CREATE INDEX IF NOT EXISTS `index_BookInfo_collectionId` ON `BookInfo` (`collectionId`)")
		
		db.setTransactionSuccessful()
		} finally {
		db.endTransaction()
		// reactivate foreign keys
		db.execSQL("PRAGMA foreign_keys=ON;")
		}
	}
}
