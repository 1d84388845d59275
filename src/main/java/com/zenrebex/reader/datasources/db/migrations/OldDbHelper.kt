/*
 * Reads typed values from the SETTINGS key-value table of the legacy ubreader.db. The open helper
 * declares version 34 and does nothing on create or upgrade, so the file's tables are never
 * changed. openDatabase must be called before any getter or close, because oldDb is lateinit and
 * throws until it is assigned.
 */
package com.zenrebex.reader.datasources.db.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlin.reflect.KClass

class OldDbHelper(private val context: Context) {

	private lateinit var oldDb: SQLiteDatabase

	companion object {
		private const val DATABASE_NAME = "ubreader.db"
		private const val DATABASE_VERSION = 34
	}

	private fun <T : Any> getSinglePropertyByType(propertyKey: String, type: KClass<T>): T? {
		// A database freshly created by the helper has no SETTINGS table, so every lookup then
		// returns null.
		oldDb.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'SETTINGS'", null).use { t ->
			if (!t.moveToFirst()) return null
		}
		oldDb.rawQuery("SELECT * FROM SETTINGS WHERE `KEY`= ?", arrayOf(propertyKey)).use { c ->
			val exists = c.moveToFirst()
			if (!exists) return null

			//get correct column based on data type
			val dataColumn = if (type == Boolean::class || type == Int::class) "INT_COLUMN"
			else if (type == Double::class) "REAL_COLUMN"
			else if (type == String::class) "TEXT_COLUMN"
			else null
			val dataIndex = dataColumn?.let { c.getColumnIndex(it) } ?: -1

			if (c.isNull(dataIndex)) return null

			return when {
				// Any nonzero integer is true, so a stored 2 reads as true.
				type == Boolean::class -> c.getInt(dataIndex) != 0
				type == Int::class -> c.getInt(dataIndex)
				type == Double::class -> c.getDouble(dataIndex)
				type == String::class -> c.getString(dataIndex)
				else -> null
			} as T?
		}
	}

	fun openDatabase(): SQLiteDatabase {
		oldDb = OldDbOpenHelper(context).writableDatabase
		return oldDb
	}

	fun close() {
		oldDb.close()
	}

	fun getBoolean(propertyKey: String): Boolean? = getSinglePropertyByType(propertyKey, Boolean::class)

	fun getInt(propertyKey: String): Int? = getSinglePropertyByType(propertyKey, Int::class)

	fun getDouble(propertyKey: String): Double? = getSinglePropertyByType(propertyKey, Double::class)

	fun getString(propertyKey: String): String? = getSinglePropertyByType(propertyKey, String::class)

	class OldDbOpenHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME,
		null, DATABASE_VERSION) {

		// Left empty, so a missing file becomes an empty database with no tables.
		override fun onCreate(db: SQLiteDatabase) { }

		override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) { }
	}
}
