package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Recreates the `User` table and its unique index on `serverUUID`.
 */
class Migration_1_2 : Migration(1, 2) {

	private fun recreateUserTable(database: SupportSQLiteDatabase) {
		// deactivate foreign keys to avoid constraint error
		database.execSQL("PRAGMA foreign_keys=OFF;")
		database.beginTransaction()
		database.execSQL("ALTER TABLE `User` RENAME TO `_User_old`")
		// Any copied row with NULL in `serverUUID`, `firstName`, `email` or `sessionToken` breaks
		// a NOT NULL rule and makes the insert fail.
		database.execSQL(
				"CREATE TABLE `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverUUID` TEXT NOT NULL, `firstName` TEXT NOT NULL, " +
						"`lastName` TEXT, `email` TEXT NOT NULL, `isVerified` INTEGER NOT NULL, `sessionToken` TEXT NOT NULL, " +
						"`fbAccessToken` TEXT, `profilePictureUrl` TEXT, `isLogged` INTEGER NOT NULL, `loginType` TEXT)"
		)
		database.execSQL(
				"INSERT INTO `User` (`_id`, `serverUUID`, `firstName`, `lastName`, `email`, `isVerified`, `sessionToken`, `fbAccessToken`, " +
						"`profilePictureUrl`, `isLogged`, `loginType`) SELECT `_id`, `serverUUID`, `firstName`, `lastName`, `email`, `isVerified`, " +
						"`sessionToken`, `fbAccessToken`, `profilePictureUrl`, `isLogged`,  `loginType` FROM _User_old;"
		)
		database.execSQL("DROP TABLE `_User_old`")
		database.execSQL("DROP INDEX IF EXISTS `index_User_serverUUID`")
		database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_User_serverUUID` ON `User` (`serverUUID`)")
		database.setTransactionSuccessful()
		database.endTransaction()
		// reactivate foreign keys
		database.execSQL("PRAGMA foreign_keys=ON;")
	}

	override fun migrate(database: SupportSQLiteDatabase) {
		recreateUserTable(database)
	}
}
