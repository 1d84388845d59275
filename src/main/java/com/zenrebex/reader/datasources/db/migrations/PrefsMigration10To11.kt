/*
 * Runs as Room's 10→11 migration without touching the Room database itself. It checks saved
 * language, orientation and margin preferences and resets values it does not recognise. It then
 * copies the speech speed from the legacy database into SettingsStore. The old database is opened
 * first because migrateSpeechSpeed reads from it, and it is closed at the end.
 */
package com.zenrebex.reader.datasources.db.migrations

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.common.enums.ScreenOrientation
import app.repository.SettingsStore

@SuppressLint("ApplySharedPref")
internal class PrefsMigration10To11(context: Context, private val prefsDS: SettingsStore) : Migration(10, 11) {
	private val oldDbHelper = OldDbHelper(context)
	private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	private fun migrateLanguage() {
		val language = sharedPrefs.getString("pref_language", null)
		if (language != null) {
			val possibleLanguages = arrayOf("any","de","en","es","fr","hi","it","hu","pt", "ko", "ja", "bg", "ru", "tr", "vi", "ro")
			// Any language outside the list is replaced with "any".
			if (!possibleLanguages.contains(language)) prefsDS.setLanguage(possibleLanguages[0])
		}
	}

	private fun migrateReadingMargins() {
		val readingMargins = sharedPrefs.getString("settings_reading_screen_margins", null)
		if (readingMargins != null) {
			try {
				// valueOf throws for any name that is not an exact constant name, so the catch
				// resets the preference. commit writes synchronously, which is why the
				// ApplySharedPref lint warning is suppressed.
				ReadingMargins.valueOf(readingMargins)
			} catch (e: Exception) {
				sharedPrefs.edit().putString("settings_reading_screen_margins", "NORMAL").commit()
			}
		}
	}

	private fun migrateScreenOrientation() {
		val screenOrientation = sharedPrefs.getString("settings_reading_screen_orientation", null)
		if (screenOrientation != null) {
			try {
				ScreenOrientation.valueOf(screenOrientation)
			} catch (e: Exception) {
				sharedPrefs.edit().putString("settings_reading_screen_orientation", "AUTOMATIC").commit()
			}
		}
	}

	private fun migrateSpeechSpeed() {
		val speechSpeed = oldDbHelper.getInt("SpeechSpeed")
		if (speechSpeed != null) {
			// A speed of 20 is capped at 19 and then shifted down by one, so 20 becomes 18 and 5
			// becomes 4.
			val sanitizedSpeed = if (speechSpeed == 20) 19 else speechSpeed
			prefsDS.setVolumeLevel(sanitizedSpeed.minus(1))
		}
	}

	override fun migrate(db: SupportSQLiteDatabase) {
		// The legacy database must be open before migrateSpeechSpeed calls getInt.
		oldDbHelper.openDatabase()
		migrateLanguage()
		migrateScreenOrientation()
		migrateReadingMargins()
		migrateSpeechSpeed()

		oldDbHelper.close()
	}
}
