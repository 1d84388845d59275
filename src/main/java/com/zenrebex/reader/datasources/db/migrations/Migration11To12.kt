/*
 * Repairs dangling collection references in a single transaction.
 */
package com.zenrebex.reader.datasources.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12 : Migration(11, 12) {

	private fun fixBookCollectionIds(db: SupportSQLiteDatabase) {
		// Books whose collectionId matches no BookCollections row are moved to collection 1.
		db.execSQL(
			"UPDATE BookInfo\n" +
					"SET collectionId = 1\n" +
					"WHERE _id IN (\n" +
					"\tSELECT bi._id\n" +
					"\tFROM BookInfo as bi\n" +
					"\tLEFT JOIN BookCollections as bc ON bi.collectionId=bc._id\n" +
					"\tWHERE bc._id is null\n" +
					")"
		)
	}

	/**
	 * Collections whose parent row no longer exists are re-parented to 1. A parentId of 0 is left
	 * alone, so those collections stay unparented.
	 */
	private fun fixBookCollectionParents(db: SupportSQLiteDatabase) {
		db.execSQL(
			"UPDATE BookCollections\n" +
					"SET parentId = 1\n" +
					"WHERE _id IN (\n" +
					"\tSELECT bc._id\n" +
					"\tFROM BookCollections as bc\n" +
					"\tLEFT JOIN BookCollections as bcp ON bc.parentId=bcp._id\n" +
					"\tWHERE bcp._id is null AND bc.parentId <> 0\n" +
					")"
		)
	}
	override fun migrate(db: SupportSQLiteDatabase) {
		db.beginTransaction()

		//Fix the case where a book has a collection id that doesn't exist
		fixBookCollectionIds(db)
		//Fix collections with parentIds that no longer exist
		fixBookCollectionParents(db)

		db.setTransactionSuccessful()
		db.endTransaction()
	}

}
