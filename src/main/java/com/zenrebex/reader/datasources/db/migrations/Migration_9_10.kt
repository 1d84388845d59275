/*
 * Room migration from schema 9 to 10 that changes no tables. Instead it copies reader settings
 * from a legacy database helper, the default shared preferences and the `CommonPrefs` file into
 * `SettingsStore`. `migrate` opens the helper, runs five one-setting steps and closes the helper
 * in a finally block.
 */
package com.zenrebex.reader.datasources.db.migrations

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.common.enums.ScreenOrientation
import app.repository.SettingsStore
import java.util.Locale

class Migration_9_10(context: Context, private val prefsDS: SettingsStore) :
	Migration(9, 10) {
	private val legacyPrefs = OldDbHelper(context)
	private val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
	private val commonPrefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
	
	/**
	 * Copies only when the default preferences lack the key. "None" maps to no animation and any
	 * other stored string maps to curl, while a missing legacy value leaves the store untouched.
	 */
	private fun migratePageTransition() {
		val isKeyPresent = defaultPrefs.contains("page_transition_animation_type")
		if (!isKeyPresent) {
			legacyPrefs.getString("PageTurnAnimation")?.let {
				prefsDS.pageAnimation =
					if (it == "None") AnimationType.PAGE_TRANSITION_NONE_ANIMATION else AnimationType.PAGE_TRANSITION_CURL_ANIMATION
			}
		}
	}
	
	private fun migrateReaderTheme() {
		val isKeyPresent = defaultPrefs.contains("reader_theme")
		if (!isKeyPresent) {
			// Any value other than "Sepia" or "Black" falls back to the light theme.
			legacyPrefs.getString("ReadingMode")?.let { theme ->
				prefsDS.theme = when (theme) {
					"Sepia" -> ReaderTheme.READER_SEPIA
					"Black" -> ReaderTheme.READER_DARK
					else -> ReaderTheme.READER_LIGHT
				}
			}
		}
	}
	
	private fun migrateReadingMargins() {
		// Has no presence check. For example, "normal" becomes NORMAL after uppercasing with
		// Locale.ROOT, and any name that valueOf rejects also yields NORMAL.
		defaultPrefs.getString("settings_reading_screen_margins", null)?.let { margin ->
			prefsDS.margins = try {
				ReadingMargins.valueOf(margin.uppercase(Locale.ROOT))
			} catch (e: Exception) {
				ReadingMargins.NORMAL
			}
		}
	}
	
	private fun migrateScreenOrientation() {
		defaultPrefs.getString("settings_reading_screen_orientation", null)?.let { orientation ->
			prefsDS.orientation = try {
				ScreenOrientation.valueOf(orientation.uppercase(Locale.ROOT))
			} catch (e: Exception) {
				ScreenOrientation.AUTOMATIC
			}
		}
	}
	
	private fun migrateVolumeKeys() {
		val isKeyPresent = defaultPrefs.contains("settings_reading_volume_keys_turning_pages")
		if (!isKeyPresent) {
			// The default of true is never used, since the key was checked first.
			val useVolumePages = commonPrefs.contains("useVolumeKeys")
			if (useVolumePages) {
				prefsDS.useVolumeKeys = commonPrefs.getBoolean("useVolumeKeys", true)
			}
		}
	}
	
	override fun migrate(db: SupportSQLiteDatabase) {
		
		// Must come before the steps that call getString on the helper.
		legacyPrefs.openDatabase()
		try {
		// screen orientation
		migrateScreenOrientation()
		// reading margins
		migrateReadingMargins()
		// page transition animation
		migratePageTransition()
		// use volume keys
		migrateVolumeKeys()
		// reader theme
		migrateReaderTheme()
		} finally {
			legacyPrefs.close()
		}
	}
}
